/*
 * Process-wide splash status shared by the splash classes; it starts at NOT_SPLASH.
 */
package com.k9.adsdk.core;

public class SplashState {

    public static final int NOT_SPLASH = -11;
    public static int state = NOT_SPLASH;
    public static final int SPLASHING = 22;
}
