/*
 * Upgrade details from the server: status, content, a name and a url. Per the doc, status 2 is an
 * optional upgrade and any other value is forced.
 */
package com.k9.adsdk.bean;

/**
 * 升级信息：status 2 为可选升级，其他为强制升级
 */
public class UpdateInfo {
    private int status;
    private String content;
    private String updata_name;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getUpdata_name() {
        return updata_name;
    }

    /**
     * This is the only setter, so updata_name is the one field code can change after parsing.
     */
    public void setUpdata_name(String updata_name) {
        this.updata_name = updata_name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UpdateInfo{status=" + status + ", content='" + content + "', updata_name='" + updata_name
                + "', url='" + url + "'}";
    }
}
