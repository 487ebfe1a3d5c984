/*
 * Hooks a fragment supplies: its layout id, view setup and a lazy-load step.
 */
package com.k9.adsdk.contract;

public interface FragmentDelegate {
    int getLayoutId();

    void initViews();

    void onLazyLoad();
}
