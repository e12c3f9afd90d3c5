/*
 * Changes the user's password: the old one is entered once and the new one twice, all checked
 * locally before request 1 goes to the reset endpoint. On a reply with code 200 and a true "data"
 * flag, a toast confirms the change and the settings screen opens; otherwise the server's message
 * is shown.
 */
package com.talvevo.baoduo.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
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

/**
 * 功能描述 修改密码
 * 
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener{
	private TitleWidget titleWidget;
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		
		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));
		// The title's right button has its own listener, apart from the save button found below.
		titleWidget.setOnRightClickListner(new ResetSaveClickListener(this));
		titleWidget.setRightBackgroundResource(R.drawable.stroke_green_btn_selector);
		
		oldPwdInput = (EditText)findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText)findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText)findViewById(R.id.et_new_confirm_pwd);
		saveButton = (Button)findViewById(R.id.btn_save);
		
		saveButton.setOnClickListener(this);
	}
	@Override
	public void onSuccess(JSONObject response, int requestType) {

		int eCode = 0;
		String eMsg = "";
		
		String s = response.toString();
		BaseEntity entity = Json2Bean.parseObject(s, BaseEntity.class); 
		eMsg = entity.getResultMessage().getMessage();
		eCode = entity.getResultMessage().getCode();
		boolean success = false;
		// A code other than 200 shows the code and message. After that, only request 1 is handled.
		if(eCode != 200) {
			ToastUtil.show("eCode:" + eCode + ",eMsg:"
					+ entity.getResultMessage().getMessage());
		} else {
			JSONObject jsonObject = null;
			switch (requestType) {
			case 1:
				try {
					jsonObject = new JSONObject(s);
					// A missing or non-boolean "data" throws JSONException, which is only logged,
					// so in that case the user sees no message.
					success = jsonObject.getBoolean("data");
					if (success) {
						ToastUtil.show("修改成功");
						openActivity(SettingActivity.class);
					} else {
						ToastUtil.show(entity.getResultMessage().getErrorMessage());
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
	public void onFailure(String errorMsg) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			submitNewPassword();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The checks stop at the first failure. The old password, then the new one, must each be
	 * non-empty and pass isPassword, and a failing field's hint is shown as the message. Last, the
	 * confirmation must equal the new password.
	 */
	void submitNewPassword() {
		String oldPwd = oldPwdInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();
		if (StringUtil.isEmpty(oldPwd) || !ValidateUtil.isPassword(oldPwd)) {
			ToastUtil.show(oldPwdInput.getHint());
		} else if (StringUtil.isEmpty(newPwd) || !ValidateUtil.isPassword(newPwd)) {
			ToastUtil.show(newPwdInput.getHint());
		} else if (newPwd.equals(confirmPwd) && (ValidateUtil.isPassword(confirmPwd))){
			// All three values go into the request body, the confirmation included.
			new NetworkRequest(
					1, 
					ApiUrls.RESET_PWD, 
					UserJsonBuilder.getInstance().buildChangePasswordType1(oldPwd, newPwd, confirmPwd),
					this).sendJsonPost();
		} else {
			ToastUtil.show("两次密码不一致");
		}
	}

}
