/*
 * Wraps one OkHttp client, built once through a lazy singleton, for GET and POST requests
 * described by NetRequest or NetAsynRequest, plus file download and multipart upload. get and post
 * block and return a trimmed JSONObject; asynGet and asynPost queue the call and report through
 * the request's NetCallback and error handler. All four expect a JSON body whose integer code
 * decides the outcome. Code 0 keeps message, responseTime, code and any data, page and datas;
 * codes 1 and 2 go to onFailed and onUnlogin. Unparsable bodies go to onBadDataFormat.
 */
package com.dravevel.net_module;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求工具类
 */

public class NetUtil {
    /**
     * NetModel compares a request's method to these with equals, so the method string must match
     * exactly, case included.
     */
    public static final String GET = "GET";
    public static final String POST = "POST";
    private static NetUtil netUtil;
    private OkHttpClient okHttpClient;
    /**
     * Seconds, applied separately to connect, write and read.
     */
    private final int TIMEOUT = 20;

    private NetUtil() {
        // The response cache lives under the directory this returns and is capped at 10 * 1024 *
        // 1024 = 10,485,760 bytes.
        File cacheFile = Environment.getDownloadCacheDirectory();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS) //设置写入超时时间
                .readTimeout(TIMEOUT, TimeUnit.SECONDS) //设置读取数据超时时间
                .cache(new Cache(cacheFile.getAbsoluteFile(), 10 * 1024 * 1024));
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL keeps every cookie the server sets. The default CookieManager store holds
        // them in memory, so they last only as long as this client.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        builder.cookieJar(new JavaNetCookieJar(cookieManager));
        // One client serves every request, so the connection pool, the cache and the cookies (the
        // login session) are shared.
        okHttpClient = builder.build();
    }

    /**
     * 单例模式
     *
     * @return
     */
    public synchronized static NetUtil getInstance() {
        // synchronized makes concurrent first calls build only one client.
        if (null == netUtil) {
            netUtil = new NetUtil();
        }
        return netUtil;
    }


    /**
     * 同步GET请求
     *
     * @param netRequest
     * @return
     */
    public JSONObject get(NetRequest netRequest) {
        // A null request is the only case that returns null; every later failure returns a
        // JSONObject.
        if (null == netRequest) {
            Log.e("NetError", "NetRequest can not be null!");
            return null;
        }
        // result is filled only after code parses, so a failed read or parse returns an empty
        // object. NetModel.requestDatas then sees no code and returns null.
        JSONObject result = new JSONObject();
        Request.Builder builder = new Request.Builder();
        String url = netRequest.getUrl();
        ContentValues parms = netRequest.getRequestBody();
        // Builds the query string: {a=1, b=x y} gives "a=1&b=x%20y", each value encoded as UTF-8,
        // in keySet order, after the trailing & is cut. With no parameters, the URL still ends in a
        // bare "?".
        String paramsStr = "";
        for (String temp : parms.keySet()) {
            paramsStr += temp + "=" + Uri.encode(parms.getAsString(temp)) + "&";
        }
        if (paramsStr.endsWith("&")) {
            paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
        }
        url += "?" + paramsStr;
        builder.url(url);
        // A GET carries no body, so null is passed as the body.
        builder.method(GET, null);
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        String data = null;
        try {
            // execute blocks the calling thread for up to the timeouts above, so this must not run
            // on the Android main thread.
            Response response = call.execute();
            try {
                // string() reads the whole body into memory. An IOException from it is caught by
                // the inner handler, so it is reported as bad data format with data still null.
                data = response.body().string();
                JSONObject jsonObject = JSON.parseObject(data);
                // Unboxing into int throws when the body lacks an integer code, and a non-JSON
                // body throws in parseObject. Either case lands in the inner catch as bad data
                // format with the raw text.
                int code = jsonObject.getInteger("code");
                result.put("message", jsonObject.getString("message"));
                result.put("responseTime", jsonObject.getLongValue("responseTime"));
                result.put("code", code);
                // Only code 0 copies data, page and datas; for any other code result holds just
                // message, responseTime and code.
                if (0 == code) {
                    //请求数据成功
                    if (jsonObject.containsKey("data")) {
                        result.put("data", jsonObject.getJSONObject("data")); //data数据
                    }
                    if (jsonObject.containsKey("page")) {
                        result.put("page", jsonObject.getJSONObject("page")); //pageData数据
                    }
                    if (jsonObject.containsKey("datas")) {
                        result.put("datas", jsonObject.getJSONArray("datas")); //List类型数据
                    }
                    return result;
                } else {
                    // Codes other than 0, 1 and 2 call no handler, and the result is still
                    // returned with its code.
                    if (1 == code) {
                        //请求数据失败
                        netRequest.onFailed(result.getString("message"));
                    } else if (2 == code) {
                        //未登录
                        netRequest.onUnlogin(result.getString("message"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                //返回数据无法解析
                netRequest.onBadDataFormat(data);
            }
        } catch (IOException e) {
            //链接服务器超时
            netRequest.onRequestTimeout(e.getMessage());
            e.printStackTrace();
        }
        // Reached for every non-zero code and after any caught failure.
        return result;
    }

    /**
     * 同步POST请求
     *
     * @param netRequest
     * @return
     */
    public JSONObject post(NetRequest netRequest) {
        if (null == netRequest) {
            Log.e("NetError", "NetRequest can not be null!");
            return null;
        }
        // Follows the same flow as get, except that the parameters go in a form body instead of
        // the URL.
        JSONObject result = new JSONObject();
        Request.Builder builder = new Request.Builder();
        builder.url(netRequest.getUrl());
        ContentValues parms = netRequest.getRequestBody();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Each key becomes one form field in an application/x-www-form-urlencoded body; FormBody
        // encodes names and values.
        for (String temp : parms.keySet()) {
            formBodyBuilder.add(temp, parms.get(temp).toString());
        }
        builder.method(POST, formBodyBuilder.build());
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        String data = null;
        try {
            // Unlike get, the outer catch takes any Exception from execute and reports it as a
            // timeout with its message.
            Response response = call.execute();
            try {
                data = response.body().string();
                JSONObject jsonObject = JSON.parseObject(data);
                int code = jsonObject.getInteger("code");
                result.put("message", jsonObject.getString("message"));
                result.put("responseTime", jsonObject.getLongValue("responseTime"));
                result.put("code", code);
                // Code handling matches get: 0 copies the payload and returns, 1 and 2 notify the
                // handler, and other codes only fall through.
                if (0 == code) {
                    //请求数据成功
                    if (jsonObject.containsKey("data")) {
                        result.put("data", jsonObject.getJSONObject("data")); //data数据
                    }
                    if (jsonObject.containsKey("page")) {
                        result.put("page", jsonObject.getJSONObject("page")); //pageData数据
                    }
                    if (jsonObject.containsKey("datas")) {
                        result.put("datas", jsonObject.getJSONArray("datas")); //List类型数据
                    }
                    return result;
                } else {
                    if (1 == code) {
                        //请求数据失败
                        netRequest.onFailed(result.getString("message"));
                    } else if (2 == code) {
                        //未登录
                        netRequest.onUnlogin(result.getString("message"));
                    }
                }
            } catch (Exception e) {
                //返回数据无法解析
                netRequest.onBadDataFormat(data);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //链接服务器超时
            netRequest.onRequestTimeout(e.getMessage());
        }
        return result;
    }

    /**
     * 异步GET请求
     */
    public void asynGet(final NetAsynRequest netAsynRequest) {
        if (null == netAsynRequest) {
            Log.e("NetError", "NetAsynRequest can not be null!");
            return;
        }
        Request.Builder builder = new Request.Builder();
        String url = netAsynRequest.getUrl();
        ContentValues parms = netAsynRequest.getRequestBody();
        // The query string is built exactly as in get, including the bare ? when there are no
        // parameters.
        String paramsStr = "";
        for (String temp : parms.keySet()) {
            paramsStr += temp + "=" + Uri.encode(parms.getAsString(temp)) + "&";
        }
        if (paramsStr.endsWith("&")) {
            paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
        }
        url += "?" + paramsStr;
        builder.url(url);
        builder.method(GET, null);
        // The callback is read once here, so a later setNetCallback on the request does not affect
        // this call.
        final NetCallback netCallback = netAsynRequest.getNetCallback();
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp runs these callbacks on its own worker thread. A
        // NetCallback that touches views must switch to the main thread itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != netCallback) {
                    netCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                String data = null;
                try {
                    // An IOException while reading the body reaches the first catch below and is
                    // reported through onRequestTimeout.
                    data = responseBody.string();
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    JSONObject result = new JSONObject();
                    result.put("message", jsonObject.getString("message"));
                    result.put("responseTime", jsonObject.getLongValue("responseTime"));
                    result.put("code", code);
                    if (0 == code) {
                        //请求数据成功
                        if (jsonObject.containsKey("data")) {
                            result.put("data", jsonObject.getJSONObject("data")); //data数据
                        }
                        if (jsonObject.containsKey("page")) {
                            result.put("page", jsonObject.getJSONObject("page")); //pageData数据
                        }
                        if (jsonObject.containsKey("datas")) {
                            result.put("datas", jsonObject.getJSONArray("datas")); //List类型数据
                        }
                        // onSuccess runs inside the try, so an exception thrown from it or from a
                        // subclass's onResponse is caught below and reported as bad data format.
                        if (null != netCallback) {
                            netCallback.onSuccess(result);
                        }
                    } else {
                        // Codes 1 and 2 go to the request's error handler; the NetCallback hears
                        // nothing for any non-zero code.
                        if (1 == code) {
                            //请求数据失败
                            netAsynRequest.onFailed(result.getString("message"));
                        } else if (2 == code) {
                            //未登录
                            netAsynRequest.onUnlogin(result.getString("message"));
                        }
                    }
                } catch (IOException e) {
                    //链接服务器超时
                    netAsynRequest.onRequestTimeout(e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    //返回数据无法解析
                    netAsynRequest.onBadDataFormat(data);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 异步POST请求
     */
    public void asynPost(final NetAsynRequest netAsynRequest) {
        if (null == netAsynRequest) {
            Log.e("NetError", "NetAsynRequest can not be null!");
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(netAsynRequest.getUrl());
        ContentValues parms = netAsynRequest.getRequestBody();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String temp : parms.keySet()) {
            // Form fields are built as in post, so no parameter value may be null.
            formBodyBuilder.add(temp, parms.get(temp).toString());
        }
        builder.method(POST, formBodyBuilder.build());
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // From here on the flow matches asynGet: transport failures go to the callback, and code
        // outcomes go to the callback or the error handler.
        final NetCallback netCallback = netAsynRequest.getNetCallback();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != netCallback) {
                    netCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                String data = null;
                try {
                    data = responseBody.string();
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    JSONObject result = new JSONObject();
                    result.put("message", jsonObject.getString("message"));
                    result.put("responseTime", jsonObject.getLongValue("responseTime"));
                    result.put("code", code);
                    if (0 == code) {
                        //请求数据成功
                        if (jsonObject.containsKey("data")) {
                            result.put("data", jsonObject.getJSONObject("data")); //data数据
                        }
                        if (jsonObject.containsKey("page")) {
                            result.put("page", jsonObject.getJSONObject("page")); //pageData数据
                        }
                        if (jsonObject.containsKey("datas")) {
                            result.put("datas", jsonObject.getJSONArray("datas")); //List类型数据
                        }
                        // Only code 0 reaches the callback; an exception from onSuccess is caught
                        // below as bad data format.
                        if (null != netCallback) {
                            netCallback.onSuccess(result);
                        }
                    } else {
                        if (1 == code) {
                            //请求数据失败
                            netAsynRequest.onFailed(result.getString("message"));
                        } else if (2 == code) {
                            //未登录
                            netAsynRequest.onUnlogin(result.getString("message"));
                        }
                    }
                } catch (IOException e) {
                    //链接服务器超时
                    netAsynRequest.onRequestTimeout(e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    //返回数据无法解析
                    netAsynRequest.onBadDataFormat(data);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载文件请求
     *
     * @param url          下载的地址
     * @param distPath     存储文件夹
     * @param fileName     存储文件名
     * @param downloadListener  下载回调
     */
    public void downloadFile(String url, final String distPath, final String fileName, final DownloadListener downloadListener) {
        // Runs asynchronously. A failed call or an error status gets onFailure instead of onStart;
        // a read or write error after onStart gets onFailure instead of onComplete.
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // downloadListener is used without a null check, so every call must supply one.
                downloadListener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closing releases the connection before the failure is reported.
                    response.close();
                    downloadListener.onFailure(new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is = response.body().byteStream();
                // contentLength is -1 when the server sends no length, and onStart receives that
                // value as is.
                long fileLength = response.body().contentLength();
                downloadListener.onStart(fileLength);
                File path = new File(distPath);
                // mkdirs also creates any missing parent folders; its result is not checked.
                if (!path.exists()) {
                    path.mkdirs();
                }
                // distPath and fileName are joined with no separator added, so distPath must end
                // with one, as in "/data/dl/" plus "a.apk".
                File target = new File(distPath + fileName);
                target.createNewFile();
                // FileOutputStream truncates an existing file, so a repeated download overwrites
                // rather than appends.
                FileOutputStream fos = new FileOutputStream(target);
                // The body is copied 1024 bytes at a time, and onDownloading gets the running
                // total after each read. With full reads, a 2,548-byte file reports 1024, 2048,
                // then 2548.
                byte[] buf = new byte[1024];
                int len = 0;
                int total = 0;
                try {
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        downloadListener.onDownloading(total);
                    }
                    downloadListener.onComplete();
                    fos.flush();
                } catch (IOException e) {
                    downloadListener.onFailure(e);
                } finally {
                    // Both streams are closed whether the copy finished or failed.
                    is.close();
                    fos.close();
                }
            }
        });
    }

    /**
     * 上传文件
     *
     * @param url        上传的地址
     * @param paramsMap  请求参数
     * @param keyName    key名称
     * @param file       上传的文件
     * @param mediaType  上传的文件类型
     * @param callback   回调
     */
    public void upload(String url, Map<String, Object> paramsMap, String keyName, File file, MediaType mediaType, Callback callback) {
        // Each map entry becomes a text part from its value's toString, so neither the map nor any
        // value may be null.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        // A null file sends only the text parts; otherwise the file goes under keyName, with its
        // own name as the filename.
        if (null != file) {
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(keyName, file.getName(), fileBody);
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The caller's OkHttp Callback gets the raw Response on a worker thread, with no code
        // parsing or error routing.
        okHttpClient.newCall(request).enqueue(callback);
    }


}
