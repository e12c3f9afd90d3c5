/*
 * Stand-in for the Baidu map SDK (not served), a renderer: a plain map with no tiles. Each
 * marker of its BaiduMap is a child view with the marker's picture at the marker's position (a tap
 * on it goes to the marker click listener), the info window's view sits above its position, the
 * user's position is a blue dot, and a tap elsewhere goes to the map click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        setBackgroundColor(0xFFEDEAE2);
        setWillNotDraw(false);
        paint.setColor(0xFF3385FF);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    /** Shows the map's markers and info window again. */
    void update() {
        removeAllViews();
        for (Marker marker : map.markers) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(marker.options.icon.resource);
            icon.setTag(marker);
            icon.setOnClickListener(v -> {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
            });
            addView(icon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (map.infoWindow != null) {
            View window = map.infoWindow.view;
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean marker = child.getTag() instanceof Marker;
            float[] at = map.toScreen(marker ? ((Marker) child.getTag()).getPosition() : map.infoWindow.position);
            child.setTranslationX(at[0] - child.getWidth() / 2f);
            child.setTranslationY(at[1] - child.getHeight() + (marker ? 0 : map.infoWindow.yOffset));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.myLocationEnabled && map.myLocation != null) {
            float[] at = map.toScreen(new LatLng(map.myLocation.latitude, map.myLocation.longitude));
            canvas.drawCircle(at[0], at[1], 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
