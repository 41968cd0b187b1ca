/*
 * Login screen that restores cached credentials and lets the user pick a login type and accept the
 * privacy agreement. It then posts phone, password and type to the login endpoint. A successful
 * reply is parsed into a UserBean, stored on LApplication and in SpFile, and routed to the admin
 * or the main screen before this screen finishes. While the request runs, the login button is
 * disabled and a progress bar is shown. At startup the screen also requests missing runtime
 * permissions and runs an update check whose download URL is used when permission request 1003 is
 * granted.
 */
package com.dravevel.touristlocationmanager.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.UserBean;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.service.UpdateService;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.SpFile;
import com.dravevel.touristlocationmanager.utils.VersionCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LoginActivity extends BaseFragmentActivity {

    @BindView(R.id.userNameET)
    EditText userNameET;
    @BindView(R.id.passwordET)
    EditText passwordET;
    @BindView(R.id.tv_reset_pwd)
    TextView tv_reset_pwd;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.iv_protocol)
    ImageView iv_protocol;
    @BindView(R.id.loginRL)
    RelativeLayout loginRL;
    @BindView(R.id.loginTV)
    TextView loginTV;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tb_visitor_login)
    RadioButton tbVisitorLogin;
    @BindView(R.id.tb_admin_login)
    RadioButton tbAdminLogin;
    @BindView(R.id.radio)
    RadioGroup radio;

    /**
     * Permissions asked for by the last getPermissions call. onRequestPermissionsResult compares
     * the number of results against its size.
     */
    List<String> permissionList = new ArrayList<String>();
    /**
     * Download URL delivered by the version check callback; it stays null until that callback
     * runs.
     */
    private String downurl;
    /**
     * Login type sent with the request: 0 for visitor (the default), 1 for admin, and 2 for any
     * other checked id.
     */
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the fields are already
        // filled when the base class's onCreate runs.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // If the activity was brought to the front of an existing task, or is not the task's root,
        // it finishes at once. This keeps a second login screen from stacking over a running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (!isTaskRoot()) {
            finish();
            return;
        }
        fullScreen(this);

        getPermissions();

        // check is called before the listener is attached, so it does not fire the listener.
        // userType keeps its default 0, which matches the visitor button.
        radio.check(R.id.tb_visitor_login);
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.tb_visitor_login) {
                    userType = 0;
                } else if (group.getCheckedRadioButtonId() == R.id.tb_admin_login) {
                    userType = 1;
                } else userType = 2;
            }
        });

        String cacheAccount = SpFile.getString("account");
        String cachePassword = SpFile.getString("password");

        if (!TextUtils.isEmpty(cacheAccount)) {
            userNameET.setText(cacheAccount);
        }
        if (!TextUtils.isEmpty(cachePassword)) {
            passwordET.setText(cachePassword);
        }
        // Automatic login needs both cached values and an agreement icon that is already selected.
        // Nothing in this method selects the icon first, so automatic login happens only if the
        // layout starts it selected.
        if (!TextUtils.isEmpty(cacheAccount) &&
                !TextUtils.isEmpty(cachePassword) &&
                iv_protocol.isSelected()) {
            progressBar.setVisibility(View.VISIBLE);
            login();
        }

        // The lambda stores the update URL that the 1003 branch of onRequestPermissionsResult
        // passes to UpdateService.
        VersionCheck.INSTANCE.checkUpdate(this, "http://update.example/appserives/Services.aspx", "YOUR_APP_ID",
                str -> downurl = str);

    }

    /**
     * 重置密码
     */
    @OnClick(R.id.tv_reset_pwd)
    public void resetpwd() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @OnClick(R.id.loginRL)
    public void login() {
        final String account = userNameET.getText().toString();
        final String password = passwordET.getText().toString();
        // Both validation failures return before the button is touched, so it stays enabled for
        // another try.
        if (!check(account, password)) return;

        if (!iv_protocol.isSelected()) {
            Toast.makeText(this, "请先同意隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }

        loginRL.setEnabled(false);
        // The bar is shown only if it is not already visible, as it is after the automatic login
        // path in onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        loginRL.setBackgroundResource(R.drawable.login_button_disable_corner);
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://portal.example/rest/app/user/login", "POST", new NetCallback() {
            @Override
            public void onResponse(JSONObject data) {
                Log.i("data====" + data);
                // The user is parsed from the "data" member of the reply, and the whole reply is
                // also saved under "data".
                UserBean user = JSON.parseObject(data.getString("data"), UserBean.class);
                Log.i("User === " + user);
                LApplication.getInstance().setUser(user);
                SpFile.putString("data", data + "");
                SpFile.putString("name", user.getName());
                SpFile.putString("userType", String.valueOf(user.getLoginType()));
                SpFile.putString("vcode", user.getVcode());
                SpFile.putString("resourceCode", user.getResourceCode());
                SpFile.putString("id", String.valueOf(user.getClientId()));
                // Account and password are stored so the next onCreate can fill the fields and,
                // with the agreement selected, log in automatically.
                SpFile.putString("account", account);
                SpFile.putString("password", password);
                // loginType is compared as text, so only the value 1 opens AdministratorActivity.
                // Every other value, including 0 and 2, opens MainActivity.
                if (String.valueOf(user.getLoginType()).equals("1")) {
                    startActivity(new Intent(LoginActivity.this, AdministratorActivity.class));
                } else {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }
                progressBar.setVisibility(View.INVISIBLE);
                LoginActivity.this.finish();

            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.toast(LoginActivity.this, "请求失败");
                e.printStackTrace();
                // The UI is reset through runOnUiThread because this callback may run off the main
                // thread. Restoring the enabled state and the normal background lets the user
                // retry.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        loginRL.setEnabled(true);
                        loginRL.setBackgroundResource(R.drawable.login_button_corner);
                    }
                });
            }
        }, new NetErrorHandle() {
            @Override
            public void onRequestTimeout(String tag) {
                super.onRequestTimeout(tag);
                // These two handlers hide the bar and show a message but leave the button alone.
                // The button is re-enabled in commonHandler and in onFailure.
                progressBar.setVisibility(View.INVISIBLE);
                Log.toast(LoginActivity.this, "登录请求超时");
            }

            @Override
            public void onFailed(String data) {
                super.onFailed(data);
                progressBar.setVisibility(View.INVISIBLE);
                Log.toast(LoginActivity.this, "用户名或密码错误");
            }

            @Override
            public void commonHandler(String msg, final int type) {
                // Posts to the UI thread, hides the bar and resets the button so another attempt
                // is possible; type is only logged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("error type==" + type);
                        progressBar.setVisibility(View.INVISIBLE);
                        loginRL.setEnabled(true);
                        loginRL.setBackgroundResource(R.drawable.login_button_corner);
                    }
                });
            }
        }) {
            @Override
            public ContentValues getRequestValues() {
                // values comes from SuiNingAsynRequest. account and password are fixed when
                // login() runs, while userType is read when this method runs.
                values.put("phone", account);
                values.put("password", password);
                values.put("loginType", userType);
                return values;

            }
        });
    }

    /**
     * 注册
     */
    @OnClick(R.id.tvRegister)
    public void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.iv_protocol)
    public void ivProtocol() {
        // Toggles the selected state that login() and the automatic login check in onCreate read
        // as agreement to the privacy policy.
        if (iv_protocol.isSelected()) {
            iv_protocol.setSelected(false);
        } else {
            iv_protocol.setSelected(true);
        }
    }


    @OnClick(R.id.tv_protocol)
    public void tvProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("urlData", "https://policy.example/yszc/location/");
        startActivity(intent);
    }


    private boolean check(String account, String password) {
        // The account is checked first, so when both are empty only the username message shows.
        if (TextUtils.isEmpty(account)) {
            Log.toast(this, "请输入用户名");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            Log.toast(this, "请输入密码");
            return false;
        }
        return true;
    }


    /**
     * 获取权限
     */
    private void getPermissions() {
        // Below API 23 nothing is requested and permissionList stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            // Only permissions not yet granted are collected, and no request is made when none are
            // missing.
            permissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }

            if (permissionList.size() > 0) {
                String[] ps = new String[permissionList.size()];
                permissionList.toArray(ps);
                requestPermissions(ps, 1);//这里的requestCode = 1, 将会对应回调中 requestCode
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Success needs one result per requested permission, with every result granted. For
            // example, if two were requested, results [GRANTED, DENIED] give false, and so does an
            // empty result array.
            boolean granted = grantResults.length == permissionList.size();
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                Log.i("请求权限成功");
            } else {
                Log.toast(this, "请求权限失败");
            }
        } else if (requestCode == 1003) {
            // Starts UpdateService with the app name and the URL stored by the version check only
            // when the first result is granted. Otherwise the user is told to grant the permission
            // in settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, UpdateService.class);
                intent.putExtra("app_name", getResources().getString(R.string.app_name));
                intent.putExtra("updatepath", downurl);
                startService(intent);
            } else {
                Toast.makeText(this, "请到应用设置里面打开授权", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
