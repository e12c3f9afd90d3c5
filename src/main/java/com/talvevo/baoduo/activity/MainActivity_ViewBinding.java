/*
 * Binds MainActivity's holder frame, its three radio buttons and the XRadioGroup from the layout
 * into the activity's fields. The one-argument constructor searches the window's decor view. No
 * listeners are set here, so unbind only nulls the fields and the target, and throws if it is
 * called again.
 */
package com.talvevo.baoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.widget.XRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view is not of the given class, and
    // the message names the field.
    target.framelayoutHolder = Utils.findRequiredViewAsType(source, R.id.framelayout_holder, "field 'framelayoutHolder'", FrameLayout.class);
    target.homepageRb = Utils.findRequiredViewAsType(source, R.id.homepage_rb, "field 'homepageRb'", RadioButton.class);
    target.zppageRb = Utils.findRequiredViewAsType(source, R.id.zp_page_rb, "field 'zppageRb'", RadioButton.class);
    target.myRb = Utils.findRequiredViewAsType(source, R.id.my_rb, "field 'myRb'", RadioButton.class);
    target.xRadioGroup = Utils.findRequiredViewAsType(source, R.id.xRadioGroup, "field 'xRadioGroup'", XRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call fail at the check above.
    this.target = null;

    target.framelayoutHolder = null;
    target.homepageRb = null;
    target.zppageRb = null;
    target.myRb = null;
    target.xRadioGroup = null;
  }
}
