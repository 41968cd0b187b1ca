/*
 * Connects EmergencyActivity to its layout: each view is looked up by id and stored in the
 * activity's package-visible fields. The header right icon is wired to calendar() and the header
 * back icon to back(). unbind() reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package com.dravevel.touristlocationmanager.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;

public class EmergencyActivity_ViewBinding implements Unbinder {
    private EmergencyActivity target;

    private View headerRightIVView;
    private View headerBackIVView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set.
     */
    public EmergencyActivity_ViewBinding(EmergencyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EmergencyActivity_ViewBinding(final EmergencyActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has the wrong type, and the
        // quoted field name appears in the message.
        target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.headerRightIV, "field 'headerRightIV' and method 'calendar'");
        target.headerRightIV = Utils.castView(view, R.id.headerRightIV, "field 'headerRightIV'", ImageView.class);
        headerRightIVView = view;
        // The debounced listener drops repeat taps that arrive before the main thread runs again,
        // so a quick double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.calendar();
            }
        });
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.animator = Utils.findRequiredViewAsType(source, R.id.animator, "field 'animator'", ViewAnimator.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The back icon is only a click target with no activity field, so this binding keeps the
        // view itself to detach its listener later.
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
        EmergencyActivity target = this.target;
        // A second unbind fails fast instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitleTV = null;
        target.headerRightIV = null;
        target.swipe = null;
        target.animator = null;
        target.recycler = null;

        headerRightIVView.setOnClickListener(null);
        headerRightIVView = null;
        headerBackIVView.setOnClickListener(null);
        headerBackIVView = null;
    }
}
