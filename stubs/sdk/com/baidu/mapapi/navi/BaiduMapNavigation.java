/*
 * Stand-in for the Baidu navigation SDK (not served), on the device: navigation runs in the Baidu
 * Maps app, opened by its direction link; without that app it fails.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException();
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:"
                + option.start.latitude + "," + option.start.longitude + "|name:" + option.startName
                + "&destination=latlng:" + option.end.latitude + "," + option.end.longitude + "|name:"
                + option.endName + "&mode=driving")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
