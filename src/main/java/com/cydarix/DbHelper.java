package com.cydarix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the diary table with its columns in the order DbManager reads them by position: id,
 * title, description, date, image_path.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "diary_with_lock.db";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Persion_diary_with_lock (id integer primary key autoincrement, title text, description text, date text, image_path text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
