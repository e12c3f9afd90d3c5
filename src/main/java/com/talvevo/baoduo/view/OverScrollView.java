/*
 * Scroll view that lets its first child be dragged past the top or bottom scroll limit and springs
 * it back when the finger lifts. While at an edge, each move shifts the child by half the finger's
 * travel through layout, and originalRect records the child's bounds when the pull starts. On
 * release, restorePosition animates and lays the child back to those bounds, then empties the
 * rectangle. isDragging and lastY carry state between the move events of one gesture.
 */
package com.talvevo.baoduo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView
{
    private View firstChild;
    /**
     * Empty while the child is at rest; holds its resting bounds during a pull, which isPulled
     * checks.
     */
    private Rect originalRect=new Rect();
    private boolean isDragging=false;
    private float lastY;


    public OverScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Only the first child is tracked; with no children firstChild stays null and touches go
        // straight to ScrollView.
        if(getChildCount()>0)
            firstChild=getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(firstChild!=null)
            handleTouchMove(ev);
        return super.onTouchEvent(ev);
    }

    public void handleTouchMove(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500 and y 480 give 20.
                int deltaY = (int) (lastY - ev.getY());
                // the first move after release has no valid previous position
                if (!isDragging)
                    deltaY = 0;

                lastY = ev.getY();

                // Layout offsets are applied only at the top or bottom scroll limit; elsewhere
                // ScrollView scrolls normally.
                if(isAtEdge()) {
                    // Bounds are captured only on the first edge move of a pull, so later moves do
                    // not overwrite the resting position.
                    if (originalRect.isEmpty())
                        originalRect.set(firstChild.getLeft(), firstChild.getTop(), firstChild.getRight(), firstChild.getBottom());
                    Log.e("jj", "\u77e9\u5f62\uff1a" + firstChild.getLeft() + "," + firstChild.getTop() + "," + firstChild.getRight() + "," + firstChild.getBottom());

                    // The child moves by half the finger's travel: a delta of 20 lifts it 10 px,
                    // and a delta of -20 lowers it 10 px.
                    firstChild.layout(firstChild.getLeft(),
                            firstChild.getTop() - deltaY / 2, firstChild.getRight(),
                            firstChild.getBottom() - deltaY / 2);
                }

                isDragging=true;
                break;
            case MotionEvent.ACTION_UP:
                // isDragging is reset after every gesture, so the next gesture's first move does
                // not use the old lastY.
                if (isPulled()) {
                    restorePosition();
                }
                isDragging=false;
                break;
            default:
                break;

        }
    }

    public void restorePosition()
    {
        TranslateAnimation ta = new TranslateAnimation(0, 0, firstChild.getTop(), originalRect.top);
        ta.setDuration(200);
        firstChild.startAnimation(ta);

        // Snaps the child back to its saved bounds; emptying the rectangle afterwards ends the
        // pull, so the next edge move records fresh bounds.
        firstChild.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        Log.e("jj", "\u56de\u5f52\uff1a" + originalRect.left + "," + originalRect.top + "," + originalRect.right + ","+originalRect.bottom);

        originalRect.setEmpty();
    }

    public boolean isPulled()
    {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        // The largest scroll offset, child height minus view height: a 1500 px child in an 800 px
        // view gives 700.
        int maxOffset=firstChild.getMeasuredHeight()-getHeight();
        int scrolly=getScrollY();
        Log.e("jj","scrolly="+scrolly);
        // If the child is shorter than the view, maxOffset is negative, so only scrollY 0 can
        // match.
        return scrolly == 0 || scrolly == maxOffset;
    }

}
