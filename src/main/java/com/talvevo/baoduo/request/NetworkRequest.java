/*
 * Wraps one HTTP call. A constructor stores the API name, payload, request id and callback, and
 * each send method checks connectivity before passing the payload to HttpUtil along with a
 * RequestResponseHandler bound to this request. That handler reads callback, requestId and
 * showLoading from this object when responses arrive, so those fields are package-visible. When
 * there is no network nothing is sent and the callback is never called.
 */
package com.talvevo.baoduo.request;

import android.app.AlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.util.ActivityUtil;
import com.talvevo.baoduo.util.HttpUtil;

import org.json.JSONObject;

public class NetworkRequest {

    private RequestParams requestParams;

    protected int requestId;


    JsonHttpResponseHandler responseHandler;

    RequestCallback callback;
    private String apiName;
    private JSONObject jsonParams;
    boolean showLoading = true;

    /**
     * This is the only constructor that sets requestParams, so only its instances suit
     * sendWithParams; jsonParams stays null and showLoading keeps its default of true.
     */
    public NetworkRequest(int requestId, String apiName, RequestParams requestParams, RequestCallback callback, int flag) {
        this.responseHandler = new RequestResponseHandler(this);
        this.requestId = requestId;
        this.apiName = apiName;
        this.requestParams = requestParams;
        this.callback = callback;
    }

    /**
     * showLoading keeps its default of true; instances from this constructor go with the JSON send
     * methods or send.
     */
    public NetworkRequest(int requestId, String apiName, JSONObject jsonParams, RequestCallback callback) {
        this.responseHandler = new RequestResponseHandler(this);
        this.requestId = requestId;
        this.apiName = apiName;
        this.jsonParams = jsonParams;
        this.callback = callback;
    }

    /**
     * Passing false for showLoading suppresses the loading dialog but not its dismissal.
     */
    public NetworkRequest(int requestId, String apiName, JSONObject jsonParams, RequestCallback callback, boolean showLoading) {
        this.responseHandler = new RequestResponseHandler(this);
        this.requestId = requestId;
        this.apiName = apiName;
        this.jsonParams = jsonParams;
        this.callback = callback;
        this.showLoading = showLoading;
    }

    // 无网络时弹出提示框并返回 false
    static boolean checkNetwork() {
        if (!ActivityUtil.isNetworkAvailable()) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(ActivityUtil.getCurrentActivity());
            mBuilder.setTitle("提示");
            mBuilder.setMessage(R.string.no_network);
            mBuilder.setPositiveButton(android.R.string.ok, new OkClickListener());
            mBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener());
            // The dialog is not cancelable, so the back key cannot close it; the user must press
            // OK or Cancel, and neither listener does anything further.
            mBuilder.setCancelable(false);
            mBuilder.create();
            mBuilder.show();
            return false;
        }
        return true;
    }

    /**
     * Sends requestParams, which is null unless the first constructor built this request.
     */
    public void sendWithParams() {
        if(checkNetwork()) {
            HttpUtil.request(apiName, requestParams, responseHandler);
        }
    }

    public void sendWithJson() {
        if(checkNetwork()) {
            HttpUtil.request(apiName, jsonParams, responseHandler);
        }
    }
    /**
     * Sends only the API name, with no body or parameters.
     */
    public void send() {
        if(checkNetwork()) {
            HttpUtil.request(apiName, responseHandler);
        }
    }

    /**
     * POST and PUT variants send the same jsonParams as sendWithJson but through different
     * HttpUtil methods.
     */
    public void sendJsonPost() {
        if(checkNetwork()) {
            HttpUtil.post(apiName, jsonParams, responseHandler);
        }
    }

    public void sendJsonPut() {
        if(checkNetwork()) {
            HttpUtil.put(apiName, jsonParams, responseHandler);
        }
    }

}
