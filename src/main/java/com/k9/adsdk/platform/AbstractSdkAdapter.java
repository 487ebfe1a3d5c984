/*
 * Base class for the adapters, holding their init flag plus the app id and name that a chainable
 * setter fills in.
 */
package com.k9.adsdk.platform;

public abstract class AbstractSdkAdapter implements SdkAdapter {

    protected boolean initialized;
    protected String appId, appName;

    public AbstractSdkAdapter setAppInfo(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
        return this;
    }

}
