/*
 * Connects GuideTrackDetailsActivity to its layout. The constructor finds each required view,
 * assigns it to the activity's fields, and attaches click listeners that ignore rapid repeats:
 * tapping the time label calls calendar() and tapping the header back icon calls back(). unbind
 * clears the fields and both listeners, and throws if called a second time.
 */
package com.dravevel.touristlocationmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dravevel.touristlocationmanager.R;

public class GuideTrackDetailsActivity_ViewBinding implements Unbinder {
  private GuideTrackDetailsActivity target;

  private View headerBackIVView;

  private View tvTimeView;

  @UiThread
  public GuideTrackDetailsActivity_ViewBinding(GuideTrackDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideTrackDetailsActivity_ViewBinding(final GuideTrackDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    // tv_time is looked up once and then cast, because the same view serves as the tvTime field
    // and as the click target for calendar().
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'calendar'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calendar();
      }
    });
    target.mapMV = Utils.findRequiredViewAsType(source, R.id.mapMV, "field 'mapMV'", MapView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
    headerBackIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideTrackDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.tvTime = null;
    target.mapMV = null;
    target.tvNull = null;

    // The stored views let the listeners be removed after the activity's fields are already
    // nulled.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
