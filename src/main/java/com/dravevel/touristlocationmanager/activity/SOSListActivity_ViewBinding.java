/*
 * Connects SOSListActivity's annotated fields to views in its layout and wires the header back
 * icon to back(). The constructor finds each id under the given root and fails if a view is
 * missing or has the wrong type. It keeps the back view so that unbind can detach its listener.
 * unbind clears all fields and may run only once.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dravevel.touristlocationmanager.R;

public class SOSListActivity_ViewBinding implements Unbinder {
  private SOSListActivity target;

  private View headerBackIVView;

  public SOSListActivity_ViewBinding(SOSListActivity target) {
    // This form searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SOSListActivity_ViewBinding(final SOSListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.headerBackIV, "field 'headerBackIV' and method 'back'");
    target.headerBackIV = Utils.castView(view, R.id.headerBackIV, "field 'headerBackIV'", ImageView.class);
    headerBackIVView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.headerRightIV = Utils.findRequiredViewAsType(source, R.id.headerRightIV, "field 'headerRightIV'", ImageView.class);
    target.helpSeekerLV = Utils.findRequiredViewAsType(source, R.id.helpSeekerLV, "field 'helpSeekerLV'", ListView.class);
    target.mapMV = Utils.findRequiredViewAsType(source, R.id.mapMV, "field 'mapMV'", MapView.class);
  }

  @Override
  public void unbind() {
    SOSListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBackIV = null;
    target.headerTitleTV = null;
    target.headerRightIV = null;
    target.helpSeekerLV = null;
    target.mapMV = null;

    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
