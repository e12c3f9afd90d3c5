/*
 * Connects the password-reset layout to SetPassWordActivity by finding eight views by id and
 * storing each, cast to its widget type, in the activity's fields. unbind nulls those fields and
 * the target, and a second unbind throws. The phoneNumberEt field is filled from the
 * phoneNumber_et id, a different resource from the phonenumber_et used for the login screen.
 */
package com.talvevo.baoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;

public class SetPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private SetPassWordActivity target;

  @UiThread
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phoneNumber_et, "field 'phoneNumberEt'", EditText.class);
    target.cleanIv = Utils.findRequiredViewAsType(source, R.id.clean_iv, "field 'cleanIv'", ImageView.class);
    target.vcodeEt = Utils.findRequiredViewAsType(source, R.id.vcode_et, "field 'vcodeEt'", EditText.class);
    target.vcodeTv = Utils.findRequiredViewAsType(source, R.id.vcode_tv, "field 'vcodeTv'", TextView.class);
    target.vcodeLy = Utils.findRequiredViewAsType(source, R.id.vcode_ly, "field 'vcodeLy'", LinearLayout.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPassWordActivity target = this.target;
    // A repeated unbind finds target null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.phoneNumberEt = null;
    target.cleanIv = null;
    target.vcodeEt = null;
    target.vcodeTv = null;
    target.vcodeLy = null;
    target.newPwdEt = null;
    target.confirmTv = null;
  }
}
