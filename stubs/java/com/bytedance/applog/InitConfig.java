/*
 * Stand-in for the AppLog tracker SDK (com.bytedance.applog), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.AppLog".
 */
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel;
    }
}
