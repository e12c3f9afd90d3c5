/*
 * Sends form-style GET and POST requests through Volley and turns the JSON replies into callbacks
 * on a VolleyResult. Every request first gets the same fixed parameters (appType, version,
 * sourceType, fromWhere, and tokenServer unless the caller already set one), written into the
 * caller's own map. GET puts them in the query string and POST returns them from getParams. The
 * plain variants parse the reply as a ResultBean and hand over only its result on status "200",
 * showing its message as a toast otherwise; the HasResponse variants hand over the whole raw
 * reply. All four use a 10-second timeout with no retries and log each reply through showLog.
 */
package com.talvevo.baoduo.volley;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.bean.ResultBean;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class VolleyModel {


    /**
     * Gates all console output in showLog; while true, every reply that reaches a success listener
     * is printed with its parameters.
     */
    private static boolean isShowLog = true;

    /**
     * Socket timeout in milliseconds for each request, 10 * 1000 = 10 seconds, passed to
     * DefaultRetryPolicy below.
     */
    private static int requestTime = 10 * 1000;

    /**
     * get请求
     */
    public static void volleyGet(final String url, final Map<String, String> params, final VolleyResult volleyResult) {
        // The url is expected without its own query part, since '?' is always appended here.
        StringBuffer sb = new StringBuffer(url);
        sb.append("?");
        // These puts change the caller's map, so it must be mutable and still holds the added keys
        // after the call; showLog later prints this same map.
        params.put("appType", "0");
        params.put("version", MyApplication.version);
        params.put("sourceType","1");
        params.put("fromWhere","APP");
        // A tokenServer supplied by the caller is kept; only a missing key is filled from
        // MyApplication.
        if(!params.containsKey("tokenServer")){
            params.put("tokenServer",MyApplication.getTokenServer());
        }

        // Joins entries as key=value with '&' only between them: if the map yields id=7 then
        // appType=0, the tail reads id=7&appType=0. The order follows the map's own iteration
        // order.
        for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            String key = StringUtil.removeNull(e.getKey());
            String value = StringUtil.removeNull(e.getValue());
            // Only the value is URL-encoded (a space becomes '+'); keys are appended as they
            // stand.
            value = URLEncoder.encode(value);
            if (it.hasNext()) {
                sb.append(key + "=" + value + "&");
            } else {
                sb.append(key + "=" + value);
            }
        }

        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.GET, sb.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the base url and the parameter map rather than the full query string built
                // above.
                showLog("GET", url, params, response);
                ResultBean rb = JSON.parseObject(response, ResultBean.class);
                // Success means the reply parsed to a ResultBean whose status string is exactly
                // "200"; the callback then gets only the result field.
                if (rb != null && StringUtil.removeNull(rb.status).equals("200")) {
                    if (volleyResult != null) {
                        volleyResult.onSuccess(StringUtil.removeNull(rb.result));
                    }
                } else {
                    // On any other status the caller gets no callback at all, only a toast with
                    // the server's message, or an empty toast if parsing gave null.
                    ToastUtil.showToast(MyApplication.getContext(), rb != null ? StringUtil.removeNull(rb.message) : "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport and HTTP errors reach the caller through onFail; with a null callback
                // they are dropped silently.
                if (volleyResult != null) {
                    volleyResult.onFail(volleyError);
                }
            }
        });
        // Timeout of requestTime, zero retries and backoff multiplier 0, so a slow server fails
        // after one 10-second attempt.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(requestTime, 0, 0.0F));
        // Queued on the shared queue from VolleySingleton; the listeners above run once Volley
        // delivers the reply or error.
        VolleySingleton.getVolleySingleton(MyApplication.getContext()).addToRequestQueue(volleyRequest);
    }


    /**
     * post请求
     */
    public static void volleyPost(final String url, final Map<String, String> params, final VolleyResult volleyResult) {
        // The url is sent as is; parameters go in the form body that Volley builds from getParams.
        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showLog("POST", url, params, response);
                ResultBean rb = JSON.parseObject(response, ResultBean.class);
                if (rb != null && StringUtil.removeNull(rb.status).equals("200")) {
                    if (volleyResult != null) {
                        volleyResult.onSuccess(StringUtil.removeNull(rb.result));
                    }
                } else {
                    ToastUtil.showToast(MyApplication.getContext(), rb != null ? StringUtil.removeNull(rb.message) : "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyResult != null) {
                    volleyResult.onFail(volleyError);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it encodes the body, after the request was queued,
                // so the fixed keys are added then and land in the caller's map too.
                params.put("sourceType","1");
                params.put("version",MyApplication.version);
                params.put("appType","0");
                params.put("fromWhere","APP");
                if(!params.containsKey("tokenServer")){
                    params.put("tokenServer",MyApplication.getTokenServer());
                }
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(requestTime, 0, 0.0F));
        VolleySingleton.getVolleySingleton(MyApplication.getContext()).addToRequestQueue(volleyRequest);
    }

    /**
     * get有data值
     */

    public static void volleyGetHasResponse(final String url, final Map<String, String> params, final VolleyResult volleyResult) {
        // Builds the same query string as volleyGet; only the reply handling differs.
        StringBuffer sb = new StringBuffer(url);
        sb.append("?");
        params.put("appType", "0");
        params.put("version", MyApplication.version);
        params.put("sourceType","1");
        params.put("fromWhere","APP");
        if(!params.containsKey("tokenServer")){
            params.put("tokenServer",MyApplication.getTokenServer());
        }

        for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            String key = StringUtil.removeNull(e.getKey());
            String value = StringUtil.removeNull(e.getValue());
            value = URLEncoder.encode(value);
            if (it.hasNext()) {
                sb.append(key + "=" + value + "&");
            } else {
                sb.append(key + "=" + value);
            }
        }

        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.GET, sb.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showLog("GET", url, params, response);
                ResultBean rb = JSON.parseObject(response, ResultBean.class);
                // Any reply that parses to a non-null ResultBean counts as success here, whatever
                // its status, so callers must read the status from the raw JSON themselves.
                if (rb != null) {
                    if (volleyResult != null) {
                        volleyResult.onSuccess(response);
                    }
                } else {
                    // A reply that parses to null gets an empty toast and no callback.
                    ToastUtil.showToast(MyApplication.getContext(), "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyResult != null) {
                    volleyResult.onFail(volleyError);
                }
            }
        });
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(requestTime, 0, 0.0F));
        VolleySingleton.getVolleySingleton(MyApplication.getContext()).addToRequestQueue(volleyRequest);
    }

    /**
     * post请求 有 data的值
     */
    public static void volleyPostHasResponse(final String url, final Map<String, String> params, final VolleyResult volleyResult) {
        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Tagged POST_Response in the log to tell it apart from volleyPost.
                showLog("POST_Response", url, params, response);
                ResultBean rb = JSON.parseObject(response, ResultBean.class);
                if (rb != null) {
                    if (volleyResult != null) {
                        volleyResult.onSuccess(response);
                    }
                } else {
                    ToastUtil.showToast(MyApplication.getContext(), "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyResult != null) {

                    // The error message and stack trace go to the console only when a callback is
                    // set, just before onFail runs.
                    System.out.println("VolleyError ============= " + volleyError.getMessage());
                    volleyError.printStackTrace();
                    volleyResult.onFail(volleyError);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                params.put("sourceType","1");
                params.put("version",MyApplication.version);
                params.put("appType","0");
                params.put("fromWhere","APP");
                if(!params.containsKey("tokenServer")){
                    params.put("tokenServer",MyApplication.getTokenServer());
                }
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(requestTime, 0, 0.0F));
        VolleySingleton.getVolleySingleton(MyApplication.getContext()).addToRequestQueue(volleyRequest);
    }

    /**
     * Prints one block per reply: method, url, each parameter on its own line, then the full
     * response body.
     */
    private static void showLog(String method, String url, Map<String, String> map, String response) {
        if (isShowLog) {
            StringBuffer sb = new StringBuffer();
            sb.append("#######################获取数据日志 开始###############################\n");
            sb.append("请求类型:" + method + "\n");
            sb.append("请求地址:" + url + "\n");
            sb.append("请求参数:" + "\n");
            for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> e = it.next();
                String key = StringUtil.removeNull(e.getKey());
                String value = StringUtil.removeNull(e.getValue());
                // 访问凭证不写入日志
                if ("tokenServer".equals(key)) {
                    value = "***";
                }
                System.out.println();
                sb.append(key + "→" + value + "\n");
            }
            sb.append("\n");
            sb.append("请求结果:" + response + "\n");
            sb.append("#######################获取数据日志 结束###############################\n");
            System.out.println(sb.toString());
        }
    }

}
