/*
 * Generic envelope for server replies, filled by JsonResponseParser through Gson. Per its doc,
 * code 1000 means success, msg holds the server's text and data the typed payload. There are no
 * setters, so Gson fills the fields by name.
 */
package com.k9.adsdk.bean;

import com.k9.adsdk.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 服务端统一返回：code 1000 为成功
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
