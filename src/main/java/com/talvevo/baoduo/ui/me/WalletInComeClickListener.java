/*
 * Handles a tap on the wallet screen by opening TestWebActivity, passing under the "url" key the
 * "MyInCome" config value followed by the stored user ID.
 */
package com.talvevo.baoduo.ui.me;

import android.os.Bundle;
import android.view.View;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.ui.test.TestWebActivity;
import com.talvevo.baoduo.util.PrefsUtil;

class WalletInComeClickListener implements View.OnClickListener {
    private final WalletActivity activity;

    WalletInComeClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The user ID is appended with no separator, and an unset ID adds the empty default,
        // leaving the config value alone.
        String url = MainApplication.buildUrl("MyInCome") + PrefsUtil.getString("userID", "");
        Bundle bd = new Bundle();
        bd.putString("url", url);
        activity.openActivity(TestWebActivity.class, bd);
    }
}
