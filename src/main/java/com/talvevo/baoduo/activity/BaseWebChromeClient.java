/*
 * Mirrors each page title into the web activity's title widget, falling back to "网页" when it is
 * empty. The right title view is shown with the green stroke background only while the title
 * equals "报价列表". Any other title hides it again, so visibility follows every title change.
 */
package com.talvevo.baoduo.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.util.StringUtil;

class BaseWebChromeClient extends WebChromeClient {
    final BaseWebActivity activity;

    BaseWebChromeClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (StringUtil.isEmpty(title)) {
            title = "网页";
        }

        activity.titleWidget.setText(title);
        if (title.equals("报价列表")) {
            activity.rightText.setVisibility(View.VISIBLE);
            activity.titleWidget.setRightBackgroundResource(R.drawable.stroke_green_btn_selector);
        } else {
            activity.rightText.setVisibility(View.GONE);
        }
    }
}
