/*
 * Robolectric tests for the emergency report list and details screens, the guide list and the
 * guide track map, all talking to TestServer. Lists are paged: a test waits for the first page,
 * then lays the RecyclerView out with bind so the adapter binds the last rows and asks for more.
 * Pickers are driven by collecting their NumberPicker wheels in layout order, setting values and
 * pressing the confirm view. Tests that change global state, the RxJava IO scheduler or the
 * default time zone, restore it in finally blocks.
 */
package com.dravevel.touristlocationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravevel.touristlocationmanager.activity.EmergencyActivity;
import com.dravevel.touristlocationmanager.activity.EmergencyDetailsActivity;
import com.dravevel.touristlocationmanager.activity.GuideTrackActivity;
import com.dravevel.touristlocationmanager.activity.GuideTrackDetailsActivity;
import com.dravevel.touristlocationmanager.activity.HistoryActivity;
import com.dravevel.touristlocationmanager.activity.LApplication;
import com.dravevel.touristlocationmanager.entity.SosClientBean;
import com.dravevel.touristlocationmanager.entity.UserBean;
import com.dravevel.touristlocationmanager.view.TimeChoosePickerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Emergency list and details, guide list and guide track. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyGuideTest {
    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
    }

    @Test
    public void emergencyListPagesFiltersByDateAndOpensDetails() {
        EmergencyActivity list = Robolectric.buildActivity(EmergencyActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = adapter(list);
        // The first page holds 10 rows.
        TestServer.await(() -> adapter.getData().size() == 10);
        assertEquals("褚十二", ((SosClientBean) adapter.getData().get(0)).getName());
        // Binding the bottom rows asks for the next page, which brings the total to 12.
        bind(list);
        TestServer.await(() -> adapter.getData().size() == 12);
        assertEquals("刘一", ((SosClientBean) adapter.getData().get(11)).getName());
        // With IO work on the trampoline scheduler, the next load-more request runs on the calling
        // thread, so two idles finish it before the checks.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            bind(list);
            idle();
            idle();
        } finally {
            // Restores the default handler so later tests use the normal IO scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // A load-more after everything is listed adds no rows and keeps the list, child 0, on
        // screen.
        assertEquals(12, adapter.getData().size());
        assertEquals(0, ((ViewAnimator) list.findViewById(R.id.animator)).getDisplayedChild());

        click(list.findViewById(R.id.headerRightIV));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first three wheels are set to a year, a month and a day.
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView(), new ArrayList<>());
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(6);
        wheels.get(2).setValue(10);
        // The confirm button is found by its text.
        click(find(picker.getWindow().getDecorView(), "确定"));
        // Filtering by that day leaves two reports.
        TestServer.await(() -> adapter.getData().size() == 2);
        assertEquals("冯十一", ((SosClientBean) adapter.getData().get(1)).getName());

        View row = bind(list).findViewHolderForAdapterPosition(0).itemView;
        // The row shows the report time as yyyy-MM-dd HH:mm:ss after its label.
        assertEquals("上报时间：2024-06-10 18:25:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EmergencyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the whole report as the DataBean parcelable.
        assertEquals(12, ((SosClientBean) next.getParcelableExtra("DataBean")).getId());
    }

    @Test
    public void emergencyDetailsChecksFieldsAndSubmitsDispose() {
        UserBean admin = new UserBean();
        // A logged-in user with client id 102 is set before the details screen needs one.
        admin.setClientId(102);
        LApplication.getInstance().setUser(admin);
        ActivityController<EmergencyActivity> listController = Robolectric.buildActivity(EmergencyActivity.class).setup();
        EmergencyActivity list = listController.get();
        BaseQuickAdapter<?, ?> adapter = adapter(list);
        TestServer.await(() -> adapter.getData().size() == 10);
        Intent open = openRow(listController);
        EmergencyDetailsActivity details = Robolectric.buildActivity(EmergencyDetailsActivity.class, open).setup().get();
        assertEquals("褚十二", text(details, R.id.tv_name));
        assertEquals("未处理", text(details, R.id.tv_state));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_uncompleted).getVisibility());

        // Submitting with empty fields shows the incomplete-information toast and keeps the screen
        // open.
        click(details.findViewById(R.id.tv_submit));
        assertEquals("请检查所填信息是否完整！", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        ((EditText) details.findViewById(R.id.et_record)).setText("已送医");
        ((EditText) details.findViewById(R.id.et_dispose_name)).setText("李管理");
        click(details.findViewById(R.id.tv_dispose_state));
        // The state choice is a popup window; tv_clwb is the option whose label then reads 处理完毕.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_clwb).performClick();
        assertEquals("处理完毕", text(details, R.id.tv_dispose_state));
        click(details.findViewById(R.id.tv_submit));
        // A successful submit finishes the details screen.
        TestServer.await(details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Resuming the list, which openRow paused, reloads it so row 0 shows state 2.
        listController.resume();
        TestServer.await(() -> ((SosClientBean) adapter.getData().get(0)).getState() == 2);
        assertEquals("处理完毕", ((TextView) bind(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString());
        EmergencyDetailsActivity done = Robolectric.buildActivity(EmergencyDetailsActivity.class, openRow(listController)).setup().get();
        // A done report shows the completed section with the saved record and handler name.
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_complete).getVisibility());
        assertEquals("已送医", text(done, R.id.tv_record));
        assertEquals("李管理", text(done, R.id.tv_dispose_name));
    }

    @Test
    public void guideListSearchesByNameAndOpensHistory() {
        GuideTrackActivity guides = Robolectric.buildActivity(GuideTrackActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = adapter(guides);
        // All three guides fit on the first page; each row shows a name and a phone number.
        TestServer.await(() -> adapter.getData().size() == 3);
        assertEquals("王导游 13900000001", ((TextView) bind(guides).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        EditText search = guides.findViewById(R.id.et_search);
        search.setText("无此人");
        // The search runs on the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> adapter.getData().isEmpty());
        // No match switches the animator to its second child.
        assertEquals(1, ((ViewAnimator) guides.findViewById(R.id.animator)).getDisplayedChild());

        // Surrounding spaces must not stop the name from matching one guide.
        search.setText(" 赵 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> adapter.getData().size() == 1);
        assertEquals(0, ((ViewAnimator) guides.findViewById(R.id.animator)).getDisplayedChild());
        View row = bind(guides).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("赵导游 13900000002", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        Intent next = shadowOf(guides).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        // The history screen gets the guide's id as the string extra id.
        assertEquals("202", next.getStringExtra("id"));
    }

    @Test
    public void failedLoadMoreKeepsTheListedRows() {
        EmergencyActivity list = Robolectric.buildActivity(EmergencyActivity.class).setup().get();
        TestServer.await(() -> adapter(list).getData().size() == 10);
        // answerNext queues a one-time body for that path; "x" is not JSON, so the load-more
        // request fails.
        TestServer.answerNext("/rest/app/sos/getAppSosClientList", "x");
        bind(list);
        // The failure shows one toast and leaves the listed rows on screen.
        TestServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, ((ViewAnimator) list.findViewById(R.id.animator)).getDisplayedChild());

        // The first guide page claims a total of 2 but holds one row, so binding asks for more,
        // and the second queued answer makes that fail.
        TestServer.answerNext("/rest/app/guide/guideList", "{\"code\":0,\"datas\":[{\"id\":201}],\"page\":{\"total\":\"2\"}}");
        TestServer.answerNext("/rest/app/guide/guideList", "x");
        GuideTrackActivity guides = Robolectric.buildActivity(GuideTrackActivity.class).setup().get();
        TestServer.await(() -> adapter(guides).getData().size() == 1);
        bind(guides);
        // The toast count adds up over the whole test, so 2 means one new toast.
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, ((ViewAnimator) guides.findViewById(R.id.animator)).getDisplayedChild());
    }

    @Test
    public void guideTrackForwardsItsLifecycleToTheMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideTrackDetailsActivity.class).putExtra("guideId", 202);
        ActivityController<GuideTrackDetailsActivity> track = Robolectric.buildActivity(GuideTrackDetailsActivity.class, intent).setup();
        MapView map = track.get().findViewById(R.id.mapMV);
        track.pause().saveInstanceState(new Bundle()).stop().destroy();
        // The map must see create, resume, pause, save state and destroy in that order; stop is
        // not passed on.
        assertEquals("[onCreate, onResume, onPause, onSaveInstanceState, onDestroy]", map.calls.toString());
    }

    @Test
    public void pickerOpenedWithoutEndDateTakesItFromTheEndTab() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String[] picked = new String[1];
        // The window opens with today's midnight as start and an empty end; the lambda keeps the
        // last start and end it receives.
        TimeChoosePickerView.INSTANCE.ChooseTimeWindow(openTrack(202), today + " 00:00:00", "", (s, e) -> picked[0] = s + " - " + e);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms once before any end is chosen; the end is then picked on the end tab and
        // confirmed again.
        picker.findViewById(R.id.tvSure).performClick();
        picker.findViewById(R.id.tvEndDate).performClick();
        setWheels(picker, 0, 0, 35);
        picker.findViewById(R.id.tvSure).performClick();
        // The end comes from the end tab's wheels.
        assertEquals(today + " 00:00:00 - " + today + " 00:00:35", picked[0]);
    }

    @Test
    public void guideTrackDrawsTodayAndReloadsPickedRange() {
        GuideTrackDetailsActivity track = openTrack(201);
        AMap map = ((MapView) track.findViewById(R.id.mapMV)).getMap();
        TestServer.await(() -> map.getPolylines().size() == 1);
        // Today's track for guide 201 has four points, drawn as one polyline with two markers.
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(View.GONE, track.findViewById(R.id.tv_null).getVisibility());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The default range starts at today's local midnight.
        assertTrue(text(track, R.id.tv_time).startsWith(today + " 00:00:00 - " + today));

        Dialog picker = openPicker(track);
        setWheels(picker, 0, 0, 15);
        picker.findViewById(R.id.tvEndDate).performClick();
        setWheels(picker, 0, 0, 35);
        // Confirming a range from second 15 to second 35 updates the label at once and reloads the
        // track, which then has two points.
        picker.findViewById(R.id.tvSure).performClick();
        assertEquals(today + " 00:00:15 - " + today + " 00:00:35", text(track, R.id.tv_time));
        TestServer.await(() -> map.getPolylines().size() == 1 && map.getPolylines().get(0).getPoints().size() == 2);
        assertEquals(30.5018, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
    }

    @Test
    public void guideTrackStartsAtLocalMidnightWhereTheDateDiffersFromUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The zone is chosen so the local date differs from the UTC date. At UTC 11:00, GMT+14
        // gives 01:00 the next day; at UTC 03:00, GMT-12 gives 15:00 the day before.
        boolean late = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) >= 10;
        TimeZone.setDefault(TimeZone.getTimeZone(late ? "GMT+14:00" : "GMT-12:00"));
        try {
            String midnight = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
            GuideTrackDetailsActivity track = openTrack(202);
            assertTrue(text(track, R.id.tv_time).startsWith(midnight + " - "));
            Field sent = GuideTrackDetailsActivity.class.getDeclaredField("startTime");
            // The private startTime field is read to check the value sent, not only the label.
            sent.setAccessible(true);
            assertEquals(midnight, sent.get(track));
            TestServer.await(() -> track.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
            Calendar c = Calendar.getInstance();
            // The picker must open on local midnight; the month wheel is 1-based, hence the +1 on
            // Calendar.MONTH.
            int[] shown = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0, 0, 0};
            List<NumberPicker> wheels = wheels(openPicker(track).findViewById(R.id.timepicker), new ArrayList<>());
            for (int i = 0; i < 6; i++) assertEquals(shown[i], wheels.get(i).getValue());
        } finally {
            // Restores the zone so other tests see the original default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void guideTrackShowsEmptyAndRefusesBadRanges() {
        GuideTrackDetailsActivity track = openTrack(202);
        // Guide 202 has no points today, so the empty notice shows.
        TestServer.await(() -> track.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
        String shown = text(track, R.id.tv_time);

        Dialog picker = openPicker(track);
        setWheels(picker, 0, 0, 30);
        picker.findViewById(R.id.tvEndDate).performClick();
        setWheels(picker, 0, 0, 10);
        // An end before the start is refused with a toast.
        picker.findViewById(R.id.tvSure).performClick();
        assertEquals("请选择不小于开始时间的结束时间", ShadowToast.getTextOfLatestToast());

        picker = openPicker(track);
        List<NumberPicker> wheels = wheels(picker.findViewById(R.id.timepicker), new ArrayList<>());
        // Moving the start back one year puts it more than 90 days from the end.
        wheels.get(0).setValue(wheels.get(0).getValue() - 1);
        picker.findViewById(R.id.tvEndDate).performClick();
        picker.findViewById(R.id.tvSure).performClick();
        assertEquals("请选择开始时间与结束时间不相差90天的时间", ShadowToast.getTextOfLatestToast());
        // The refused picker stays open, and the label keeps its earlier range.
        assertTrue(picker.isShowing());
        assertEquals(shown, text(track, R.id.tv_time));
    }

    private static GuideTrackDetailsActivity openTrack(int guideId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideTrackDetailsActivity.class).putExtra("guideId", guideId);
        return Robolectric.buildActivity(GuideTrackDetailsActivity.class, intent).setup().get();
    }

    private static Dialog openPicker(Activity track) {
        click(track.findViewById(R.id.tv_time));
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the picker's wheels to today h:m:s. */
    private static void setWheels(Dialog picker, int h, int m, int s) {
        Calendar c = Calendar.getInstance();
        // Wheel 1 takes a 1-based month, so Calendar.MONTH gets +1.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), h, m, s};
        List<NumberPicker> wheels = wheels(picker.findViewById(R.id.timepicker), new ArrayList<>());
        for (int i = 0; i < 6; i++) wheels.get(i).setValue(values[i]);
    }

    private static Intent openRow(ActivityController<EmergencyActivity> controller) {
        bind(controller.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pausing here lets a later resume in the test run the list's reload.
        controller.pause();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
    }

    /** Lays the list out tall enough for every row to bind. */
    private static RecyclerView bind(Activity a) {
        RecyclerView recycler = a.findViewById(R.id.recycler);
        // measure and layout are called by hand, so rows bind without waiting for a frame.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler;
    }

    private static void click(View v) {
        // Idles before and after, so posted work from setup and from the click both run.
        idle();
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<NumberPicker> wheels(View v, List<NumberPicker> out) {
        // Walks depth-first in child order, so wheels come out in the order they are laid out.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static View find(View v, String text) {
        // Returns the first TextView, depth-first, whose text equals the given text exactly, or
        // null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
