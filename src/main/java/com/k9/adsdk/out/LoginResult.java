/*
 * Login outcome handed to onLoginSuccess: the SDK user id, the inviter's WeChat unionid and, after
 * a WeChat login, that user's WeChat profile. It is a plain mutable holder, so any field stays
 * null until set.
 */
package com.k9.adsdk.out;

/**
 * 登录结果：sdk用户id，邀请人的微信unionid，微信用户信息（微信登录时）
 */
public class LoginResult {
    private String sdkUserId;
    private String inviteUserWeChatUnionid;
    private WeChatUserInfo weChatUserInfo;

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getInviteUserWeChatUnionid() {
        return inviteUserWeChatUnionid;
    }

    public void setInviteUserWeChatUnionid(String inviteUserWeChatUnionid) {
        this.inviteUserWeChatUnionid = inviteUserWeChatUnionid;
    }

    public WeChatUserInfo getWeChatUserInfo() {
        return weChatUserInfo;
    }

    public void setWeChatUserInfo(WeChatUserInfo weChatUserInfo) {
        this.weChatUserInfo = weChatUserInfo;
    }

    @Override
    public String toString() {
        // Prints all three fields and nests WeChatUserInfo's own toString. AccountTest matches the
        // prefix LoginResult{sdkUserId='k9u10000' and the unionid part.
        return "LoginResult{sdkUserId='" + sdkUserId + "', inviteUserWeChatUnionid='" + inviteUserWeChatUnionid
                + "', weChatUserInfo=" + weChatUserInfo + '}';
    }
}
