/*
 * Connects EmergencyDetailsActivity to its layout: each view is found by id and stored in the
 * activity's fields. The state label is wired to chose(), the header back icon to back() and the
 * submit button to submit(). The three clickable views are also kept in this object's own fields,
 * so unbind() can detach their listeners after the activity fields are cleared. unbind() nulls
 * every bound field and listener and throws if it is called again.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;

public class EmergencyDetailsActivity_ViewBinding implements Unbinder {
    private EmergencyDetailsActivity target;

    private View tvDisposeStateView;
    private View headerBackIVView;
    private View tvSubmitView;

    public EmergencyDetailsActivity_ViewBinding(EmergencyDetailsActivity target) {
        // The single-argument form binds against the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EmergencyDetailsActivity_ViewBinding(final EmergencyDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the given type,
        // and the quoted field name appears in the message.
        target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", TextView.class);
        target.tvSosName = Utils.findRequiredViewAsType(source, R.id.tv_sos_name, "field 'tvSosName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvLatLon = Utils.findRequiredViewAsType(source, R.id.tv_lat_lon, "field 'tvLatLon'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        target.tvDisposeName = Utils.findRequiredViewAsType(source, R.id.tv_dispose_name, "field 'tvDisposeName'", TextView.class);
        target.tvDisposeTime = Utils.findRequiredViewAsType(source, R.id.tv_dispose_time, "field 'tvDisposeTime'", TextView.class);
        target.etRecord = Utils.findRequiredViewAsType(source, R.id.et_record, "field 'etRecord'", EditText.class);
        target.etDisposeName = Utils.findRequiredViewAsType(source, R.id.et_dispose_name, "field 'etDisposeName'", EditText.class);
        // The state label is both a field and a click target, so it is found once and cast, and
        // that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_dispose_state, "field 'tvDisposeState' and method 'chose'");
        target.tvDisposeState = Utils.castView(view, R.id.tv_dispose_state, "field 'tvDisposeState'", TextView.class);
        tvDisposeStateView = view;
        // The debounced listener ignores taps that come before the main thread runs again, so
        // quick repeat taps do not stack popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chose();
            }
        });
        target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
        target.llUncompleted = Utils.findRequiredViewAsType(source, R.id.ll_uncompleted, "field 'llUncompleted'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
        headerBackIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The submit button has no activity field; only this binding keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        tvSubmitView = view;
        // Debouncing also keeps a fast double tap from sending the dispose request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        EmergencyDetailsActivity target = this.target;
        // A second call fails instead of reaching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitleTV = null;
        target.ivState = null;
        target.tvState = null;
        target.tvName = null;
        target.tvReportTime = null;
        target.tvSosName = null;
        target.tvPhone = null;
        target.tvLatLon = null;
        target.tvAddress = null;
        target.tvRecord = null;
        target.tvDisposeName = null;
        target.tvDisposeTime = null;
        target.etRecord = null;
        target.etDisposeName = null;
        target.tvDisposeState = null;
        target.llComplete = null;
        target.llUncompleted = null;

        // Listeners are cleared through the views kept here, because the activity fields were
        // nulled just above.
        tvDisposeStateView.setOnClickListener(null);
        tvDisposeStateView = null;
        headerBackIVView.setOnClickListener(null);
        headerBackIVView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
