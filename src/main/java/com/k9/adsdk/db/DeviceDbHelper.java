/*
 * Opens the one-table SQLite database k9ad_dv.db at schema version 1. With isSdCard set,
 * SdCardContext puts the file in the external cache folder; otherwise it goes in the app's usual
 * database location.
 */
package com.k9.adsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DeviceDbHelper extends SQLiteOpenHelper {
    public DeviceDbHelper(Context context, boolean isSdCard) {
        super(isSdCard ? new SdCardContext(context) : context,"k9ad_dv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database has no schema yet; DeviceUniqueIdStore reads and writes the
        // device id in column ux1.
        db.execSQL("create table tb_dv (_id integer primary key autoincrement,"
                + "ux1 TEXT not null,"
                + "ux2 TEXT,"
                + "ux3 TEXT,"
                + "ux4 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
