/*
 * Stand-in for the UC Gism tracker SDK (com.gism.sdk), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.Gism".
 */
package com.gism.sdk;

import android.content.Context;

public class GismConfig {
    String appName;
    String appId;
    String channel;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final GismConfig config = new GismConfig();

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appID(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public GismConfig build() {
            return config;
        }
    }
}
