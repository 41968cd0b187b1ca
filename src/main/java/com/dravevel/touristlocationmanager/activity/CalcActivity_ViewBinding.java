/*
 * Connects CalcActivity's nine view fields, among them the three mode tabs and the map, and two
 * clickable views to its fields and methods, finding each by id under a root view and failing if
 * one is absent. The one-argument constructor uses the window's decor view as that root. unbind
 * nulls every field and listener it set and may run only once.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dravevel.touristlocationmanager.R;

public class CalcActivity_ViewBinding implements Unbinder {
	private CalcActivity target;

	private View headerBackView;
	private View naviView;

	public CalcActivity_ViewBinding(CalcActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public CalcActivity_ViewBinding(final CalcActivity target, View source) {
		this.target = target;

		View view;
		// Every field is required: a layout without one of these ids makes construction throw, so
		// CalcActivity's onCreate fails at its super call.
		target.descLocationTV = Utils.findRequiredViewAsType(source, R.id.descLocationTV, "field 'descLocationTV'",
				TextView.class);
		target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'",
				TextView.class);
		target.walkLL = Utils.findRequiredViewAsType(source, R.id.walkLL, "field 'walkLL'", LinearLayout.class);
		target.rideLL = Utils.findRequiredViewAsType(source, R.id.rideLL, "field 'rideLL'", LinearLayout.class);
		target.driveLL = Utils.findRequiredViewAsType(source, R.id.driveLL, "field 'driveLL'", LinearLayout.class);
		target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
		target.typeTV = Utils.findRequiredViewAsType(source, R.id.typeTV, "field 'typeTV'", TextView.class);
		target.distanceTV = Utils.findRequiredViewAsType(source, R.id.distanceTV, "field 'distanceTV'", TextView.class);
		// The map view is bound here, so CalcActivity has to forward lifecycle calls to it only
		// while this binding is live.
		target.mapMV = Utils.findRequiredViewAsType(source, R.id.mapMV, "field 'mapMV'", MapView.class);
		// The header back image calls back(), which closes the screen through onBackPressed.
		view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
		headerBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		// The navigation text view calls goToNavi(); the debouncing listener drops a click that
		// comes before the previous one has been handled, so one tap starts one navigation screen.
		view = Utils.findRequiredView(source, R.id.naviTV, "method 'goToNavi'");
		naviView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goToNavi();
			}
		});
	}

	@Override
	public void unbind() {
		CalcActivity target = this.target;
		// A null target means unbind already ran, so a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Clearing mapMV is why CalcActivity destroys the map before calling super.onDestroy,
		// which runs this method.
		target.descLocationTV = null;
		target.headerTitleTV = null;
		target.walkLL = null;
		target.rideLL = null;
		target.driveLL = null;
		target.timeTV = null;
		target.typeTV = null;
		target.distanceTV = null;
		target.mapMV = null;

		// Both click listeners are removed so the views no longer refer to the activity.
		headerBackView.setOnClickListener(null);
		headerBackView = null;
		naviView.setOnClickListener(null);
		naviView = null;
	}
}
