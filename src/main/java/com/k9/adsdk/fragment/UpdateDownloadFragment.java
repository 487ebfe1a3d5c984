/*
 * Downloads an update APK and hands it to the installer. The file is saved to the path in the
 * intent's "gameName" extra, fetched from the "updateUrl" extra, with progress shown as it
 * arrives. initViews starts the download at once. The callback checks small results for being a
 * valid APK archive. On failure it shows a message whose browser word is a link that opens the URL
 * and copies it. The button installs an existing file or, when a network is up, downloads again.
 * Leaving the view cancels the transfer.
 */
package com.k9.adsdk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.k9.adsdk.install.ApkInstaller;
import com.k9.adsdk.install.PackageUtils;
import com.k9.adsdk.download.DownloadCallback;
import com.k9.adsdk.download.Downloader;
import com.k9.adsdk.widget.LoadingDialog;
import com.k9.adsdk.out.ILoading;
import com.k9.adsdk.util.CommonUtil;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.NetworkUtil;
import com.k9.adsdk.util.ResUtil;
import com.k9.adsdk.util.ToastUtil;

import java.io.File;

import org.xutils.common.Callback;

public class UpdateDownloadFragment extends ReportingFragment {

    protected static final String TAG = "c";

    private ProgressBar progressBar;
    private TextView fileSizeText;
    private TextView progressText;
    private TextView stateText;
    private Button redownloadButton;
    /**
     * Handle of the running transfer, replaced on each startDownload and cancelled in
     * onDestroyView.
     */
    private Callback.Cancelable downloadHandle;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so each download gets
     * a fresh dialog.
     */
    private ILoading loadingDialog;

    private String apkPath;
    private String updateUrl;

    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onStarted() {
            // The button stays hidden while a transfer runs and is shown again on success or
            // failure.
            redownloadButton.setVisibility(View.GONE);
            stateText.setText("正在下载中...");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (isDownloading) {
                // The loading dialog stays up until the first report with isDownloading true.
                dismissLoading();
                String size = Formatter.formatFileSize(activity, total);
                fileSizeText.setText("文件大小:" + size);
                // Multiplying before dividing keeps the integer percent exact: 5,242,880 of
                // 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25.
                int progress = (int) (current * 100 / total);
                progressBar.setProgress(progress);
                progressText.setText("已下载:" + progress + "%");
            } else {
                Logger.logInfoTag(TAG, "还为开始下载...");
            }
        }

        @Override
        public void onSuccess(File result) {
            // Only files under 1 MiB (1,048,576 bytes) are checked as APK archives; larger files
            // go straight to installation.
            if (result.length() < 1024 * 1024) {
                dismissLoading();
                String err = null;
                if (!PackageUtils.isApkArchiveValid(result.toString())) {
                    err = "升级地址异常，请反馈或去浏览器下载！";
                }
                if (err != null) {
                    // The bad file is deleted so the button downloads again instead of trying to
                    // install it.
                    result.delete();
                    // Characters 12 to 15 of this message are the word for browser, so only that
                    // word becomes the link; the indices must change with the text.
                    showLinkText(err, 12, 15);
                    return;
                }
            }
            redownloadButton.setVisibility(View.VISIBLE);
            // The button is relabelled to install; since the file now exists, its click handler
            // installs rather than downloads.
            redownloadButton.setText("安装");
            ApkInstaller.installWithPermissionCheck(activity, result.toString());
            // Asks the media scanner to index the saved file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            activity.sendBroadcast(intent.setData(Uri.fromFile(result)));
        }

        @Override
        public void onError(Throwable e, boolean internetError) {
            dismissLoading();
            // Here characters 10 to 13 are the word for browser.
            showLinkText("下载失败，请重试或去浏览器下载！", 10, 13);
        }
    };

    /**
     * Turns text[start, end) into a red, underlined link that opens updateUrl in a browser, copies
     * it to the clipboard and shows a toast. start and end must lie within the text.
     */
    private void showLinkText(final String text, int start, int end) {
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickSpan = new ClickableSpan() {
            public void onClick(View view) {
                CommonUtil.openBrowser(activity, updateUrl);
                CommonUtil.copyToClipboard(activity, updateUrl);
                ToastUtil.showLong("已复制下载链接到剪切板，若无法跳转，可尝试到浏览器粘贴下载！");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stateText.setText(ss);
        // Without LinkMovementMethod, taps on the span would not reach onClick.
        stateText.setMovementMethod(LinkMovementMethod.getInstance());
        redownloadButton.setVisibility(View.VISIBLE);
    }

    private void startDownload() {
        showLoading();
        downloadHandle = Downloader.download(apkPath, updateUrl, downloadCallback);
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /**
     * Clearing the field makes the next showLoading create a new dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public int getLayoutId() {
        return ResUtil.getLayoutId("kw9665_lay_update");
    }

    @Override
    public void initViews() {
        Intent intent = getActivityIntent();
        // apkPath is the file's save path, read from the extra named "gameName" that
        // UpdateNoticeFragment.start fills.
        apkPath = intent.getStringExtra("gameName");
        updateUrl = intent.getStringExtra("updateUrl");

        stateText = (TextView) findViewById(ResUtil.getViewId("tv_dd_state"));
        progressBar = (ProgressBar) findViewById(ResUtil.getViewId("pb_dd"));
        progressText = (TextView) findViewById(ResUtil.getViewId("tv_dd_progress"));
        fileSizeText = (TextView) findViewById(ResUtil.getViewId("tv_dd_file_size"));
        redownloadButton = (Button) findViewById(ResUtil.getViewId("bt_dd_redownload"));
        redownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(apkPath);
                // An existing file is installed directly; otherwise a download starts only when
                // Wi-Fi or mobile data is connected.
                if (file.exists()) {
                    ApkInstaller.installWithPermissionCheck(activity, apkPath);
                } else if (!NetworkUtil.isWifiConnected(activity) && !NetworkUtil.isMobileConnected(activity)) {
                    ToastUtil.showShort("网络异常！");
                } else {
                    startDownload();
                }
            }
        });
        // The download starts as soon as the views are built, with no user action.
        startDownload();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onDestroyView() {
        // Cancels any transfer still running when the views go away.
        if (downloadHandle != null) {
            downloadHandle.cancel();
        }
        super.onDestroyView();
    }
}
