/*
 * Binds RegisterActivity's user-name input, scenic picker and register controls, and releases them
 * on unbind. The constructor finds each required view under the root and stores it in the
 * activity. It gives tv_scenic_choose and rl_register debouncing listeners that call scenicChoose
 * and register. Both clickable views are also kept here, so unbind can remove their listeners
 * after clearing the activity's fields, and unbind throws if it runs twice.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvScenicChooseView;

  private View rlRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_scenic_choose, "field 'tvScenicChoose' and method 'scenicChoose'");
    target.tvScenicChoose = Utils.castView(view, R.id.tv_scenic_choose, "field 'tvScenicChoose'", TextView.class);
    tvScenicChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scenicChoose();
      }
    });
    // tv_register only gets a field; the register click is attached to rl_register instead.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    // The description names both the field and the method, and findRequiredView throws with it if
    // rl_register is absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_register, "field 'rlRegister' and method 'register'");
    target.rlRegister = Utils.castView(view, R.id.rl_register, "field 'rlRegister'", RelativeLayout.class);
    rlRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.tvScenicChoose = null;
    target.tvRegister = null;
    target.rlRegister = null;

    // Detaching through the saved views keeps the listeners, which capture the activity, from
    // outliving it.
    tvScenicChooseView.setOnClickListener(null);
    tvScenicChooseView = null;
    rlRegisterView.setOnClickListener(null);
    rlRegisterView = null;
  }
}
