/*
 * Connects MainActivity to its header, SOS, logout, countdown and map views, and later releases
 * them. The constructor finds each required view under the given root and assigns it to the
 * activity's field. The four clickable views also get a debouncing listener that forwards to
 * jumpToHistory, back, sos or quit. Those four views are also held here, so unbind can clear their
 * listeners once the activity fields are nulled. unbind is one-shot: it throws if called after the
 * target is gone.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dravevel.touristlocationmanager.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held here rather than read from the target, because unbind nulls target.headerRightTV before
   * it detaches this listener.
   */
  private View headerRightTVView;

  private View headerBackIVView;

  private View sosIVView;

  private View logoutIVView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so lookups cover the full activity content.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    // If headerRightTV is missing, findRequiredView throws with this description, naming both the
    // field and the handler that would have been lost.
    view = Utils.findRequiredView(source, R.id.headerRightTV, "field 'headerRightTV' and method 'jumpToHistory'");
    target.headerRightTV = Utils.castView(view, R.id.headerRightTV, "field 'headerRightTV'", TextView.class);
    headerRightTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerBackIV, "field 'headerBackIV' and method 'back'");
    target.headerBackIV = Utils.castView(view, R.id.headerBackIV, "field 'headerBackIV'", ImageView.class);
    headerBackIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.sosIV, "field 'sosIV' and method 'sos'");
    target.sosIV = Utils.castView(view, R.id.sosIV, "field 'sosIV'", ImageView.class);
    sosIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sos();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutIV, "field 'logoutIV' and method 'quit'");
    target.logoutIV = Utils.castView(view, R.id.logoutIV, "field 'logoutIV'", ImageView.class);
    logoutIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quit();
      }
    });
    // The countdown and map views only need lookups; none of them receives a click handler here.
    target.countDownLL = Utils.findRequiredViewAsType(source, R.id.countDownLL, "field 'countDownLL'", LinearLayout.class);
    target.minTV = Utils.findRequiredViewAsType(source, R.id.minTV, "field 'minTV'", TextView.class);
    target.hourTV = Utils.findRequiredViewAsType(source, R.id.hourTV, "field 'hourTV'", TextView.class);
    target.minUnitTV = Utils.findRequiredViewAsType(source, R.id.minUnitTV, "field 'minUnitTV'", TextView.class);
    target.hourUnitTV = Utils.findRequiredViewAsType(source, R.id.hourUnitTV, "field 'hourUnitTV'", TextView.class);
    target.preMinTV = Utils.findRequiredViewAsType(source, R.id.preMinTV, "field 'preMinTV'", TextView.class);
    // The map view comes from the AMap SDK and is found and cast the same way as the platform
    // widgets.
    target.mapMV = Utils.findRequiredViewAsType(source, R.id.mapMV, "field 'mapMV'", MapView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The local copy lets the activity's fields be cleared after this.target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.headerRightTV = null;
    target.headerBackIV = null;
    target.sosIV = null;
    target.logoutIV = null;
    target.countDownLL = null;
    target.minTV = null;
    target.hourTV = null;
    target.minUnitTV = null;
    target.hourUnitTV = null;
    target.preMinTV = null;
    target.mapMV = null;

    // Each of the four saved views has its listener cleared, so the anonymous listeners and the
    // activity they capture are no longer referenced from the view tree.
    headerRightTVView.setOnClickListener(null);
    headerRightTVView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
    sosIVView.setOnClickListener(null);
    sosIVView = null;
    logoutIVView.setOnClickListener(null);
    logoutIVView = null;
  }
}
