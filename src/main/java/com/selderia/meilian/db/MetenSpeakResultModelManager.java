/*
 * Stores and reads per-line speaking results in the SQLite table metenspeakresultmodel, where a
 * row is keyed by userId, unitId, sequence, videoId and lineId. Each instance opens its own
 * MetenDB helper and keeps the one SQLiteDatabase handle from the constructor, which every later
 * read, insert, update and delete uses. add works as an upsert: it calls getBean with the full
 * key, then either inserts a new row or calls update to overwrite speakScore and wordStatus. The
 * readers turn rows into MetenSpeakResultModel objects, print any exception and close the cursor
 * before returning. The delete methods remove rows at three widths: one line, one sequence, or a
 * whole unit.
 */
package com.selderia.meilian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderia.meilian.uploadbean.MetenSpeakResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元跟读结果管理类
 *
 */
public class MetenSpeakResultModelManager {
    /**
     * Used only in the constructor to open db; no method reads it afterwards.
     */
    private MetenDB dbhelp;
    private SQLiteDatabase db;

    public MetenSpeakResultModelManager(Context context) {
        dbhelp = new MetenDB(context);
        // The handle from getReadableDatabase is also the one used for the inserts, updates and
        // deletes below, so all writes go through it.
        db = dbhelp.getReadableDatabase();
    }

    /*********
     * 更新内容
     **********/
    public void update(int userId, int unitId,
                       int sequence, int videoId, String lineId,
                       String speakScore, String wordStatus) {
        // Only the two result columns are set; the five key columns in the where clause are not
        // rewritten, and if no row matches the key nothing is written.
        ContentValues values = new ContentValues();
        values.put("speakScore", speakScore);
        values.put("wordStatus", wordStatus);

        db.update("metenspeakresultmodel", values, "userId=? and unitId=?  and sequence=? and videoId=? and lineId=?",
                new String[]{"" + userId, "" + unitId, "" + sequence, "" + videoId, "" + lineId});
    }

    //删除记录
    public void delect(int userId, int unitId, int sequence, String lineId) {
        // Removes a line's results within one sequence; videoId is not matched, so rows with that
        // lineId under any videoId are deleted.
        db.delete("metenspeakresultmodel", "userId=? and unitId=? and sequence=? and lineId=?",
                new String[]{"" + userId, "" + unitId, "" + sequence, lineId});
    }

    public void delectByWord(int userId, int unitId, int sequence) {
        // Broadest delete short of a whole unit: every line and video stored under this sequence
        // is removed.
        db.delete("metenspeakresultmodel", "userId=? and unitId=? and sequence=? ",
                new String[]{"" + userId, "" + unitId, "" + sequence});
    }

    /***
     * 增加跟读记录，已存在时更新
     *
     * @param userId
     * @param unitId
     * @param sequence
     * @param videoId
     * @param lineId
     * @param speakScore
     * @param wordStatus
     */
    public void add(int userId, int unitId,
                    int sequence, int videoId, String lineId,
                    String speakScore, String wordStatus) {
        // Looks up the exact five-part key first; a null result, whether no row exists or the
        // query threw, leads to an insert.
        MetenSpeakResultModel bean = getBean(userId, unitId,
                sequence, videoId, lineId);
        if (bean == null) {
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("unitId", unitId);
            values.put("sequence", sequence);
            values.put("videoId", videoId);
            values.put("lineId", lineId);
            values.put("speakScore", speakScore);
            values.put("wordStatus", wordStatus);
            db.insert("metenspeakresultmodel", null, values);
        } else {
            // An existing row keeps its key columns and only gets the new speakScore and
            // wordStatus.
            update(userId, unitId, sequence, videoId, lineId, speakScore, wordStatus);
        }
    }

