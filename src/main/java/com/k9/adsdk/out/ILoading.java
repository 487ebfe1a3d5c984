/*
 * Handle to the SDK loading dialog; LoadingDialog satisfies it with Dialog's own methods.
 */
package com.k9.adsdk.out;

/**
 * showSdkLoadingDlg 返回的加载框句柄
 */
public interface ILoading {
    void show();

    void dismiss();

    boolean isShowing();
}
