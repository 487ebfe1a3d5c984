/*
 * Base for fragments whose layout is chosen by the subclass through getLayoutId. The inflated root
 * view is cached, so a fragment coming back reuses it and runs initViews only once. View lookups
 * fall back from that root to the host activity's views.
 */
package com.k9.adsdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.k9.adsdk.contract.FragmentDelegate;

public abstract class BaseFragment extends Fragment implements FragmentDelegate {

    protected View rootView;
    protected Activity activity;

    /**
     * Searches the cached root first, then the whole host activity. Both fields must already be
     * set, so this works only from onCreateView onward.
     */
    public View findViewById(int viewId) {
        View view = rootView.findViewById(viewId);
        if (view == null) {
            view = activity.findViewById(viewId);
        }
        return view;
    }

    public Intent getActivityIntent() {
        return activity.getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and initViews run only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews();
        }
        return rootView;
    }
}
