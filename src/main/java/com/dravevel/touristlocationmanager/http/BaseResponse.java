/*
 * Typed reply envelope for the Retrofit Api. It carries a code that BaseObserver treats as success
 * only when it is 0, a message, and a payload either as a single data object or as a datas list of
 * the same type. Page totals sit in a nested object.
 */
package com.dravevel.touristlocationmanager.http;

import java.util.List;

public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;
    private List<T> datas;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        /**
         * The total arrives as a string and needs parsing before it can be used as a count.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
