/*
 * Binds AboutActivity's views for ButterKnife. The one-argument constructor looks them up in the
 * window's decor view. The two-argument one fills the title, version and phone text fields and
 * sends clicks on the phone text and the back image to the activity's onViewClicked with the
 * clicked view. The clickable views are kept here so that unbind, which may run once, can take
 * their listeners off.
 */
package com.talvevo.baoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewTitleBackImg;

  private View viewPhoneTv;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    // findRequiredView throws at once if source has no view with this id, so the layout must hold
    // every bound id.
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'phoneTv' and method 'onViewClicked'");
    target.phoneTv = Utils.castView(view, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    viewPhoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image gets only a listener and no field. Both listeners call the same
    // onViewClicked, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onViewClicked'");
    viewTitleBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The first unbind cleared target, so a second call fails here instead of touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.versionTv = null;
    target.phoneTv = null;

    viewPhoneTv.setOnClickListener(null);
    viewPhoneTv = null;
    viewTitleBackImg.setOnClickListener(null);
    viewTitleBackImg = null;
  }
}
