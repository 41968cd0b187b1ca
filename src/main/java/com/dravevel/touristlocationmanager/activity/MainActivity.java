/*
 * Shows the signed-in user's map near the device position, starts the background polling service,
 * and offers entries to the history screen, the SOS list and logout. The map view needs each
 * activity lifecycle event forwarded to it. onCreate also stores this instance on the application
 * object so other code can reach it.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.hellodaemon.DaemonEnv;
import com.dravevel.touristlocationmanager.service.MyPollingService;
import com.dravevel.touristlocationmanager.utils.DialogUtil;
import com.dravevel.touristlocationmanager.utils.SpFile;

public class MainActivity extends BaseFragmentActivity {

    TextView headerTitleTV;
    TextView headerRightTV;
    ImageView headerBackIV;
    ImageView sosIV;
    ImageView logoutIV;
    LinearLayout countDownLL;
    TextView minTV;
    TextView hourTV;
    TextView minUnitTV;
    TextView hourUnitTV;
    TextView preMinTV;
    MapView mapMV;

    AMap aMap;
    AlertDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and view fields such as mapMV are never
        // assigned in this class yet are used right after, so they must be populated by the time
        // super.onCreate returns.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        LApplication.getInstance().mainActivity = this;
        mapMV.onCreate(savedInstanceState);
        aMap = mapMV.getMap();
        aMap.setMyLocationEnabled(true);
        Location myLocation = aMap.getMyLocation();
        // With no known position only the zoom changes, to level 16; with a position the camera
        // both centres on it and zooms to 16.
        aMap.moveCamera(myLocation == null ? CameraUpdateFactory.zoomTo(16)
                : CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 16));
        // The static stop flag is reset before the start request, and DaemonEnv ignores that
        // request entirely unless its initialize method has run.
        MyPollingService.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(MyPollingService.class);
    }

    public void jumpToHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        // The history screen receives, as an extra, the user id stored in SpFile under the key id.
        intent.putExtra("id", SpFile.getString("id"));
        startActivity(intent);
    }

    public void back() {
        onBackPressed();
    }

    public void sos() {
        startActivity(new Intent(this, SOSListActivity.class));
    }

    public void quit() {
        // The dialog is built once per activity and reused on later calls; its first listener only
        // dismisses it.
        if (confirmDialog == null)
            confirmDialog = DialogUtil.createDialog(MainActivity.this, "提示", "是否退出当前账号？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming clears the stored account and password to empty strings and stops
                    // polling, then opens login and finishes this screen so that back does not
                    // return here.
                    SpFile.putString("account", "");
                    SpFile.putString("password", "");
                    MyPollingService.stopService();
                    confirmDialog.dismiss();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
            });
        // Calling quit again while the dialog is open closes it instead, so repeated calls toggle
        // the dialog.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        } else {
            confirmDialog.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapMV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapMV.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapMV.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mapMV.onDestroy();
        super.onDestroy();
    }
}
