/*
 * Static Android helpers for the SDK: choosing a writable download directory, opening URLs,
 * copying text, tearing down WebViews and loading dialogs, PNG-encoding bitmaps, and UTF-8 Base64
 * text. Most methods catch and log their own exceptions, so callers see no failure.
 * bitmapToPngBytes and the Base64 pair let exceptions through. The Base64 pair is what SpConfig
 * uses to store its values.
 */
package com.k9.adsdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.k9.adsdk.config.CharsetConfig;
import com.k9.adsdk.core.AppHelper;
import com.k9.adsdk.out.ILoading;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CommonUtil {
    public static final String TAG= "u";

    /**
     * Returns the k9mini folder on external storage when a probe file can be created and deleted
     * at the storage root; if the probe throws, it falls back to the app's private downk9mini
     * directory.
     */
    public static String getStorageDir() {
        String storageDir = "";
        try {
            storageDir = Environment.getExternalStorageDirectory() + "/k9mini";
            File dir = new File(storageDir);
            if (!dir.exists())
                dir.mkdirs();
            // mkdirs reports failure only through its return value, so this create-and-delete
            // probe is what throws and selects the fallback when writing is not allowed.
            File file = new File(Environment.getExternalStorageDirectory(), "1.txt");
            file.createNewFile();
            file.delete();
        } catch (Exception e) {
            storageDir = AppHelper.getApp().getDir("downk9mini", Context.MODE_PRIVATE).getAbsolutePath();
            Log.e(TAG,"无sd卡权限" + storageDir);
        }
        return storageDir;
    }

    public static void openBrowser(Context context, String url) {
        try {
            // A non-Activity context has no task to start into, so the NEW_TASK flag is added in
            // that case; a null url or no app to handle it is caught and only logged.
            if (context instanceof Activity)
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
            else
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Log.e(TAG,"跳转浏览器异常" + e);
        }
    }

    // 文字剪切板
    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The clip has no label and the text is trimmed; a null text throws inside the try
                // and is only logged.
                ClipData clip = ClipData.newPlainText(null, text.trim());
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            Log.e(TAG,"复制到剪切板异常--" + e);
        }
    }

    public static void destroyWebView(WebView webView) {
        try {
            if (webView != null) {
                // Blanks the page before teardown. The view is detached from its parent, if it
                // has one, before destroy().
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                // Child views are removed before destroy(), and any Throwable during teardown is
                // logged instead of reaching the caller.
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Throwable e) {
            Log.e(TAG,"webviewDestroy error：" + e);
        }
    }

    public static void closeLoading(ILoading loadingDlg) {
        try {
            if (loadingDlg != null) {
                loadingDlg.dismiss();
            }
        } catch (Throwable e) {
            Log.e(TAG,"closeLoadingDlg：" + e);
        }
    }

    //检查sd卡权限
    public static boolean checkSdCardPermission(Context context) {
        // Returns true only if the same create-and-delete probe used by getStorageDir succeeds at
        // the storage root.
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "1.txt");
            file.createNewFile();
            file.delete();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 将bitmap压缩为PNG字节数组
     * @param bitmap 位图
     * @param recycle 是否回收bitmap
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect; compression happens before any
        // recycle, so the bytes stay valid afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String base64Encode(String s) {
        // Encodes the UTF-8 bytes of s; NO_WRAP gives a single line with no line breaks.
        return Base64.encodeToString(s.getBytes(CharsetConfig.UTF8), Base64.NO_WRAP);
    }

    public static String base64Decode(String s) {
        // Inverse of base64Encode; input that is not valid Base64 throws IllegalArgumentException
        // to the caller.
        return new String(Base64.decode(s, Base64.NO_WRAP), CharsetConfig.UTF8);
    }

}
