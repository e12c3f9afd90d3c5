/*
 * Binds SplashActivity's background image and its pass text view, and sends clicks on the pass
 * view to the activity's onViewClicked, which takes no argument. The pass view is also kept in
 * viewPassTv, so unbind can remove its listener after clearing the fields. unbind may run only
 * once.
 */
package com.talvevo.baoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewPassTv;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splashBgIv = Utils.findRequiredViewAsType(source, R.id.splash_bg_iv, "field 'splashBgIv'", ImageView.class);
    // The pass view is looked up once and serves both the field and the listener, so both refer to
    // the same instance.
    view = Utils.findRequiredView(source, R.id.pass_tv, "field 'passTv' and method 'onViewClicked'");
    target.passTv = Utils.castView(view, R.id.pass_tv, "field 'passTv'", TextView.class);
    viewPassTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashBgIv = null;
    target.passTv = null;

    viewPassTv.setOnClickListener(null);
    viewPassTv = null;
  }
}
