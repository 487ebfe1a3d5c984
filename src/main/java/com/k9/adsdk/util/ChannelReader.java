/*
 * Finds the first APK entry whose name starts with META-INF/k9ad and turns the rest of its name
 * into channel parameters. Missing entries, names without an underscore, and any exception all
 * yield null.
 */
package com.k9.adsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    /**
     * 从apk的META-INF/k9ad条目名中读取渠道信息
     *
     * @param context 上下文对象
     * @return 渠道参数，读取失败时为null
     */
    public static String[] getChannelFromApk(Context context) {
        long start = System.currentTimeMillis();
        //从apk包中获取
        String sourceDir = context.getApplicationInfo().sourceDir;
        String[] strings = null;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            String fileName = null;
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The scan stops at the first matching entry, so with several matches only the one
                // listed first in the zip is used.
                if (entryName.startsWith("META-INF/k9ad")) {
                    fileName = entryName;
                    break;
                }
            }

            if (TextUtils.isEmpty(fileName))
                return null;

            // For an entry named META-INF/k9ad_5_2_7_3, split[0] is "META-INF/k9ad". Dropping it
            // and the following underscore leaves "5_2_7_3", which gives the array 5, 2, 7, 3.
            String[] split = fileName.split("_");
            if (split.length < 2)
                return null;

            // 去掉第一个"_"及之前的前缀
            String config = fileName.substring(split[0].length() + 1);

            strings = config.split("_");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long costTime = System.currentTimeMillis() - start;
            Log.w("testGetChannel", "cost time " + costTime);
        }

        return strings;
    }

}
