/*
 * Keeps a single SQLite helper for a database named LIVENESS at schema version 2. When the
 * database is first created, it builds a table with an integer id column and an eight-character
 * date column, then adds one row with id 1 and a null date.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据工具
 *
 */
public class DataUtil extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "LIVENESS";

    public static final int DATABASE_VERSION = 2;

    public static DataUtil instance;

    public DataUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static DataUtil getInstance(Context context) {
        // The outer null check skips locking once the helper exists, and the inner check under the
        // class lock stops two threads from both building one.
        if (instance == null) {
            synchronized (DataUtil.class) {
                if (instance == null) {
                    instance = new DataUtil(context, DATABASE_NAME, null, DATABASE_VERSION);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table "+ "chmpay"+"_liveness"+"_table(id int,date varchar(8))");
        // The null passed through the bind array leaves row 1 with no date value.
        db.execSQL("INSERT INTO "+"chmpay"+"_liveness"+"_table (id,date) VALUES(?,?)",new Object[]{1,null});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

}
