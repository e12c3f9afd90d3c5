/*
 * ButterKnife binding for PcFragment. The constructor sets scrollView from the inflated view, and
 * unbind clears it. A second unbind throws IllegalStateException, because target is already null
 * by then.
 */
package com.talvevo.baoduo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.talvevo.baoduo.R;

public class PcFragment_ViewBinding implements Unbinder {
  private PcFragment target;

  @UiThread
  public PcFragment_ViewBinding(PcFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullToZoomScrollViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
  }
}
