/*
 * Posts fixed login form fields to one endpoint through xUtils on each test call and passes the
 * reply to the caller's cache callback.
 */
package com.dravevel.http;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 测试接口实现
 */

public class WebServiceImpl implements WebServiceCommon {
    private RequestParams params = null;

    @Override
    public void test(Callback.CacheCallback<String> callback) {
        params = new RequestParams("https://api.example/rest/app/user/login");
        try {
            params.addBodyParameter("phone","demo_user");
            params.addBodyParameter("password","PASSWORD_PLACEHOLDER");
            params.addBodyParameter("loginType","1");
            // xUtils sends this asynchronously, so the catch only sees errors raised while
            // building or queueing.
            x.http().post(params,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
