/*
 * Finds every radio button below it after inflation and gives each one shared listener. That
 * listener keeps a single checked button by unchecking the previous one, found by id, and then
 * reports the new id. Only buttons present when inflation finishes are wired.
 */
package com.talvevo.baoduo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one unchecks the others and
 * tells the listener.
 */
public class XRadioGroup extends LinearLayout {
    /**
     * Id of the button currently checked, or NO_ID when none is.
     */
    private int checkedId = View.NO_ID;
    /**
     * Set while the previous button is being unchecked, so the callback fired by that change does
     * nothing.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecking is ignored, so only the newly checked button drives the group.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // The previous button is looked up by id among all descendants, however deeply nested.
            if (checkedId != View.NO_ID && checkedId != button.getId()) {
                View old = findViewById(checkedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
            }
            // The flag is cleared before the listener runs, so the listener may check another
            // button itself.
            protectFromCheckedChange = false;
            // checkedId changes only after the old button is unchecked, so the old id is still
            // available above.
            checkedId = button.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(XRadioGroup.this, checkedId);
            }
        }
    };

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the layout's children exist, so nested buttons can be reached.
        hook(this);
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // If several buttons start checked in the layout, the last one visited becomes
            // checkedId.
            if (button.isChecked()) {
                checkedId = button.getId();
            }
            // This replaces any checked-change listener the button already had.
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }
}
