/*
 * Wallet summary screen. On creation it sends two GET requests for the stored user id: one for the
 * balance figures (id 1) and one for ID-card records (id 2). Once the common result code is 200,
 * onSuccess routes each reply by that id. The balance reply fills five amount labels and decides
 * whether the withdraw button is visible. The ID-card reply sets idCardEntity, which a withdraw
 * tap reads to open the withdrawal screen or show a dialog leading to ID authentication. Two other
 * taps open web pages built from a named path plus the user id.
 */
package com.talvevo.baoduo.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.IntegalActivity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.entity.IntegralEntity;
import com.talvevo.baoduo.entity.TuserIDCardEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.ui.test.RecommendWebActivity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private Button withdrawButton;
    private TextView allTotalText;
    private TextView yesterdayTotalText;
    private TextView monthTotalText;
    private TextView notActivatedText;
    private TextView canUseText;
    private TextView recommendText;
    private ImageView activationImage;

    /**
     * Set by each successful id-1 reply, with a new default entity used when parsing yields null.
     */
    private IntegralEntity integralEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        titleWidget = (TitleWidget) findViewById(R.id.top_title);
        withdrawButton = (Button) findViewById(R.id.integal_bt);
        withdrawButton.setOnClickListener(this);
        titleWidget.setOnLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        findViewById(R.id.rel_wallet_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this, WalletDetailActivity.class);
                startActivity(intent);
            }
        });

        allTotalText = (TextView) findViewById(R.id.tv_all_total_amount);
        canUseText = (TextView) findViewById(R.id.tv_can_use_amount);
        monthTotalText = (TextView) findViewById(R.id.tv_month_total_amount);
        // This label, despite its id, is filled with the not-activated amount in showIntegral.
        notActivatedText = (TextView) findViewById(R.id.tv_week_total_amount);
        yesterdayTotalText = (TextView) findViewById(R.id.tv_yesterday_total_amount);

        recommendText = (TextView) findViewById(R.id.tv_recommend);
        // setFlags replaces the paint's whole flag set, so the link text keeps only the underline
        // flag.
        recommendText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recommendText.setOnClickListener(this);

        activationImage = (ImageView) findViewById(R.id.iv_activation_amount);
        activationImage.setOnClickListener(this);

        //加载用户信息
        loadUserInfo();
        //加载身份证状态
        loadIdCardStatus();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestTaskId) {
        String response = jsonObject.toString();
        BaseEntity baseEntity = Json2Bean.parseObject(response, BaseEntity.class);
        String resultMessage = baseEntity.getResultMessage().getMessage();
        if (baseEntity.getResultMessage().getCode() != 200) {
            ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:" + baseEntity.getResultMessage().getMessage());
            return;
        } else {
            switch (requestTaskId) {
                case 1:
                    try {
                        // getString throws if data is missing; the broad catch only prints it, so
                        // the labels keep their previous text.
                        integralEntity = Json2Bean.parseObject(jsonObject.getString("data"), IntegralEntity.class);
                        if (integralEntity == null) {
                            integralEntity = new IntegralEntity();
                        }
                        showIntegral(integralEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        // The response is parsed again from its string form to read data as an
                        // array.
                        JSONArray jsonArry = new JSONObject(response).getJSONArray("data");
                        if (jsonArry.length() != 0) { //有数据时

                            // Each entry whose IDCardType is "1" overwrites idCardEntity, so the
                            // last such entry wins; other types are not kept. The withdraw button
                            // is enabled in every branch, including an empty array. An entry
                            // without IDCardType throws and ends the loop in the catch.
                            for (int i = 0; i < jsonArry.length(); i++) {
                                JSONObject entry = (JSONObject) jsonArry.get(i);
                                if (entry.getString("IDCardType").equals("1")) { //如果是身份证号
                                    idCardEntity = Json2Bean.parseObject(entry.toString(), TuserIDCardEntity.class);
                                    withdrawButton.setEnabled(true);
                                } else { //不是身份证号时
                                    withdrawButton.setEnabled(true);
                                }
                            }
                        } else { //没有数据时 未填身份证信息
                            withdrawButton.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(String msg) {

    }

    /*
    获取用户信息
     */
    private void loadUserInfo() {
        // A missing user id is read as an empty string, so the {UserID} placeholder is replaced
        // with nothing.
        String userId = PrefUtil.getString("userID", "");
        String url = ApiUrls.userInfoUrl.replace("{UserID}", userId);
        new NetworkRequest(1, url, null, this).send();
    }

    TuserIDCardEntity idCardEntity;

    /*
    获取身份证状态
     */
    void loadIdCardStatus() {
        String userId = PrefUtil.getString("userID", "");
        // Here the user id is a trailing path segment rather than a placeholder.
        new NetworkRequest(2, ApiUrls.idCardUrl + "/" + userId, null, this).send();
    }

    /**
     * Amounts use the default locale's number format; for example, 12345.678 shows as 12,345.678
     * in an English locale. The withdraw button shows only when the withdraw flag is 1 and the
     * usable amount is non-zero: flag 1 with 0.0 usable hides it, flag 1 with 5.5 shows it.
     */
    void showIntegral(IntegralEntity integralEntity) {
        allTotalText.setText(DecimalFormat.getNumberInstance().format(integralEntity.getAllTotalAmount()));
        canUseText.setText(DecimalFormat.getNumberInstance().format(integralEntity.getCanUseAmount()));
        monthTotalText.setText(DecimalFormat.getNumberInstance().format(integralEntity.getMonthTotalAmount()));
        notActivatedText.setText(DecimalFormat.getNumberInstance().format(integralEntity.getNotActivated()));
        yesterdayTotalText.setText(DecimalFormat.getNumberInstance().format(integralEntity.getYesterdayTotalAmount()));
        if (integralEntity.getCanWithdrawCash() == 1 && integralEntity.getCanUseAmount() != 0.0) {
            withdrawButton.setVisibility(View.VISIBLE);
        } else {
            withdrawButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.integal_bt:
                // With no card record yet, or any state other than 1, the dialog is shown instead.
                if (idCardEntity != null && idCardEntity.getState() == 1) { //状态为1：说明验证通过
                    intent = new Intent();
                    intent.setClass(this, IntegalActivity.class);
                    startActivity(intent);
                } else {
                    showWithdrawDialog();
                }
                break;
            //激活余额点击
            case R.id.iv_activation_amount:
                // The user id is appended directly to the built URL, with no separator added here.
                String url = MainApplication.getInstance().buildUrl("ActivationAmount");
                url += PrefUtil.getString("userID", "");
                intent = new Intent(this, RecommendWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;

            case R.id.tv_recommend:
                url = MainApplication.getInstance().buildUrl("MyRecommend");
                url += PrefUtil.getString("userID", "");
                intent = new Intent(this, RecommendWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    /*
    显示提现对话框 按身份证审核状态提示
     */
    private void showWithdrawDialog(){
        // The dialog is built on the activity AppUtil reports as current, not explicitly on this
        // one.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppUtil.getCurrentActivity());
        builder.setTitle("提示");
        // State 0 adds the failure reason and -1 shows the state text alone. Anything else,
        // including no record, gets the generic prompt to start verification.
        if (idCardEntity != null && idCardEntity.getState() == 0) { //不等于空且状态等于0验证失败
            builder.setMessage("身份证" + idCardEntity.getStateText() + "，原因：\n　　" + idCardEntity.getUserIDCardfail());
        } else if (idCardEntity != null && idCardEntity.getState() == -1) { //不等于空且状态等于-1
            builder.setMessage("身份证" + idCardEntity.getStateText());
        } else { //等于空 说明没有验证过 弹出提示框
            builder.setMessage("提现需审核身份信息，\n马上去审核？");
        }

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent1 = new Intent();
                intent1.setClass(WalletActivity.this, IDAuthActivity.class);
                // The entity is passed on only when it exists, so the ID-card screen gets no extra
                // when nothing was submitted.
                if (idCardEntity != null) {
                    intent1.putExtra("authInfo", idCardEntity);
                }
                startActivity(intent1);
            }
        });
        // Cancel and back-press handlers do nothing beyond letting the dialog close.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });

        builder.setCancelable(true);
        builder.create();
        builder.show();
    }
}
