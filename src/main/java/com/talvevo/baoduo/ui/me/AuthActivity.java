/*
 * Shows the user's stored name and phone along with the status of two verifications, identity and
 * enterprise, which are fetched together in one request. onCreate binds the views, fills the
 * fields from preferences, starts request 1 and registers a receiver for the "refresh_auth"
 * action, which onDestroy unregisters. onSuccess checks for code 200, and parseAuthInfo splits the
 * "data" array by IDCardType into idCardInfo and enterpriseInfo. Each status label shows its
 * entity's state text and turns grey when that text contains the approved phrase. Tapping either
 * row passes the matching entity to its detail screen as "authInfo".
 */
package com.talvevo.baoduo.ui.me;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.entity.EnterpriseInfoEntity;
import com.talvevo.baoduo.entity.TuserIDCardEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends BaseActivity implements View.OnClickListener {

	private TitleWidget titleWidget;
	private LinearLayout parentLayout;
	private RelativeLayout idAuthLayout, enterpriseAuthLayout;
	private EditText nameEdit, phoneEdit;
	private TextView authStatusText, enterpriseStatusText;
	private Button saveButton;
	private TuserIDCardEntity idCardInfo;
	private EnterpriseInfoEntity enterpriseInfo;

	/**
	 * Created with a reference to this activity; registered in onCreate and unregistered in
	 * onDestroy, so the two calls pair over the activity's life.
	 */
	private BroadcastReceiver refreshReceiver = new AuthRefreshReceiver(AuthActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(AuthActivity.this));
		parentLayout = (LinearLayout) findViewById(R.id.line_parent);
		authStatusText = (TextView) findViewById(R.id.tv_auth_status);
		enterpriseStatusText = (TextView) findViewById(R.id.tv_enterprise_auth_status);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		nameEdit = (EditText) findViewById(R.id.et_name);
		saveButton = (Button) findViewById(R.id.btn_save);
		idAuthLayout = (RelativeLayout) findViewById(R.id.rel_id_auth);
		enterpriseAuthLayout = (RelativeLayout) findViewById(R.id.rel_enterprise_auth);

		idAuthLayout.setOnClickListener(this);
		enterpriseAuthLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		parentLayout.setOnClickListener(this);

		loadUserInfo();

		// 注册广播
		registerReceiver(refreshReceiver, new IntentFilter("refresh_auth"));
	}

	void loadUserInfo() {
		// Both default to null when not stored; setText(null) shows an empty field.
		String userPhone = PrefUtil.get("UserPhone", null);
		String userName = PrefUtil.get("userName", null);
		phoneEdit.setText(userPhone);
		nameEdit.setText(userName);
		// The fields are filled from local data first, and the server status arrives later in
		// onSuccess.
		loadAuthInfo();
	}

	@Override
	public void onSuccess(JSONObject jsReponse, int requestCode) {
		String responseString = jsReponse.toString();

		BaseEntity baseEntity = Json2Bean.parseObject(responseString,
				BaseEntity.class);
		String eMsg = baseEntity.getResultMessage().getMessage();
		int eCode = baseEntity.getResultMessage().getCode();
		if (eCode != 200) {
			ToastUtil.show("eCode:" + eCode + ",eMsg:" + eMsg);
			return;
		}

		switch (requestCode) {
		case 1:
			parseAuthInfo(responseString);
			// Stays null when the response had no entry of this type, and then the label keeps its
			// layout text.
			if (idCardInfo != null) {
				authStatusText.setText(idCardInfo.getStateText());
				// The colour is only ever set to grey here; a state without the approved phrase
				// leaves the current colour as it is.
				if (idCardInfo.getStateText().contains("审核已通过")) {
					authStatusText.setTextColor(getResources().getColor(
							R.color.gray_aa));
				}
			}

			if (enterpriseInfo != null) {
				enterpriseStatusText.setText(enterpriseInfo.getStateText());
				if (enterpriseInfo.getStateText().contains("审核已通过")) {
					enterpriseStatusText.setTextColor(getResources().getColor(
							R.color.gray_aa));
				}
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onFailure(String errorMessage) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.line_parent:
			// Tapping the background closes the soft keyboard.
			hideSystemKeyBoard(parentLayout);
			break;
		case R.id.rel_id_auth:
			Bundle bundle = new Bundle();
			// Before the response arrives, or when no matching entry was returned, null is passed
			// as "authInfo".
			bundle.putSerializable("authInfo", idCardInfo);
			openActivity(IDAuthActivity.class, bundle);
			break;
		case R.id.rel_enterprise_auth:
			Bundle enterpriseBundle = new Bundle();
			enterpriseBundle.putSerializable("authInfo", enterpriseInfo);
			openActivity(EnterpriseAuthActivity.class, enterpriseBundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	void loadAuthInfo() {
		// An empty stored ID produces a URL ending in "/", for example AUTH_INFO + "/" + "42" for
		// user 42.
		String userID = PrefUtil.get("userID", "");
		// 查询实名认证状态
		new NetworkRequest(1, ApiUrls.AUTH_INFO + "/" + userID, null, this).send();
	}

	void parseAuthInfo(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray data = jsonObject.getJSONArray("data");
			// The entities are not cleared first, so a type missing from a new response keeps its
			// value from an earlier one. A later entry of the same type overwrites an earlier one.
			for (int i = 0; i < data.length(); i++) {
				JSONObject o = (JSONObject) data.get(i);
				// getString throws if IDCardType is absent, which ends the loop; entities parsed
				// before that entry are kept. Types other than "100" and "1" are ignored.
				if (o.getString("IDCardType").equals("100")) {
					// 企业信息
					enterpriseInfo = Json2Bean.parseObject(o.toString(),
							EnterpriseInfoEntity.class);
				} else if (o.getString("IDCardType").equals("1")) {
					// 用户身份信息
					idCardInfo = Json2Bean.parseObject(o.toString(),
							TuserIDCardEntity.class);
				}
			}

		} catch (JSONException e) {
			// Parse errors are only printed, and onSuccess still updates the labels from whatever
			// entities are set.
			e.printStackTrace();
		}
	}

}
