/*
 * Connects ResetPasswordActivity's annotated fields and click handlers to its layout. The
 * constructor finds each required view by id and casts it into the matching activity field. It
 * also attaches debounced click listeners that call resetPwd and back. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind nulls every bound field and may run only
 * once.
 */
package com.dravevel.touristlocationmanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.touristlocationmanager.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that null to detect a second call.
   */
  private ResetPasswordActivity target;

  private View rlResetPwdView;

  private View ivBackView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // For an activity, the lookup root is its window's decor view, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string passed to each lookup names the field in the error raised when the
    // view is missing or has the wrong type.
    target.et_user_name_reset = Utils.findRequiredViewAsType(source, R.id.et_user_name_reset, "field 'et_user_name_reset'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_user_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_user_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_user_new_pwd2, "field 'etNewPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_reset_pwd, "field 'rlResetPwd' and method 'resetPwd'");
    target.rlResetPwd = Utils.castView(view, R.id.rl_reset_pwd, "field 'rlResetPwd'", RelativeLayout.class);
    rlResetPwdView = view;
    // Debouncing ignores taps that arrive back to back, so a double tap does not start two reset
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resetPwd();
      }
    });
    target.tb_guide_login = Utils.findRequiredViewAsType(source, R.id.tb_guide_login, "field 'tb_guide_login'", RadioButton.class);
    target.tb_admin_login = Utils.findRequiredViewAsType(source, R.id.tb_admin_login, "field 'tb_admin_login'", RadioButton.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so its fields can still be cleared after this.target is nulled.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_user_name_reset = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwd2 = null;
    target.rlResetPwd = null;
    target.tb_guide_login = null;
    target.tb_admin_login = null;
    target.radio = null;
    target.iv_back = null;

    // Detaches the listeners, which hold target, so these views no longer reference the activity.
    rlResetPwdView.setOnClickListener(null);
    rlResetPwdView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
