/*
 * Payload carrying the share link, which Gson sets from the shareUrl key.
 */
package com.k9.adsdk.bean;

/**
 * 分享信息
 */
public class ShareInfo {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
