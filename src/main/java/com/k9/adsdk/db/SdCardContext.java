/*
 * Wraps a Context so that database files resolve to CachePaths.cacheDir on external storage. A
 * SQLiteOpenHelper built on this context therefore opens its database there instead of in
 * app-private storage. getDatabasePath resolves the file and creates it if needed, and both
 * openOrCreateDatabase overloads open that path.
 */
package com.k9.adsdk.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.k9.adsdk.db.config.CachePaths;

import java.io.File;
import java.io.IOException;

public class SdCardContext extends ContextWrapper {
    private static final String logTag = "a";

    public SdCardContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        //判断是否存在sd卡
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Without mounted external storage there is nowhere to put the file, so the method
            // returns null.
            Log.e(logTag, "SD卡不存在，请加载SD卡");
            return null;
        }
        //获取存储路径
        File cacheDirFile = new File(CachePaths.cacheDir);
        //判断存储路径是否存在
        if (!cacheDirFile.exists()) {
            // Also creates any missing parent folders of the cache path.
            cacheDirFile.mkdirs();
        }
        //创建数据库文件
        File dbFile;
        boolean result = false;
        dbFile = new File(CachePaths.cacheDir, name);
        // An existing file is reused as it is; otherwise an empty file is created, and the method
        // returns null if creation fails or throws.
        if (!dbFile.exists()) {
            try {
                result = dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            result = true;
        }
        return result ? dbFile : null;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // The requested mode, cursor factory and error handler are not passed on; any
            // exception while opening is logged and the method returns null.
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        } catch (Exception e) {
            Log.e(logTag, "无SD卡访问权限:" + e);
        }
        return sqLiteDatabase;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // Behaves the same as the four-argument overload above.
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        } catch (Exception e) {
            Log.e(logTag, "无SD卡访问权限:" + e);
        }
        return sqLiteDatabase;
    }
}
