/*
 * Logs a request failure and maps its exception type to a user-facing message.
 */
package com.dravevel.touristlocationmanager.http;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionHelper {

    public static String handleException(Throwable e) {
        LogUtils.e("请求失败-->" + e);
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            return "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof JSONException || e instanceof NumberFormatException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }
}
