/*
 * Fragment base that, once its view exists, resets the host screen and then applies a dialog
 * layout to the host activity through ScreenUtil.
 */
package com.k9.adsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.k9.adsdk.util.ScreenUtil;

public abstract class ReportingFragment extends BaseFragment {

    protected void restoreScreen() {
        ScreenUtil.restoreScreen(activity);
    }

    protected void applyDialogLayout() {
        ScreenUtil.applyDialogLayout(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restoreScreen();
        applyDialogLayout();
    }
}
