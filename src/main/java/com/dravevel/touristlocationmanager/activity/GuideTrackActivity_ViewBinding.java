/*
 * Connects GuideTrackActivity to its layout. The constructor looks up each required view in source
 * and assigns it to the activity's fields, and wires the header back icon to back() through a
 * listener that ignores rapid repeat clicks. unbind reverses this by nulling the fields and the
 * listener, and it may be called only once.
 */
package com.dravevel.touristlocationmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;

public class GuideTrackActivity_ViewBinding implements Unbinder {
  private GuideTrackActivity target;

  private View headerBackIVView;

  @UiThread
  public GuideTrackActivity_ViewBinding(GuideTrackActivity target) {
    // With no source given, views are looked up in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideTrackActivity_ViewBinding(final GuideTrackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.animator = Utils.findRequiredViewAsType(source, R.id.animator, "field 'animator'", ViewAnimator.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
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
    GuideTrackActivity target = this.target;
    // A second unbind fails here rather than running on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.etSearch = null;
    target.swipe = null;
    target.animator = null;
    target.recycler = null;

    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
