/*
 * Binds WebViewActivity's title bar and web view. The back image, the right image and the close
 * text each fill a field and send clicks to the activity's onViewClicked with the clicked view.
 * The title text and the MyWebView only fill fields. Each clickable view is also kept in a field
 * of this binding, so unbind can take its listener off.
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
import com.talvevo.baoduo.widget.MyWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * This field and the two below are kept only so unbind can remove the listeners; unbind clears
   * them.
   */
  private View viewTitleBackImg;

  private View viewCloseTv;

  private View viewTitleRightIv;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'titleBackImg' and method 'onViewClicked'");
    target.titleBackImg = Utils.castView(view, R.id.title_back_img, "field 'titleBackImg'", ImageView.class);
    viewTitleBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler, which tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onViewClicked'");
    target.titleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    viewTitleRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onViewClicked'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", TextView.class);
    viewCloseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The web view is looked up last. If its id is missing or the view is not a MyWebView, the
    // lookup throws and the fields bound above stay set.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw at the check above instead of using
    // view fields that are already null.
    this.target = null;

    target.titleBackImg = null;
    target.titleText = null;
    target.titleRightIv = null;
    target.closeTv = null;
    target.webview = null;

    viewTitleBackImg.setOnClickListener(null);
    viewTitleBackImg = null;
    viewTitleRightIv.setOnClickListener(null);
    viewTitleRightIv = null;
    viewCloseTv.setOnClickListener(null);
    viewCloseTv = null;
  }
}
