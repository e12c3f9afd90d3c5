/*
 * Binds WeexActivity's mContainer field to the FrameLayout with id mContainer and clears it again
 * on unbind.
 */
package com.talvevo.baoduo.weex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;

public class WeexActivity_ViewBinding implements Unbinder {
  private WeexActivity target;

  @UiThread
  public WeexActivity_ViewBinding(WeexActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeexActivity_ViewBinding(WeexActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeexActivity target = this.target;
    // Unbind works once: target is nulled before the field, so a repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
