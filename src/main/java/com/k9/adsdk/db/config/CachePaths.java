package com.k9.adsdk.db.config;

import android.os.Environment;

/**
 * 存储路径
 */
public interface CachePaths {

    /**数据库：数据库表 缓存文件夹 */
    String cacheDir = Environment.getExternalStorageDirectory()+"/gameK9ad/cache";
}
