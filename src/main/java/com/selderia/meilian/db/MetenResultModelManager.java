/*
 * Stores one study-result row per user and unit in metenresultmodel. addResult first looks for an
 * existing row with getMetenResultModel, then inserts or updates, so a user/unit pair is written
 * once and later calls replace its studyLenth and nStudyType. It opens its own MetenDB handle in
 * the constructor and uses it for all reads and writes.
 */
package com.selderia.meilian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderia.meilian.uploadbean.MetenResultModel;

public class MetenResultModelManager {

	private MetenDB dbhelp;
	private SQLiteDatabase db;

	public MetenResultModelManager(Context context) {
		dbhelp = new MetenDB(context);
		db = dbhelp.getReadableDatabase();
	}

	/**
	 * 插入数据库
	 */
	public void addResult(int userId, int unitid, String studylenth,int nStudyType) {
		MetenResultModel mModel = getMetenResultModel(userId, unitid);
		if (mModel == null) {
			ContentValues cv = new ContentValues();
			cv.put("userId", userId);
			// SQLite column names are not case-sensitive, so "unitid" here writes the unitId
			// column declared in MetenDB.
			cv.put("unitid", unitid);
			cv.put("studyLenth", studylenth);
			cv.put("nStudyType", nStudyType);
			db.insert("metenresultmodel", null, cv);
		} else {
			updateMetenResultModel(userId, unitid, studylenth,nStudyType);
		}
	}

	/**
	 * 查找当前数据库是否用有当前用户的记录
	 * 
	 * @param userId
	 * @param unitid
	 */
	public MetenResultModel getMetenResultModel(int userId, int unitid) {
		MetenResultModel model = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from metenresultmodel where userId=? and unitid=?",
							new String[] { String.valueOf(userId), String.valueOf(unitid) });
			// When several rows match, the last one is left in model; no match, or a query that
			// throws, returns null.
			while (cursor.moveToNext()) {
				model = new MetenResultModel(cursor.getInt(cursor
						.getColumnIndex("unitId")), cursor.getString(cursor
						.getColumnIndex("studyLenth")), cursor.getInt(cursor
						.getColumnIndex("userId")), cursor.getInt(cursor
						.getColumnIndex("nStudyType")));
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
	 * 删除
	 */
	public void delectMetenResultModel(int userId, int unitid) {
		// Removes only rows for this user and unit; the no-argument overload below clears the
		// whole table.
		db.delete("metenresultmodel", "userId=? and unitId=?",
				new String[] { String.valueOf(userId), String.valueOf(unitid) });
	}
	/**
	 * 删除
	 */
	public void delectMetenResultModel() {
		db.delete("metenresultmodel", null,
				null);
	}
	/**
	 * 更新操作
	 * 
	 * @param userId
	 * @param unitid
	 * @param studylenth
	 * @param nStudyType
	 */
	public void updateMetenResultModel(int userId, int unitid, String studylenth,int nStudyType) {
		ContentValues cv = new ContentValues();
		cv.put("studyLenth", studylenth);
		cv.put("nStudyType", nStudyType);
		// Only studyLenth and nStudyType change; userId and unitId pick the row and stay as they
		// were.
		db.update("metenresultmodel", cv, "userId=? and unitId=?", new String[] {
				String.valueOf(userId), String.valueOf(unitid) });
	}

}
