/*
 * WeChat profile as Gson fills it from the login reply's wx_info: openid, unionid, nickname and
 * headimgurl. It has no setters.
 */
package com.k9.adsdk.out;

/**
 * 微信用户信息
 */
public class WeChatUserInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public String toString() {
        // Prints every field. AccountTest reads the unionid='union-7' part through a logged
        // LoginResult.
        return "WeChatUserInfo{openid='" + openid + "', unionid='" + unionid + "', nickname='" + nickname
                + "', headimgurl='" + headimgurl + "'}";
    }
}
