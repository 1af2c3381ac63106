/*
 * Keeps one SQLite table of read records, each row tagged by a _type string and holding a read id,
 * a read time integer and display texts for position, company, salary and date. The helper creates
 * the table on first open. When the version is raised, it drops the table and creates it again, so
 * every stored row is lost on upgrade.
 */
package dorvovia.app1111.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <b>功能說明 </b>: <br>
 * 已讀紀錄資料庫 (職缺、公司、通知、配對等的已讀 id 與顯示資料)，JobBaseFragment 以 _type 區分種類。 <br>
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ReadData.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which discards
     * all read records.
     */
    private static final int DATABASE_VERSION = 1;

    /** 資料表名稱 */
    public final String _TableName = "ReadData";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this right after DeleteDB, or call it twice, without
        // an error.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + _TableName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_type TEXT, "
                + "_readId TEXT, "
                + "_readTime INTEGER, "
                + "_positionName TEXT, "
                + "_positionCompany TEXT, "
                + "_salary TEXT, "
                + "_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DeleteDB(db);
        onCreate(db);
    }

    /**
     * Drops the read-data table (onCreate makes it again).
     */
    public void DeleteDB(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + _TableName);
    }
}
