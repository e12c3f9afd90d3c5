/*
 * About screen that shows the version from MyApplication.version and a support number. Tapping the
 * number requests CALL_PHONE with request code 1, and the call is placed from the
 * permissionSuccess callback. When DataInfaceConfig.isDebug is true, tapping the version opens
 * TestActivity. postAdHubRequest posts a JSON string body through the shared Volley queue and
 * prints the reply.
 */
package com.talvevo.baoduo.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.volley.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Views must be bound before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("关于我们");
        setStatusBarWordColor(statusWordColor.wBlack);
        versionTv.setText("当前版本  " + MyApplication.version);
        // Html.fromHtml renders the number in blue and underlined.
        phoneTv.setText(Html.fromHtml("客服电话：<font color='#007cff'><u>0000-00000</u></font>"));
        versionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so its value at that moment decides whether
                // TestActivity opens.
                if (DataInfaceConfig.isDebug) {
                    Intent intent = new Intent(context, TestActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.title_back_img, R.id.phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.phone_tv:
                // Request code 1 must match the case in permissionSuccess; the call is started
                // only from that callback.
                requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 1);
                break;
        }
    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // ACTION_CALL dials directly without showing the dialer, which is why CALL_PHONE is
        // requested first. Other request codes get only the base handling.
        switch (requestCode) {
            case 1:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:000000000"));
                startActivity(intent);
                break;
        }
    }

    /**
     * The response is printed to standard output, and errors are dropped without any message.
     */
    private void postAdHubRequest(final Map<String, String> data, final String body) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://testapi.example/vlife-biz/services/ad/v1/adhub/getAdHubDatas?pageCd=Page_AppStart",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("----------------------------------" + response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }
        ){
            @Override
            public String getBodyContentType() {
                System.out.println("ContentType 有没有调用");
                return "application/json; charset=utf-8";
            }

            @Override
            protected Map<String, String> getParams() {
                System.out.println("query 有没有调用");
                return data;
            }

            @Override
            public byte[] getBody() {
                byte[] bodyBytes=null;
                try {
                    System.out.println("body 有没有调用");
                    // getParamsEncoding is Volley's UTF-8 default unless overridden, which matches
                    // the charset declared in getBodyContentType.
                    bodyBytes =body.getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException uee) {

                }
                return bodyBytes;
            }
        };
        // Sets a 10000 ms timeout, 0 retries and a backoff multiplier of 0, so there is a single
        // attempt that fails after 10 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
        VolleySingleton.getVolleySingleton(MyApplication.getContext()).addToRequestQueue(stringRequest);
    }
}
