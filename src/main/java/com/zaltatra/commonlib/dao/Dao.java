/*
 * Base class for SQLite access whose schema comes from an asset script that runs when the database
 * is first created. Subclasses name the asset and the database and may raise the version. They
 * then use the protected helpers. Queries return rows as JSON objects with every column as text.
 * Inserts drop keys that are not table columns, and each write runs in a transaction that is
 * rolled back on any error. The database is opened for writing in the constructor and stays open
 * until close.
 */
package com.zaltatra.commonlib.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件名：Dao.java
 * 功能：数据库操作类,封装原生操作数据库的方法
 * 描述：sqlite操作类
 */
public abstract class Dao {

    protected SQLiteDatabase mSQLiteDatabase;
    protected SQLiteOpenHelper dh;
    protected Context mContext;
    /**
     * Column names for each table name, filled by checkTableStruct and shared by every Dao
     * instance in the process, whatever database that instance uses.
     */
    private static HashMap<String, HashSet<String>> tableMap = new HashMap<String, HashSet<String>>();


    public Dao(Context mContext) {
        this.mContext = mContext;
        // getDatabaseName and getVersion are called here, during the Dao constructor, so subclass
        // overrides run before the subclass's own fields are set and must not depend on them.
        this.dh = new SQLiteOpenHelper(mContext,
                getDatabaseName(), null, getVersion()) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                try {
                    // Errors while running the schema script are printed and rethrown, so the
                    // creation is rolled back and retried on the next open.
                    create(db);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            // Empty, so raising getVersion only records the new version: no migration runs and the
            // asset script is not run again.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {
            }

            // Runs the asset script one statement at a time; a statement ends at a line whose
            // trimmed text ends with ';'.
            private void create(SQLiteDatabase db) throws Exception {
                AssetManager am = Dao.this.mContext.getResources().getAssets();
                InputStream in = null;
                try {
                    in = am.open(getConfigName());
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(in));
                    StringBuffer buf = new StringBuffer();
                    String line;
                    // An empty asset makes readLine return null and this throws, which onCreate
                    // then rethrows.
                    line = reader.readLine().trim();
                    buf.append(line);
                    while (line != null) {
                        // Only a ';' at the end of a trimmed line ends a statement. For the lines
                        // 'CREATE TABLE t (' and 'id TEXT);' the buffer becomes 'CREATE TABLE t (
                        // id TEXT);', the ';' is removed, and 'CREATE TABLE t ( id TEXT)' is run.
                        if (line.length() > 0
                                && line.charAt(line.length() - 1) == ';') {// 遇到分号时，执行该条sql
                            String sql = buf.deleteCharAt(buf.length() - 1)
                                    .toString();
                            if (sql.length() > 0) {
                                db.execSQL(sql);
                                System.out.println(sql);
                            }
                            buf = new StringBuffer();// 置为空
                        }
                        line = reader.readLine();
                        if (line != null) {
                            line = line.trim();
                            buf.append(' ').append(line);
                        }

                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }

        };

        // Opening here runs onCreate on the calling thread when the database does not exist yet,
        // so constructing a Dao can block on disk and script work.
        mSQLiteDatabase = dh.getWritableDatabase();
    }

    protected abstract String getConfigName();

    protected abstract String getDatabaseName();

    protected int getVersion() {
        return 1;
    }

    /**
     * Returns an empty array, never null, when there are no rows or the query fails; errors are
     * only printed.
     */
    protected JSONArray gets(String sql, String... params) {
        JSONArray rows = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, params);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    rows.put(get(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * Reads only the first row; null means there was no row or the query failed.
     */
    protected JSONObject get(String sql, String... params) {
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, params);
            if (cursor.moveToFirst()) {
                return get(cursor);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private JSONObject get(Cursor cursor) throws Exception {
        String[] columnNames = cursor.getColumnNames();
        JSONObject row = new JSONObject();
        for (String columnName : columnNames) {
            int index = cursor.getColumnIndex(columnName);
            // Every value is read as a string, so numbers become text. A SQL NULL gives null, and
            // JSONObject.put with null removes the key, so that column is absent from the row.
            row.put(columnName, cursor.getString(index));
        }
        return row;
    }

    /**
     * getString, getLong and getInt read the first column of the first row, and return null when
     * there is no row or the query throws.
     */
    public String getString(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public Long getLong(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public Integer getInt(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    protected void insert(String table, JSONArray rows) {
        // Looked up once per table name; later calls reuse the cached set.
        HashSet<String> fields = this.checkTableStruct(table);
        try {
            mSQLiteDatabase.beginTransaction();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                Iterator<String> keys = row.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (fields.contains(key)) {
                        // Keys that are not columns of the table are skipped, and each kept value
                        // is stored via getString, so a number 5 is written as "5".
                        values.put(key, row.getString(key));
                    }
                }
                mSQLiteDatabase.insert(table, null, values);
            }
            // Any exception before this line skips it, so endTransaction below rolls back every
            // row of the batch, not just the failing one.
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mSQLiteDatabase.endTransaction();
    }

    protected void insert(String table, JSONObject row) {
        JSONArray rows = new JSONArray();
        rows.put(row);
        this.insert(table, rows);
    }

    protected void clear(String table) {
        try {
            mSQLiteDatabase.beginTransaction();
            mSQLiteDatabase.delete(table, null, null);
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mSQLiteDatabase.endTransaction();
    }


    /**
     * 关闭数据库
     */
    public void close() {
        // Closes the helper and with it mSQLiteDatabase, which is not reopened later because it is
        // only opened in the constructor.
        if (dh != null) {
            dh.close();
        }
    }

    private HashSet<String> checkTableStruct(String table) {
        HashSet<String> fields;
        if (tableMap.containsKey(table)) {
            fields = tableMap.get(table);
        } else {
            fields = new HashSet<String>();
            Cursor cursor = null;
            try {
                // limit 0 returns no rows, but the cursor still reports the table's column names.
                cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + table
                        + " limit 0", null);
                String[] names = cursor.getColumnNames();
                for (String name : names) {
                    fields.add(name);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            tableMap.put(table, fields);
        }
        return fields;
    }


    /**
     * Runs one statement with bound args in its own transaction; a failure is printed and rolled
     * back.
     */
    protected void execute(String sql, String... args) {
        try {
            mSQLiteDatabase.beginTransaction();
            mSQLiteDatabase.execSQL(sql, args);
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mSQLiteDatabase.endTransaction();
    }
}
