/*
 * Keeps a local copy of words in the metenallword table, keyed by the wordid column rather than
 * the table's own _id. addAllWord walks a list and, for each word, calls selectBean to choose
 * between insert and update, so loading the same list again overwrites rows instead of adding
 * duplicates. Every method uses the one database handle opened in the constructor, and delect
 * empties the table.
 */
package com.selderia.meilian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderia.meilian.bean.MainWordSet;

import java.util.List;

public class MeTenAllWordManager {
    private MetenDB dbhelp;
    private SQLiteDatabase db;

    /**
     * Each manager creates its own MetenDB helper and opens the database once here; the handle
     * stays open for the object's life and serves writes as well as reads.
     */
    public MeTenAllWordManager(Context context) {
        dbhelp = new MetenDB(context);
        db = dbhelp.getReadableDatabase();
    }

    /**
     * A null list throws NullPointerException at the loop, and each item costs one query plus one
     * write. Example: for ids 5 and 7 with only 5 stored, 5 is updated and 7 is inserted. If the
     * same id appears twice, the first one inserts and the second finds that row and updates it,
     * so the later values win.
     */
    public void addAllWord(List<MainWordSet> mAllList) {

        for (MainWordSet mainWordSet : mAllList) {
            MainWordSet s = selectBean(mainWordSet.getId());
            if (s == null) {
                insert(mainWordSet.getId(),
                        mainWordSet.getUnitId(),
                        mainWordSet.getWord(),
                        mainWordSet.getSequence(),
                        mainWordSet.getWordMeaning(),
                        mainWordSet.getSpeech(),
                        mainWordSet.getWordPronunciationUrl());
            }else{
                update(mainWordSet.getId(),
                        mainWordSet.getUnitId(),
                        mainWordSet.getWord(),
                        mainWordSet.getSequence(),
                        mainWordSet.getWordMeaning(),
                        mainWordSet.getSpeech(),
                        mainWordSet.getWordPronunciationUrl());
            }
        }
    }

    /**
     * 查找数据库中当前单词的记录
     *
     * @param wordid
     */
    public MainWordSet selectBean(int wordid) {
        // Stays null when no row matches or when the query throws; errors are printed, not
        // rethrown.
        MainWordSet model = null;
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery(
                            "select * from metenallword where wordid=?",
                            new String[]{String.valueOf(wordid)});
            // If several rows share the wordid, each one overwrites model, so the last row read is
            // returned.
            while (cursor.moveToNext()) {
                model = new MainWordSet(cursor.getInt(cursor
                        .getColumnIndex("wordid")), cursor.getInt(cursor
                        .getColumnIndex("unitId")), cursor.getString(cursor
                        .getColumnIndex("word")), cursor.getInt(cursor
                        .getColumnIndex("sequence")), cursor.getString(cursor
                        .getColumnIndex("wordMeaning")), cursor.getString(cursor
                        .getColumnIndex("speech")), cursor.getString(cursor
                        .getColumnIndex("wordPronunciationUrl")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return model;
    }

    /**
     * 更新操作
     */
    public void update(int wordid, int unitId, String word, int sequence,
                       String wordMeaning, String speech, String wordPronunciationUrl) {
        ContentValues cv = new ContentValues();
        cv.put("unitId", unitId);
        cv.put("word", word);
        cv.put("sequence", sequence);
        cv.put("wordMeaning", wordMeaning);
        cv.put("speech", speech);
        cv.put("wordPronunciationUrl", wordPronunciationUrl);
        // Matches rows by wordid and rewrites every other column; an absent id changes zero rows
        // and adds nothing.
        db.update("metenallword", cv, "wordid=?",
                new String[]{String.valueOf(wordid)});
    }

    /**
     * 添加操作
     */
    public void insert(int wordid, int unitId, String word, int sequence,
                       String wordMeaning, String speech, String wordPronunciationUrl) {
        ContentValues cv = new ContentValues();
        cv.put("wordid", wordid);
        cv.put("unitId", unitId);
        cv.put("word", word);
        cv.put("sequence", sequence);
        cv.put("wordMeaning", wordMeaning);
        cv.put("speech", speech);
        cv.put("wordPronunciationUrl", wordPronunciationUrl);
        // The return value is ignored; SQLiteDatabase.insert reports a failed insert as -1 rather
        // than throwing.
        db.insert("metenallword", null, cv);
    }
    /**
     * 删除
     */
    public void delect() {
        // A null where clause deletes every row in the table.
        db.delete("metenallword", null,
                null);
    }
}
