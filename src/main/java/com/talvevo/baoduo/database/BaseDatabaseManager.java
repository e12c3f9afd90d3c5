/*
 * Opens one SQLite database that every subclass shares, because the helper and database handles
 * are static. The file name comes from the "userID" preference; the helper and a writable handle
 * are created when first needed and again when that user changes. getDatabase and
 * getWritableDatabase return the current user's handle. The inner helper defines the single tbl_order
 * table. It creates the table on first open and drops and recreates it whenever the stored version
 * differs from dbVersion.
 */
package com.talvevo.baoduo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.util.PrefsUtil;
import com.talvevo.baoduo.util.TimeUtil;

public abstract class BaseDatabaseManager {
    public static final String logTag = BaseDatabaseManager.class.getName();
    /**
     * Passed to the helper as the schema version; any difference from the version stored in the
     * file triggers onUpgrade.
     */
    public final static int dbVersion = TimeUtil.getVersion(MainApplication.getInstance());
    private static DbHelper dbHelper;
    private static SQLiteDatabase database;
    /**
     * dbName is recomputed on every open; a new helper is made when it names another file.
     */
    private String dbName = "";

    public BaseDatabaseManager() {
        initHelper(MainApplication.getInstance(), dbVersion);
    }

    private void initHelper(Context context, int version) {
        // Yields "<value for userID>_sqlite_demo.db", with "db" passed as the second argument to
        // PrefsUtil.getString.
        dbName = PrefsUtil.getString("userID", "db") + "_sqlite_demo.db";
        if (dbHelper == null || !dbName.equals(dbHelper.getDatabaseName())) {
            dbHelper = new DbHelper(context, version);
            database = null;
        }
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
    }

    private void openDatabase(boolean readOnly) {
        initHelper(MainApplication.getInstance(), dbVersion);
        // Once a handle exists it is returned as is, so readOnly matters only when no handle is
        // open; initHelper has normally already opened a writable one.
        if (database == null) {
            if (readOnly) {
                database = dbHelper.getReadableDatabase();
            } else {
                database = dbHelper.getWritableDatabase();
            }
        }
    }

    protected final SQLiteDatabase getWritableDatabase() {
        return getDatabase(false);
    }

    protected final SQLiteDatabase getDatabase(boolean readOnly) {
        openDatabase(readOnly);
        return database;
    }

    class DbHelper extends SQLiteOpenHelper {

        final String[] tables = {"tbl_order"};

        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public DbHelper(Context context, int version) {
            this(context, dbName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping and recreating the tables discards every saved order whenever the version
            // changes.
            if (oldVersion != newVersion) {
                dropTables(db, tables);
                createTables(db);
            }
        }

        private void createTables(SQLiteDatabase db) {
            // IF NOT EXISTS makes this a no-op when the table is already there; id is an
            // autoincrement key and the named columns hold OrderEntity fields.
            StringBuffer orderTableSql = new StringBuffer(
                    "CREATE TABLE IF NOT EXISTS tbl_order (id INTEGER PRIMARY KEY AUTOINCREMENT");
            orderTableSql.append(", InsuranceOrderID")
                    .append(" TEXT");
            orderTableSql.append(", VipName")
                    .append(" TEXT ");
            orderTableSql.append(", CarMasterName")
                    .append(" TEXT ");
            orderTableSql.append(", CarNumber")
                    .append(" TEXT ");
            orderTableSql.append(", InsuranceCompanyID")
                    .append(" TEXT ");
            orderTableSql.append(", InsuranceOrderStatu")
                    .append(" INTEGER ");
            orderTableSql.append(", InsuranceOrderTime")
                    .append(" TEXT ");
            orderTableSql.append(", VipID")
                    .append(" TEXT ");
            orderTableSql.append(", VipCarID")
                    .append(" TEXT ");
            orderTableSql.append(", InsuranceCompanyName")
                    .append(" TEXT ");
            orderTableSql.append(", InsuranceOrderAmount")
                    .append(" REAL ");
            orderTableSql.append(", InsuranceOrderStatuText")
                    .append(" TEXT ");
            orderTableSql.append(", VipAmountStatuText")
                    .append(" TEXT ");
            orderTableSql.append(", VipAmountStatu")
                    .append(" INTEGER ");
            orderTableSql.append(", VipAmount")
                    .append(" INTEGER)");
            Log.e(logTag, ":" + orderTableSql.toString());
            db.execSQL(orderTableSql.toString());
        }

        void dropTables(SQLiteDatabase db, String[] tableNames) {
            StringBuffer sql = new StringBuffer("DROP TABLE IF EXISTS ");
            // prefixLength marks the end of the fixed prefix. The finally block cuts the buffer back
            // to it, so each pass runs "DROP TABLE IF EXISTS <name>" for one table only. A failing
            // drop is printed without stopping the remaining tables.
            int prefixLength = sql.length();
            for (String tableName : tableNames) {
                try {
                    sql.append(tableName);
                    Log.e("TAG", ":" + sql.toString());
                    db.execSQL(sql.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sql.delete(prefixLength, sql.length());
                }
            }
        }
    }

}
