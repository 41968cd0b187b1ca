/*
 * Request type whose parameters live in the values map. Subclasses or anonymous overrides fill
 * values and return it, as RegisterActivity does for its registration fields.
 */
package com.dravevel.touristlocationmanager.net;

import android.content.ContentValues;

import com.dravevel.net_module.NetAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;

/**
 * 项目的异步请求，参数放在values里
 */
public class SuiNingAsynRequest extends NetAsynRequest {
    /**
     * Each request gets its own empty map, so parameters are not shared between requests.
     */
    protected ContentValues values = new ContentValues();

    public SuiNingAsynRequest(String url, String method, NetCallback netCallback) {
        super(url, method, netCallback);
    }

    public SuiNingAsynRequest(String url, String method, NetCallback netCallback, NetErrorHandle netErrorHandle) {
        super(url, method, netCallback, netErrorHandle);
    }

    @Override
    public ContentValues getRequestValues() {
        return values;
    }
}
