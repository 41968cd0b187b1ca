/*
 * Links NaviActivity to its title text and AMap navigation view and routes two taps: moreTV to
 * handleSOS and headerBackIV to back. The clickable views are kept only here, not on the activity,
 * so unbind clears their listeners through these fields after nulling the activity's view fields.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.dravevel.touristlocationmanager.R;

public class NaviActivity_ViewBinding implements Unbinder {
  private NaviActivity target;

  private View moreTVView;

  private View headerBackIVView;

  public NaviActivity_ViewBinding(NaviActivity target) {
    // Looks up views starting from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NaviActivity_ViewBinding(final NaviActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mAMapNaviView'", AMapNaviView.class);
    // No field receives this view, so the description names only the method; an absent moreTV id
    // makes findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.moreTV, "method 'handleSOS'");
    moreTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSOS();
      }
    });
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
  public void unbind() {
    NaviActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.mAMapNaviView = null;

    moreTVView.setOnClickListener(null);
    moreTVView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
