/*
 * Shows a one-button message dialog built through its Builder, with an optional callback after the
 * button closes it. The layout, width and text are set in onCreate, so tip and label are fixed
 * once build() returns.
 */
package com.talvevo.baoduo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.utils.DensityUtil;
import com.talvevo.baoduo.utils.StringUtil;

public class TipDialog extends Dialog{
    private final Context context;
    private final String tip;
    private final String ok;
    private OnClickListener mListener = null;
    /**
     * Reads from a Builder, so tip and context are always provided and ok may be null.
     */
    public TipDialog(Builder builder) {
        super(builder.context, R.style.BaseDialogStyle);
        this.context = builder.context;
        this.tip = builder.tip;
        this.ok = builder.ok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the first value DensityUtil.getDimension returns, e.g. 720 gives 576.
        lp.width = (int)(DensityUtil.getDimension(context)[0] * 0.8);
        window.setAttributes(lp);

        TextView info = findViewById(R.id.info);
        TextView ok_tv = findViewById(R.id.ok_tv);

        // Unlike the update dialog, an outside touch closes this one without running mListener.
        setCanceledOnTouchOutside(true);

        info.setText(StringUtil.removeNull(tip));

        // A null or empty label falls back to the default text.
        if(StringUtil.removeNull(ok).equals(""))
        {
            ok_tv.setText("我知道了");
        }
        else
        {
            ok_tv.setText(ok);
        }

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss();
                if(mListener != null)
                    mListener.onClick();
            }
        });
    }

    /**
     * Can be set after show(), since the click handler reads mListener only when pressed.
     */
    public void setOnClickListener(OnClickListener listener)
    {
        mListener = listener;
    }

    /**
     * tip is required at construction; ok is optional and may be chained before build().
     */
    public static class Builder {
        private final Context context;
        private final String tip;
        private String ok;
        public Builder(Context context, String tip) {
            this.context = context;
            this.tip = tip;
        }
        public Builder ok(String ok) {
            this.ok = ok;
            return this;
        }
        public TipDialog build() {
            return new TipDialog(this);
        }
    }

    public interface OnClickListener{
        void onClick();
    }
}
