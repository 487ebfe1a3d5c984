/*
 * Login payload read by Gson, so the snake_case field names must match the json keys.
 */
package com.k9.adsdk.bean;

import com.k9.adsdk.out.WeChatUserInfo;

/**
 * 登录接口数据：add_time 为注册时间（秒），is_reg 为 1 表示新注册
 */
public class UserInfo {
    private String open_id;
    private int is_reg;
    private long add_time;
    private String session_id;
    private String invite_unionid;
    private WeChatUserInfo wx_info;

    public String getOpen_id() {
        return open_id;
    }

    public int getIs_reg() {
        return is_reg;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getInvite_unionid() {
        return invite_unionid;
    }

    public WeChatUserInfo getWx_info() {
        return wx_info;
    }

    @Override
    public String toString() {
        // Prints only open_id, is_reg and add_time; session_id, invite_unionid and wx_info are
        // left out.
        return "UserInfo{open_id='" + open_id + "', is_reg=" + is_reg + ", add_time=" + add_time + '}';
    }
}
