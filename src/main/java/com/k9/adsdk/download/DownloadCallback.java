/*
 * Adapter over xUtils' ProgressCallback for file downloads. Waiting, cancel and finish are no-ops,
 * leaving onStarted, onLoading, onSuccess and onError to subclasses.
 */
package com.k9.adsdk.download;

import org.xutils.common.Callback;

import java.io.File;

/**
 * 下载回调：只需实现开始、进度、成功、失败
 */
public abstract class DownloadCallback implements Callback.ProgressCallback<File> {
    @Override
    public void onWaiting() {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
