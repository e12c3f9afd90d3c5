/*
 * Small working replacement for the pull-to-zoom scroll view (the library is not served): a
 * scroll view whose first part is a header (a zoom view behind a header view) and whose second part
 * is the content. Pulling down at the top stretches the header, which zooms the zoom view; letting
 * go brings it back.
 */
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Unlike the library, which animates the header back to its resting height when the finger lifts,
 * this stub sets that height back at once on release or cancel.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private final LinearLayout root;
    private final FrameLayout header;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean parallax = true;
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            header.removeView(zoomView);
        }
        zoomView = view;
        header.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            header.removeView(headerView);
        }
        headerView = view;
        header.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            root.removeView(contentView);
        }
        contentView = view;
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        header.setLayoutParams(params);
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallax && zoomView != null) {
            zoomView.setTranslationY(t / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && headerHeight > 0) {
                    if (startY < 0) {
                        startY = event.getY();
                    }
                    float pulled = event.getY() - startY;
                    if (pulled > 0) {
                        setHeaderHeight(headerHeight + (int) (pulled / 2));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (headerHeight > 0) {
                    setHeaderHeight(headerHeight);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
