/*
 * Shows one emergency report passed in from the list screen. For unfinished reports it also takes
 * a new handling state, a record and a handler name, and submits them. onCreate reads the bean
 * before initView fills the read-only fields, and every later method relies on dataBean being set.
 * chose() writes the picked state as text into tvDisposeState; submit() reads it back, maps it
 * with Utils.stateToInt and posts it with the report id and current user id to Api.dispose. A
 * delivered response closes the screen, and EmergencyActivity reloads its list when it resumes.
 */
package com.dravevel.touristlocationmanager.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.SosClientBean;
import com.dravevel.touristlocationmanager.http.Api;
import com.dravevel.touristlocationmanager.http.BaseObserver;
import com.dravevel.touristlocationmanager.http.BaseResponse;
import com.dravevel.touristlocationmanager.http.ToastUtils;
import com.dravevel.touristlocationmanager.utils.AMapUtil;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 说明：应急事件详情
 */
public class EmergencyDetailsActivity extends BaseFragmentActivity {
    TextView headerTitleTV;
    ImageView ivState;
    TextView tvState;
    TextView tvName;
    TextView tvReportTime;
    TextView tvSosName;
    TextView tvPhone;
    TextView tvLatLon;
    TextView tvAddress;
    TextView tvRecord;
    TextView tvDisposeName;
    TextView tvDisposeTime;
    EditText etRecord;
    EditText etDisposeName;
    TextView tvDisposeState;
    LinearLayout llComplete;
    LinearLayout llUncompleted;
    SosClientBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emergency_details);
        super.onCreate(savedInstanceState);
        // The key must match the one EmergencyActivity uses when it starts this screen.
        dataBean = getIntent().getParcelableExtra("DataBean");
        initView();
    }

    private void initView() {
        // 状态 2 为已处理完毕
        if (2 == dataBean.getState()) {
            // Finished reports show the completed-record block; every other state shows the
            // editable form block.
            llComplete.setVisibility(View.VISIBLE);
        } else {
            llUncompleted.setVisibility(View.VISIBLE);
        }
        headerTitleTV.setText("应急事件详情");
        ivState.setImageResource(Utils.stateToImage(dataBean.getState()));
        tvState.setText(Utils.stateToText(dataBean.getState()));
        tvName.setText(dataBean.getName());
        tvReportTime.setText(dataBean.getCreateTime());
        tvSosName.setText(dataBean.getSosName());
        tvPhone.setText(dataBean.getPhone());
        tvLatLon.setText(dataBean.getLongAndLat());
        tvAddress.setText(dataBean.getLocation());
        tvRecord.setText(dataBean.getRecord());
        tvDisposeName.setText(dataBean.getDisposeName());
        // Disposal time goes through AMapUtil.convertToTime before display; the other fields are
        // shown as received.
        tvDisposeTime.setText(AMapUtil.convertToTime(dataBean.getDisposeTime()));
    }

    public void back() {
        onBackPressed();
    }

    public void chose() {
        // 显示popwindow
        View popView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        // The last argument makes the popup focusable, so it takes touch and key focus while it is
        // shown.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int[] location = new int[2];
        // Screen coordinates of the state label anchor the popup at that label.
        tvDisposeState.getLocationOnScreen(location);
        popupWindow.showAtLocation(tvDisposeState, Gravity.NO_GRAVITY, location[0], location[1]
                - popupWindow.getHeight());

        // Each option writes a state label and closes the popup. submit sends Utils.stateToInt of
        // this text, so these strings and that mapping must agree.
        popView.findViewById(R.id.tv_wcl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDisposeState.setText("未处理");
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_clz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDisposeState.setText("处理中");
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_clwb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDisposeState.setText("处理完毕");
                popupWindow.dismiss();
            }
        });
    }

    public void submit() {
        // All three inputs are trimmed and must be non-empty; otherwise nothing is sent and a
        // toast asks the user to check the form.
        if (!"".equals(etRecord.getText().toString().trim()) && !"".equals(etDisposeName.getText().toString().trim())
                && !"".equals(tvDisposeState.getText().toString().trim())) {

            JSONObject jsonObject = new JSONObject();
            try {
                // id and userId are sent as integers and state as the number mapped from the
                // chosen label; the two text fields go trimmed.
                jsonObject.put("id", Integer.valueOf(dataBean.getId()));
                jsonObject.put("userId", Integer.valueOf(LApplication.getInstance().getCurrentUser().getClientId()));
                jsonObject.put("state", Utils.stateToInt(tvDisposeState.getText().toString().trim()));
                jsonObject.put("disposeRecord", etRecord.getText().toString().trim());
                jsonObject.put("disposeName", etDisposeName.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request body is the JSON text, sent with content type application/json.
            RequestBody requsetbody = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());
            Log.e(jsonObject.toString());
            Api.getInstance()
                    .dispose(requsetbody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(BaseResponse dataBaseResponse) {
                            finish();
                            ToastUtils.showLongToast(dataBaseResponse.getMessage());
                        }

                        @Override
                        protected void onSuccess(BaseResponse response) {
                            ToastUtils.showLongToast(response.getMessage());
                        }
                    });

        } else {
            ToastUtils.showLongToast("请检查所填信息是否完整！");
        }
    }
}
