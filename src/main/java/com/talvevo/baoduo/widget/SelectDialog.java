/*
 * Dialog that stores a tip, OK and cancel labels, and two click callbacks. Its onCreate only
 * defers to Dialog and sets no content view, so nothing here puts these values on screen.
 */
package com.talvevo.baoduo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class SelectDialog extends Dialog {

    public SelectDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SelectDialog(Context context, String tip, String ok, String cancel) {
        super(context);
        this.mContext = context;
        this.mTip = tip;
        this.mOk = ok;
        this.mCancel = cancel;
    }

    /**
     * Field initializers run before either constructor body, so these defaults hold for the
     * one-argument constructor and are replaced by the four-argument one.
     */
    private String mTip = "";
    private String mOk = "确定";
    private String mCancel = "取消";
    Context mContext;
    /**
     * Each listener stays null until its setter is called.
     */
    private OkOnClickListener okListener = null;
    private CancelOnClickListener cListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOkOnClickListener(OkOnClickListener okListener)
    {
        this.okListener = okListener;
    }

    public void setCancelOnClickListener(CancelOnClickListener cListener)
    {
        this.cListener = cListener;
    }

    public interface OkOnClickListener{
        void onClick();
    }

    public interface CancelOnClickListener{
        void onClick();
    }
}
