/*
 * Connects a login screen's layout to its activity by finding fifteen views by resource id and
 * storing each, cast to its expected widget type, in a field of the target activity. Construction
 * fills the fields, and unbind later sets the same fields back to null. The target reference
 * doubles as a flag: once it is null, the bindings count as cleared.
 */
package com.talvevo.baoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the whole activity window is the lookup root; the
    // layout must already be set with setContentView or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type; the quoted field text
    // names the field in that error message.
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.loginTypeCb = Utils.findRequiredViewAsType(source, R.id.login_type_cb, "field 'loginTypeCb'", CheckBox.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The protocolTv field is filled from the agreement_tv id, so the field name and the resource
    // name differ here.
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'protocolTv'", TextView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phonenumber_et, "field 'phoneNumberEt'", EditText.class);
    target.pwcVcodeTv = Utils.findRequiredViewAsType(source, R.id.pwc_vcode_tv, "field 'pwcVcodeTv'", TextView.class);
    target.forgetPwdTv = Utils.findRequiredViewAsType(source, R.id.forgetPwd_tv, "field 'forgetPwdTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'passwordEt'", EditText.class);
    target.pwdLy = Utils.findRequiredViewAsType(source, R.id.pwd_ly, "field 'pwdLy'", LinearLayout.class);
    target.vcodeEt = Utils.findRequiredViewAsType(source, R.id.vcode_et, "field 'vcodeEt'", EditText.class);
    target.vcodeTv = Utils.findRequiredViewAsType(source, R.id.vcode_tv, "field 'vcodeTv'", TextView.class);
    target.vcodeLy = Utils.findRequiredViewAsType(source, R.id.vcode_ly, "field 'vcodeLy'", LinearLayout.class);
    target.cleanIv = Utils.findRequiredViewAsType(source, R.id.clean_iv, "field 'cleanIv'", ImageView.class);
    target.isshowpwdCb = Utils.findRequiredViewAsType(source, R.id.isshowpwd_cb, "field 'isshowpwdCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reads and checks target before clearing it, so a repeated unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the cleared state is recorded even if a later line
    // fails.
    this.target = null;

    target.loginTv = null;
    target.backIv = null;
    target.loginTypeCb = null;
    target.titleTv = null;
    target.protocolTv = null;
    target.phoneNumberEt = null;
    target.pwcVcodeTv = null;
    target.forgetPwdTv = null;
    target.passwordEt = null;
    target.pwdLy = null;
    target.vcodeEt = null;
    target.vcodeTv = null;
    target.vcodeLy = null;
    target.cleanIv = null;
    target.isshowpwdCb = null;
  }
}
