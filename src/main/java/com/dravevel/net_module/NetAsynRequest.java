package com.dravevel.net_module;

import android.content.ContentValues;

/**
 * 异步网络请求
 */

public abstract class NetAsynRequest {
    /**
     * Describes an asynchronous request. NetUtil reads the url, the method and getRequestBody, and
     * sends server codes 1 and 2 and read or parse failures through the on* methods below.
     */
    private String url;  //请求url
    private String method; //请求方法
    /**
     * Neither NetUtil's asynGet and asynPost nor NetModel reads this field; typed parsing depends
     * on the NetCallback's own clazz.
     */
    private Class clazz; //自动封装实体对象的，不必关注
    private NetErrorHandle netErrorHandle; //错误类型监听器
    private NetCallback netCallback;  //回调监听器

    /**
     * 构建一个请求
     *
     * @param url             请求地址
     * @param method          请求方法，GET/POST
     * @param netCallback     回调监听器
     * @param netErrorHandle  错误类型监听器
     */
    public NetAsynRequest(String url, String method, NetCallback netCallback, NetErrorHandle netErrorHandle) {
        // Fields a constructor doesn't set stay null. NetModel.ascyRequestData logs and drops any
        // request whose netCallback is null.
        this.url = url;
        this.method = method;
        this.netCallback = netCallback;
        this.netErrorHandle = netErrorHandle;
    }

    /**
     * 构建一个请求
     *
     * @param url             请求地址
     * @param method          请求方法
     * @param netErrorHandle  错误类型监听器
     * @param clazz           自动封装实体对象的，不必关注
     */
    public NetAsynRequest(String url, String method, Class clazz, NetErrorHandle netErrorHandle) {
        // This constructor sets no callback, so call setNetCallback before ascyRequestData or the
        // request is dropped.
        this.url = url;
        this.method = method;
        this.clazz = clazz;
        this.netErrorHandle = netErrorHandle;
    }


    /**
     * 构建一个请求
     *
     * @param url             请求地址
     * @param method          请求方法
     * @param netCallback     回调监听器
     * @param clazz           自动封装实体对象的，不必关注
     */
    public NetAsynRequest(String url, String method, Class clazz, NetCallback netCallback) {
        this.url = url;
        this.method = method;
        this.clazz = clazz;
        this.netCallback = netCallback;
    }

    /**
     * 构建一个请求
     *
     * @param url             请求地址
     * @param method          请求方法
     * @param netErrorHandle  错误类型监听器
     * @param netCallback     回调监听器
     * @param clazz           自动封装实体对象的，不必关注
     */
    public NetAsynRequest(String url, String method, Class clazz, NetErrorHandle netErrorHandle, NetCallback netCallback) {
        this.url = url;
        this.method = method;
        this.clazz = clazz;
        this.netErrorHandle = netErrorHandle;
        this.netCallback = netCallback;
    }

    /**
     * 构建一个请求
     *
     * @param url             请求地址
     * @param method          请求方法
     * @param netCallback     回调监听器
     */
    public NetAsynRequest(String url, String method, NetCallback netCallback) {
        this.url = url;
        this.method = method;
        this.netCallback = netCallback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public NetErrorHandle getNetErrorHandle() {
        return netErrorHandle;
    }

    public void setNetErrorHandle(NetErrorHandle netErrorHandle) {
        this.netErrorHandle = netErrorHandle;
    }

    public NetCallback getNetCallback() {
        return netCallback;
    }

    public void setNetCallback(NetCallback netCallback) {
        this.netCallback = netCallback;
    }

    /**
     * 连接服务器超时
     *
     * @param msg 错误信息
     */
    public void onRequestTimeout(String msg) {
        // With a null handler, every error notification does nothing and the caller is never told.
        if (netErrorHandle != null) {
            netErrorHandle.onRequestTimeout(msg);
        }
    }

    /**
     * 错误的数据格式
     *
     * @param msg 错误信息
     */
    public void onBadDataFormat(String msg) {
        if (netErrorHandle != null) {
            netErrorHandle.onBadDataFormat(msg);
        }
    }

    /**
     * 接口请求失败,code!=0，code=1
     *
     * @param msg 错误信息
     */
    public void onFailed(String msg) {
        // NetUtil calls this when the server's code is 1.
        if (netErrorHandle != null) {
            netErrorHandle.onFailed(msg);
        }
    }

    /**
     * 接口请求失败,code!=0，code=2
     *
     * @param msg 错误信息
     */
    public void onUnlogin(String msg) {
        // NetUtil calls this when the server's code is 2. Other nonzero codes reach neither
        // method.
        if (netErrorHandle != null) {
            netErrorHandle.onUnlogin(msg);
        }
    }

    /**
     * NetUtil calls this once per request and iterates its keySet directly, so it must not return
     * null.
     */
    public ContentValues getRequestBody() {
        return getRequestValues();
    }

    /**
     * For POST, each value's toString is sent, so no value may be null. For GET, key=value pairs
     * are joined with &, each value URL-encoded.
     */
    public abstract ContentValues getRequestValues();

}
