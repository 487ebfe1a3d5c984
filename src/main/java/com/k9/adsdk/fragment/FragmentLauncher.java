/*
 * Maps numeric fragment types to the update screens and opens ProxyAct, carrying the chosen type
 * in the "fgmtType" extra.
 */
package com.k9.adsdk.fragment;

import android.app.Activity;
import android.content.Intent;

import com.k9.adsdk.out.ProxyAct;

public class FragmentLauncher {
    /**
     * Type 10001 gives the update notice and 10002 the download screen; any other value returns
     * null.
     */
    public static BaseFragment createFragment(int fragmentType) {
        BaseFragment fragment = null;
        switch (fragmentType) {
            case 10001:
                fragment = new UpdateNoticeFragment();
                break;
            case 10002:
                fragment = new UpdateDownloadFragment();
                break;
        }
        return fragment;
    }

    public static void startFragment(Activity from, int fragmentType) {
        from.startActivity(new Intent(from, ProxyAct.class)
                .putExtra("fgmtType", fragmentType));
    }

    /**
     * Reuses the caller's intent, changed in place, so extras it already holds reach the new
     * screen.
     */
    public static void startFragmentWithIntent(Activity from, int fragmentType, Intent intent) {
        intent.putExtra("fgmtType", fragmentType);
        intent.setClass(from, ProxyAct.class);
        from.startActivity(intent);
    }

    /**
     * Same as startFragmentWithIntent, but then finishes the calling activity so it leaves the
     * back stack.
     */
    public static void startFragmentAndFinish(Activity from, int fragmentType, Intent intent) {
        intent.putExtra("fgmtType", fragmentType);
        intent.setClass(from, ProxyAct.class);
        from.startActivity(intent);
        from.finish();
    }
}
