/*
 * Resets a forgotten password in two network steps, both answered in onSuccess. requestCode checks
 * the phone and asks the server to send a code (tag 1); on success the code button is disabled and
 * countdownHandler is started. submitReset checks phone, code and new password, and sends them
 * with the confirmation (tag 2); on success the login screen opens.
 */
package com.talvevo.baoduo.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.ValidateUtil;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private TitleWidget titleWidget;
	private EditText phoneInput;
	private EditText codeInput;
	private EditText confirmPwdInput;
	private EditText newPwdInput;
	private Button submitButton;
	TextView codeButton;

	/**
	 * Starting count for the code button countdown; the handler is built with this activity.
	 */
	int countdownSeconds = 60;
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);

		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));

		phoneInput = (EditText) findViewById(R.id.et_phone);
		codeInput = (EditText) findViewById(R.id.et_msg_code);
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_new_confirm_pwd);
		submitButton = (Button) findViewById(R.id.btn_save);
		codeButton = (TextView) findViewById(R.id.btn_get_code);

		submitButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
	}

	@Override
	public void onSuccess(JSONObject json, int tag) {
		BaseEntity response = Json2Bean.parseObject(json.toString(), BaseEntity.class);
		String eMsg = response.getResultMessage().getMessage();
		int eCode = response.getResultMessage().getCode();
		// Any code other than 200 shows the code and message and no tag branch runs.
		if (eCode != 200) {
			ToastUtil.show("eCode:" + response.getResultMessage().getCode() + ",eMsg:" + response.getResultMessage().getMessage());
			return;
		}

		switch (tag) {
		case 1: // request check code
			try {
				boolean success = json.getBoolean("data");
				if (success) {
					ToastUtil.show("验证码请求成功");
					// Disabling and selecting the button blocks further code requests, and message
					// 0 starts the countdown.
					codeButton.setEnabled(false);
					codeButton.setSelected(true);
					countdownHandler.sendEmptyMessage(0);

				} else {
					ToastUtil.show(response.getResultMessage().getMessage());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2: // reset pwd
			try {
				boolean success = json.getBoolean("data");
				if (success) {
					ToastUtil.show("找回密码成功");
					// The login screen is opened on top; this screen is not finished here.
					openActivity(LoginActivity.class);
				} else {
					// The error text comes from getErrorMessage, while the code-request branch
					// uses getMessage.
					ToastUtil.show(response.getResultMessage().getErrorMessage());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onFailure(String err) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			submitReset();
			break;
		case R.id.btn_get_code:
			requestCode();
			break;
		}
	}

	void requestCode() {
		String mobile = phoneInput.getText().toString();
		if (StringUtil.isEmpty(mobile) || !ValidateUtil.isMobile(mobile)) {
			// The field's hint doubles as the error message.
			ToastUtil.show(phoneInput.getHint());
			return;
		}

		// Requests a code for the "password" purpose; the reply comes back with tag 1.
		new NetworkRequest(1, ApiUrls.SEND_CODE, UserJsonBuilder.getInstance().buildSendCode(mobile, "password", ""), this).sendJsonPost();
	}

	void submitReset() {
		String mobile = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		String pwd = newPwdInput.getText().toString();
		String confirm = confirmPwdInput.getText().toString();

		if (StringUtil.isEmpty(mobile) || !ValidateUtil.isMobile(mobile)) {
			ToastUtil.show(phoneInput.getHint());
			return;
		}

		if (StringUtil.isEmpty(code)) {
			ToastUtil.show(codeInput.getHint());
			return;
		}

		// The new password must pass isValidPassword before it is compared with the confirmation.
		if (StringUtil.isEmpty(pwd) || !ValidateUtil.isValidPassword(pwd)) {
			ToastUtil.show(newPwdInput.getHint());
			return;
		}

		// Since pwd already passed isValidPassword, an equal confirmation passes too, so the
		// mismatch message only shows when the two differ.
		if (pwd.equals(confirm) && ValidateUtil.isValidPassword(confirm)) {
			new NetworkRequest(2, ApiUrls.FIND_PASSWORD, UserJsonBuilder.getInstance().buildResetPassword(mobile, code, pwd, confirm), this).sendJsonPost();
		} else {
			ToastUtil.show("两次密码不一致");
		}
	}

}
