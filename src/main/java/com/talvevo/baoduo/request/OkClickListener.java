/*
 * Used as the OK button of NetworkRequest's no-network dialog.
 */
package com.talvevo.baoduo.request;

import android.content.DialogInterface;

//无网络提示框的确定按钮监听，不做处理
final class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
