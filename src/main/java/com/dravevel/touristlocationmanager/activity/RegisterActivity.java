/*
 * Lets a new user enter a name, pick a scenic area from a server list and submit a registration.
 * scenicChoose fills the area field, and register needs that field before it sends anything.
 * register disables its button while the request is in flight and re-enables it only on failure,
 * because success closes the screen. The network callbacks touch views only through runOnUiThread.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.Area;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.utils.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 注册
 */
public class RegisterActivity extends BaseFragmentActivity {

    EditText etUserName;
    TextView tvScenicChoose;
    TextView tvRegister;
    RelativeLayout rlRegister;

    /**
     * Set only by picking an item in the area dialog. It stays null until then, and a null value
     * stops register.
     */
    private Area area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    /**
     * 选择景区
     */
    public void scenicChoose() {
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://portal.example/rest/app/area/list", "GET", new NetCallback(Area.class) {
            @Override
            public void onResponse(HttpResultBean result) {
                final List<Area> areas = result.getDatas();
                // A missing or empty list shows a no-areas toast, and no dialog opens.
                if (areas == null || areas.size() == 0) {
                    Log.toast(RegisterActivity.this, "暂无景区");
                    return;
                }
                // Each dialog item shows the area's vcode, and index i in names matches index i in
                // areas, which the click handler relies on to pick the right area.
                final String[] names = new String[areas.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = areas.get(i).getVcode();
                }
                // The dialog is built inside runOnUiThread so it is created on the main thread,
                // whatever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(RegisterActivity.this).setTitle("请选择景区")
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        area = areas.get(which);
                                        tvScenicChoose.setText(names[which]);
                                    }
                                }).show();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.toast(RegisterActivity.this, "请求失败");
                e.printStackTrace();
            }
        }, new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int type) {
                Log.toast(RegisterActivity.this, "获取景区失败");
            }
        }));
    }

    public void register() {
        // The input is trimmed first, so a name made only of spaces counts as empty.
        final String userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Log.toast(this, "请输入用户名");
            return;
        }
        if (area == null) {
            Log.toast(this, "请选择景区");
            return;
        }
        // The button is disabled and greyed before sending so that repeated taps cannot send
        // duplicate requests.
        rlRegister.setEnabled(false);
        rlRegister.setBackgroundResource(R.drawable.login_button_disable_corner);
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://portal.example/rest/app/user/register", "POST", new NetCallback() {
            @Override
            public void onResponse(final JSONObject data) {
                Log.i("register====" + data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's message field is shown as it is and the screen closes; the
                        // button is not re-enabled on this path.
                        Toast.makeText(RegisterActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.toast(RegisterActivity.this, "请求失败");
                e.printStackTrace();
                enableRegister();
            }
        }, new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int type) {
                // When type equals FAILED the handler's own message is shown; otherwise a fixed
                // registration-failure text appears.
                Log.toast(RegisterActivity.this, type == FAILED ? msg : "注册失败");
                enableRegister();
            }
        }) {
            @Override
            public ContentValues getRequestValues() {
                values.put("userName", userName);
                values.put("vcode", area.getVcode());
                return values;
            }
        });
    }

    /**
     * Restores the normal background and the enabled state on the main thread, since it is called
     * from network callbacks.
     */
    private void enableRegister() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlRegister.setEnabled(true);
                rlRegister.setBackgroundResource(R.drawable.login_button_corner);
            }
        });
    }
}
