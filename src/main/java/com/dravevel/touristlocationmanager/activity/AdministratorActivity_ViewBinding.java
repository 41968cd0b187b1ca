/*
 * Connects AdministratorActivity's title field and four clickable views to its fields and methods,
 * finding each by id under a root view and failing if one is absent. The one-argument constructor
 * uses the window's decor view as that root. unbind releases the field and every listener set
 * here, and may run only once.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;

public class AdministratorActivity_ViewBinding implements Unbinder {
	private AdministratorActivity target;

	private View button1View;
	private View button2View;
	private View button3View;
	private View headerBackView;

	public AdministratorActivity_ViewBinding(AdministratorActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AdministratorActivity_ViewBinding(final AdministratorActivity target, View source) {
		this.target = target;

		View view;
		target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.button1, "method 'button1'");
		button1View = view;
		// ButterKnife's debouncing listener ignores a further click that arrives before the
		// previous one has been handled, so a double tap opens one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.button1();
			}
		});
		view = Utils.findRequiredView(source, R.id.button2, "method 'button2'");
		button2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.button2();
			}
		});
		view = Utils.findRequiredView(source, R.id.button3, "method 'button3'");
		button3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.button3();
			}
		});
		// The header back image calls back(), which shows the sign-out dialog rather than closing
		// the screen.
		view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
		headerBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
	}

	@Override
	public void unbind() {
		AdministratorActivity target = this.target;
		// A null target means unbind already ran, so a second call throws instead of touching
		// cleared views.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target is cleared before the views so that a repeated call fails at the check above.
		this.target = null;

		target.headerTitleTV = null;

		button1View.setOnClickListener(null);
		button1View = null;
		button2View.setOnClickListener(null);
		button2View = null;
		button3View.setOnClickListener(null);
		button3View = null;
		headerBackView.setOnClickListener(null);
		headerBackView = null;
	}
}
