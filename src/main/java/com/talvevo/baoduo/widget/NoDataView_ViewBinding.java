/*
 * Links NoDataView's nodataTv field to the view with id nodata_tv and clears that link on unbind.
 */
package com.talvevo.baoduo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevo.baoduo.R;

public class NoDataView_ViewBinding implements Unbinder {
  private NoDataView target;

  @UiThread
  public NoDataView_ViewBinding(NoDataView target) {
    this(target, target);
  }

  @UiThread
  public NoDataView_ViewBinding(NoDataView target, View source) {
    this.target = target;

    // Throws if the source has no nodata_tv view or it is not a TextView.
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDataView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field lets the null check above catch repeat calls.
    this.target = null;

    target.nodataTv = null;
  }
}
