package com.talvevo.baoduo.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvevo.baoduo.MainApplication;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The older screens' HTTP calls, on android-async-http. An API name is a path under
 * ApiUrls.BASE_URL; replies come back to the handler on the thread that made it.
 */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** A multipart POST of the parameters (files included). */
    public static void request(String apiName, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(ApiUrls.BASE_URL + apiName, params, handler);
    }

    /** A POST with the JSON as its body. */
    public static void request(String apiName, JSONObject json, JsonHttpResponseHandler handler) {
        post(apiName, json, handler);
    }

    /** A GET with nothing but the address. */
    public static void request(String apiName, JsonHttpResponseHandler handler) {
        client.get(ApiUrls.BASE_URL + apiName, handler);
    }

    public static void post(String apiName, JSONObject json, JsonHttpResponseHandler handler) {
        client.post(MainApplication.appContext, ApiUrls.BASE_URL + apiName, body(json), "application/json", handler);
    }

    public static void put(String apiName, JSONObject json, JsonHttpResponseHandler handler) {
        client.put(MainApplication.appContext, ApiUrls.BASE_URL + apiName, body(json), "application/json", handler);
    }

    private static StringEntity body(JSONObject json) {
        try {
            return new StringEntity(String.valueOf(json), StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
