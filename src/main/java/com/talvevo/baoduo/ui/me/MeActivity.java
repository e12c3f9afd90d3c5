/*
 * Shows the signed-in user's name and phone and sends each row of the profile menu to its screen.
 * One onClick maps view ids to activities, a web page, the dialer or logout. The user shown is
 * read from MainApplication's stored user in onCreate, so changes made elsewhere appear only when
 * this screen is created again.
 */
package com.talvevo.baoduo.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.CarManagerActivity;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.activity.OrderManagerActivity;
import com.talvevo.baoduo.config.CommonFlag;
import com.talvevo.baoduo.entity.UserEntity;
import com.talvevo.baoduo.ui.test.TestWebActivity;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONObject;

/**
 * 我的
 */
public class MeActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout myselfLayout;
	private RelativeLayout ordersLayout;
	private RelativeLayout integralLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout questionsLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout carsLayout;
	private RelativeLayout callServiceLayout;
	private Button logoutButton;
	private TitleWidget titleWidget;
	private TextView servicePhoneText;
	private TextView userPhoneText;
	private TextView accountNameText;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		
		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));
		
		
		myselfLayout = (RelativeLayout)findViewById(R.id.rel_myself);
		carsLayout = (RelativeLayout)findViewById(R.id.rel_cars_manage);
		ordersLayout = (RelativeLayout)findViewById(R.id.rel_my_orders);
		integralLayout = (RelativeLayout)findViewById(R.id.rel_my_integral);
		settingLayout = (RelativeLayout)findViewById(R.id.rel_setting);
		questionsLayout = (RelativeLayout)findViewById(R.id.rel_questions);
		aboutLayout = (RelativeLayout)findViewById(R.id.rel_aboout_bdd);
		callServiceLayout = (RelativeLayout)findViewById(R.id.rel_call_service);
		logoutButton = (Button)findViewById(R.id.btn_logout);
		servicePhoneText = (TextView)findViewById(R.id.tv_service_phone);
		userPhoneText = (TextView)findViewById(R.id.tv_user_phone);
		accountNameText = (TextView)findViewById(R.id.tv_account_name);
		
		
		
		myselfLayout.setOnClickListener(this);
		carsLayout.setOnClickListener(this);
		ordersLayout.setOnClickListener(this);
		integralLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		questionsLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		callServiceLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		showUserInfo();
	}

	private void showUserInfo() {
		// If no user is stored, the two text views keep whatever the layout gives them.
		UserEntity userEntity = MainApplication.getInstance().loadUser();
		if (userEntity != null) {
			accountNameText.setText(userEntity.getUserName());
			userPhoneText.setText(userEntity.getUserPhone());
		}
	}
	
	@Override
	public void onSuccess(JSONObject response, int requestType) {

		
	}

	@Override
	public void onFailure(String errorMsg) {
		
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rel_myself:
			openActivity(AuthActivity.class);
			break;
		case R.id.rel_cars_manage:
			openActivity(CarManagerActivity.class);
			break;
		case R.id.rel_my_orders:
			openActivity(OrderManagerActivity.class);
			break;
		case R.id.rel_my_integral:
			openActivity(WalletActivity.class);
			break;
		case R.id.rel_setting:
			openActivity(SettingActivity.class);
			break;
		case R.id.rel_questions:
			// The questions page URL is the stored "WeChatDomain" prefix joined with the
			// "Question" path. Either one, if missing, adds an empty string.
			Intent questionsIntent = new Intent(this, TestWebActivity.class);
			questionsIntent.putExtra("url", PrefUtil.getString("WeChatDomain", "") + PrefUtil.getString("Question", ""));
			startActivity(questionsIntent);
			break;
		case R.id.rel_aboout_bdd:
			openActivity(AboutActivity.class);
			break;
		case R.id.rel_call_service:
			// The number dialled is whatever the service phone text view shows at that moment.
			callPhone(servicePhoneText.getText().toString());
			break;
		case R.id.btn_logout:
			logout();
			break;
		default:
			break;
		}
	}
	/**注销**/
	void logout() {
	    
		// Logout clears the stored user, then the id, account, name and server token preferences.
		// It then finishes every activity before opening login, so no earlier screen is left under
		// the login screen.
		MainApplication.getInstance().saveUser(null);
		PrefUtil.putString("userID", null);
		PrefUtil.putString("userAccount", null);
		PrefUtil.putString("userName", null);
		PrefUtil.putString(CommonFlag.TokenServer, null);
		AppUtil.finishAllActivities();
		openActivity(LoginActivity.class);
	}
	/**
	 * 拨打电话（调到拨号界面）
	 * 
	 * @param phoneNum
	 *            电话号码
	 */
	public void callPhone(String phoneNum) {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still places
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phoneNum));
		startActivity(intent);
	}
}
