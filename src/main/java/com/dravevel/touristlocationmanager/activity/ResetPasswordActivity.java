/*
 * Lets a user change their password. Four text fields and a three-way radio group collect the
 * phone or username, the old password, the new password twice and a login type. A click on the
 * reset row checks these fields locally, then posts them asynchronously through NetModel. initView
 * must run after ButterKnife.bind, because it uses the bound views. The success, failure, timeout
 * and onFailed callbacks each dismiss the progress dialog shown before the request; only success
 * closes the activity, and the others leave the form open for another try.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.http.ToastUtils;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.ProgressDialog;

import java.io.IOException;

import okhttp3.Call;

public class ResetPasswordActivity extends Activity {


    @BindView(R.id.et_user_name_reset)
    EditText et_user_name_reset;

    @BindView(R.id.et_user_old_pwd)
    EditText etOldPwd;

    @BindView(R.id.et_user_new_pwd)
    EditText etNewPwd;

    @BindView(R.id.et_user_new_pwd2)
    EditText etNewPwd2;

    @BindView(R.id.rl_reset_pwd)
    RelativeLayout rlResetPwd;

    @BindView(R.id.tb_guide_login)
    RadioButton tb_guide_login;

    @BindView(R.id.tb_admin_login)
    RadioButton tb_admin_login;

    @BindView(R.id.radio)
    RadioGroup radio;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Sent to the server as loginType: 0 for the visitor button, 1 for admin and 2 for anything
     * else. It starts at 2 to match the guide button, which initView checks before the listener is
     * attached.
     */
    private int userType = 2;

    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Created before binding; resetPwd shows it and the request callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        // Must come before initView, which uses the bound radio group and edit texts.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Checking the guide button here fires no listener, since the listener is registered on
        // the next line, so userType keeps its initial 2.
        radio.check(R.id.tb_guide_login);
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Compares against tb_visitor_login, an id with no bound field in this class. For
                // example, admin checked gives 1 and guide checked falls through to 2.
                if (radioGroup.getCheckedRadioButtonId() == R.id.tb_visitor_login) {
                    userType = 0;

                } else if (radioGroup.getCheckedRadioButtonId() == R.id.tb_admin_login) {
                    userType = 1;

                } else {
                    userType = 2;

                }
            }
        });

        et_user_name_reset.setFilters(new InputFilter[]{new
                InputFilter() {

                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {

                        // Returning an empty string drops an insertion that is exactly one space.
                        // Returning null keeps any other input as typed, so a paste such as "a b"
                        // keeps its space.
                        if (source.equals(" ")) return "";

                        return null;

                    }
                } });
        // The same single-space filter as the username field, repeated for each of the three
        // password fields.
        etOldPwd.setFilters(new InputFilter[]{new
                InputFilter() {

                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {

                        if (source.equals(" ")) return "";

                        return null;

                    }
                } });
        etNewPwd.setFilters(new InputFilter[]{new
                InputFilter() {

                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {

                        if (source.equals(" ")) return "";

                        return null;

                    }
                } });
        etNewPwd2.setFilters(new InputFilter[]{new
                InputFilter() {

                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {

                        if (source.equals(" ")) return "";

                        return null;

                    }
                } });
    }

    @OnClick(R.id.rl_reset_pwd)
    public void resetPwd() {
        // Each value is trimmed, so spaces at either end that got past the filters are not sent.
        String  username = et_user_name_reset.getText().toString().trim();
        String  oldpwd = etOldPwd.getText().toString().trim();
        String  newpwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();


        // The checks run in this order, and the first one that fails shows a toast and returns
        // before any request: empty username, empty old password, empty new password, empty
        // confirmation, mismatch, then new equal to old.
        if (username.isEmpty()) {
            ToastUtils.showLongToast("请输入用户名");
            return;
        }
        if (oldpwd.isEmpty()) {
            ToastUtils.showLongToast("请输入原密码");
            return;
        }
        if (newpwd.isEmpty()) {
            ToastUtils.showLongToast("请输入新密码");
            return;
        }
        if (newPwd2.isEmpty()) {
            ToastUtils.showLongToast("请确认新密码");
            return;
        }
        // For example, new "abc123" with confirmation "abc124" stops here, while new "abc" with
        // old "abc" passes here and stops at the next check.
        if (!newpwd.equals(newPwd2)) {
            ToastUtils.showLongToast("新密码两次输入不一致");
            return;
        }
        if (newpwd.equals(oldpwd)) {
            ToastUtils.showLongToast("新密码不能和原密码一致");
            return;
        }

        // Shown before the async call. Every outcome handler below except commonHandler dismisses
        // it.
        progressDialog.show();
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://tourism.example/rest/app/user/savePws", "POST", new NetCallback() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // The response body is not inspected, so any onResponse counts as success and
                // closes the screen.
                Log.toast(ResetPasswordActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                progressDialog.dismiss();
                Log.toast(ResetPasswordActivity.this, "请求失败");

                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }, new NetErrorHandle(){
            @Override
            public void onRequestTimeout(String tag) {
                // Runs the base timeout handling first, then clears the dialog and shows a toast.
                super.onRequestTimeout(tag);
                progressDialog.dismiss();
                Log.toast(ResetPasswordActivity.this, "登录请求超时");
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                progressDialog.dismiss();
                // Shows the message passed by the error handler as-is.
                Log.toast(ResetPasswordActivity.this, message);
            }

            @Override
            public void commonHandler(String message, final int type) {
                // Only logs the error type on the UI thread; this path does not dismiss the
                // dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("error type=="+type);
                    }
                });
            }
        }) {
            @Override
            public ContentValues getRequestValues() {
                // Fills the values container inherited from SuiNingAsynRequest under the keys
                // phone, oldPws, newPws and loginType. The text fields come from the locals
                // captured above, while userType is read whenever getRequestValues is called.
                values.put("phone", username);
                values.put("oldPws", oldpwd);
                values.put("newPws", newpwd);
                values.put("loginType", userType);
                return values;
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // Closes the screen without sending anything.
        finish();
    }

}
