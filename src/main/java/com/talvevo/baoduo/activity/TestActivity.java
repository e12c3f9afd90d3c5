package com.talvevo.baoduo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.config.DataInfaceConfig;

/**
 * The debug build's test screen (About opens it only when DataInfaceConfig.isDebug): shows the
 * server addresses in use.
 */
public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setText(DataInfaceConfig.configAddressUrl + "\n" + DataInfaceConfig.SERVER_URL);
        setContentView(info);
    }
}
