/*
 * Lets a wrapped view be pulled from one end to start a refresh. onInterceptTouchEvent watches
 * each gesture and takes it over once the finger passes the touch slop toward the configured end
 * while the subclass says that end is reachable. onTouchEvent then updates the label during moves,
 * and on release past the pull distance it marks the view as refreshing and calls the listener.
 * refreshing blocks new pulls until onRefreshComplete clears it. Subclasses create the wrapped
 * view, answer the two readiness checks and decide where the two labels are placed.
 */
package com.talvevo.baoduo.view.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's pull-to-refresh (the API of Chris Banes' Android-PullToRefresh, written small): a view
 * that can be pulled past its start or its end. A pull further than PULL_DP and let go refreshes:
 * the listener is called and a label says so until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Converted to pixels with the screen density, so at density 2 the pull must pass 96 px.
     */
    private static final int PULL_DP = 48;

    public enum Mode { PULL_FROM_START, PULL_FROM_END }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels the loading views show while pulling, once past the distance, and refreshing. */
    public class LoadingLayout {
        /**
         * The defaults are used until a caller replaces them through getLoadingLayoutProxy.
         */
        CharSequence pullLabel = "上拉加载更多", releaseLabel = "松开加载", refreshingLabel = "正在加载...";

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }
    }

    protected final T refreshableView;
    /**
     * Created here and hidden, but not added to any layout by this class.
     */
    protected final TextView headerLabel, footerLabel;
    private final LoadingLayout loadingLayout = new LoadingLayout();
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private float downY;
    /**
     * pulling is true while this view owns the current gesture. refreshing is true from a
     * completed pull until onRefreshComplete.
     */
    private boolean pulling, refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLabel = label(context);
        footerLabel = label(context);
        refreshableView = createRefreshableView(context);
        // Height 0 with weight 1 makes the wrapped view fill whatever height the layout leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        // 12 dp of padding above and below, converted to pixels.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        label.setGravity(android.view.Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return loadingLayout;
    }

    /**
     * Must be called after each refresh, or the view never accepts another pull.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerLabel.setVisibility(GONE);
        footerLabel.setVisibility(GONE);
    }

    private boolean fromEnd() {
        return mode == Mode.PULL_FROM_END;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each new touch starts from a clean state, measured from the finger-down position.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // When pulling from the end the finger must move up, so dy is negative. For example,
            // with a slop of 16 px pulling from the start, dy = 20 takes the gesture only if
            // isReadyForPullStart is true.
            pulling = fromEnd() ? dy < -slop && isReadyForPullEnd() : dy > slop && isReadyForPullStart();
        }
        // Returning true takes the rest of the gesture away from the child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch nothing inside took (on an empty list's hint) is followed from its start.
        if (!pulling && !onInterceptTouchEvent(event)) {
            // On finger-down it claims the touch when the view is ready, so later moves arrive
            // here. Otherwise it hands the event to the normal LinearLayout handling.
            return event.getAction() == MotionEvent.ACTION_DOWN && (fromEnd() ? isReadyForPullEnd() : isReadyForPullStart())
                    || super.onTouchEvent(event);
        }
        // The distance counts either way from the finger-down point.
        boolean past = Math.abs(event.getY() - downY) > PULL_DP * getResources().getDisplayMetrics().density;
        TextView label = fromEnd() ? footerLabel : headerLabel;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            label.setVisibility(VISIBLE);
            label.setText(past ? loadingLayout.releaseLabel : loadingLayout.pullLabel);
        } else if (event.getAction() == MotionEvent.ACTION_UP && past) {
            pulling = false;
            refreshing = true;
            label.setText(loadingLayout.refreshingLabel);
            // If both listener kinds are set, only the single OnRefreshListener is called.
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (onRefreshListener2 != null) {
                if (fromEnd()) {
                    onRefreshListener2.onPullUpToRefresh(this);
                } else {
                    onRefreshListener2.onPullDownToRefresh(this);
                }
            }
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            pulling = false;
            label.setVisibility(GONE);
        }
        return true;
    }
}
