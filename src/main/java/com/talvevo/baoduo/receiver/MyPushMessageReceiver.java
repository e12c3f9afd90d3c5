/*
 * Receives the Baidu push SDK's callbacks. On a successful bind it stores the returned app, user
 * and channel IDs in preferences. A notification tap opens a screen through an action intent that
 * carries a message URL, and a notification arrival sends two broadcasts so other components can
 * refresh. Every callback formats its arguments into one line, writes it to Logcat and passes it
 * to appendLog, which adds a timestamped line to the static text in LogUtil.logContent that all
 * callbacks share.
 */
package com.talvevo.baoduo.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.util.LogUtil;
import com.talvevo.baoduo.util.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String logTag = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		// The same string goes to Logcat here and to the shared log text below, so both records
		// match.
		Log.d(logTag, responseString);

		// Per the SDK contract, 0 means success. On any other code the IDs stored by an earlier
		// successful bind are kept.
		if (errorCode == 0) {
			// 绑定成功
			PrefUtil.put("baiDuAppID", appid);
			PrefUtil.put("baiDuUserID", userId);
			PrefUtil.put("baiDuChannelID", channelId);

		}

		// Runs whether or not the bind succeeded, so failed binds are also recorded with their
		// error code.
		appendLog(context, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(logTag, messageString);

		// 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			// Custom content is optional. An empty or null string skips parsing entirely.
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// isNull is true both when the key is absent and when it holds JSON null, so
				// getString only runs on a present, non-null value.
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				// Malformed custom JSON only prints a stack trace. The callback still continues
				// and appends its log line.
				e.printStackTrace();
			}
		}

		appendLog(context, messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(logTag, notifyString);
		
		//启动指定页面
		Intent intent = new Intent("com.talvevo.baoduo.pushmsg");
		// If building the URL throws for any reason, the exception is dropped and the activity
		// still starts, just without a "url" extra.
		try {
			// The stored user ID is appended directly with no separator, or an empty string when
			// none is stored.
			intent.putExtra("url", MainApplication.buildUrl("MyMessage") + PrefUtil.get("userID", ""));
		} catch (Exception e) {
		}
		intent.putExtra("is_notify", 1);
		// This context belongs to a broadcast receiver, not an activity, and Android requires
		// NEW_TASK to start an activity from such a context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		// The screen is launched before the custom content is parsed, so a JSON error below cannot
		// stop the navigation.
		context.startActivity(intent);
		

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// Same optional parsing as in onMessage; a parse failure is only printed.
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		appendLog(context, notifyString);
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(logTag, notifyString);

		//通知消息到达，更新信息条数
		context.sendBroadcast(new Intent("UnReadMessageCount"));
		//通知消息列表刷新
		context.sendBroadcast(new Intent("com.talvevo.baoduo.refresh_msg"));		
		
		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// The two broadcasts above are sent before this parse, so they go out even when
				// the custom content is malformed.
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		appendLog(context, notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		// The tag callbacks only record their result; the success and failure lists are printed
		// using List.toString.
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);

		appendLog(context, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);

		appendLog(context, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		// Unlike the other callbacks, this line leaves out requestId.
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(logTag, responseString);

		appendLog(context, responseString);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// Unbinding does not clear the IDs that onBind stored in preferences.
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(logTag, responseString);
		appendLog(context, responseString);

	}

	/** 在日志内容后追加一行带时间的记录 */
	private void appendLog(Context context, String text) {
		Log.d(logTag, "updateContent");
		// String concatenation turns the static field's value into a String before it is extended.
		String logText = "" + LogUtil.logContent;

		// A newline is added only between entries, so the first entry has no leading blank line.
		if (!logText.equals("")) {
			logText += "\n";
		}

		// The pattern gives 24-hour time separated by dashes; for example, 2:03:09 PM becomes
		// "14-03-09".
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		// Each entry therefore looks like "14-03-09: onUnbind errorCode=0 requestId = r1".
		logText += sdf.format(new Date()) + ": ";
		logText += text;
		
		// Replaces the shared text with the longer version; nothing here trims it, so it grows
		// with every callback.
		LogUtil.logContent = logText;
	}

}
