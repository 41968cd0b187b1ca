package com.dravevel.net_module;

import android.content.ContentValues;

/**
 * 网络同步请求类
 */

public abstract class NetRequest {
    /**
     * Describes a synchronous request read by NetModel and by NetUtil.get and post. Subclasses
     * supply only the parameters.
     */
    private String url;  //请求url
    private String method; //请求方法
    /**
     * NetModel.requestDatas reads this to parse datas into a list of this class. NetUtil's get and
     * post ignore it.
     */
    private Class clazz; //自动封装实体对象的，不必关注
    private NetErrorHandle netErrorHandle; //错误类型监听器

    /**
     * 构建一个请求
     *
     * @param url    请求地址
     * @param method 请求方法，GET/POST
     */
    public NetRequest(String url, String method) {
        // Without a handler, error notifications are dropped and callers see only the returned
        // result.
        this.url = url;
        this.method = method;
    }

    /**
     * 构建一个请求
     *
     * @param url            请求地址
     * @param method         请求方法，GET/POST
     * @param netErrorHandle 错误类型监听器
     */
    public NetRequest(String url, String method, NetErrorHandle netErrorHandle) {
        this.url = url;
        this.method = method;
        this.netErrorHandle = netErrorHandle;
    }

    /**
     * 构建一个请求
     *
     * @param url    请求地址
     * @param method 请求方法
     * @param clazz  自动封装实体对象的，不必关注
     */
    public NetRequest(String url, String method, Class clazz) {
        this.url = url;
        this.method = method;
        this.clazz = clazz;
    }

    /**
     * 构建一个请求
     *
     * @param url            请求地址
     * @param method         请求方法
     * @param netErrorHandle 错误类型监听器
     * @param clazz          自动封装实体对象的，不必关注
     */
    public NetRequest(String url, String method, Class clazz, NetErrorHandle netErrorHandle) {
        this.url = url;
        this.method = method;
        this.clazz = clazz;
        this.netErrorHandle = netErrorHandle;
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

    /**
     * 连接服务器超时
     *
     * @param msg 错误信息
     */
    public void onRequestTimeout(String msg) {
        // With a null handler, each on* method does nothing.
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
        // NetUtil calls this when the server's code is 2. Other nonzero codes notify nothing.
        if (netErrorHandle != null) {
            netErrorHandle.onUnlogin(msg);
        }
    }

    /**
     * Called once per request and iterated directly, so it must not return null.
     */
    public ContentValues getRequestBody() {
        return getRequestValues();
    }

    /**
     * POST sends each value's toString, so no value may be null. GET joins key=value pairs, each
     * value URL-encoded.
     */
    public abstract ContentValues getRequestValues();

}
