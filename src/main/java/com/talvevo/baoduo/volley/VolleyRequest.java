package com.talvevo.baoduo.volley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.talvevo.baoduo.bean.ResultBean;

import java.nio.charset.Charset;

/**
 * A string request whose reply is read as UTF-8 when the server names no charset. A reply that is
 * no ResultBean JSON goes to the error listener as a ParseError.
 */
public class VolleyRequest extends StringRequest {

    public VolleyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        String parsed = new String(response.data, Charset.forName(charset));
        try {
            JSON.parseObject(parsed, ResultBean.class);
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
