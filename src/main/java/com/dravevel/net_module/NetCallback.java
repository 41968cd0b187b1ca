/*
 * Turns a successful response from NetUtil's asynchronous calls into one onResponse call. When no
 * clazz is set, the hook gets the raw JSONObject; otherwise it gets an HttpResultBean whose datas
 * are parsed into that class. onFailure is the hook for transport failures. Subclasses override
 * the hooks they need, and each default does nothing.
 */
package com.dravevel.net_module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 网络异步请求回调接口
 */

public abstract class NetCallback {
    private Class clazz; //自动封装实体对象的，不必关注

    public NetCallback() {
    }

    public NetCallback(Class clazz) {
        this.clazz = clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * 请求成功时返回结果(JSONObject形式)
     *
     * @param result JSONObject实例
     */
    public final void onSuccess(JSONObject result) {
        // Exactly one onResponse overload runs per success, chosen by whether clazz is set.
        if (null == clazz) {
            onResponse(result);
        } else {
            List datas = null;
            try {
                // With clazz User, a datas array of two objects becomes a List of two User. On a
                // parse error datas stays null and the bean is still delivered.
                datas = JSON.parseArray(result.getString("datas"), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpResultBean httpResultBean = new HttpResultBean();
            int code = result.getInteger("code");
            httpResultBean.setCode(code);
            HttpResultBean.PageBean pageBean = JSON.toJavaObject(result.getJSONObject("page"), HttpResultBean.PageBean.class);
            httpResultBean.setPage(pageBean);
            httpResultBean.setDatas(datas);
            httpResultBean.setMessage(result.getString("message"));
            httpResultBean.setResponseTime(result.getLongValue("responseTime"));
            onResponse(httpResultBean);
        }
    }

    /**
     * 请求成功时返回结果(HttpResultBean形式)
     *
     * @param result HttpResultBean实例
     */
    public void onResponse(HttpResultBean result) {

    }

    /**
     * 请求成功时返回结果(JSONObject形式)
     *
     * @param result JSONObject实例
     */
    public void onResponse(JSONObject result) {

    }

    /**
     * 请求失败时返回结果
     *
     * @param call 请求Call对象
     * @param e    错误Exception对象
     */
    public void onFailure(Call call, IOException e) {

    }

}
