/*
 * Receives NetworkRequest results; requestId separates requests that share one callback.
 */
package com.talvevo.baoduo.request;

import org.json.JSONObject;

public interface RequestCallback {

    void onSuccess(JSONObject responseObject, int requestId);

    void onFailure(String failureResult);

}
