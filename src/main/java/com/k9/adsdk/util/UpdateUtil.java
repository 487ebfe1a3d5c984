/*
 * Deletes a previously downloaded update package and its partial .tmp file from the storage
 * directory, and stores the package's full path back into the UpdateInfo.
 */
package com.k9.adsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.k9.adsdk.bean.UpdateInfo;

import java.io.File;

public class UpdateUtil {
    public static void deleteCachedApk(Activity activity, UpdateInfo updateInfo) {
        try {
            // Example: name "game" gives <storage dir>/game.apk, and the partial download <storage
            // dir>/game.apk.tmp.
            String apkPath = CommonUtil.getStorageDir()  + "/" + updateInfo.getUpdata_name() + ".apk";
            // From here on the object holds the full path instead of the bare name.
            updateInfo.setUpdata_name(apkPath);
            File f = new File(apkPath);
            if (f.exists()) {
                f.delete();
                // 使手机找到删除的文件
                Uri uri = Uri.fromFile(f);
                // Asks the media scanner to rescan the now-missing file so the system drops it
                // from its index.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                activity.sendBroadcast(intent);
            }

            String tmpPath = apkPath + ".tmp";
            File tmpFile = new File(tmpPath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            Logger.logInfoTag("upgrade_deal", updateInfo.toString());
        } catch (Exception e) {
            // Any failure, including a null updateInfo, is only logged; files already deleted stay
            // deleted.
            Log.e("upgrade_deal", "delete_cache_apk:" + e);
        }
    }

}
