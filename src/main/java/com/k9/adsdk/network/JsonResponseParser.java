/*
 * Parser that xUtils applies to types marked @HttpResponse, such as BaseResponse. The before and
 * after hooks do nothing.
 */
package com.k9.adsdk.network;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * xUtils 响应解析：服务端 json 转为 BaseResponse，格式错误时抛出 JsonSyntaxException
 */
public class JsonResponseParser implements ResponseParser<String> {
    @Override
    public void beforeRequest(UriRequest request) {
    }

    @Override
    public void afterRequest(UriRequest request) {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) {
        // resultType keeps the generic arguments, so a BaseResponse<Init> gets its data typed as
        // Init. Malformed json makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(result, resultType);
    }
}
