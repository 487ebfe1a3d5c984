/*
 * Receives the activity results and permission results that StubOneActivity forwards to whichever
 * handler its operateType chose.
 */
package com.k9.adsdk.callback;

import android.content.Intent;

/**
 * StubOneActivity 把自己收到的结果转交给它
 */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
