/*
 * Settings menu whose three rows open the password-reset screen, the change-password screen, or a
 * version check. All three rows share the activity as click listener, and onClick dispatches on
 * the view id; the title's left button closes the screen. No network request is sent from here, so
 * the onSuccess and onFailure callbacks the base class requires have no work to do.
 */
package com.talvevo.baoduo.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.system.version.UpdateUtil;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TitleWidget topTitle;
    private RelativeLayout resetPwdLayout;
    private RelativeLayout setPwdLayout;
    private RelativeLayout checkVersionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        topTitle = (TitleWidget) findViewById(R.id.top_title);
        topTitle.setOnLeftClickListner(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        resetPwdLayout = (RelativeLayout) findViewById(R.id.rel_reset_pwd);
        setPwdLayout = (RelativeLayout) findViewById(R.id.rel_set_pwd);
        checkVersionLayout=(RelativeLayout) findViewById(R.id.rel_check_version);

        // Registering the activity on each row is what routes taps into onClick; a row not
        // registered here would never reach its case.
        resetPwdLayout.setOnClickListener(this);
        setPwdLayout.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestTaskId) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_reset_pwd:
                // Each row starts a new screen and leaves this one on the back stack.
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;

            case R.id.rel_set_pwd:
                startActivity(new Intent(this, SetPwdActivity.class));
                break;
            case R.id.rel_check_version:
                // The version check is handed to UpdateUtil with this activity;
                // its result is not handled here.
                UpdateUtil.checkUpdate(this);
                break;
        }
    }

}
