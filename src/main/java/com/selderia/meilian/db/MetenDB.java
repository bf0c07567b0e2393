/*
 * Names the app's SQLite database file and, when the file is first created, builds its four
 * tables: spoken-line results, word results, per-unit study results and the word list. Each
 * manager class creates its own instance of this helper and opens the database through it.
 */
package com.selderia.meilian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MetenDB extends SQLiteOpenHelper {
    private static final String NAME = "Meten_YIXI";
    public static final int VERSION = 1;

    public MetenDB(Context context) {
        // Passing null for the CursorFactory uses the default cursors; VERSION is compared with
        // the version stored in the file to decide whether onUpgrade runs.
        super(context, NAME, null, VERSION);
    }

    /**
     * Runs only when the database file does not exist yet; IF NOT EXISTS also keeps each statement
     * harmless if a table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // 口语分析
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "metenspeakresultmodel"
                + "("
                + "_id INTEGER primary key autoincrement,"
                + " unitId INTEGER, "
                + "userId INTEGER, "
                + "sequence INTEGER, "
                + "videoId INTEGER, "
                + "lineId TEXT, "
                + "speakScore TEXT, "
                + "wordStatus TEXT,"
                + "nStudyType INTEGER)");

        // 单词分析
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "metenwordrrsultmodel"
                + "("
                + "_id INTEGER primary key autoincrement,"
                + " unitId INTEGER, "
                + "userId INTEGER, "
                + "word TEXT, "
                + "wordId INTEGER, "
                + "wordspeech TEXT, "
                + "wordAnalyze TEXT, "
                + "recognizeStatus INTEGER,"
                + "choiceResult INTEGER,"
                + "spellResult TEXT,"
                + "spellStatus INTEGER,"
                + "sequence INTEGER)");

        // MetenResultModelManager reads and writes the studyLenth, userId, unitId and nStudyType
        // columns by these exact names, so renaming a column here means changing it there too.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "metenresultmodel"
                + "("
                + "_id INTEGER primary key autoincrement, "
                + "unitId INTEGER, "
                + "studyLenth TEXT, "
                + "userId INTEGER,"
                + "nStudyType INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "metenallword"
                + "(" + "_id INTEGER primary key autoincrement,"
                + "wordid INTEGER,"
                + "unitId INTEGER,"
                + "word TEXT,"
                + "sequence INTEGER,"
                + "wordMeaning INTEGER,"
                + "speech TEXT,"
                + "wordPronunciationUrl TEXT" + ")");
    }

    /**
     * Empty, so raising VERSION runs no schema change, and existing installs keep the tables
     * exactly as onCreate first made them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