    /***
     * 查询
     *
     * @param userId
     * @param unitId
     * @return
     */
    public MetenSpeakResultModel getBean(int userId, int unitId, int sequence, int videoId, String lineId) {
        MetenSpeakResultModel wreModel = null;
        Cursor cursor = null;
        try {
            // The argument array lists videoId before sequence to match the placeholder order in
            // this SQL, which differs from the parameter order; swapping them would bind the
            // values to the wrong columns.
            cursor = db.rawQuery("select * from metenspeakresultmodel where userId=? and unitId=? and videoId=? and sequence=? and lineId=?",
                    new String[]{"" + userId, "" + unitId, "" + videoId,"" + sequence, lineId});

            // If duplicate rows share the key, each pass overwrites wreModel, so the last row the
            // cursor returns is the one reported; userId and unitId are not stored in the model.
            while (cursor.moveToNext()) {
                wreModel = new MetenSpeakResultModel(cursor.getInt(cursor.getColumnIndex("sequence")),
                        cursor.getInt(cursor.getColumnIndex("videoId")),
                        cursor.getString(cursor.getColumnIndex("lineId")),
                        cursor.getString(cursor.getColumnIndex("speakScore")),
                        cursor.getString(cursor.getColumnIndex("wordStatus")));
            }
        } catch (Exception e) {
            // Errors are swallowed here, so callers see null exactly as if no row matched.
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

    public List<MetenSpeakResultModel> getListBean(int userId, int unitId) {
        List<MetenSpeakResultModel> list = new ArrayList<MetenSpeakResultModel>();
        Cursor cursor = null;
        try {
            // Returns every stored line for the unit in whatever order SQLite yields, since there
            // is no ORDER BY; the list is empty, never null, when nothing matches or the query
            // fails.
            cursor = db.rawQuery("select * from metenspeakresultmodel where userId=? and unitId=? ",
                    new String[]{"" + userId, "" + unitId});

            while (cursor.moveToNext()) {
                MetenSpeakResultModel wreModel = new MetenSpeakResultModel(cursor.getInt(cursor.getColumnIndex("sequence")),
                        cursor.getInt(cursor.getColumnIndex("videoId")),
                        cursor.getString(cursor.getColumnIndex("lineId")),
                        cursor.getString(cursor.getColumnIndex("speakScore")),
                        cursor.getString(cursor.getColumnIndex("wordStatus")));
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

    public List<MetenSpeakResultModel> getListBean(int userId, int unitId, int sequence) {
        List<MetenSpeakResultModel> list = new ArrayList<MetenSpeakResultModel>();
        Cursor cursor = null;
        try {
            // Same row mapping as above, narrowed to one sequence.
            cursor = db.rawQuery("select * from metenspeakresultmodel where userId=? and unitId=? and sequence=?",
                    new String[]{"" + userId, "" + unitId, "" + sequence});

            while (cursor.moveToNext()) {
                MetenSpeakResultModel wreModel = new MetenSpeakResultModel(cursor.getInt(cursor.getColumnIndex("sequence")),
                        cursor.getInt(cursor.getColumnIndex("videoId")),
                        cursor.getString(cursor.getColumnIndex("lineId")),
                        cursor.getString(cursor.getColumnIndex("speakScore")),
                        cursor.getString(cursor.getColumnIndex("wordStatus")));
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

    public List<MetenSpeakResultModel> getAllListBean(int userId, int unitId) {
        List<MetenSpeakResultModel> list = new ArrayList<MetenSpeakResultModel>();
        Cursor cursor = null;
        try {
            // Runs the same query and mapping as getListBean(int, int), so both return the same
            // rows for the same userId and unitId.
            cursor = db.rawQuery("select * from metenspeakresultmodel where userId=? and unitId=? ",
                    new String[]{"" + userId, "" + unitId});

            while (cursor.moveToNext()) {
                MetenSpeakResultModel wreModel = new MetenSpeakResultModel(cursor.getInt(cursor.getColumnIndex("sequence")),
                        cursor.getInt(cursor.getColumnIndex("videoId")),
                        cursor.getString(cursor.getColumnIndex("lineId")),
                        cursor.getString(cursor.getColumnIndex("speakScore")),
                        cursor.getString(cursor.getColumnIndex("wordStatus")));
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
     * 删除单词对话测试结果
     */
    public void delectMetenspeakresultmodel(int userId, int unitId) {
        // Clears every speaking result of the user in the unit, whatever its sequence, video or
        // line.
        db.delete("metenspeakresultmodel",
                "userId=? and unitId=?",
                new String[]{"" + userId, "" + unitId});
    }
}
