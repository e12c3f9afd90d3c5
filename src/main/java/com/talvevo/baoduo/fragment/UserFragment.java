/*
 * Shows the signed-in user's profile screen, with a menu of rows that open other screens, in-app
 * web pages or the phone dialer, and a logout flow. On view creation it reads the stored user,
 * hides rows by user type and fires three network requests. Task ids 1, 2 and 3 mark the available
 * amount, points and ID-card requests, and onSuccess uses them to update the matching labels. Two
 * broadcast receivers, registered on the host activity and unregistered in onDestroy, refresh the
 * avatar and the amount. Logout clears stored credentials, stops the push service and restarts at
 * the loading screen.
 */
package com.talvevo.baoduo.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.CarManagerActivity;
import com.talvevo.baoduo.activity.CarServiceActivity;
import com.talvevo.baoduo.activity.LoadingActivity;
import com.talvevo.baoduo.activity.OrderManagerActivity;
import com.talvevo.baoduo.entity.IntegralEntity;
import com.talvevo.baoduo.entity.TuserIDCardEntity;
import com.talvevo.baoduo.entity.UserEntity;
import com.talvevo.baoduo.entity.UserType;
import com.talvevo.baoduo.config.CommonFlag;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.ui.me.AuthActivity;
import com.talvevo.baoduo.ui.me.SettingActivity;
import com.talvevo.baoduo.ui.me.WalletActivity;
import com.talvevo.baoduo.ui.test.RecommendWebActivity;
import com.talvevo.baoduo.ui.test.TestWebActivity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.ImageLoader;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.VersionUtil;
import com.talvevo.baoduo.view.TitleWidget;
import com.talvevo.baoduo.widget.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends Fragment implements View.OnClickListener, RequestCallback {
	CircleImageView headImageView;
	/**TitleWidget*/
	private TitleWidget titleWidget;

	/**RelativeLayout*/
	private RelativeLayout myselfLayout,carsManageLayout,ordersLayout,integralLayout,settingLayout,questionsLayout,aboutLayout;
	private RelativeLayout callServiceLayout;
	private TextView servicePhoneText,userPhoneText;
	private Button logoutButton;
	private TextView goAuthText;
	private RelativeLayout walletLayout;
	private RelativeLayout extLayout;
	private TextView integralText;
	private RelativeLayout carServiceLayout;
	private View carServiceDivider;
	/**
	 * Reacts to the "headImageChange" broadcast by reading the avatar URL back from preferences
	 * rather than from the intent, so the sender must save "headImgUrl" before broadcasting.
	 */
	private BroadcastReceiver headImageReceiver = new BroadcastReceiver(){  
		
		@Override  
		public void onReceive(Context context, Intent intent) {  
			// 更新头像
			String headImgUrl = PrefUtil.getString("headImgUrl", "");
			if (!StringUtil.isEmpty(headImgUrl)) {
				goAuthText.setVisibility(View.GONE);
				ImageLoader.displayImage(headImageView, headImgUrl);
			}
		}  
	}; 
	/**
	 * Registered for the refresh action in loadUserInfo; each broadcast fires a new amount request
	 * whose result arrives later through onSuccess with task type 1.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver(){  
		
		@Override  
		public void onReceive(Context context, Intent intent) {  
			loadCanUseAmount();
		}  
	}; 

	private TextView accountNameText;
	private TextView canUseAmountText;
	// 未注册
	private BroadcastReceiver extraReceiver = new BroadcastReceiver(){  
		
		@Override  
		public void onReceive(Context context, Intent intent) {
			loadCanUseAmount();
		}  
	};
	/**我的积分*/
	private View integralView;
	/**
	 * Result of task 1; replaced with an empty entity when the payload parses to null, so the
	 * label still gets a formatted value.
	 */
	private IntegralEntity amountEntity;
	/**
	 * Built lazily on the first logout tap and reused afterwards, so its buttons are looked up and
	 * wired only once.
	 */
	private Dialog logoutDialog;
	private Button cancelButton,  logoutConfirmButton;
	private TextView blankText;
	/**
	 * Set only when the ID-card response holds an entry of type "1"; it is never cleared, so once
	 * set the "go auth" prompt stays hidden.
	 */
	private TuserIDCardEntity idCardEntity;
	private IntegralEntity integralEntity;
	/**我的积分分隔线*/
	private View integralLine;
	/**扩展区域*/
	private View extArea;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View userView = inflater.inflate(R.layout.user_fragment, container, false);
		//标题栏
		titleWidget = (TitleWidget)userView.findViewById(R.id.top_title);
		//最上面的一条 用户信息
		myselfLayout = (RelativeLayout) userView.findViewById(R.id.rel_myself);
		carsManageLayout = (RelativeLayout) userView.findViewById(R.id.rel_cars_manage);
		ordersLayout = (RelativeLayout) userView.findViewById(R.id.rel_my_orders);
		integralLayout = (RelativeLayout) userView.findViewById(R.id.rel_my_integral);
		walletLayout = (RelativeLayout) userView.findViewById(R.id.rel_my_bb);
		extLayout = (RelativeLayout) userView.findViewById(R.id.rel_ext);
		settingLayout = (RelativeLayout) userView.findViewById(R.id.rel_setting);
		questionsLayout = (RelativeLayout) userView.findViewById(R.id.rel_questions);
		aboutLayout = (RelativeLayout) userView.findViewById(R.id.rel_aboout_bdd);
		callServiceLayout = (RelativeLayout) userView.findViewById(R.id.rel_call_service);
		carServiceLayout = (RelativeLayout) userView.findViewById(R.id.car_service);
		logoutButton = (Button) userView.findViewById(R.id.btn_logout);
		servicePhoneText = (TextView) userView.findViewById(R.id.tv_service_phone);
		headImageView = (CircleImageView) userView.findViewById(R.id.iv_head_img);
		goAuthText = (TextView) userView.findViewById(R.id.tv_go_auth);
		userPhoneText = (TextView) userView.findViewById(R.id.tv_user_phone);
		accountNameText = (TextView) userView.findViewById(R.id.tv_account_name);
		canUseAmountText = (TextView) userView.findViewById(R.id.tv_can_use_amount);
		integralText = (TextView) userView.findViewById(R.id.tv_integral);
		integralLine = userView.findViewById(R.id.line_integral);
		extArea = userView.findViewById(R.id.ext_area);
		integralView = userView.findViewById(R.id.vw_integral);

		// All rows share this fragment as listener; onClick tells them apart by view id.
		myselfLayout.setOnClickListener(this);
		carsManageLayout.setOnClickListener(this);
		ordersLayout.setOnClickListener(this);
		integralLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		extLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		questionsLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		callServiceLayout.setOnClickListener(this);
		carServiceLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		goAuthText.setOnClickListener(this);

		carServiceDivider = userView.findViewById(R.id.car_service_divider);
		// Hides the car service row and its divider when the build points at one specific base
		// URL, and shows both for any other base URL.
		if (ApiUrls.BASE_URL.equals("http://api.service.example")) {
			carServiceLayout.setVisibility(View.GONE);
			carServiceDivider.setVisibility(View.GONE);
		} else {
			carServiceLayout.setVisibility(View.VISIBLE);
			carServiceDivider.setVisibility(View.VISIBLE);
		}

		// Must run after every view lookup above, since it writes to those views and registers
		// receivers that touch them.
		loadUserInfo();

		return  userView;
	}
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// Reads the saved user. When none is stored, labels keep their layout defaults and no
		// requests are sent, but the receivers are still registered below.
		UserEntity userEntity = MainApplication.loadUser();
		if (userEntity != null) {
			accountNameText.setText(userEntity.getUserName());
			userPhoneText.setText(userEntity.getUserPhone());
			int userType = userEntity.getUserType();
			// The two type checks are independent: a user of one type can lose the recommend rows,
			// and a user of the other types loses the points and wallet rows.
			if (userType == UserType.WXC) {
				extLayout.setVisibility(View.GONE);
				extArea.setVisibility(View.GONE);
				integralLayout.setVisibility(View.GONE);
				integralLine.setVisibility(View.GONE);
			}
			// 不显示宝币、积分
			if (userType == UserType.GGGS || userType == UserType.GGGS_YWY) {
				integralView.setVisibility(View.GONE);
				integralLayout.setVisibility(View.GONE);
				integralLine.setVisibility(View.GONE);
				walletLayout.setVisibility(View.GONE);
			}
			// Any failure loading the avatar is swallowed, so the requests below still run.
			try {
				String headImgUrl = PrefUtil.getString("headImgUrl", "");
				if (!StringUtil.isEmpty(headImgUrl)) {
					goAuthText.setVisibility(View.GONE);
					ImageLoader.displayImage(headImageView, headImgUrl);
				}
				
			} catch (Exception e) {
			}
			// The three requests share this fragment as callback; the responses may arrive in any
			// order, and each updates only its own views.
			loadCanUseAmount();
			loadPoints();
			loadIdCardInfo();
		}
		// Registered on the activity rather than the fragment, so onDestroy must unregister from
		// the same activity.
		IntentFilter headImageFilter = new IntentFilter("headImageChange");
		getActivity().registerReceiver(headImageReceiver, headImageFilter);
		IntentFilter refreshFilter = new IntentFilter("com.talvevo.baoduo.refresh_baobi");
		getActivity().registerReceiver(refreshReceiver, refreshFilter);
	}
	@Override
	public void onClick(View v) {
		// The logout dialog's cancel, confirm and blank-area views also route here, because they
		// get this fragment as listener when the dialog is built.
		switch (v.getId()) {
		case R.id.rel_myself:
			// 认证
			Intent goAuthIntent = new Intent();
			goAuthIntent.setClass(getActivity(), AuthActivity.class);
			startActivity(goAuthIntent);
			break;
		case R.id.rel_cars_manage:
// 车辆管理
			Intent carManagerIntent = new Intent();
			carManagerIntent.setClass(getActivity(), CarManagerActivity.class);
			startActivity(carManagerIntent);
			break;
		case R.id.rel_my_orders:
// 我的订单
			Intent intentOrders = new Intent();
			intentOrders.setClass(getActivity(), OrderManagerActivity.class);
			startActivity(intentOrders);
			break;
		case R.id.rel_my_bb:
// 宝币
			Intent walletIntent = new Intent();
			walletIntent.setClass(getActivity(), WalletActivity.class);
			startActivity(walletIntent);
			break;
		case R.id.rel_my_integral:
			// 我的积分
			String pointUrl = MainApplication.buildUrl("MyPoint") + PrefUtil.getString("userID", "");
			Intent pointIntent = new Intent(getActivity(), TestWebActivity.class);
			pointIntent.putExtra("url", pointUrl);
			startActivity(pointIntent);
			break;
		case R.id.rel_ext:
			// 我的推荐
			String recommendUrl = MainApplication.buildUrl("MyRecommend") + PrefUtil.getString("userID", "");
			Intent intent = new Intent(getActivity(), RecommendWebActivity.class);
			intent.putExtra("url", recommendUrl);
			startActivity(intent);
			break;
		case R.id.rel_questions:
			// 常见问题
			String url = PrefUtil.getString("WeChatDomain", "") + PrefUtil.getString("Question", "");
			Intent questionIntent = new Intent(getActivity(), TestWebActivity.class);
			questionIntent.putExtra("url", url);
			startActivity(questionIntent);
			break;
		case R.id.rel_setting:
			Intent settingIntent = new Intent();
			settingIntent.setClass(getActivity(), SettingActivity.class);
			startActivity(settingIntent);
			break;
		case R.id.rel_aboout_bdd:

			// Adds the platform and the app version name as query parameters, for example
			// "?t=Android&v=2.1" when the version name is "2.1".
			String aboutForAndroidUrl = PrefUtil.getString("WeChatDomain", "") + PrefUtil.getString("AboutForAndroid", "") + "?t=Android&v=" + VersionUtil.getVersionName(getActivity());
			Intent aboutForAndroidIntent = new Intent(getActivity(), TestWebActivity.class);
			aboutForAndroidIntent.putExtra("url", aboutForAndroidUrl);
			startActivity(aboutForAndroidIntent);
			break;

		case R.id.rel_call_service:
			// 联系客服电话
			callPhone(servicePhoneText.getText().toString());
			break;
		case R.id.btn_logout:
			// The window gets full width and wrap-content height at offset 0,0 before the content
			// view is set, so the dialog_logout layout fills the width.
			if (logoutDialog == null) {
				logoutDialog = new Dialog(getActivity(), R.style.share_dialog);
				logoutDialog.setCanceledOnTouchOutside(true);
				Window logoutDialogWindow = logoutDialog.getWindow();
				WindowManager.LayoutParams logoutDlp = new WindowManager.LayoutParams();
				logoutDlp.width = WindowManager.LayoutParams.MATCH_PARENT;
				logoutDlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				logoutDlp.x = 0; // 这里直接设置坐标位置
				logoutDlp.y = 0;
				logoutDialogWindow.setAttributes(logoutDlp);
				logoutDialog.setContentView(R.layout.dialog_logout);
				cancelButton = (Button) logoutDialog.findViewById(R.id.head_cancel);
				logoutConfirmButton = (Button) logoutDialog.findViewById(R.id.head_logout);
				blankText = (TextView) logoutDialog.findViewById(R.id.tv_blank);
				cancelButton.setOnClickListener(this);
				logoutConfirmButton.setOnClickListener(this);
				blankText.setOnClickListener(this);
			}
			// Guards against showing the dialog twice if the button is tapped while it is open.
			if (!logoutDialog.isShowing()) {
				logoutDialog.show();
			}
			break;
		// The cancel button and the blank area both close the dialog without logging out.
		case R.id.head_cancel:
		case R.id.tv_blank:
			if (logoutDialog.isShowing()) {
				logoutDialog.dismiss();
			}
			break;
		// The dialog is dismissed before logout finishes the activities, so it does not outlive
		// its window.
		case R.id.head_logout:
			logoutDialog.dismiss();
			logout();
			break;
		case R.id.tv_go_auth:
			startActivity(new Intent(getActivity(), AuthActivity.class));
			break;
		case R.id.car_service:
			startActivity(new Intent(getActivity(), CarServiceActivity.class));
			break;
		default:
			break;
		}
	}
	void logout() {
		// Clears the saved user and the id, name and token preferences, so later requests built
		// from "userID" use an empty id.
		MainApplication.saveUser(null);
		PrefUtil.putString("userID", null);
		PrefUtil.putString("userName", null);
		PrefUtil.putString(CommonFlag.TokenServer, null);
		// Push delivery is stopped only when it is currently enabled.
		if (PushManager.isPushEnabled(getActivity().getApplicationContext())) {
			PushManager.stopWork(getActivity().getApplicationContext());
		}
		// 启动登陆窗口
		startActivity(new Intent(getActivity(), LoadingActivity.class));
		// The loading screen is started before the stack is finished, so the app still has a
		// screen to show afterwards.
		AppUtil.finishAllActivities();
	}
	//打电话
	public void callPhone(String phoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user must still place
		// the call. An empty label yields "tel:" with no number.
		Uri uri = Uri.parse("tel:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}
	@Override
	public void onResume() {
		// Re-requests ID-card data each time the fragment returns, so the prompt hides after the
		// user verifies in AuthActivity; on first show this repeats the request already sent from
		// loadUserInfo.
		super.onResume();
		loadIdCardInfo();
	}
	@Override
	public void onSuccess(JSONObject jsonObject, int taskType) {
		// Every response is first parsed as BaseEntity to read the result code and message; only
		// code 200 reaches the per-task handling.
		String jsonString=jsonObject.toString();
		BaseEntity baseEntity = Json2Bean.parseObject(jsonString, BaseEntity.class);
		String eMsg=baseEntity.getResultMessage().getMessage();
		int eCode=baseEntity.getResultMessage().getCode();
		if (eCode == 200) {
			switch (taskType) {
			case 1:
				try {
					String dataString = jsonObject.getString("data");
					amountEntity = Json2Bean.parseObject(dataString, IntegralEntity.class);
					if(amountEntity==null){
						amountEntity = new IntegralEntity();
					}
					// The default-locale number format groups digits and keeps at most three
					// decimals, for example 12345.5 becomes "12,345.5" in an English locale.
					NumberFormat decFormat = DecimalFormat.getNumberInstance();
					canUseAmountText.setText(decFormat.format(amountEntity.getCanUseAmount()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					String dataString = jsonObject.getString("data");
					integralEntity = Json2Bean.parseObject(dataString, IntegralEntity.class);
					if (integralEntity == null) {
						integralEntity = new IntegralEntity();
					}
					NumberFormat decFormat = DecimalFormat.getNumberInstance();
					integralText.setText(decFormat.format(integralEntity.getCanUseAmount()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// 用户证件信息
				parseIdCards(jsonString);
				// parseIdCards only sets the field, so the prompt hides once any request has
				// returned an entry of type "1".
				if (idCardEntity != null) {
					goAuthText.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		} else {
			// Errors from the points request show nothing, while errors from the other tasks show
			// a toast with the code and message.
			if (taskType == 2) {
			} else {
				ToastUtil.show("eCode:" + eCode + ",eMsg:" + eMsg);
			}
		}

	}
	/**
	 * @param idCards 证件列表的JSON
	 */
	void parseIdCards(String idCards) {
		// Reads the "data" array and keeps the last entry whose IDCardType is "1"; if the array or
		// a type field is absent, the JSONException is printed and the earlier value stays.
		try {
			JSONObject jsonObject = new JSONObject(idCards);
			JSONArray data = jsonObject.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = (JSONObject) data.get(i);
				String idCardType = obj.getString("IDCardType");
				// 认证
				if (idCardType.equals("1")) {
					idCardEntity = Json2Bean.parseObject(obj.toString(), TuserIDCardEntity.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request changes nothing on screen, so labels keep their last values.
	 */
	@Override
	public void onFailure(String response) {

	}
	/**
	 * 加载可用额度
	 */
	final void loadCanUseAmount() {
		// Substitutes the stored id into the "{UserID}" placeholder; before login the id is empty,
		// so the placeholder becomes an empty string.
		String id=PrefUtil.getString("userID","");
		String url = ApiUrls.AMOUNT_URL.replace("{UserID}",id);
		new NetworkRequest(1,url,null,this).send();
	}
	/**
	 * 加载积分
	 */
	private void loadPoints() {
		String id=PrefUtil.getString("userID","");
		String url = ApiUrls.INTEGRAL_URL.replace("{UserID}",id);
		// Task type 2 sends the result to the points label in onSuccess.
		new NetworkRequest(2,url,null,this).send();
	}
	/**
	 * 加载车主认证信息
	 * */
	void loadIdCardInfo() {
		String id=PrefUtil.getString("userID","");
		// Here the id is appended as a final path segment instead of filling a placeholder.
		String url = ApiUrls.ID_CARD_URL + "/" + id;
		new NetworkRequest(3,url,null,this).send();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers from loadUserInfo are unregistered on the same activity they were
		// registered with.
		getActivity().unregisterReceiver(headImageReceiver);
		getActivity().unregisterReceiver(refreshReceiver);
	}
}
