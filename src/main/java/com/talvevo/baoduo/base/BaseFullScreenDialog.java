/*
 * Dialog base built with FullScreenDialogStyle. A caller can stretch it to the width and height
 * from DensityUtil and give it a dark status bar by calling initFullScreen.
 */
package com.talvevo.baoduo.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.utils.DensityUtil;

public class BaseFullScreenDialog extends Dialog {
    public Context context;

    public BaseFullScreenDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialogStyle);
        this.context = context;
    }

    public void initFullScreen() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int[] dim = DensityUtil.getDimension(context);
        lp.width = dim[0];
        lp.height = dim[1];
        window.setAttributes(lp);
        // This flag lets the window draw the system bar background, which setStatusBarColor needs
        // in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#333333"));
    }
}
