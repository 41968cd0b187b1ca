/*
 * Holds a decoded server reply for the net module: a status code and message, the response time,
 * either a single payload in data or a list in datas, and paging information in a nested page
 * object. Every field is a plain getter and setter property, and toString prints all of them;
 * RegisterActivity reads the area list through getDatas.
 */
package com.dravevel.net_module;

import java.util.List;

/**
 * 接口返回结果
 */

public class HttpResultBean {
    private int code;
    private String message;
    private long responseTime;
    /**
     * Untyped, so callers cast it to whatever the request expected.
     */
    private Object data;
    /**
     * A raw list; RegisterActivity assigns it straight to a List of Area, so element types are not
     * checked here.
     */
    private List datas;
    private PageBean page;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List getDatas() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "HttpResultBean{code=" + code + ", message='" + message + "', responseTime=" + responseTime
                + ", data=" + data + ", datas=" + datas + ", page=" + page + '}';
    }

    public static class PageBean {
        /**
         * The total is kept as text, not a number, so callers must parse it before doing
         * arithmetic with it.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "PageBean{total='" + total + "'}";
        }
    }
}
