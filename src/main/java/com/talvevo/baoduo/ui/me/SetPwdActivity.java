/*
 * Lets the user change their password. submitPasswordChange reads the three fields and checks them
 * locally, stopping at the first problem. When all checks pass, it posts the old, new and
 * confirmation passwords as a JSON body under request id 1. onSuccess receives the reply, checks
 * the common result code, then reads the boolean data field to report the outcome. The save button
 * is the only trigger; the title's left button just closes the screen.
 */
package com.talvevo.baoduo.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.ValidateUtil;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TitleWidget topTitle;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_set_pwd);

        topTitle = (TitleWidget) findViewById(R.id.top_title);
        // Closes the screen without sending anything.
        topTitle.setOnLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_new_confirm_pwd);

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestTaskId) {
        String response = jsonObject.toString();
        BaseEntity baseEntity = Json2Bean.parseObject(response, BaseEntity.class);
        String resultMessage = baseEntity.getResultMessage().getMessage();
        if (baseEntity.getResultMessage().getCode() != 200) {
            ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:" + baseEntity.getResultMessage().getMessage());
            return;
        } else {
            switch (requestTaskId) {
                case 1:
                    try {
                        // getBoolean throws when data is missing or cannot be read as a boolean;
                        // the exception is only printed, so the user then sees no toast at all.
                        boolean data = jsonObject.getBoolean("data");
                        if (data) {
                            ToastUtil.show("修改成功");
                            // On success the settings screen is opened through the base class's
                            // openActivity.
                            openActivity(SettingActivity.class);
                        } else {
                            ToastUtil.show("修改失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * Checks run in field order and stop at the first failure, so each tap shows at most one
     * toast. Example: old "abc123", new "x1", confirm "x1": if ValidateUtil rejects "x1", the
     * new-password hint is shown and no request is sent.
     */
    void submitPasswordChange() {
        String oldPwdString = oldPwdEdit.getText().toString();
        String newPwdString = newPwdEdit.getText().toString();
        String confirmPwdString = confirmPwdEdit.getText().toString();

        if (StringUtil.isEmpty(oldPwdString) || !ValidateUtil.isValid(oldPwdString)) {
            ToastUtil.show(oldPwdEdit.getHint());
            return;
        }

        if (StringUtil.isEmpty(newPwdString) || !ValidateUtil.isValid(newPwdString)) {
            ToastUtil.show(newPwdEdit.getHint());
            return;
        }
        // A confirmation that differs from the new password, or is itself invalid, is reported as
        // a mismatch.
        if (!newPwdString.equals(confirmPwdString) || !ValidateUtil.isValid(confirmPwdString)) {
            ToastUtil.show("两次密码不一致");
            return;
        }

        // Request id 1 is what routes the reply to case 1 in onSuccess.
        JSONObject params = UserJsonBuilder.getInstance().buildChangePasswordType0(oldPwdString, newPwdString, confirmPwdString);
        new NetworkRequest(1, ApiUrls.changePwdUrl, params, this).sendJsonPost();
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener, so any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_save:
                submitPasswordChange();
                break;
        }
    }

}
