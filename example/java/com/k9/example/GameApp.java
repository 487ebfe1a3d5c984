package com.k9.example;

import android.app.Application;

import com.k9.adsdk.out.K9AdSdk;

/**
 * The example game's Application: sets the SDK up first.
 */
public class GameApp extends Application {
    /**
     * Application.onCreate runs before any activity, so the SDK is set up before GameActivity
     * calls init.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        K9AdSdk.onApplicationOnCreate(this);
    }
}
