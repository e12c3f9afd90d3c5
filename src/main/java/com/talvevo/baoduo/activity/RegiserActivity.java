/*
 * Registers a personal account. It collects a phone number, name, password with confirmation, an
 * optional referrer phone and an SMS code, checks them on the device, and posts them as JSON. Two
 * requests share one callback. Request code 2 asks for a verification code and, once the server
 * confirms it, starts a 60-second countdown that locks the code button. Request code 1 submits the
 * registration. onSuccess shows the code and message for any result code other than 200, and
 * otherwise branches on the request code.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.ui.test.TestWebActivity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.ValidateUtil;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class RegiserActivity extends BaseActivity implements View.OnClickListener {

	// -------个人注册------
	// 手机号
	// 用户名
	// 密码
	// 确认密码
	// 推荐人
	// 验证码
	private EditText phoneEdit, nameEdit, pwdEdit, pwdConfirmEdit,
			recommendEdit, checkPhoneEdit;
	private CheckBox agreeCheckBox;
	private TextView agreementView;
	private Button registerButton;
	TextView verifyCodeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		titleWidget = ((TitleWidget) findViewById(R.id.regiser_title));
		// The activity is the listener for both title buttons, and onClick tells them apart by the
		// ids lv_left and tv_right.
		titleWidget.setOnLeftClickListner(this);
		titleWidget.setOnRightClickListner(this);

		phoneEdit = (EditText) findViewById(R.id.et_phone);
		nameEdit = (EditText) findViewById(R.id.et_name);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		pwdConfirmEdit = (EditText) findViewById(R.id.et_pwd_cof);
		recommendEdit = (EditText) findViewById(R.id.et_recommend_mobile);
		checkPhoneEdit = (EditText) findViewById(R.id.check_phone);

		registerButton = (Button) findViewById(R.id.btn_register);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_is_agree);
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		verifyCodeView = (TextView) findViewById(R.id.reg_chapa);

		// The code button gets its listener here and again in the timer's onFinish, and the timer
		// disables the button while it counts.
		verifyCodeView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
	}

	@Override
	public void onSuccess(JSONObject result, int method) {
		// The response is read two ways: as a BaseEntity for the status code and messages, and as
		// raw JSON for the boolean data field.
		String data = result.toString();
		boolean isSuccess = false;
		BaseEntity entity = Json2Bean.parseObject(data, BaseEntity.class);

		if (entity.getResultMessage().getCode() != 200) {
			ToastUtil.show("eCode:" + entity.getResultMessage().getCode() + ",eMsg:"
					+ entity.getResultMessage().getMessage());
		} else {
			switch (method) {
			case 1:
				try {
					JSONObject jsResult = new JSONObject(data);
					// If data is missing or not a boolean, getBoolean throws, isSuccess stays
					// false, and the server's error message is shown instead.
					isSuccess = jsResult.getBoolean("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isSuccess) {
					ToastUtil.show("已提交申请,请等待审核");
				} else {
					ToastUtil.show(entity.getResultMessage().getErrorMessage());
				}
				break;
			case 2:
				try {
					isSuccess = result.getBoolean("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isSuccess) {
					ToastUtil.show("验证码请求成功");
					// The countdown starts only after the server accepts the request, so the
					// button stays usable when sending fails.
					countDownTimer.start();
				} else {
					ToastUtil.show(entity.getResultMessage().getErrorMessage());
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFailure(String message) {
	}

	// 倒计时器
	private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onFinish() {
			// Restores the label, the click listener and the enabled state so that another code
			// can be requested.
			verifyCodeView.setText("获取验证码");
			verifyCodeView.setOnClickListener(RegiserActivity.this);
			verifyCodeView.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds; for example 45300 ms shows 45秒后重试. Disabling
			// the view on every tick keeps it from taking taps until onFinish.
			verifyCodeView.setText((millisUntilFinished / 1000) + "秒后重试");
			verifyCodeView.setEnabled(false);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_left:
			AppUtil.hideSoftInput(this);
			finish();
			break;
		case R.id.tv_right:
			AppUtil.hideSoftInput(this);
			openActivity(LoginActivity.class);
			finish();
			break;
		case R.id.reg_chapa:
			String mobile = phoneEdit.getText().toString();
			// A code is requested only for a non-empty number that passes the mobile check;
			// otherwise the phone field's hint is shown as the prompt.
			if (!StringUtil.isEmpty(mobile)&& ValidateUtil.isMobile(mobile)) 
			{
				NetworkRequest httpRequestTask = new NetworkRequest(2,
						ApiUrls.VERIFY_CODE,
						UserJsonBuilder.getInstance().buildSendCode(mobile, "", ""),
						this);
				httpRequestTask.sendJsonPost();
			} else {
				ToastUtil.show(phoneEdit.getHint());
			}
			break;

		case R.id.btn_register:
			submitRegister();
			break;
		case R.id.tv_agreement:
			// The agreement page URL joins two stored preference strings and opens in
			// TestWebActivity through the url extra.
			String urlPrefix = PrefUtil
					.getString("WeChatDomain", "");
			String agreement = PrefUtil
					.getString("Agreement", "");
			String url = urlPrefix + agreement;
			Intent intent = new Intent(this, TestWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void submitRegister() {
		// 判断同意协议
		if (!agreeCheckBox.isChecked()) {
			ToastUtil.show("请先阅读并同意《用户协议》");
			return;
		}

		String mobile = phoneEdit.getText().toString();
		String name = nameEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		String pwdConfirm = pwdConfirmEdit.getText().toString();
		String recommendMobile = recommendEdit.getText().toString();
		String checkPhone = checkPhoneEdit.getText().toString();
		// 判断用户名为空
		if (StringUtil.isEmpty(name)) {
			ToastUtil.show("请输入合法姓名");
			return;
		}
		// 判断手机号为空和是否合法
		else if (StringUtil.isEmpty(mobile) || !ValidateUtil.isMobile(mobile))
		{
			ToastUtil.show(phoneEdit.getHint());
			return;
		}
		else if (StringUtil.isEmpty(checkPhone)) 
		{
			ToastUtil
					.show(checkPhoneEdit.getHint());
			return;
		}
		// 判断密码为空
		else if (StringUtil.isEmpty(pwd) || !ValidateUtil.isPassword(pwd)) {
			ToastUtil.show(pwdEdit.getHint());
			return;
		}
		// 密码确认
		else if (!pwdConfirm.equals(pwd)) {
			ToastUtil.show("请输入密码不一致");
			return;
		}
		// 判断推荐人电话是否合法
		else if (!StringUtil.isEmpty(recommendMobile)
				&& !ValidateUtil.isMobile(recommendMobile)) {
			ToastUtil.show("请输入合法推荐人手机");
			return;
		}

		int method ;
		String url ;
		JSONObject param ;

		// Request code 1 must match the branch in onSuccess that reads the registration
		// result.
		method = 1;
		url = "/API/User/Register";
		param = UserJsonBuilder.getInstance().buildRegister(
				name,
				mobile, pwd, pwdConfirm,
				recommendMobile,
				checkPhone);

		// The reply arrives in this activity's onSuccess with method 1, where the data boolean
		// decides which toast is shown.
		NetworkRequest httpRequestTask = new NetworkRequest(method, url,
				param, this);
		httpRequestTask.sendJsonPost();
	}
}
