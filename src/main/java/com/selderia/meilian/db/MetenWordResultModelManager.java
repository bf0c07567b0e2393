/*
 * Saves and reads whole-word test results in the SQLite table metenwordrrsultmodel, where a row is
 * identified by userId, unitId, wordId and sequence. Like the speaking-result manager, each
 * instance opens its own MetenDB helper and keeps a single SQLiteDatabase handle for all calls.
 * add chooses between insert and update by calling getBean with that four-part key.
 * updataChoiceResult and updataSpellResult change only some columns of a row that must already
 * exist. Readers map rows to MetenWordResultModel objects and return null or an empty list when
 * nothing matches or a query fails.
 */
package com.selderia.meilian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderia.meilian.uploadbean.MetenWordResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词整体的测试结果
 *
 */
public class MetenWordResultModelManager {
    /**
     * Used only in the constructor to open db.
     */
    private MetenDB dbhelp;
    private SQLiteDatabase db;

    public MetenWordResultModelManager(Context context) {
        dbhelp = new MetenDB(context);
        // Writes below also use this handle obtained with getReadableDatabase.
        db = dbhelp.getReadableDatabase();
    }

    /*********
     * 更新内容
     **********/
    public void update(int userId, int unitId,
                       int wordId, String word, String wordspeech,
                       String wordAnalyze, int recognizeStatus, int choiceResult,
                       String spellResult, int spellStatus, int sequence) {
        // Sets the seven result and content columns; userId, unitId, wordId and sequence only
        // select the row and are not rewritten.
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("wordspeech", wordspeech);
        values.put("wordAnalyze", wordAnalyze);
        values.put("recognizeStatus", recognizeStatus);
        values.put("choiceResult", choiceResult);
        values.put("spellResult", spellResult);
        values.put("spellStatus", spellStatus);

        db.update("metenwordrrsultmodel", values, "userId=? and unitId=? and wordId=? and sequence=?",
                new String[]{"" + userId, "" + unitId, "" + wordId, "" + sequence});
    }

    //删除记录
    public void delect(int userId, int unitId, int wordId, int sequence) {
        // Removes the single word attempt identified by the full key; other sequences of the same
        // word stay.
        db.delete("metenwordrrsultmodel", "userId=? and unitId=? and wordId=? and sequence=?",
                new String[]{"" + userId, "" + unitId, "" + wordId, sequence + ""});
    }

    /***
     * 增加单词
     *
     * @param userId
     * @param unitId
     * @param wordId
     * @param word
     * @param wordspeech
     * @param wordAnalyze
     * @param recognizeStatus
     * @param choiceResult
     * @param spellResult
     * @param spellStatus
     * @param sequence
     */
    public void add(int userId, int unitId,
                    int wordId, String word, String wordspeech,
                    String wordAnalyze, int recognizeStatus, int choiceResult,
                    String spellResult, int spellStatus, int sequence) {
        // Checks the four-part key first; null from getBean, including after a swallowed query
        // error, causes a fresh insert of all eleven columns.
        MetenWordResultModel bean = getBean(userId, unitId, wordId, sequence);
        if (bean == null) {
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("unitId", unitId);
            values.put("wordId", wordId);
            values.put("word", word);
            values.put("wordspeech", wordspeech);
            values.put("wordAnalyze", wordAnalyze);
            values.put("recognizeStatus", recognizeStatus);
            values.put("choiceResult", choiceResult);
            values.put("spellResult", spellResult);
            values.put("spellStatus", spellStatus);
            values.put("sequence", sequence);

            db.insert("metenwordrrsultmodel", null, values);
        } else {
            // For an existing row every non-key column is overwritten, so callers must pass the
            // full current values, not just the changed ones.
            update(userId, unitId, wordId, word, wordspeech, wordAnalyze, recognizeStatus,
                    choiceResult, spellResult, spellStatus, sequence);
        }
    }

