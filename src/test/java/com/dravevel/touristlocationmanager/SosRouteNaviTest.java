/*
 * Drives the SOS screens under Robolectric against the backend. SOSListActivity loads the help
 * calls for the logged-in area, numbers them both in the list and as map markers, and shows each
 * call's distance from the device location. Tapping a row or a marker selects that call and, once
 * a device location is known, offers a route. CalcActivity shows walk, ride and drive estimates
 * and passes the chosen mode to NaviActivity, which starts guidance and lets the user mark the
 * call handled on the server only once. login() seeds the user, stored preferences, permissions
 * and a last known location before an activity is built, and row(), icon(), background() and
 * text() read the resulting views.
 */
package com.dravevel.touristlocationmanager;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.dravevel.touristlocationmanager.activity.CalcActivity;
import com.dravevel.touristlocationmanager.activity.LApplication;
import com.dravevel.touristlocationmanager.activity.NaviActivity;
import com.dravevel.touristlocationmanager.activity.SOSListActivity;
import com.dravevel.touristlocationmanager.adapter.HelpSeekerAdapter;
import com.dravevel.touristlocationmanager.entity.HelpSeeker;
import com.dravevel.touristlocationmanager.entity.UserBean;
import com.dravevel.touristlocationmanager.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** SOS list, route planning and navigation with marking a call handled. */
@RunWith(RobolectricTestRunner.class)
public class SosRouteNaviTest {
    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
        // Destroys the shared AMapNavi instance so that navigation state from an earlier test is
        // not carried over.
        AMapNavi.getInstance(null).destroy();
    }

    @Test
    public void sosListShowsNumberedCallsWithDistancesDialsAndOpensRoute() {
        // SN001 selects the area whose help list holds three calls.
        login("SN001");
        SOSListActivity sos = Robolectric.buildActivity(SOSListActivity.class).setup().get();
        ListView list = sos.findViewById(R.id.helpSeekerLV);
        AMap map = ((MapView) sos.findViewById(R.id.mapMV)).getMap();
        // The test waits for both the three rows and the marker click listener before reading
        // either of them.
        TestServer.await(() -> list.getAdapter().getCount() == 3 && map.getOnMarkerClickListener() != null);
        assertEquals(3, map.getMapScreenMarkers().size());
        List<Marker> markers = map.getMapScreenMarkers();
        // Each marker carries a TextView icon numbered from 1 by position, so the second marker
        // shows 2.
        assertEquals("2", icon(markers.get(1)).getText().toString());
        assertEquals(30.4985, markers.get(1).getPosition().latitude, 1e-9);
        // Advances the main looper clock by two seconds so that tasks posted with a delay run
        // before the distances are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1.", text(row(list, 0), R.id.indexTV));
        assertEquals("张游客", text(row(list, 0), R.id.nameTV));
        assertEquals("未处理", text(row(list, 0), R.id.isSureTV));
        // 363 m is the straight-line distance from the login location (30.5, 105.6) to (30.502,
        // 105.603). That is about 222 m north and 288 m east, and sqrt(222² + 288²) ≈ 363.6, shown
        // without decimals.
        assertEquals("相距363米", text(row(list, 0), R.id.distanceTV));
        assertEquals("相距292米", text(row(list, 1), R.id.distanceTV));
        assertEquals("3.", text(row(list, 2), R.id.indexTV));
        // The third call is already handled, yet it still appears in the list.
        assertEquals("已处理", text(row(list, 2), R.id.isSureTV));
        assertEquals("相距800米", text(row(list, 2), R.id.distanceTV));

        // The call icon opens the dialer with that row's phone number rather than placing the
        // call.
        click(row(list, 1).findViewById(R.id.callIV));
        Intent dial = shadowOf(sos).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());

        // Tapping a row highlights it gray and, because a location is known, shows the route
        // dialog. OK then starts CalcActivity with the device position as the origin, along with
        // the call's position, description and ids.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        assertEquals(color(R.color.bgGray), background(row(list, 0)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.okTV));
        assertFalse(dialog.isShowing());
        Intent calc = shadowOf(sos).getNextStartedActivity();
        assertEquals(CalcActivity.class.getName(), calc.getComponent().getClassName());
        assertEquals(30.5, calc.getDoubleExtra("myLat", 0), 1e-9);
        assertEquals(105.603, calc.getDoubleExtra("destLng", 0), 1e-9);
        assertEquals("脚踝扭伤，行走困难", calc.getStringExtra("destDesc"));
        assertEquals("1", calc.getStringExtra("dataId"));
        assertEquals("101", calc.getStringExtra("personId"));
        // Status 0 comes from the first row, which is still unhandled.
        assertEquals("0", calc.getStringExtra("status"));
    }

    @Test
    public void sosListFallsBackToResourceCodeAndMarkerTapTogglesSelection() {
        // With no vcode, the list loads by resource code RC002 and holds one call.
        login(null);
        SOSListActivity sos = Robolectric.buildActivity(SOSListActivity.class).setup().get();
        ListView list = sos.findViewById(R.id.helpSeekerLV);
        AMap map = ((MapView) sos.findViewById(R.id.mapMV)).getMap();
        TestServer.await(() -> list.getAdapter().getCount() == 1 && map.getOnMarkerClickListener() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("吴游客", text(row(list, 0), R.id.nameTV));
        // This longer distance is shown in kilometres with one decimal, while the 800 m in the
        // earlier test stays in metres.
        assertEquals("相距5.9公里", text(row(list, 0), R.id.distanceTV));

        // Tapping the marker selects the same call as a row tap would: the row turns gray and the
        // marker icon takes the main_normal color.
        map.getOnMarkerClickListener().onMarkerClick(map.getMapScreenMarkers().get(0));
        idle();
        assertEquals(color(R.color.bgGray), background(row(list, 0)));
        assertEquals(color(R.color.main_normal), background(icon(map.getMapScreenMarkers().get(0))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without starting CalcActivity.
        click(dialog.findViewById(R.id.cancelTV));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(sos).getNextStartedActivity());
        // Tapping the already selected row clears the selection. The row goes back to white and
        // the marker back to gray9, and there is still one marker labelled 1.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        assertEquals(color(R.color.white), background(row(list, 0)));
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(color(R.color.gray9), background(icon(map.getMapScreenMarkers().get(0))));
        assertEquals("1", icon(map.getMapScreenMarkers().get(0)).getText().toString());
    }

    @Test
    public void rowTapBeforeAnyFixOffersNoRouteAndClosedListStopsLocating() {
        login("SN001");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A null last known location means the list has no device position when the row is tapped.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<SOSListActivity> controller = Robolectric.buildActivity(SOSListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.helpSeekerLV);
        TestServer.await(() -> list.getAdapter().getCount() == 3);
        // The row is still selected, but no route dialog appears because there is no origin to
        // route from.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        assertEquals(color(R.color.bgGray), background(row(list, 0)));
        assertNull(ShadowDialog.getLatestDialog());

        MapView mapView = controller.get().findViewById(R.id.mapMV);
        // Destroying the activity must reach the MapView, whose recorded calls then include
        // onDestroy.
        controller.pause().stop().destroy();
        assertTrue(mapView.calls.contains("onDestroy"));
        // A new location is set after the destroy. Four looper seconds later the row still has a
        // distance of -1, which shows that the closed list no longer receives location updates.
        login("SN001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(-1, ((HelpSeeker) list.getAdapter().getItem(0)).getDistance(), 0);
    }

    @Test
    public void reusedRowWithoutDistanceShowsNone() {
        HelpSeeker near = new HelpSeeker();
        near.setDistance(363);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second HelpSeeker never has a distance set.
        HelpSeekerAdapter adapter = new HelpSeekerAdapter(activity, R.layout.help_seeker_item, Arrays.asList(near, new HelpSeeker()));
        View row = adapter.getView(0, null, null);
        assertEquals("相距363米", text(row, R.id.distanceTV));
        // Row 0's view is passed back as the convertView for row 1, so its 363 m text must be
        // cleared rather than left over.
        assertEquals("", text(adapter.getView(1, row, null), R.id.distanceTV));
    }

    @Test
    public void routeShowsWalkRideDriveAndOpensNavi() {
        // route() starts at (30.5, 105.6); walking is the mode shown first.
        CalcActivity calc = Robolectric.buildActivity(CalcActivity.class, route(30.502, 105.603)).setup().get();
        AMap map = ((MapView) calc.findViewById(R.id.mapMV)).getMap();
        TestServer.await(() -> text(calc, R.id.timeTV).length() > 0);
        assertEquals("脚踝扭伤，行走困难", text(calc, R.id.descLocationTV));
        // Walk, ride and drive all report the same 363 m, while the time drops from 5 to 2 to 1
        // minutes.
        assertEquals("5分钟 步行 363米", bottom(calc));
        assertEquals(1, map.getPolylines().size());
        click(calc.findViewById(R.id.rideLL));
        assertEquals("2分钟 骑车 363米", bottom(calc));
        click(calc.findViewById(R.id.driveLL));
        assertEquals("1分钟 驾车 363米", bottom(calc));
        // Switching modes replaces the drawn route, so only one polyline remains.
        assertEquals(1, map.getPolylines().size());

        click(calc.findViewById(R.id.naviTV));
        Intent navi = shadowOf(calc).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        // Drive was the last mode picked, and it is sent as type 2.
        assertEquals(2, navi.getIntExtra("type", -1));
        assertEquals(30.502, navi.getDoubleExtra("destLat", 0), 1e-9);
        assertEquals("1", navi.getStringExtra("dataId"));
        assertEquals("101", navi.getStringExtra("personId"));

        CalcActivity far = Robolectric.buildActivity(CalcActivity.class, route(31.5, 105.6)).setup().get();
        TestServer.await(() -> text(far, R.id.timeTV).length() > 0);
        // One degree of latitude is about 111.2 km. 1 day 1 hour 45 minutes is 1545 minutes, or
        // about 72 m a minute, which matches the 5 minutes for 363 m above.
        assertEquals("1天1小时45分钟 步行 111.2公里", bottom(far));
    }

    @Test
    public void naviStartsGuidanceAndMarksCallHandledOnce() throws Exception {
        login("SN001");
        // Type 1 is passed directly, so this activity starts guidance without going through
        // CalcActivity.
        ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class, route(30.502, 105.603).putExtra("type", 1)).setup();
        NaviActivity navi = controller.get();
        AMapNavi engine = AMapNavi.getInstance(navi);
        // Waits until the navigation engine reports that guidance has started.
        TestServer.await(engine::isNaviStarted);
        assertEquals("导航", text(navi, R.id.headerTitleTV));

        // The more button asks for confirmation, and OK sends the handled call to the server with
        // the route's dataId and personId.
        click(navi.findViewById(R.id.moreTV));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认该救援任务已完成？", ((TextView) confirm.findViewById(R.id.contentTV)).getText().toString());
        click(confirm.findViewById(R.id.okTV));
        TestServer.await(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        // Read straight from the backend: the call's issure field is now 1.
        assertEquals("1", helpInfo("1").getString("issure"));
        // A second tap shows only the already-handled toast, and the earlier confirm dialog stays
        // closed.
        click(navi.findViewById(R.id.moreTV));
        assertEquals("该救援已经被处理，无需再处理。", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());

        // After destroy, stopping guidance and calculating a new route must leave guidance
        // stopped.
        controller.pause().stop().destroy();
        engine.stopNavi();
        engine.calculateWalkRoute(new NaviLatLng(30.5, 105.6), new NaviLatLng(30.502, 105.603));
        idle();
        assertFalse(engine.isNaviStarted());
    }

    @Test
    public void naviRefusesCallsWithoutIdsOrUnknownToServer() throws Exception {
        login("SN001");
        // Without a dataId or personId, OK fails locally with the data-error toast.
        NaviActivity noIds = Robolectric.buildActivity(NaviActivity.class, new Intent().putExtra("status", "0")).setup().get();
        click(noIds.findViewById(R.id.moreTV));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okTV));
        assertEquals("数据异常，处理失败", ShadowToast.getTextOfLatestToast());

        // personId 104 replaces 101, so the server rejects the request and issure stays 0.
        NaviActivity wrong = Robolectric.buildActivity(NaviActivity.class, route(30.502, 105.603).putExtra("personId", "104")).setup().get();
        click(wrong.findViewById(R.id.moreTV));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okTV));
        TestServer.await(() -> "处理失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", helpInfo("1").getString("issure"));
        click(wrong.findViewById(R.id.moreTV));
        // The call was not marked handled, so the more button still opens the confirm dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Stores the user in both LApplication and SpFile with clientId 101. A null vcode switches the
     * resource code from RC001 to RC002.
     */
    private static void login(String vcode) {
        UserBean user = new UserBean();
        user.setClientId(101);
        user.setVcode(vcode);
        user.setResourceCode(vcode == null ? "RC002" : "RC001");
        LApplication.getInstance().setUser(user);
        SpFile.putString("vcode", vcode);
        SpFile.putString("resourceCode", user.getResourceCode());
        SpFile.putString("id", "101");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the location permissions and sets a last known GPS position at (30.5, 105.6),
        // stamped with the current time, so activities have a device location.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(105.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The origin is always (30.5, 105.6), the same as in login(). The other extras describe call 1
     * of person 101, still unhandled.
     */
    private static Intent route(double destLat, double destLng) {
        return new Intent().putExtra("myLat", 30.5).putExtra("myLng", 105.6).putExtra("destLat", destLat).putExtra("destLng", destLng)
                .putExtra("destDesc", "脚踝扭伤，行走困难").putExtra("dataId", "1").putExtra("personId", "101").putExtra("status", "0");
    }

    /**
     * Queries the backend directly, bypassing the app, and returns the call with the given id from
     * SN001's list, or null if none matches.
     */
    private static JSONObject helpInfo(String id) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + TestServer.PORT + "/rest/app/sos/helpInfoList?vcode=SN001").openStream()) {
            for (Object o : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("datas"))
                if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // Measuring and laying out at 480 by 2000 pixels makes the ListView create its child rows;
        // without this, getChildAt would find no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Children are indexed from the first visible row, so the adapter position is shifted by
        // that row.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static TextView icon(Marker marker) {
        // Marker icons are built from a TextView, which this returns so its label and background
        // can be read.
        return (TextView) marker.getOptions().getIcon().getSource();
    }

    private static int background(View v) {
        // A TextView, such as a marker icon, carries the color itself, while a list row carries it
        // on its containerLL.
        return ((ColorDrawable) (v instanceof TextView ? v : v.findViewById(R.id.containerLL)).getBackground()).getColor();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    private static String bottom(Activity a) {
        return text(a, R.id.timeTV) + " " + text(a, R.id.typeTV) + " " + text(a, R.id.distanceTV);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Running pending main-looper work both before and after the click means the click acts on a
     * settled UI and its effects are visible when it returns.
     */
    private static void click(View v) {
        idle();
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
