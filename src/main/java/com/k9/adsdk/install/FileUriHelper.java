package com.k9.adsdk.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 为Intent设置文件的{@link Uri}和类型
 */
public class FileUriHelper {

    //获取通过fileProvider生成的fileUri
    private static Uri buildFileUri(Context context, File file) {
        // The authority is the package name plus ".android7.fileprovider". It must match a
        // provider in the manifest, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".android7.fileprovider", file);
    }

    /**
     * 对Intent设置文件{@code file}的Uri和类型{@code mimeType}，
     * 会根据Android{@code Build.VERSION.SDK_INT} 和apk target版本进行设置
     *
     * @param context   当前上下文
     * @param intent    intent
     * @param mimeType  类型
     * @param file      {@link File}
     * @param forTarget grant to other app to write if needed
     */
    public static void setIntentDataForFile(Context context, Intent intent, String mimeType, File file, boolean forTarget) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            intent.setDataAndType(buildFileUri(context, file), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (forTarget) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
    }
}
