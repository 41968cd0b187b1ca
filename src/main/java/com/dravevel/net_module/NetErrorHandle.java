/*
 * Error sink for requests: each of the four hooks passes its message to commonHandler with its own
 * type constant. A subclass can override one hook, or handle every case in commonHandler.
 */
package com.dravevel.net_module;

/**
 * 网络异常类型接口
 */

public class NetErrorHandle {

    public static final int REQUEST_TIMEOUT = 0x0;
    public static final int BAD_DATA_FORMAT = 0X1;
    public static final int FAILED = 0X2;
    public static final int UNLOGIN = 0X3;

    public NetErrorHandle() {
    }

    /**
     * 连接服务器超时
     *
     * @param msg 错误信息
     */
    public void onRequestTimeout(String msg) {
        commonHandler(msg, REQUEST_TIMEOUT);
    }

    /**
     * 错误的数据格式
     *
     * @param msg 错误信息
     */
    public void onBadDataFormat(String msg) {
        commonHandler(msg, BAD_DATA_FORMAT);
    }

    /**
     * 接口请求失败,code!=0，code=1
     *
     * @param msg 错误信息
     */
    public void onFailed(String msg) {
        commonHandler(msg, FAILED);
    }

    /**
     * 接口请求失败,code!=0，code=2
     *
     * @param msg 错误信息
     */
    public void onUnlogin(String msg) {
        commonHandler(msg, UNLOGIN);
    }

    /**
     * Does nothing by default, so errors are dropped unless a subclass overrides it.
     */
    public void commonHandler(String msg, int type) {

    }

}
