/*
 * Wires LoginActivity's layout to its fields and click handlers, and undoes that wiring on unbind.
 * The constructor looks up each required view under a root view and stores it in the activity's
 * field. For clickable views it also attaches a debouncing listener that calls the matching
 * activity method. It keeps its own reference to every clicked view so unbind can detach those
 * listeners after the activity's fields have been cleared. Construction must come before any use
 * of the fields, and unbind may run only once, since a second call throws.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * Kept apart from target.loginRL because unbind nulls the activity field before it removes this
   * view's listener; the four view fields below follow the same rule.
   */
  private View loginRLView;

  private View tvResetPwdView;

  private View tvRegisterView;

  private View ivProtocolView;

  private View tvProtocolView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userNameET = Utils.findRequiredViewAsType(source, R.id.userNameET, "field 'userNameET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'passwordET'", EditText.class);
    // findRequiredView fails with an exception quoting this description if the id is absent, so a
    // layout missing loginRL stops construction here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.loginRL, "field 'loginRL' and method 'login'");
    target.loginRL = Utils.castView(view, R.id.loginRL, "field 'loginRL'", RelativeLayout.class);
    loginRLView = view;
    // The debouncing listener suppresses rapid repeat taps before they reach login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tv_reset_pwd' and method 'resetpwd'");
    target.tv_reset_pwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tv_reset_pwd'", TextView.class);
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetpwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'register'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // These views get no listener, so each is found and cast in one step with
    // findRequiredViewAsType.
    target.tbVisitorLogin = Utils.findRequiredViewAsType(source, R.id.tb_visitor_login, "field 'tbVisitorLogin'", RadioButton.class);
    target.tbAdminLogin = Utils.findRequiredViewAsType(source, R.id.tb_admin_login, "field 'tbAdminLogin'", RadioButton.class);
    target.loginTV = Utils.findRequiredViewAsType(source, R.id.loginTV, "field 'loginTV'", TextView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'iv_protocol' and method 'ivProtocol'");
    target.iv_protocol = Utils.castView(view, R.id.iv_protocol, "field 'iv_protocol'", ImageView.class);
    ivProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'tvProtocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: it is read into a local before being nulled, so the fields
    // below can still be cleared through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameET = null;
    target.passwordET = null;
    target.loginRL = null;
    target.tv_reset_pwd = null;
    target.tvRegister = null;
    target.tbVisitorLogin = null;
    target.tbAdminLogin = null;
    target.loginTV = null;
    target.radio = null;
    target.progressBar = null;
    target.iv_protocol = null;
    target.tv_protocol = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer keep it reachable.
    loginRLView.setOnClickListener(null);
    loginRLView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ivProtocolView.setOnClickListener(null);
    ivProtocolView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
