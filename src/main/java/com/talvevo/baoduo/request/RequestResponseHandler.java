/*
 * Adapts responses for one NetworkRequest. It shows or hides the shared loading dialog through
 * ActivityUtil and forwards results to that request's callback, reading the request's fields at
 * the time each response arrives.
 */
package com.talvevo.baoduo.request;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talvevo.baoduo.util.ActivityUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class RequestResponseHandler extends JsonHttpResponseHandler {

    final NetworkRequest request;

    RequestResponseHandler(NetworkRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onStart() {
        if(request.showLoading) {
            ActivityUtil.showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The dialog is dismissed even when showLoading was false.
        ActivityUtil.dismissLoadingDialog();
        request.callback.onSuccess(response, request.requestId);
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only the body text reaches onFailure. The status code is only logged, and no requestId
        // is passed, so a shared callback cannot tell which request failed.
        Log.e("statusCode",statusCode+"");
        ActivityUtil.dismissLoadingDialog();
        request.callback.onFailure(responseString);
    }

    @Override
    public void onRetry(int retryNo) {
        ActivityUtil.dismissLoadingDialog();
    }
}
