/*
 * Hosts one SDK page chosen by the fgmtType extra, and ignores back presses so the page cannot be
 * dismissed that way.
 */
package com.k9.adsdk.out;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.k9.adsdk.fragment.BaseFragment;
import com.k9.adsdk.fragment.FragmentLauncher;

/**
 * 代理页：显示 FragmentLauncher 按 fgmtType 创建的页面（10001 升级提示，10002 升级下载）
 */
public class ProxyAct extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the type is 0.
        BaseFragment fragment = FragmentLauncher.createFragment(getIntent().getIntExtra("fgmtType", 0));
        // A null fragment ends the activity instead of leaving an empty screen.
        if (fragment == null) {
            finish();
            return;
        }
        // android.R.id.content places the fragment in the window's root view, so no layout file is
        // needed.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * 升级页不可返回关闭
     */
    @Override
    public void onBackPressed() {
    }
}
