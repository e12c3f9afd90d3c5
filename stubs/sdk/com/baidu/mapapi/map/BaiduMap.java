/*
 * Stand-in for the Baidu map SDK (not served), a renderer: the state of one map (where it looks,
 * its markers, the user's position, an info window, the click listeners), which its MapView shows.
 * Positions lie on the Web Mercator plane, the world 256 pixels wide at zoom level 0.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    /** The SDK's first view: Beijing at zoom level 12. */
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    final List<Marker> markers = new ArrayList<>();
    MyLocationData myLocation;
    boolean myLocationEnabled;
    InfoWindow infoWindow;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The configuration is ignored in this stub, unlike the Baidu SDK, which uses it to set how
     * the user's position is drawn.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.update();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.update();
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
        view.update();
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.update();
        return marker;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.update();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.update();
    }

    /**
     * The map jumps to the new centre and zoom at once in this stub, unlike the Baidu SDK, which
     * animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.status != null) {
            target = update.status.target != null ? update.status.target : target;
            zoom = update.status.zoom > 0 ? update.status.zoom : zoom;
        }
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            double width = x(update.bounds.northeast.longitude, 0) - x(update.bounds.southwest.longitude, 0);
            double height = y(update.bounds.southwest.latitude, 0) - y(update.bounds.northeast.latitude, 0);
            double scale = Math.min(Math.max(view.getWidth(), 100) * 0.8 / Math.max(width, 1e-9),
                    Math.max(view.getHeight(), 100) * 0.8 / Math.max(height, 1e-9));
            zoom = (float) Math.min(18, Math.log(scale) / Math.log(2));
        }
        zoom = Math.max(3, Math.min(21, zoom + update.zoomBy));
        view.update();
    }

    private double x(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private double y(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    /** Where a position lies in the view, in pixels. */
    float[] toScreen(LatLng point) {
        return new float[]{(float) (x(point.longitude, zoom) - x(target.longitude, zoom) + view.getWidth() / 2.0),
                (float) (y(point.latitude, zoom) - y(target.latitude, zoom) + view.getHeight() / 2.0)};
    }

    LatLng fromScreen(float screenX, float screenY) {
        double world = 256 * Math.pow(2, zoom);
        double x = x(target.longitude, zoom) + screenX - view.getWidth() / 2.0;
        double y = y(target.latitude, zoom) + screenY - view.getHeight() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
    }
}
