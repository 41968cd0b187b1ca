package com.dravevel.http;

import org.xutils.common.Callback;

/**
 * 测试接口
 */

public interface WebServiceCommon {

    /**
     * 登录接口
     * @param callback
     */
    void test(Callback.CacheCallback<String> callback);

}