    /***
     * 查询
     *
     * @param userId
     * @param unitId
     * @return
     */
    public MetenWordResultModel getBean(int userId, int unitId, int wordId, int sequence) {
        MetenWordResultModel wreModel = null;
        Cursor cursor = null;
        try {
            // Bind order here matches the placeholder order userId, unitId, wordId, sequence.
            cursor = db.rawQuery("select * from metenwordrrsultmodel where userId=? and unitId=? and wordId=? and sequence=?",
                    new String[]{"" + userId, "" + unitId, "" + wordId, sequence + ""});

            // With duplicate keys the last row read wins; userId and unitId are not copied into
            // the model.
            while (cursor.moveToNext()) {
                wreModel = new MetenWordResultModel(cursor.getString(cursor.getColumnIndex("word")),
                        cursor.getInt(cursor.getColumnIndex("wordId")),
                        cursor.getString(cursor.getColumnIndex("wordspeech")),
                        cursor.getString(cursor.getColumnIndex("wordAnalyze")),
                        cursor.getInt(cursor.getColumnIndex("recognizeStatus")),
                        cursor.getInt(cursor.getColumnIndex("choiceResult")),
                        cursor.getString(cursor.getColumnIndex("spellResult")),
                        cursor.getInt(cursor.getColumnIndex("spellStatus")),
                        cursor.getInt(cursor.getColumnIndex("sequence")));
            }
        } catch (Exception e) {
            // A failed query is printed and reported as null, the same as a missing row.
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return wreModel;
    }

    public List<MetenWordResultModel> getListBean(int userId, int unitId) {
        List<MetenWordResultModel> list = new ArrayList<MetenWordResultModel>();
        Cursor cursor = null;
        try {
            // Collects every word result of the unit in unspecified order; the list is empty
            // rather than null when nothing matches or the query throws.
            cursor = db.rawQuery("select * from metenwordrrsultmodel where userId=? and unitId=? ",
                    new String[]{"" + userId, "" + unitId});

            while (cursor.moveToNext()) {
                MetenWordResultModel wreModel = new MetenWordResultModel(cursor.getString(cursor.getColumnIndex("word")),
                        cursor.getInt(cursor.getColumnIndex("wordId")),
                        cursor.getString(cursor.getColumnIndex("wordspeech")),
                        cursor.getString(cursor.getColumnIndex("wordAnalyze")),
                        cursor.getInt(cursor.getColumnIndex("recognizeStatus")),
                        cursor.getInt(cursor.getColumnIndex("choiceResult")),
                        cursor.getString(cursor.getColumnIndex("spellResult")),
                        cursor.getInt(cursor.getColumnIndex("spellStatus")),
                        cursor.getInt(cursor.getColumnIndex("sequence")));
                list.add(wreModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return list;
    }

    /***
     * 修改选择题结果
     *
     * @param userId
     * @param unitId
     * @param choiceResult
     * @param wordId
     * @param sequence
     */
    public void updataChoiceResult(int userId, int unitId,
                                   int choiceResult, int wordId, int sequence) {
        // Only choiceResult changes; if add has not yet created the row, the update matches zero
        // rows and nothing is stored, since this method never inserts.
        ContentValues values = new ContentValues();
        values.put("choiceResult", choiceResult);

        db.update("metenwordrrsultmodel", values,
                "userId=? and unitId=? and wordId=? and sequence=?",
                new String[]{"" + userId, "" + unitId, "" + wordId, "" + sequence});
    }

    /***
     * 修改拼读结果
     * @param userId
     * @param unitId
     * @param wordId
     * @param sequence
     * @param spellResult
     * @param spellStatus
     */
    public void updataSpellResult(int userId, int unitId,
                                  int wordId, int sequence, String spellResult, int spellStatus) {
        // Writes spellResult and spellStatus together and leaves the other columns as they were;
        // like updataChoiceResult, it needs a row that add already created.
        ContentValues values = new ContentValues();
        values.put("spellResult", spellResult);
        values.put("spellStatus", spellStatus);

        db.update("metenwordrrsultmodel", values,
                "userId=? and unitId=? and wordId=? and sequence=?",
                new String[]{"" + userId, "" + unitId, "" + wordId, "" + sequence});
    }

    /***
     * 删除单词发音测试结果
     */
    public void delectMetenwordrrsultmodel(int userId, int unitId) {
        // Deletes all word results of the user in the unit, across every wordId and sequence.
        db.delete("metenwordrrsultmodel",
                "userId=? and unitId=?",
                new String[]{"" + userId, "" + unitId});
    }
}
