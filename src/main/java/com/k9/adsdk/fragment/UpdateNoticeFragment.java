/*
 * Shows an update prompt built from the intent's "updateInfo" string array. Element 0 is the
 * update mode, 1 the HTML notice, and 2 and 3 the save path and download URL. On a forced update
 * the cancel button ends the flow through AdSdkManager's exit call; otherwise it reports
 * successful initialisation. The confirm button shows a warning on mobile data, and otherwise
 * replaces this screen with the download fragment. The WebView is destroyed along with the view.
 */
package com.k9.adsdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.dialog.TransparentWebView;
import com.k9.adsdk.util.CommonUtil;
import com.k9.adsdk.util.DialogHelper;
import com.k9.adsdk.util.NetworkUtil;
import com.k9.adsdk.util.ResUtil;

public class UpdateNoticeFragment extends ReportingFragment {

    private WebView webView;
    private String[] updateInfo;
    private boolean forceUpdate;

    /**
     * Copies the save path and URL into the extras UpdateDownloadFragment reads, then launches
     * type 10002 and finishes this activity. updateInfo needs at least four elements.
     */
    public static void start(Activity activity, String[] updateInfo) {
        Intent intent = new Intent();
        intent.putExtra("gameName", updateInfo[2]);
        intent.putExtra("updateUrl", updateInfo[3]);
        FragmentLauncher.startFragmentAndFinish(activity, 10002, intent);
    }

    @Override
    public int getLayoutId() {
        return ResUtil.getLayoutId("kw9665_lay_notice_update");
    }

    @Override
    public void initViews() {
        updateInfo = getActivityIntent().getStringArrayExtra("updateInfo");
        // Any element 0 other than "2" counts as forced, including "1" or a missing value, since
        // equals(null) is false.
        forceUpdate = !String.valueOf(2).equals(updateInfo[0]);
        String cancelLabel = forceUpdate ? "退\t出" : "下次再说";
        TextView titleView = (TextView) findViewById(ResUtil.getViewId("tv_dt_title"));
        titleView.setText("升级提示");
        ViewGroup container = (ViewGroup) findViewById(ResUtil.getViewId("fl_wv_dt_content"));
        webView = new TransparentWebView(activity);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The four non-breaking spaces indent the first line of the notice.
        webView.loadDataWithBaseURL(null, "&nbsp;&nbsp;&nbsp;&nbsp;" + updateInfo[1], "text/html", "UTF-8", "");
        Button btnCancel = (Button) findViewById(ResUtil.getViewId("bt_dt_cancel"));
        btnCancel.setText(cancelLabel);
        Button btnSure = (Button) findViewById(ResUtil.getViewId("bt_dt_sure"));
        btnSure.setText("立即升级");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches finish the activity first, then tell AdSdkManager to either exit
                // or continue as initialised.
                if (forceUpdate) {
                    activity.finish();
                    AdSdkManager.getInstance().notifyExit();
                } else {
                    activity.finish();
                    AdSdkManager.getInstance().notifyInitSuccess();
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On mobile data the choice goes to DialogHelper.showWifiWarning; otherwise,
                // including Wi-Fi or no connection, it goes straight to the download screen.
                if (NetworkUtil.isMobileConnected(activity)) {
                    DialogHelper.showWifiWarning(activity, updateInfo);
                } else {
                    start(activity, updateInfo);
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed and the reference dropped before the fragment's view is torn
        // down.
        CommonUtil.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }
}
