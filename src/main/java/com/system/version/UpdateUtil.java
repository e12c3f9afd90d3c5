/*
 * Asks the server whether a newer build exists and, if so, shows a modal dialog that offers the
 * update. checkUpdate posts the device model and brand, then parses the reply into an UpdateMsg
 * that both button handlers close over. Accepting goes either to an app store page through
 * launchAppDetail or to a background download through ApkUpdateUtils. Declining a forced update
 * exits the app, while declining an optional one just closes the dialog.
 */
package com.system.version;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.utils.DensityUtil;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.ToastUtil;
import com.talvevo.baoduo.volley.VolleyModel;
import com.talvevo.baoduo.volley.VolleyResult;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtil {
    /**
     * 检查版本更新
     */
    public static void checkUpdate(final Context context) {
        // removeNull keeps a missing model or brand from being sent as null in the post body.
        Map<String, String> param = new HashMap<String, String>();
        param.put("model" , StringUtil.removeNull(Build.MODEL));
        param.put("vendor" , StringUtil.removeNull(Build.BRAND));
        VolleyModel.volleyPost(DataInfaceConfig.getInstance().checkBddAppVersion, param, new VolleyResult() {
            @Override
            public void onSuccess(final String result) {
                final UpdateMsg updateMsg = JSON.parseObject(result, UpdateMsg.class);
                // No dialog appears unless the reply parses to an object whose needUpdate is true;
                // otherwise the check ends silently.
                if(updateMsg != null && updateMsg.needUpdate){
                    final String updateLogText = StringUtil.removeNull(updateMsg.updateLog);
                    View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
                    final Dialog updateDialog = new Dialog(context, R.style.BaseDialogStyle);
                    updateDialog.setContentView(view);

                    Window window = updateDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog takes 80% of the first value DensityUtil.getDimension returns,
                    // e.g. 1080 becomes 864 after the int cast truncates.
                    lp.width = (int)(DensityUtil.getDimension(context)[0] * 0.8);
                    window.setAttributes(lp);

                    // Neither outside touches nor the back key close the dialog, so the user must
                    // press one of its two buttons.
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.setCancelable(false);
                    updateDialog.show();

                    TextView info = view.findViewById(R.id.info);
                    info.setText(updateLogText);

                    Button but_ok = view.findViewById(R.id.update_yes);
                    but_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When external storage is not mounted, neither the store nor the
                            // download path runs and the click only closes the dialog.
                            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                try {
                                    // The store path needs useStoreUpdate to be exactly 1 and a
                                    // non-empty store package; any other value downloads the APK
                                    // directly.
                                    if(updateMsg.useStoreUpdate == 1 && !StringUtil.removeNull(updateMsg.storePageName).equals("")){
                                        launchAppDetail("com.talvevo.baoduo",updateMsg.storePageName,context);//跳转应用商店更新
                                    }else{
                                        ApkUpdateUtils.download(context, StringUtil
                                                .removeNull(updateMsg.downloadUrl),context.getResources().getString(R.string.app_name));
                                        ToastUtil.showToast(context, "正在后台下载新的安装文件,完成后请在通知栏查看！");
                                    }
                                }catch (Exception e){
                                    ApkUpdateUtils.download(context, StringUtil
                                            .removeNull(updateMsg.downloadUrl),context.getResources().getString(R.string.app_name));
                                    ToastUtil.showToast(context, "正在后台下载新的安装文件,完成后请在通知栏查看！");
                                }
                            }
                            updateDialog.dismiss();
                        }
                    });

                    Button but_no = view.findViewById(R.id.update_no);
                    but_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For a forced update the dialog stays open, so the user cannot
                            // dismiss it and carry on.
                            if(updateMsg.isUpdate){
                                ToastUtil.showToast(context, "此版本需要强制更新！不更新将无法使用后续功能！系统即将自动退出！");
                                // The exit is delayed 2000 ms so the toast is visible before the
                                // app closes; the Handler posts to the looper of the click's
                                // thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.exitApp();
                                    }
                                }, 2000);
                            }else{
                                updateDialog.dismiss();
                            }
                        }
                    });

                }
            }

            @Override
            public void onFail(VolleyError volleyError) {
                // A failed request is only logged, so the user sees nothing and the check is not
                // retried here.
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * 转向应用商店
     */
    public static void launchAppDetail(String packageName,
                                       String marketPkg,Context context) {
        try {
            // An empty app package returns without launching anything and without throwing, so the
            // caller's fallback download does not run.
            if (TextUtils.isEmpty(packageName))
                return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK lets the activity start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing store app reaches the caller, which downloads the update instead.
            throw e;
        }
    }

}
