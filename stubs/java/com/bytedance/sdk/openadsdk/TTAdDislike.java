/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here.
 * Only the members the K9 SDK calls. It serves no real ads: a configured code id is answered the
 * way a filled ad is, with a plain placeholder (stubs.Placeholder); an empty code id with an error.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
