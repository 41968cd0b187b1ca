/*
 * Exercises the app's networking layer end to end against the local backend process that
 * TestServer starts, plus the crash-log writer. Synchronous calls go through NetModel.requestData
 * or requestDatas with a NetRequest built by request(). That request's error handler appends short
 * tags to the errors list, so a test can assert which failure path each call took and in what
 * order. Asynchronous calls, downloads and uploads answer on other threads; their results are
 * collected in an AtomicReference or a list and then awaited with TestServer.await, which keeps
 * pumping the main looper. Each test first starts the backend if needed and resets its data.
 */
package com.dravevel.touristlocationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.http.WebServiceImpl;
import com.dravevel.net_module.DownloadListener;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;
import com.dravevel.net_module.NetModel;
import com.dravevel.net_module.NetRequest;
import com.dravevel.net_module.NetUtil;
import com.dravevel.touristlocationmanager.entity.Area;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/** The crash log and the networking library's calls, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetLibraryTest {
    /**
     * Filled by the handler in request() in call order. JUnit creates a new test instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        // start() launches the backend only once per JVM, and reset() then restores its data, so a
        // login or status change made in one test is not seen by the next.
        TestServer.start();
        TestServer.reset();
    }

    @Test
    public void crashLogWritesStackAndDeviceFields() throws Exception {
        // Calls the handler directly instead of throwing, so the test thread keeps running while
        // the installed handler writes its log file.
        Thread.currentThread().getUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(FileUtils.getSDDir(), "errorLog").listFiles();
        assertEquals(1, logs.length);
        // Exactly one file is expected, named error+ followed by digits and .txt. The plus is
        // escaped because it is a regex quantifier.
        assertTrue(logs[0].getName().matches("error\\+\\d+\\.txt"));
        String text = new String(Files.readAllBytes(logs[0].toPath()), "utf-8");
        assertTrue(text.contains("MODEL:") && text.contains("IllegalStateException: boom"));
    }

    @Test
    public void syncRequestsReportCodesAndErrors() {
        // requestDatas parses the datas array into Area objects because request() passes
        // Area.class; a code of 0 marks success.
        HttpResultBean areas = NetModel.getInstance().requestDatas(request("http://portal.example/rest/app/area/list", "GET", new ContentValues()));
        assertEquals(0, areas.getCode());
        assertEquals("SN001", ((Area) areas.getDatas().get(0)).getVcode());

        ContentValues wrong = new ContentValues();
        wrong.put("phone", "admin");
        wrong.put("password", "nope");
        wrong.put("loginType", 1);
        // A wrong password still gets a JSON answer, with code 1, and it reaches onFailed together
        // with the server's message.
        JSONObject failed = NetModel.getInstance().requestData(request("http://portal.example/rest/app/user/login", "POST", wrong));
        assertEquals(1, (int) failed.getInteger("code"));
        // The policy URL answers with a body that is not the expected JSON, which gives badFormat.
        // The .invalid host never resolves, and that connection failure is reported through
        // onRequestTimeout.
        NetModel.getInstance().requestData(request("https://policy.example/yszc/location/", "GET", new ContentValues()));
        NetModel.getInstance().requestData(request("http://no-such-host.invalid/x", "POST", new ContentValues()));
        // The three tags must appear in exactly this order, one for each failing call; the
        // successful area-list call adds nothing.
        assertEquals("[failed:用户名或密码错误, badFormat, timeout]", errors.toString());
        // requestDatas returns null both for an unparseable body and for a PUT request.
        assertNull(NetModel.getInstance().requestDatas(request("https://policy.example/yszc/location/", "GET", new ContentValues())));
        assertNull(NetModel.getInstance().requestDatas(request("http://portal.example/rest/app/area/list", "PUT", new ContentValues())));
    }

    @Test
    public void getValuesEncodedAndLoginSessionKept() {
        ContentValues login = new ContentValues();
        login.put("phone", "admin");
        login.put("password", "admin123");
        login.put("loginType", 1);
        // Logging in with the right password opens a server session that the following calls must
        // carry.
        NetModel.getInstance().requestData(request("http://portal.example/rest/app/user/login", "POST", login));
        ContentValues params = new ContentValues();
        // The value mixes &, =, space and +, each of which would split or change the query if it
        // were sent unencoded.
        params.put("name", "A&B=C D+E");
        JSONObject fields = NetModel.getInstance().requestData(request("http://portal.example/rest/app/file/upload", "GET", params))
                .getJSONObject("data").getJSONObject("fields");
        assertEquals("A&B=C D+E", fields.getString("name"));
        // The upload endpoint echoes the fields it received, and _cookie shows that the session
        // cookie from the login was sent back.
        assertEquals("JSESSIONID=2", fields.getString("_cookie"));
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://portal.example/rest/app/file/upload", "GET", new NetCallback() {
            public void onResponse(JSONObject result) { answer.set(result); }
        }) {{ values.put("name", "A&B=C D+E"); }});
        TestServer.await(() -> answer.get() != null);
        assertEquals("A&B=C D+E", answer.get().getJSONObject("data").getJSONObject("fields").getString("name"));
    }

    @Test
    public void asyncRequestParsesDatas() {
        AtomicReference<HttpResultBean> answer = new AtomicReference<>();
        // Passing Area.class selects the HttpResultBean overload of onResponse. The earlier
        // callback, built without a class, gets the raw JSONObject instead.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://portal.example/rest/app/area/list", "GET", new NetCallback(Area.class) {
            @Override
            public void onResponse(HttpResultBean result) {
                answer.set(result);
            }
        }));
        // The answer arrives off the test thread, so the test polls until it is set, pumping the
        // main looper between checks.
        TestServer.await(() -> answer.get() != null);
        assertTrue(answer.get().getDatas().size() >= 2);
    }

    @Test
    public void downloadReportsProgressAndWritesFile() throws Exception {
        String dir = FileUtils.getSDDir() + "/download/";
        List<String> events = new ArrayList<>();
        NetUtil.getInstance().downloadFile("http://update.example/download/app.apk", dir, "app.apk", new DownloadListener() {
            public void onStart(long fileLength) { events.add("start " + fileLength); }
            public void onDownloading(long currentPosition) { events.add(String.valueOf(currentPosition)); }
            public void onComplete() { events.add("complete"); }
        });
        TestServer.await(() -> events.contains("complete"));
        // onStart gets the full length of 4096 bytes. The second-last event is the final progress
        // position, which equals that length, and the last event is complete.
        assertEquals("start 4096", events.get(0));
        assertEquals("4096", events.get(events.size() - 2));
        assertEquals(4096, new File(dir + "app.apk").length());
    }

    @Test
    public void downloadFailureReachesListener() {
        List<String> events = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            public void onComplete() { events.add("complete"); }
            public void onFailure(IOException e) { events.add("failure"); }
        };
        String dir = FileUtils.getSDDir() + "/download/";
        // One failure comes from an unresolvable host and the other from a missing path on a live
        // server. Both must end in onFailure and neither in onComplete, so the list holds exactly
        // two failure entries.
        NetUtil.getInstance().downloadFile("http://no-such-host.invalid/app.apk", dir, "a.apk", listener);
        NetUtil.getInstance().downloadFile("http://update.example/download/gone.apk", dir, "b.apk", listener);
        TestServer.await(() -> events.size() == 2);
        assertEquals("[failure, failure]", events.toString());
    }

    @Test
    public void uploadSendsFieldsAndFile() throws Exception {
        File file = new File(FileUtils.getSDDir(), "photo.jpg");
        // Writes 300 zero bytes; the server side checks only the size.
        Files.write(file.toPath(), new byte[300]);
        Map<String, Object> fields = new HashMap<>();
        // Sent as an Integer; the echo returns it as the string "101".
        fields.put("personId", 101);
        AtomicReference<String> body = new AtomicReference<>();
        NetUtil.getInstance().upload("http://location-service.example/rest/app/file/upload", fields, "file", file,
                MediaType.parse("image/jpeg"), new okhttp3.Callback() {
                    public void onFailure(Call call, IOException e) { body.set(e.toString()); }
                    public void onResponse(Call call, Response response) throws IOException { body.set(response.body().string()); }
                });
        TestServer.await(() -> body.get() != null);
        JSONObject data = JSON.parseObject(body.get()).getJSONObject("data");
        assertEquals("101", data.getJSONObject("fields").getString("personId"));
        assertEquals(300, data.getJSONArray("files").getJSONObject(0).getIntValue("size"));
    }

    @Test
    public void xutilsPostReachesLogin() {
        AtomicReference<String> answer = new AtomicReference<>();
        new WebServiceImpl().test(new Callback.CacheCallback<String>() {
            public boolean onCache(String result) { return false; }
            public void onSuccess(String result) { answer.set(result); }
            public void onError(Throwable ex, boolean isOnCallback) { answer.set("error " + ex); }
            public void onCancelled(CancelledException cex) { }
            public void onFinished() { }
        });
        TestServer.await(() -> answer.get() != null);
        // The answer is checked only for a data object that has a name field.
        assertNotNull(JSON.parseObject(answer.get()).getJSONObject("data").getString("name"));
    }

    /**
     * Builds a request that targets Area.class and reports every error to errors under a short
     * tag. getRequestValues is overridden to return the given values, so each call supplies its
     * own parameters.
     */
    private NetRequest request(String url, String method, ContentValues values) {
        return new NetRequest(url, method, Area.class, new NetErrorHandle() {
            public void onFailed(String msg) { errors.add("failed:" + msg); }
            public void onBadDataFormat(String msg) { errors.add("badFormat"); }
            public void onRequestTimeout(String msg) { errors.add("timeout"); }
        }) {
            public ContentValues getRequestValues() {
                return values;
            }
        };
    }
}
