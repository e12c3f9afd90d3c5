/*
 * Stand-in for the Baidu location SDK (not served), a device: start() hands each listener, on the
 * main thread, a fix: the one the setting baoduo.location gives ("latitude,longitude,city,Baidu city
 * code"), else the device's last known position from Android's LocationManager (GPS, else the
 * network), else the default: People's Square, Shanghai (the setting "none" gives no fix: null).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                BDLocation fix = lastFix();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation lastFix() {
        String setting = System.getProperty("baoduo.location");
        if (setting != null) {
            String[] f = setting.split(",");
            return f.length < 4 ? null : new BDLocation(Double.parseDouble(f[0]), Double.parseDouble(f[1]), 30, f[2], f[3]);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    return new BDLocation(last.getLatitude(), last.getLongitude(), last.getAccuracy());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        return new BDLocation(31.2304, 121.4737, 30, "上海市", "289");
    }
}
