/*
 * Lazy singleton front for NetUtil that routes a request by its method string: GET and POST go to
 * the matching NetUtil call, and any other value sends nothing. requestDatas blocks and turns
 * NetUtil's trimmed JSON into an HttpResultBean whose datas are typed by the request's clazz.
 * requestData blocks and returns that JSON unchanged. ascyRequestData queues the call and returns
 * at once.
 */
package com.dravevel.net_module;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 网络请求模型
 */

public class NetModel {

    /**
     * Public and static, so code can read or replace the instance without going through
     * getInstance.
     */
    public static NetModel netModel;

    private NetModel() {

    }

    /**
     * 单例模式
     *
     * @return
     */
    public synchronized static NetModel getInstance() {
        if (null == netModel) {
            netModel = new NetModel();
        }
        return netModel;
    }

    /**
     * 同步请求，有返回的meta信息
     *
     * @param netRequest 请求参数
     * @return 返回的JSON数据实例
     */
    public HttpResultBean requestDatas(NetRequest netRequest) {
        if (null == netRequest) {
            Log.e("NetError", "NetRequest can not be null!");
            return null;
        }
        JSONObject jsonObject = null;
        if (NetUtil.GET.equals(netRequest.getMethod())) {
            jsonObject = NetUtil.getInstance().get(netRequest);
        } else if (NetUtil.POST.equals(netRequest.getMethod())) {
            jsonObject = NetUtil.getInstance().post(netRequest);
        }
        if (null == jsonObject || null == jsonObject.getInteger("code")) {
            // Nothing was read (the error handler has been told), or the method is neither GET
            // nor POST.
            return null;
        }
        // A missing or unparsable datas leaves datas null; a parse exception is printed and the
        // rest of the bean is still filled.
        List datas = null;
        try {
            datas = JSON.parseArray(jsonObject.getString("datas"), netRequest.getClazz());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpResultBean httpResultBean = new HttpResultBean();
        // Non-zero codes also reach here, because NetUtil still returns message, responseTime and
        // code for them. Callers must check getCode before using datas: code 1 gives a bean with
        // code 1, the message and null datas.
        int code = jsonObject.getInteger("code");
        httpResultBean.setCode(code);
        HttpResultBean.PageBean pageBean = JSON.toJavaObject(jsonObject.getJSONObject("page"), HttpResultBean.PageBean.class);
        httpResultBean.setPage(pageBean);
        httpResultBean.setDatas(datas);
        httpResultBean.setMessage(jsonObject.getString("message"));
        httpResultBean.setResponseTime(jsonObject.getLongValue("responseTime"));
        return httpResultBean;
    }

    /**
     * 同步请求，无返回的meta信息
     *
     * @param netRequest 请求参数
     * @return 返回的JSON数据实例
     */
    public JSONObject requestData(NetRequest netRequest) {
        if (null == netRequest) {
            Log.e("NetError", "NetRequest can not be null!");
            return null;
        }
        JSONObject jsonObject = null;
        if (NetUtil.GET.equals(netRequest.getMethod())) {
            jsonObject = NetUtil.getInstance().get(netRequest);
        } else if (NetUtil.POST.equals(netRequest.getMethod())) {
            jsonObject = NetUtil.getInstance().post(netRequest);
        }
        // Unlike requestDatas, an empty object from a failed read is returned as is, and null is
        // returned for an unknown method.
        return jsonObject;
    }

    /**
     * 异步请求
     *
     * @param netAsynRequest 请求参数
     */
    public void ascyRequestData(NetAsynRequest netAsynRequest) {
        // Both the request and its NetCallback are required; a request built without a callback is
        // logged and never sent.
        NetCallback netCallback = null == netAsynRequest ? null : netAsynRequest.getNetCallback();
        if (null == netAsynRequest || null == netCallback) {
            Log.e("NetError", "NetAsynRequest and NetCallback can not be null!");
            return;
        }
        // Returns before any response; results arrive later through the request's callback and
        // error handler.
        if (NetUtil.GET.equals(netAsynRequest.getMethod())) {
            NetUtil.getInstance().asynGet(netAsynRequest);
        } else if (NetUtil.POST.equals(netAsynRequest.getMethod())) {
            NetUtil.getInstance().asynPost(netAsynRequest);
        }
    }

}
