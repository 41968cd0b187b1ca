/*
 * Connects HistoryActivity's view fields and click handlers to its layout. The constructor looks
 * up each view by id in the given root, casts it to the field's type and assigns it straight into
 * the activity's fields. Five of those views get click listeners that call back, beginTimeClick,
 * endTimeClick, cancel or ok on the activity. unbind reverses all of this, and it may run only
 * once.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.view.PickTimeView;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the bindings as cleared for any later unbind call.
   */
  private HistoryActivity target;

  /**
   * These five views are kept only so unbind can detach their click listeners.
   */
  private View headerBackIVView;
  private View beginTimeLLView;
  private View endTimeLLView;
  private View cancelTVView;
  private View okTVView;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The window's decor view is used as the search root, so ids are looked up across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes this description when the id is absent,
    // and castView checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.headerBackIV, "field 'headerBackIV' and method 'back'");
    target.headerBackIV = Utils.castView(view, R.id.headerBackIV, "field 'headerBackIV'", ImageView.class);
    headerBackIVView = view;
    // DebouncingOnClickListener drops a click that comes in right after another debounced click,
    // so a fast double tap reaches back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.beginTimeLL, "field 'beginTimeLL' and method 'beginTimeClick'");
    target.beginTimeLL = Utils.castView(view, R.id.beginTimeLL, "field 'beginTimeLL'", LinearLayout.class);
    beginTimeLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeLL, "field 'endTimeLL' and method 'endTimeClick'");
    target.endTimeLL = Utils.castView(view, R.id.endTimeLL, "field 'endTimeLL'", LinearLayout.class);
    endTimeLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTimeClick();
      }
    });
    // Views without click handlers are found and cast in a single findRequiredViewAsType call.
    target.dateSelectorLL = Utils.findRequiredViewAsType(source, R.id.dateSelectorLL, "field 'dateSelectorLL'", LinearLayout.class);
    target.ibLoadError = Utils.findRequiredViewAsType(source, R.id.ib_load_error, "field 'ibLoadError'", ImageButton.class);
    target.includeNoDataName = Utils.findRequiredViewAsType(source, R.id.include_no_data_name, "field 'includeNoDataName'", TextView.class);
    target.llWebActivityAnim = Utils.findRequiredViewAsType(source, R.id.ll_web_activity_anim, "field 'llWebActivityAnim'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelTV, "field 'cancelTV' and method 'cancel'");
    target.cancelTV = Utils.castView(view, R.id.cancelTV, "field 'cancelTV'", TextView.class);
    cancelTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.okTV, "field 'okTV' and method 'ok'");
    target.okTV = Utils.castView(view, R.id.okTV, "field 'okTV'", TextView.class);
    okTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.framelayoutTabindex = Utils.findRequiredViewAsType(source, R.id.framelayout_tabindex, "field 'framelayoutTabindex'", FrameLayout.class);
    target.historyLV = Utils.findRequiredViewAsType(source, R.id.historyLV, "field 'historyLV'", ListView.class);
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.headerRightIV = Utils.findRequiredViewAsType(source, R.id.headerRightIV, "field 'headerRightIV'", ImageView.class);
    target.pickDatePV = Utils.findRequiredViewAsType(source, R.id.pickDatePV, "field 'pickDatePV'", PickTimeView.class);
    target.beginTimeIV = Utils.findRequiredViewAsType(source, R.id.beginTimeIV, "field 'beginTimeIV'", ImageView.class);
    target.endTimeIV = Utils.findRequiredViewAsType(source, R.id.endTimeIV, "field 'endTimeIV'", ImageView.class);
    target.beginTimeTV = Utils.findRequiredViewAsType(source, R.id.beginTimeTV, "field 'beginTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.endTimeTV, "field 'endTimeTV'", TextView.class);
    target.calendarLL = Utils.findRequiredViewAsType(source, R.id.calendarLL, "field 'calendarLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity without references to its views after unbind.
    target.headerBackIV = null;
    target.beginTimeLL = null;
    target.endTimeLL = null;
    target.dateSelectorLL = null;
    target.ibLoadError = null;
    target.includeNoDataName = null;
    target.llWebActivityAnim = null;
    target.cancelTV = null;
    target.okTV = null;
    target.framelayoutTabindex = null;
    target.historyLV = null;
    target.headerTitleTV = null;
    target.headerRightIV = null;
    target.pickDatePV = null;
    target.beginTimeIV = null;
    target.endTimeIV = null;
    target.beginTimeTV = null;
    target.endTimeTV = null;
    target.calendarLL = null;

    // Detaching the listeners stops these views from calling back into the activity after unbind.
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
    beginTimeLLView.setOnClickListener(null);
    beginTimeLLView = null;
    endTimeLLView.setOnClickListener(null);
    endTimeLLView = null;
    cancelTVView.setOnClickListener(null);
    cancelTVView = null;
    okTVView.setOnClickListener(null);
    okTVView = null;
  }
}
