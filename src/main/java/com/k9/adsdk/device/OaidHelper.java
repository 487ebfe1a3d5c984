/*
 * Asks the mdid identifier library for the OAID and delivers the result once to a callback.
 * requestOaid starts the lookup; the library's answer is posted to a main-thread Handler, and a
 * delayed message with the same code is queued as a timeout. Whichever message arrives first calls
 * notifyResult. initLibrary is the one-time library setup called from
 * DeviceInfoCollector.initWithApplication.
 */
package com.k9.adsdk.device;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.k9.adsdk.callback.OaidCallback;
import com.k9.adsdk.util.Logger;

public class OaidHelper {
    /**
     * Carries both the real result and the timeout; the timeout message has no object, so oaid
     * stays unchanged in that case.
     */
    private static final int MSG_OAID = 66;
    private OaidCallback listener;
    private String oaid;
    /**
     * Bound to the main looper, so any result delivered through a message reaches the callback on
     * the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OAID:
                    if (msg.obj != null) {
                        oaid = (String) msg.obj;
                    }
                    notifyResult();
                    break;
            }
        }
    };

    public OaidHelper(OaidCallback listener) {
        this.listener = listener;
    }

    private void notifyResult() {
        // Clears any pending timeout; setting listener to null afterwards makes later results and
        // timeouts do nothing, so the callback fires at most once.
        mainHandler.removeMessages(MSG_OAID);
        if (listener != null) {
            Logger.logInfoTag("OAIDHelper", "结束nextGo：" + oaid);
            listener.onGet(oaid);
            listener = null;
        }
    }

    public static void initLibrary(Application application) {
        try {
            JLibrary.InitEntry(application);
            Logger.logInfoTag("OAIDHelper", "init succ");
        } catch (Throwable e) {
            Log.e("OAIDHelper", "init fail:" + e);
        }
    }

    private void scheduleTimeout() {
        // If the library has not answered within 1500 ms, the callback receives null.
        mainHandler.sendEmptyMessageDelayed(MSG_OAID, 1500);
    }

    public void requestOaid(Context context) {
        try {
            int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    // The value is posted to mainHandler instead of delivered here, so it reaches
                    // the callback on the main thread and goes through the same once-only check as
                    // the timeout.
                    if (idSupplier != null) {
                        String oaid = idSupplier.getOAID();
                        if(mainHandler!=null)
                            mainHandler.obtainMessage(MSG_OAID, oaid).sendToTarget();
                    }

                }
            });
            // 这些返回码直接回调，其余等待回调或超时
            switch (code) {
                // For these return codes the lookup is treated as finished and the callback gets
                // null at once, on the calling thread; any other code waits for OnSupport or the
                // timeout.
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008615:
                    notifyResult();
                    break;
                default:
                    scheduleTimeout();
                    break;
            }
            Logger.logInfoTag("OAIDHelper", "code:" + code);
        } catch (Throwable e) {
            Log.e("OAIDHelper", "MiitHelper oaid error: " + e);
            Logger.logWarnTag("OAIDHelper", "异常，直接回调！");
            // Any throwable still ends in one callback, so the caller's flow goes on.
            notifyResult();
        }
    }

}
