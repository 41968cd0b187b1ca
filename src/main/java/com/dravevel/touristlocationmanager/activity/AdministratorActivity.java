/*
 * A home screen that opens one of three other screens and asks for confirmation before signing
 * out. Its title view and click handlers are wired by AdministratorActivity_ViewBinding, which the
 * base class creates during onCreate. Signing out blanks the stored account and password, opens
 * LoginActivity and finishes this screen.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.utils.DialogUtil;
import com.dravevel.touristlocationmanager.utils.SpFile;

/**
 * 首页
 */
public class AdministratorActivity extends BaseFragmentActivity {


	TextView headerTitleTV;




	AlertDialog confirmDialog;


	@Override

	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because the base class binds views there
		// and the binding throws when a required view is not found.
		setContentView(R.layout.activity_administrator);

		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		headerTitleTV.setText("首页");
	}

	public void button1(){
		startActivity(new Intent(AdministratorActivity.this, EmergencyActivity.class));

	}

	public void button2(){
		startActivity(new Intent(AdministratorActivity.this, GuideTrackActivity.class));
	}

	public void button3(){
		startActivity(new Intent(AdministratorActivity.this, MainActivity.class));
	}


	public void back() {
		// The dialog is built on first use and kept for later calls; of its two listeners, one
		// only dismisses it and the other signs out.
		if (confirmDialog == null)
			confirmDialog = DialogUtil.createDialog(AdministratorActivity.this, "提示", "是否退出当前账号？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both stored credentials are overwritten before the login screen starts.
					SpFile.putString("account", "");
					SpFile.putString("password","");
					confirmDialog.dismiss();
					startActivity(new Intent(AdministratorActivity.this, LoginActivity.class));

					finish();
				}
			});
		// Pressing back while the dialog is already showing cancels it instead of showing it
		// again.
		if (confirmDialog != null)
			if (!confirmDialog.isShowing()) {
				confirmDialog.show();
			} else {
				confirmDialog.cancel();
			}
	}



}
