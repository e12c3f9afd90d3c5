/*
 * Shows the user's withdrawable balance and lets them withdraw it to a bound WeChat account after
 * SMS verification. onCreate sets up the WeChat API and ShareSDK, reads any saved openId and user
 * name, and requests the balance. Every server reply lands in onSuccess and is routed by busId.
 * WeChat authorization goes through ShareSDK; its callbacks post messages through UIHandler back
 * to handleMessage on this class. A successful authorization stores openId and nickname, reloads
 * the balance through handler and sends the bind request. The code and withdrawal buttons start
 * authorization first when no name or openId is known yet.
 */
package com.talvevo.baoduo.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.entity.IntegralEntity;
import com.talvevo.baoduo.entity.WXOpenAuthUserInfo;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.ui.test.TestWebActivity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;
import com.talvevo.baoduo.wxapi.WeChatPlatform;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegalActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,PlatformActionListener{
	TextView captchaText;//点击获取验证码
	TextView canUseText;//可用余额
	EditText phoneEdit;//获取手机号
	TextView authorizationText;//授权
	EditText accountEdit;//获取手机号2
	EditText currentUseEdit;//提现金额
	EditText smsCodeEdit;//短信验证码
	Button withdrawButton;
	//数据相关
	private WXOpenAuthUserInfo wxUserInfo;//微信用户信息实体类
	/**
	 * Holds the formatted balance text, such as "1,234.5", not a number; commas are stripped
	 * wherever it is parsed, and it is null until the balance has loaded.
	 */
	String canUseAmount;//可用余额
	/**
	 * Set by an authorization in this session; savedOpenId is the value read from preferences in
	 * onCreate.
	 */
	String openId;//微信授权获取的
	String headImageUrl; //微信头像url
	String nickname;	//获取微信昵称
	String withdrawAmount;//提现金额 
	String savedOpenId;
	String savedUserName;
	
	private IWXAPI wxApi;//微信授权类
	public static String statusMessage="";
	public static boolean isAuthorizing=false;
	/**
	 * 发送验证码的等待时长
	 */
	private CountDownTimer countDownTimer=new CountDownTimer(30000, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			captchaText.setText("还有"+millisUntilFinished/1000+"秒");
			captchaText.setClickable(false);
		}
		
		@Override
		public void onFinish() {
			captchaText.setText("重新获取");
			captchaText.setClickable(true);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integal);
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, false);
		ShareSDK.initSDK(this);// 初始化SDK
		ShareSDK.registerPlatform(WeChatPlatform.class);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
		
		titleWidget=(TitleWidget) findViewById(R.id.integal_title);
		// Read only once here; later taps compare them with openId and nickname from any new
		// authorization.
		savedOpenId=PrefUtil.getString("openId","");
		savedUserName=PrefUtil.getString("userName","");
		
		captchaText =(TextView) findViewById(R.id.captcha);
		phoneEdit=(EditText) findViewById(R.id.getphone);
		accountEdit=(EditText) findViewById(R.id.getphone);
		currentUseEdit=(EditText) findViewById(R.id.current_use);
		smsCodeEdit=(EditText) findViewById(R.id.sns);
		withdrawButton=(Button) findViewById(R.id.monkey_bt);
		canUseText = (TextView) findViewById(R.id.can_use);
		accountEdit.setText(PrefUtil.getString("userAccount", "userAccount"));//获取用户账号
		
		authorizationText=(TextView) findViewById(R.id.authorization);
		authorizationText.setOnClickListener(this);
		captchaText.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		
		titleWidget.setOnLeftClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){  
				IntegalActivity.this.finish();
			}
		});
		/**如果已绑定微信昵称，显示绑定的微信昵称*/
		if(!StringUtil.isEmpty(savedOpenId)){
			authorizationText.setText(PrefUtil.getString("userName", "授权"));
		}
		/**
		 * 加载积分
		 */
		loadIntegral();
	}
	
	@Override
	public void onSuccess(JSONObject result, int busId) {
		// Every reply is first parsed as BaseEntity, and any code other than 200 shows the server
		// message and skips the busId branch.
		String resultString = result.toString();
		BaseEntity baseEntity = Json2Bean.parseObject(resultString, BaseEntity.class);
		String message = baseEntity.getResultMessage().getMessage();
		if(baseEntity.getResultMessage().getCode()!= 200){
			ToastUtil.show(message);
			return;
		}
		// busId matches the NetworkRequest id: 1 is the code, 2 is withdrawal, 3 is the balance,
		// 4 is the WeChat bind.
		switch (busId) {
		case 1:
			ToastUtil.show("验证码请求成功");
			break;
		case 2:
			// Anything other than Boolean.TRUE, including a null data field, shows the server's
			// error message instead.
			Boolean data=(Boolean)baseEntity.getData();
			if(Boolean.TRUE.equals(data)){
				ToastUtil.show("提现成功");
				//当前可用-提现金额
				double now  =Double.parseDouble(canUseAmount.replaceAll(",", ""));
				double willUse =Double.parseDouble(withdrawAmount);
				canUseText.setText(DecimalFormat.getNumberInstance().format(now-willUse)+"元");
				//加载可用余额跳转网页
				String url = MainApplication.getInstance().buildUrl("MyTiXianFanKuiFromApp")+PrefUtil.getString("userID", "");
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				this.openActivity(TestWebActivity.class, bundle);  
				AppUtil.finishActivity(IntegalActivity.this);
			}
			else {
				ToastUtil.show(baseEntity.getResultMessage().getErrorMessage());
			}
			break;
		case 3:
			try {
				// A missing "data" field throws JSONException, which is only logged, so the
				// balance text and canUseAmount stay as they were.
				String dataString = result.getString("data");
				IntegralEntity integralEntity = Json2Bean.parseObject(dataString, IntegralEntity.class);
				// If parsing yields null, an empty entity is used so that a balance is still
				// shown.
				if(integralEntity==null){
					integralEntity = new IntegralEntity();
				}
				// Formatting the amount adds grouping separators (and keeps decimals), which the
				// parsing code strips again.
				NumberFormat numberFormat = DecimalFormat.getNumberInstance();
				// The default number instance keeps at most three fraction digits and groups by
				// locale, so 1234.5678 becomes "1,234.568" where commas group digits.
				canUseAmount= numberFormat.format(integralEntity.getCanUseAmount()); 
				canUseText.setText(canUseAmount+"元");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				JSONObject json = new JSONObject(resultString);
				// A missing or non-boolean "data" field throws, and the exception is only logged.
				boolean isSuccess = json.getBoolean("data");
				if(isSuccess){
					ToastUtil.show("提交信息成功");
				}else{
					ToastUtil.show("提交信息失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onFailure(String msg) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.authorization:
			// The loading dialog is hidden again by handleMessage's default branch once ShareSDK
			// reports completion, error or cancel, or by authorizeWeChat if WeChat is missing.
			AppUtil.showLoading(); // 显示加载框
			authorizeWeChat();
			break;
		case R.id.captcha:
			String phoneString =phoneEdit.getText().toString();//发送验证码所需参数2，手机号
			if (StringUtil.isEmpty(phoneString)) {
				ToastUtil.show("请输入手机号码");
				break;
			}
			/**处理昵称获取*/
			String userName;
			// With a saved openId the saved user name is used; otherwise the nickname from an
			// authorization in this session.
			if(!StringUtil.isEmpty(savedOpenId)){
				userName = savedUserName;
			}else{
				userName = nickname;//从微信授权获取
			}
			// With no name the code is not sent; authorization starts instead, and the user has to
			// tap again afterwards.
			if(StringUtil.isEmpty(userName)){
				ToastUtil.show("正在授权微信账户");
				AppUtil.showLoading(); // 显示加载框
				authorizeWeChat();
				break;
			}
			// The timer starts before the request is sent, so the button stays locked for 30
			// seconds even if the request fails.
			countDownTimer.start();//计时
			/**发送验证码*/
			JSONObject phoneValidationJson = UserJsonBuilder.getInstance().buildSendCode(phoneString, "", userName);
			NetworkRequest getValidatedCodeTask = new NetworkRequest(1,
					ApiUrls.SEND_CODE, phoneValidationJson, this);
			getValidatedCodeTask.sendJsonPost();
			
			break;
		case R.id.monkey_bt://提现
			/**
			 * 检测是否已经绑定
			 */
			String openid;
			// An openId from this session's authorization wins over the one saved in preferences.
			if(!StringUtil.isEmpty(openId)){
				openid = openId;
			}else{
				openid = savedOpenId;
			}
			if(openid.isEmpty()){
				ToastUtil.show("正在授权微信账户");
				AppUtil.showLoading(); // 显示加载框
				authorizeWeChat();
				break;
			}
			withdrawAmount = currentUseEdit.getText().toString();//提现金额
			String code =smsCodeEdit.getText().toString();//验证码
			// Checks run in order: empty or "." is rejected, then exactly "0", then the limit,
			// then the SMS code. For example, an amount of 150 with a balance of "1,234.5" and a
			// filled code passes.
			if(withdrawAmount.equals("")||withdrawAmount.equals(".")){
				ToastUtil.show("请填写提现金额");
				break;
			}
			if(withdrawAmount.equals("0")){
				ToastUtil.show("金额不能为0");
				break;
			}else if(canUseAmount==null||Double.parseDouble(withdrawAmount)>Double.parseDouble(canUseAmount.replaceAll(",", ""))){
				ToastUtil.show("超过可提现金额");
				break;
			}
			if(code.equals("")){
				ToastUtil.show("请填写验证码");
				break;
			}
			JSONObject withdrawJson = UserJsonBuilder.getInstance().buildWithdraw(openid, withdrawAmount, code);
			NetworkRequest withdrawTask = new NetworkRequest(2,
					ApiUrls.WITHDRAW, withdrawJson, this);
			withdrawTask.sendJsonPost();
			break;
		default :
			break;
		}
		
	}

	/**
	 * 对未授权过的微信账号进行授权
	 */
	private void authorizeWeChat(){
		// Authorization starts only when WeChat is installed; otherwise the loading dialog shown
		// by the caller is hidden here.
		boolean isInstalled = wxApi.isWXAppInstalled();
		if (isInstalled) {
			openWeChatAuth();
		}else {
			ToastUtil.show("请先安装微信");
			AppUtil.hideLoading(); // 隐藏加载窗口
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 获取积分
	 */
	private void loadIntegral() {
		// The stored user ID replaces the {UserID} placeholder, and an unset ID becomes an empty
		// string.
		String userId = PrefUtil.getString("userID", "");
		String url = ApiUrls.INTEGRAL.replace("{UserID}", userId);
		NetworkRequest getIntegalTask = new NetworkRequest(3,
				url, null, this);
		getIntegalTask.send();
	}
	
	/**
	 * 收到消息后重新加载积分
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				loadIntegral();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 绑定微信账号和用户的操作
	 */
	private void bindWeChatAccount() {
		// The bind request goes out only when the parsed user info has a non-empty openid.
		if (wxUserInfo != null && !StringUtil.isEmpty(wxUserInfo.getOpenid())) {
			NetworkRequest bindWeChatTask = new NetworkRequest(4,
					ApiUrls.BIND_WECHAT, UserJsonBuilder.getInstance().buildWechatBind(wxUserInfo), this);
			bindWeChatTask.sendJsonPost();
		}
	}
	

	
	/**
	 * 授权微信账号
	 */
	private void openWeChatAuth(){
		// showUser(null) asks the platform for the user's info, and the outcome returns through
		// onComplete, onError or onCancel on this listener.
		Platform weChatPlatform = ShareSDK.getPlatform("Wechat");
        weChatPlatform.setPlatformActionListener(this);
        weChatPlatform.showUser(null);
	}
	
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Posts two messages to handleMessage. The first keeps what at 0, so it falls to the
		// default branch and hides loading. The second has what 1 and carries the result map.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		Message msg2 = new Message();
		msg2.what = 1;
		msg2.obj = res;
		UIHandler.sendMessage(msg2, this);
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Like onCancel, this posts a what-0 message, so the default branch hides the loading
		// dialog.
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public boolean handleMessage(Message msg) {
		// In the what-1 branch a missing openid, nickname or headimgurl key throws before the
		// reload and bind, and the exception is only logged.
		switch (msg.what) {
		case 1:
			/**获取微信授权成功后信息*/
			HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
			JSONObject json = new JSONObject(res);
			try {
				openId = json.getString("openid");
				nickname = json.getString("nickname");
				headImageUrl = json.getString("headimgurl");
				wxUserInfo = Json2Bean.parseObject(json.toString(), WXOpenAuthUserInfo.class);
				
				// Reloads the balance and sends the bind request, then calls removeAccount(true)
				// on the platform.
				handler.sendEmptyMessage(1);
				bindWeChatAccount();
				ShareSDK.getPlatform("Wechat").removeAccount(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			Platform platform = (Platform) msg.obj;
			String text = "";
			switch (msg.arg1) {
			case 1:
				text = "授权成功";
				break;
			case 2:
				text = "授权失败";
				break;
			case 3:
				text = "取消授权";
				break;
			}
			// Each message that is not what 1 hides the loading dialog, whatever its arg1.
			AppUtil.hideLoading(); // 隐藏加载窗口
			break;
		}
		return false;
	}
}
