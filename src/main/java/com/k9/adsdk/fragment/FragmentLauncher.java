package com.k9.adsdk.fragment;

import android.app.Activity;
import android.content.Intent;

import com.k9.adsdk.out.ProxyAct;

public class FragmentLauncher {
    public static BaseFragment createFragment(int fgmtType) {
        BaseFragment fgmt = null;
        switch (fgmtType) {
            case 10001:
                fgmt = new UpdateNoticeFragment();
                break;
            case 10002:
                fgmt = new UpdateDownloadFragment();
                break;
        }
        return fgmt;
    }

    public static void startFragment(Activity from, int fgmtType) {
        from.startActivity(new Intent(from, ProxyAct.class)
                .putExtra("fgmtType", fgmtType));
    }

    public static void startFragmentWithIntent(Activity from, int fgmtType, Intent intent) {
        intent.putExtra("fgmtType", fgmtType);
        intent.setClass(from, ProxyAct.class);
        from.startActivity(intent);
    }

    public static void startFragmentAndFinish(Activity from, int fgmtType, Intent intent) {
        intent.putExtra("fgmtType", fgmtType);
        intent.setClass(from, ProxyAct.class);
        from.startActivity(intent);
        from.finish();
    }
}
