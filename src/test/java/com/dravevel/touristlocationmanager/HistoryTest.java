/*
 * Drives HistoryActivity and HistoryDetailActivity under Robolectric against TestServer, which
 * every test starts and resets first. The list tests open the history of visitor 101 and wait for
 * the adapter to fill. They then pick dates in the calendar panel and check the toasts and the
 * narrowed rows. The detail tests open one day, check the polyline and the interval text, and
 * drive play, pause and speed while advancing the main looper's clock. After that they requery by
 * picked times. Helpers idle the looper after each click, and day(n) produces the same yyyy-MM-dd
 * strings the screens show.
 */
package com.dravevel.touristlocationmanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dravevel.touristlocationmanager.activity.HistoryActivity;
import com.dravevel.touristlocationmanager.activity.HistoryDetailActivity;
import com.dravevel.touristlocationmanager.activity.LApplication;
import com.dravevel.touristlocationmanager.entity.UserBean;
import com.dravevel.touristlocationmanager.view.PickValueView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/** The history list of visitor 101 (fixes yesterday and three days ago) and one day's track. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
    }

    @Test
    public void listsDaysWithFixesAndOpensOneDay() {
        HistoryActivity a = history();
        ListAdapter rows = ((ListView) a.findViewById(R.id.historyLV)).getAdapter();
        // Rows arrive only after the request completes, so reading the adapter before this wait
        // would see zero rows.
        TestServer.await(() -> rows.getCount() == 2);
        // A null convertView makes the adapter inflate a fresh row, using the list as parent.
        View row = rows.getView(0, null, a.findViewById(R.id.historyLV));
        assertEquals("张游客", text(row, R.id.nameTV));
        // Rows come newest first: yesterday, then three days ago.
        assertEquals(day(1), text(row, R.id.timeIntervalTV));
        assertEquals(day(3), text(rows.getView(1, null, a.findViewById(R.id.historyLV)), R.id.timeIntervalTV));
        // The row's detail layout starts the detail screen; the shadow returns the intent without
        // launching it.
        row.findViewById(R.id.historyDetailLL).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day(1), next.getStringExtra("date"));
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("张游客", next.getStringExtra("username"));
    }

    @Test
    public void dateRangeIsCheckedAndNarrowsTheList() {
        HistoryActivity a = history();
        ListAdapter rows = ((ListView) a.findViewById(R.id.historyLV)).getAdapter();
        TestServer.await(() -> rows.getCount() == 2);
        // Opening a date field shows the calendar panel and cancel hides it again without picking.
        click(a, R.id.beginTimeLL);
        assertEquals(View.VISIBLE, a.findViewById(R.id.calendarLL).getVisibility());
        click(a, R.id.cancelTV);
        assertEquals(View.GONE, a.findViewById(R.id.calendarLL).getVisibility());
        // A begin date alone only prompts for an end date and fills beginTimeTV; no requery
        // happens yet.
        pickDay(a, R.id.beginTimeLL, 3);
        assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
        assertEquals(day(3), text(a, R.id.beginTimeTV));
        // An end four days ago is earlier than the begin three days ago, so it is rejected and the
        // placeholder label stays.
        pickDay(a, R.id.endTimeLL, 4);
        assertEquals("选择的结束日期应不早于开始日期，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("结束日期", text(a, R.id.endTimeTV));
        // The range from three days ago to two days ago holds only the day(3) fixes, so one row
        // remains.
        pickDay(a, R.id.endTimeLL, 2);
        TestServer.await(() -> rows.getCount() == 1);
        assertEquals(day(3), text(rows.getView(0, null, a.findViewById(R.id.historyLV)), R.id.timeIntervalTV));
        // A begin of yesterday falls after the end of two days ago and is refused.
        pickDay(a, R.id.beginTimeLL, 1);
        assertEquals("选择的开始日期应不迟于结束日期，请重新选择", ShadowToast.getTextOfLatestToast());
        // A single-day range two days ago has no fixes: the list empties and framelayout_tabindex
        // becomes visible.
        pickDay(a, R.id.beginTimeLL, 2);
        TestServer.await(() -> a.findViewById(R.id.framelayout_tabindex).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getCount());
        // The next getWeekLocation reply carries code 0 but no data, and the same view must still
        // appear.
        TestServer.answerNext("/rest/app/location/getWeekLocation", "{\"code\":0,\"message\":\"ok\"}");
        pickDay(a, R.id.beginTimeLL, 3);
        TestServer.await(() -> a.findViewById(R.id.framelayout_tabindex).getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawsTheDayPlaysItAndQueriesATimeRange() {
        // Puts a user with vcode and resource code on the application before the detail screen is
        // created.
        signIn();
        HistoryDetailActivity d = detail(day(1));
        AMap map = ((MapView) d.findViewById(R.id.mapMV)).getMap();
        // The interval text is empty until the track loads.
        TestServer.await(() -> !text(d, R.id.timeIntervalTV).isEmpty());
        assertEquals(day(1) + " 09:00:00 至 " + day(1) + " 09:15:00", text(d, R.id.timeIntervalTV));
        assertEquals("张游客", text(d, R.id.nameTV));
        assertEquals(1, map.getPolylines().size());
        // Four fixes make one polyline whose first point is the 09:00 fix.
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        LatLng start = new LatLng(30.5001, 105.6001);
        assertEquals(start, map.getPolylines().get(0).getPoints().get(0));

        // Next steps the speed up to 2x and previous steps it back to normal.
        click(d, R.id.nextIV);
        assertEquals("2倍速度", text(d, R.id.speedTV));
        click(d, R.id.preIV);
        assertEquals("正常速度", text(d, R.id.speedTV));

        click(d, R.id.playPauseIV);
        assertEquals(R.mipmap.touristhome_details_icon_pause, icon(d));
        // Advancing the virtual clock two seconds runs the due playback steps, so the marker moves
        // north of the start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(marker(map).latitude > start.latitude);
        click(d, R.id.nextIV);
        assertEquals("2倍速度", text(d, R.id.speedTV));
        // While paused, a further second of clock leaves the marker where it was.
        click(d, R.id.playPauseIV);
        assertEquals(R.mipmap.touristhome_details_icon_play, icon(d));
        LatLng paused = marker(map);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(paused, marker(map));
        click(d, R.id.playPauseIV);
        LatLng far = paused;
        // This polls in 50 ms steps for at most 10 s until the icon returns to play, keeping the
        // northernmost marker seen; the finished run must have passed latitude 30.5015 and reset
        // the marker to the start.
        for (int i = 0; i < 200 && icon(d) == R.mipmap.touristhome_details_icon_pause; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (marker(map).latitude > far.latitude) far = marker(map);
        }
        assertEquals(R.mipmap.touristhome_details_icon_play, icon(d));
        assertTrue(far.latitude > 30.5015);
        assertEquals(start, marker(map));

        // A 09:05 to 09:10 window requeries and leaves two of the four fixes on the single
        // polyline.
        pickTime(d, R.id.beginTimeLL, 9, 5);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("09时05分", text(d, R.id.beginTimeTV));
        pickTime(d, R.id.endTimeLL, 9, 10);
        TestServer.await(() -> text(d, R.id.timeIntervalTV).contains("09:05:00"));
        assertEquals(day(1) + " 09:05:00 至 " + day(1) + " 09:10:00", text(d, R.id.timeIntervalTV));
        assertEquals(1, map.getPolylines().size());
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        click(d, R.id.headerBackIV);
    }

    @Test
    public void pastDayKeepsItsDateWhenTheBeginPickerIsAcceptedUnchanged() {
        signIn();
        // Three days ago needs its date kept even though the begin picker is confirmed untouched.
        HistoryDetailActivity d = detail(day(3));
        AMap map = ((MapView) d.findViewById(R.id.mapMV)).getMap();
        TestServer.await(() -> map.getPolylines().size() == 1);
        click(d, R.id.beginTimeLL);
        // Accepting the picker unchanged takes 00:00 as the begin time.
        click(d, R.id.okTV);
        assertEquals("00时00分", text(d, R.id.beginTimeTV));
        pickTime(d, R.id.endTimeLL, 14, 15);
        TestServer.await(() -> text(d, R.id.timeIntervalTV).endsWith(" 14:10:00"));
        // The interval shows the first and last fix inside the window, not the picked bounds:
        // 00:00 to 14:15 yields 14:00 to 14:10.
        assertEquals(day(3) + " 14:00:00 至 " + day(3) + " 14:10:00", text(d, R.id.timeIntervalTV));
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        click(d, R.id.headerBackIV);
    }

    @Test
    public void dayWithoutFixesAndWrongTimeOrder() {
        // Five days ago has no fixes, so the screen toasts an empty result and draws nothing.
        HistoryDetailActivity d = detail(day(5));
        TestServer.await(() -> "查询轨迹数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((MapView) d.findViewById(R.id.mapMV)).getMap().getPolylines().isEmpty());
        click(d, R.id.playPauseIV);
        // Play is refused when there is no track.
        assertEquals("无轨迹数据，不能播放。", ShadowToast.getTextOfLatestToast());
        pickTime(d, R.id.beginTimeLL, 9, 10);
        // An end time before the begin time is rejected with the date-order toast and the end
        // label keeps its placeholder.
        pickTime(d, R.id.endTimeLL, 9, 5);
        assertEquals("选择的结束日期应不早于开始日期，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("结束时间", text(d, R.id.endTimeTV));
        click(d, R.id.headerBackIV);
    }

    private static void signIn() {
        UserBean user = new UserBean();
        user.setVcode("SN001");
        user.setResourceCode("RC001");
        LApplication.getInstance().setUser(user);
    }

    /**
     * setup() runs create, start and resume, so the activity has already sent its first request.
     */
    private static HistoryActivity history() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("id", "101");
        return Robolectric.buildActivity(HistoryActivity.class, i).setup().get();
    }

    private static HistoryDetailActivity detail(String date) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class)
                .putExtra("date", date).putExtra("id", "101").putExtra("username", "张游客");
        return Robolectric.buildActivity(HistoryDetailActivity.class, i).setup().get();
    }

    /**
     * The picker's DatePicker is the first child of pickDatePV; Calendar months are zero-based, as
     * updateDate expects, and okTV confirms.
     */
    private static void pickDay(Activity a, int field, int daysAgo) {
        click(a, field);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        ((DatePicker) ((ViewGroup) a.findViewById(R.id.pickDatePV)).getChildAt(0))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(a, R.id.okTV);
    }

    /**
     * NumberPicker.setValue does not notify listeners, so onValueChange is called by hand to make
     * PickValueView take the new values before okTV confirms.
     */
    private static void pickTime(Activity a, int field, int hour, int minute) {
        click(a, field);
        PickValueView pv = a.findViewById(R.id.pickValueView);
        ((NumberPicker) pv.getChildAt(0)).setValue(hour);
        ((NumberPicker) pv.getChildAt(1)).setValue(minute);
        pv.onValueChange((NumberPicker) pv.getChildAt(1), 0, minute);
        click(a, R.id.okTV);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper so assertions see its effects.
        shadowOf(getMainLooper()).idle();
    }

    private static int icon(Activity a) {
        // The shadow reports the resource id the drawable was built from, which tells the play
        // icon from the pause icon.
        return shadowOf(((ImageView) a.findViewById(R.id.playPauseIV)).getDrawable()).getCreatedFromResId();
    }

    private static LatLng marker(AMap map) {
        // The playback marker is the first screen marker on the map.
        return map.getMapScreenMarkers().get(0).getPosition();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        // Uses the default time zone, so day(0) is today on the machine running the tests.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void speedPickedBeforePlayAndANewTrackKeepBarAndMarkerInStep() {
        signIn();
        HistoryDetailActivity d = detail(day(1));
        ProgressBar bar = d.findViewById(R.id.playPB);
        TestServer.await(() -> !text(d, R.id.timeIntervalTV).isEmpty());
        // At 2x before play, a second press after play starts makes it faster again.
        click(d, R.id.nextIV);
        click(d, R.id.playPauseIV);
        click(d, R.id.nextIV);
        // 4 points at 2x take 2 s; doubling the speed at the start leaves 1 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.mipmap.touristhome_details_icon_play, icon(d));

        // This replays until the bar reaches 80, then pauses and loads a new 09:05 to 09:10 track.
        click(d, R.id.playPauseIV);
        TestServer.await(() -> bar.getProgress() >= 80);
        click(d, R.id.playPauseIV);
        pickTime(d, R.id.beginTimeLL, 9, 5);
        pickTime(d, R.id.endTimeLL, 9, 10);
        TestServer.await(() -> text(d, R.id.timeIntervalTV).contains("09:05:00"));
        // A new track resets the speed label to normal.
        assertEquals("正常速度", text(d, R.id.speedTV));
        click(d, R.id.playPauseIV);
        int[] first = new int[1];
        // The one-element array lets the lambda record the first nonzero progress; below 30 shows
        // the bar restarted with the new track.
        TestServer.await(() -> (first[0] = bar.getProgress()) > 0);
        assertTrue(first[0] < 30);
        click(d, R.id.headerBackIV);
    }

    @Test
    public void destroyWithoutBackEndsTheProgressThreadAndTheMap() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class)
                .putExtra("date", day(5)).putExtra("id", "101");
        ActivityController<HistoryDetailActivity> c = Robolectric.buildActivity(HistoryDetailActivity.class, i).setup();
        TestServer.await(() -> "查询轨迹数据为空".equals(ShadowToast.getTextOfLatestToast()));
        // progressThread is private, so reflection reads it to check the thread stops.
        Field f = HistoryDetailActivity.class.getDeclaredField("progressThread");
        f.setAccessible(true);
        Thread t = (Thread) f.get(c.get());
        MapView map = c.get().findViewById(R.id.mapMV);
        // Destroys without the back button; the thread must end within two seconds and the map
        // view must have received exactly these lifecycle calls in order.
        c.pause().stop().destroy();
        t.join(2000);
        assertFalse(t.isAlive());
        assertEquals("[onCreate, onResume, onPause, onDestroy]", map.calls.toString());
    }
}
