/*
 * Reads and writes the device unique id in column ux1 of table tb_dv. It uses DeviceDbHelper on
 * external storage when CommonUtil.checkSdCardPermission allows it, and the app's private database
 * otherwise. Each call opens the database, runs one query or insert and closes it again, and
 * failures are caught and logged rather than thrown.
 */
package com.k9.adsdk.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.k9.adsdk.db.DeviceDbHelper;
import com.k9.adsdk.util.CommonUtil;

/**
 * 设备唯一识别码-本地存储
 */
public class DeviceUniqueIdStore {
    private static final String logTag = "a";
    private SQLiteOpenHelper dbHelper;

    public DeviceUniqueIdStore(Context context) {
        try {
            // If building the helper throws, dbHelper stays null; later calls then fail inside
            // their own try blocks and return null or save nothing.
            this.dbHelper = new DeviceDbHelper(context, CommonUtil.checkSdCardPermission(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**获取 */
    public String getDeviceUniqueId() {
        String deviceUniqueId = null;
        try {
            // Opened writable so that the first call also creates the file and the table through
            // onCreate.
            SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
            if (sqLiteDatabase.isOpen()) {

                // SELECT ux1 FROM tb_dv
                Cursor cursor = sqLiteDatabase.query(
                        "tb_dv",
                        new String[]{"ux1"},
                        null,
                        null,
                        null,
                        null,
                        null
                );

                // Only the first row the query returns is read; with no rows the result stays
                // null, which makes DeviceInfoCollector generate a new id.
                if (cursor.moveToNext()) {
                    deviceUniqueId = cursor.getString(0);
                }

                cursor.close();
                sqLiteDatabase.close();
            }
        } catch (Exception e) {
            Log.e(logTag, "find()异常：" + e);
        }
        return deviceUniqueId;
    }

    /**保存 */
    public void saveDeviceUniqueId(String deviceUniqueId) {
        try {
            SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
            if (sqLiteDatabase.isOpen()) {
                //执行添加操作
                ContentValues values = new ContentValues();
                values.put("ux1", deviceUniqueId);
                // Each save adds a new row instead of replacing one; a null id breaks the ux1
                // not-null rule, and insert reports that failure by returning -1 rather than
                // throwing.
                sqLiteDatabase.insert("tb_dv", null, values);
                sqLiteDatabase.close();
            }
        } catch (Exception e) {
            Log.e(logTag, "add(deviceUniqueId)异常:" + e);
        }
    }
}
