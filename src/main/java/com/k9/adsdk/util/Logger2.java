package com.k9.adsdk.util;

import android.util.Log;

public final class Logger2 {
    private static boolean enabled = true;
    public static void error(String msg){
        // Messages go to the K9AdSdk tag only while enabled is true.
        if(!enabled){
            return ;
        }
        Log.e("K9AdSdk", msg);
    }
}
