/*
 * Base for xUtils request callbacks; subclasses supply onSuccess. The Context constructor shows a
 * loading dialog at once and onFinished dismisses it, while the no-arg constructor shows none.
 * onError logs every error but shows a debug toast only for HTTP errors and JSON parse errors, and
 * cancellation is ignored.
 */
package com.k9.adsdk.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.k9.adsdk.widget.LoadingDialog;
import com.k9.adsdk.out.ILoading;
import com.k9.adsdk.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public abstract class ResponseCallback<T> implements Callback.CommonCallback<T> {

    public static final String TAG = "EasyCallback";

    private ILoading loadingDialog;

    public ResponseCallback() {

    }

    public ResponseCallback(Context context) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Log.e(TAG, "onError: " + throwable);
        String tip = "";
        if (throwable instanceof HttpException) {
            tip = "serve error！！！";
        } else if (throwable instanceof JsonSyntaxException) {
            tip = "serve data error！！！";
        } else {
            // Any other error ends here, logged but with no toast.
            return;
        }
        ToastUtil.showDebug(tip);
    }

    @Override
    public void onFinished() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared so a second onFinished does nothing.
        loadingDialog = null;
    }
}
