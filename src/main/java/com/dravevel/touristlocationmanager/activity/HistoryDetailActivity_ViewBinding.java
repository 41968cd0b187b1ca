/*
 * Connects a HistoryDetailActivity to its layout. The constructor looks up each required view in a
 * source view and stores it in the activity's fields. It also attaches debounced click listeners
 * to eight views, which forward taps to activity methods such as speedHalf, playOrPause and ok.
 * The one-argument constructor uses the window's decor view as that source, so the activity's
 * content must already be set. Views that carry a listener are also kept in this object's own
 * fields so that unbind can detach the listeners; unbind works once, and a second call throws.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.view.PickValueView;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private HistoryDetailActivity target;

    /**
     * Holds every view that got a click listener. Some of these views (headerBackIV, the two time
     * rows, okTV and cancelTV) have no field in the activity, and unbind needs all of them to
     * remove the listeners.
     */
    private View preIVView;
    private View nextIVView;
    private View cancelTVView;
    private View headerBackIVView;
    private View playPauseIVView;
    private View okTVView;
    private View beginTimeLLView;
    private View endTimeLLView;

    public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
        // Binds against the decor view, so any id in the window can be found. Call it only after
        // setContentView, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryDetailActivity_ViewBinding(final HistoryDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails, with an error naming the quoted field text, when the id is
        // missing from source or the view has another type. A layout change that drops or retypes
        // one of these ids therefore breaks binding at once.
        target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
        target.headerRightIV = Utils.findRequiredViewAsType(source, R.id.headerRightIV, "field 'headerRightIV'", ImageView.class);
        // A view that has both a field and a click method is looked up once as a plain view. It is
        // then cast for the field, and the same instance is kept for unbind.
        view = Utils.findRequiredView(source, R.id.preIV, "field 'preIV' and method 'speedHalf'");
        target.preIV = Utils.castView(view, R.id.preIV, "field 'preIV'", ImageView.class);
        preIVView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable step runs on
        // the main thread, so a burst of taps does not call the target method repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.speedHalf();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextIV, "field 'nextIV' and method 'speed2'");
        target.nextIV = Utils.castView(view, R.id.nextIV, "field 'nextIV'", ImageView.class);
        nextIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.speed2();
            }
        });
        target.mapMV = Utils.findRequiredViewAsType(source, R.id.mapMV, "field 'mapMV'", MapView.class);
        target.timeIntervalTV = Utils.findRequiredViewAsType(source, R.id.timeIntervalTV, "field 'timeIntervalTV'", TextView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.speedTV = Utils.findRequiredViewAsType(source, R.id.speedTV, "field 'speedTV'", TextView.class);
        target.playPB = Utils.findRequiredViewAsType(source, R.id.playPB, "field 'playPB'", ProgressBar.class);
        target.pickValueView = Utils.findRequiredViewAsType(source, R.id.pickValueView, "field 'pickValueView'", PickValueView.class);
        target.beginTimeIV = Utils.findRequiredViewAsType(source, R.id.beginTimeIV, "field 'beginTimeIV'", ImageView.class);
        target.endTimeIV = Utils.findRequiredViewAsType(source, R.id.endTimeIV, "field 'endTimeIV'", ImageView.class);
        target.beginTimeTV = Utils.findRequiredViewAsType(source, R.id.beginTimeTV, "field 'beginTimeTV'", TextView.class);
        target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.endTimeTV, "field 'endTimeTV'", TextView.class);
        target.calendarLL = Utils.findRequiredViewAsType(source, R.id.calendarLL, "field 'calendarLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.playPauseIV, "field 'playPauseIV' and method 'playOrPause'");
        target.playPauseIV = Utils.castView(view, R.id.playPauseIV, "field 'playPauseIV'", ImageView.class);
        playPauseIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playOrPause();
            }
        });
        // From here on, views are bound only for their click methods. The activity has no field
        // for them, so only this object's references reach them.
        view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
        headerBackIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.beginTimeLL, "method 'beginTimeClick'");
        beginTimeLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.beginTimeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.endTimeLL, "method 'endTimeClick'");
        endTimeLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endTimeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.okTV, "method 'ok'");
        okTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelTV, "method 'cancel'");
        cancelTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes a second unbind throw instead of
        // clearing twice.
        HistoryDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, any activity code that reads these view fields gets null.
        target.headerTitleTV = null;
        target.headerRightIV = null;
        target.preIV = null;
        target.nextIV = null;
        target.mapMV = null;
        target.timeIntervalTV = null;
        target.nameTV = null;
        target.speedTV = null;
        target.playPB = null;
        target.pickValueView = null;
        target.beginTimeIV = null;
        target.endTimeIV = null;
        target.beginTimeTV = null;
        target.endTimeTV = null;
        target.calendarLL = null;
        target.playPauseIV = null;

        // Removing each listener drops the anonymous listener's reference to target, so these
        // views no longer keep the activity reachable.
        preIVView.setOnClickListener(null);
        preIVView = null;
        nextIVView.setOnClickListener(null);
        nextIVView = null;
        playPauseIVView.setOnClickListener(null);
        playPauseIVView = null;
        headerBackIVView.setOnClickListener(null);
        headerBackIVView = null;
        beginTimeLLView.setOnClickListener(null);
        beginTimeLLView = null;
        endTimeLLView.setOnClickListener(null);
        endTimeLLView = null;
        okTVView.setOnClickListener(null);
        okTVView = null;
        cancelTVView.setOnClickListener(null);
        cancelTVView = null;
    }
}
