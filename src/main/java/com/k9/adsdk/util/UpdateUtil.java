package com.k9.adsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.k9.adsdk.bean.UpdateInfo;

import java.io.File;

public class UpdateUtil {
    /**
     * Deletes the cached apk and its .tmp partial. As a side effect, updateInfo's name is replaced
     * with the full apk path.
     */
    public static void deleteCachedApk(Activity mContext, UpdateInfo updateInfo) {
        try {
            String updata_name = CommonUtil.getStorageDir()  + "/" + updateInfo.getUpdata_name() + ".apk";
            updateInfo.setUpdata_name(updata_name);
            File f = new File(updata_name);
            if (f.exists()) {
                f.delete();
                // 使手机找到删除的文件
                Uri uri = Uri.fromFile(f);
                // Tells the media scanner about the removed file so it drops out of media
                // listings.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                mContext.sendBroadcast(intent);
            }

            String tmp_updata_name = updata_name + ".tmp";
            File tmp_f = new File(tmp_updata_name);
            if (tmp_f.exists()) {
                tmp_f.delete();
            }
            Logger.logInfoTag("upgrade_deal", updateInfo.toString());
        } catch (Exception e) {
            Log.e("upgrade_deal", "delete_cache_apk:" + e);
        }
    }

}
