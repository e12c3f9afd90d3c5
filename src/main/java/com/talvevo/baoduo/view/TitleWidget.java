package com.talvevo.baoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.R;

/**
 * The older screens' title bar: a back button (id lv_left), the title, and a right button (id
 * tv_right, shown when it has a text). Layouts give the texts as titleText and rightText. A click
 * listener gets the button itself, so screens can tell the two apart by id.
 */
public class TitleWidget extends RelativeLayout {
    public interface OnLeftClickListener {
        void onLeftButtonClick(View v);
    }

    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        leftView = findViewById(R.id.lv_left);
        titleView = findViewById(R.id.tv_title);
        rightView = findViewById(R.id.tv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleWidget);
        titleView.setText(a.getString(R.styleable.TitleWidget_titleText));
        setRightText(a.getString(R.styleable.TitleWidget_rightText));
        a.recycle();
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnLeftClickListner(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setOnLeftClickListner(final OnLeftClickListener listener) {
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftButtonClick(v);
            }
        });
    }

    public void setOnRightClickListner(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /** The back button's picture. */
    public void setLeftBackgroundResource(int resId) {
        leftView.setImageResource(resId);
    }

    public void setRightBackgroundResource(int resId) {
        rightView.setBackgroundResource(resId);
    }
}
