/*
 * Text field that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the field when a touch ends over that icon. The icon is the right
 * drawable set on the view, or a built-in drawable if none is set. The view registers itself as
 * its own focus and text listener, and both keep the icon's visibility in step.
 */
package com.talvevo.baoduo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talvevo.baoduo.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener
{

    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs)
    {
        // Passes the platform edit-text style as the default, so the field keeps the normal
        // EditText look when inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon()
    {
        // Index 2 of getCompoundDrawables is the right drawable; one set in XML is reused as the
        // clear icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
        {
            clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables needs drawables that already have bounds, so the icon is sized once
        // here to its intrinsic dimensions.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Checks the right slot, not clearIcon, so taps do nothing while the icon is hidden.
        if (getCompoundDrawables()[2] != null)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // The hit area is the icon's width inward from the right padding: in a 300 px wide
                // view with 20 px right padding and a 40 px icon, x between 240 and 280 clears the
                // text; y is not checked.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth)
                    setText("");
            }
        }
        // The event still goes to EditText, so focus and cursor handling work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus)
    {
        if (hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        } else
        {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean isVisible)
    {
        Drawable right = isVisible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and changes only the right slot.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void afterTextChanged(Editable arg0)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after)
    {
        // Also runs for the setText("") from a tap on the icon, which hides the icon again.
        setClearIconVisible(s.length() > 0);
    }
}
