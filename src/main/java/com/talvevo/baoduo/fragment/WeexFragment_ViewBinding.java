/*
 * ButterKnife binding for WeexFragment. The constructor fills the four view fields from the
 * inflated layout and fails if any id is missing or has the wrong type. unbind sets all four
 * fields back to null.
 */
package com.talvevo.baoduo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.widget.MyWebView;

public class WeexFragment_ViewBinding implements Unbinder {
  private WeexFragment target;

  @UiThread
  public WeexFragment_ViewBinding(WeexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mContainer'", FrameLayout.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", MyWebView.class);
    target.titleBackImg = Utils.findRequiredViewAsType(source, R.id.title_back_img, "field 'titleBackImg'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeexFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.myWebView = null;
    target.titleBackImg = null;
    target.titleText = null;
  }
}
