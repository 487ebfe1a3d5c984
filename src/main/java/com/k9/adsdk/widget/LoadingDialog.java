/*
 * Spinner dialog handed out as ILoading. Dialog already supplies show, dismiss and isShowing, so
 * the class adds no methods.
 */
package com.k9.adsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.k9.adsdk.out.ILoading;

/**
 * 加载框：不可取消的转圈
 */
public class LoadingDialog extends Dialog implements ILoading {
    public LoadingDialog(Context context) {
        super(context);
        // Back presses and outside taps do not close it; only dismiss does.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
