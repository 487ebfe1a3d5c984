/*
 * Builds modal two-button dialogs from a custom layout. createDialog shows a styled AlertDialog
 * first, and setupDialog then makes it non-cancelable, sets its window to fullscreen, and replaces
 * the window content with the layout. showWifiWarning combines the two to confirm a download on a
 * non-wifi connection.
 */
package com.k9.adsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.k9.adsdk.fragment.UpdateNoticeFragment;

public class DialogHelper {

    /**
     * The dialog is already on screen when it is returned, so its window exists for setupDialog to
     * fill.
     */
    private static AlertDialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity, ResUtil.getStyleId("k9ad_native_insert_dialog")).show();
    }

    private static void setupDialog(Activity activity, AlertDialog dialog, String title, String content, String cancelTxt, String sureTxt, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        // 隐藏状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setContentView(ResUtil.getLayoutId("kw9665_lay_tishi"));

        // A null title leaves whatever text the layout defines for the title view.
        if (null != title) {
            ((TextView) window.findViewById(ResUtil.getViewId("tv_dt_title"))).setText(title);
        }
        ((TextView) window.findViewById(ResUtil.getViewId("tv_dt_content"))).setText(content);
        Button buttonCancel = window.findViewById(ResUtil.getViewId("bt_dt_cancel"));
        buttonCancel.setText(cancelTxt);
        Button buttonConfirm = window.findViewById(ResUtil.getViewId("bt_dt_sure"));
        buttonConfirm.setText(sureTxt);

        buttonCancel.setOnClickListener(cancelListener);
        buttonConfirm.setOnClickListener(sureListener);
    }

    public static void showWifiWarning(final Activity activity, final String[] args) {
        final AlertDialog dialog = createDialog(activity);
        // Cancel only closes the dialog; the confirm button closes it and then opens
        // UpdateNoticeFragment with the same args.
        setupDialog(activity, dialog, null, "检测到当前非wifi环境，继续更新会产生流量费用！", "取\t消", "继续更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UpdateNoticeFragment.start(activity, args);
            }
        });
    }
}
