/*
 * Draws the 26 letters in equal slots down the view's full height and maps a touch's vertical
 * position to the slot under it. While a finger is down, moves report the letter under it; lifting
 * the finger reports nothing.
 */
package com.talvevo.baoduo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z; touching or sliding over one tells the listener that letter.
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 11 scaled pixels, so it follows the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example a height of 520 gives 20 px per letter, and the letter A's baseline at 20 -
        // 5 = 15.
        float step = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, step * (i + 1) - step / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example y = 250 on a height of 520 gives 250 / 520 * 26 = 12.5, so 12, the letter M;
        // a y past the bottom gives 26 or more and is skipped.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        if (listener != null && index >= 0 && index < LETTERS.length() && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onTouchingLetterChanged(LETTERS.substring(index, index + 1));
        }
        // The view always takes the touch, so it keeps receiving the moves of the slide.
        return true;
    }
}
