/*
 * Starts an xUtils HTTP GET that saves the response straight to savePath and reports progress
 * through the given callback. It returns a handle the caller can use to cancel the transfer.
 */
package com.k9.adsdk.download;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Downloader {

    public static Callback.Cancelable download(String savePath, String downloadUrl, DownloadCallback callback) {
        RequestParams params = new RequestParams(downloadUrl);
        params.setUseCookie(false);
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setCancelFast(true);
        params.setSaveFilePath(savePath);
        return x.http().get(params, callback);
    }
}
