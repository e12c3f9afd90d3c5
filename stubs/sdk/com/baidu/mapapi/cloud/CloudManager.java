/*
 * Stand-in for the Baidu LBS cloud search SDK (not served). A local search asks the LBS cloud's
 * geosearch server (GET /geosearch/v3/local) for the table's places in the region that match the
 * keyword, and hands the result to the listener on the main thread: error 0 with the places, 1
 * when none were found, -1 when the server could not be asked. The server is Baidu's; the setting
 * baoduo.configAddress (the app's server address) points it at that server's host instead.
 */
package com.baidu.mapapi.cloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CloudManager {
    private static final CloudManager instance = new CloudManager();
    private CloudListener listener;

    public static CloudManager getInstance() {
        return instance;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean localSearch(LocalSearchInfo info) {
        new Thread(() -> {
            CloudSearchResult result = new CloudSearchResult();
            int error;
            try {
                JSONObject reply = new JSONObject(get("/geosearch/v3/local?ak=" + encode(info.ak) + "&geotable_id="
                        + info.geoTableId + "&q=" + encode(info.q) + "&region=" + encode(info.region)));
                JSONArray contents = reply.getJSONArray("contents");
                result.poiList = new ArrayList<>();
                for (int i = 0; i < contents.length(); i++) {
                    JSONObject place = contents.getJSONObject(i);
                    CloudPoiInfo poi = new CloudPoiInfo();
                    poi.title = place.getString("title");
                    poi.address = place.getString("address");
                    poi.longitude = place.getJSONArray("location").getDouble(0);
                    poi.latitude = place.getJSONArray("location").getDouble(1);
                    poi.distance = place.optInt("distance");
                    result.poiList.add(poi);
                }
                error = reply.getInt("status") != 0 ? -1 : result.poiList.isEmpty() ? 1 : 0;
            } catch (Exception e) {
                error = -1;
            }
            int code = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onGetSearchResult(result, code);
                }
            });
        }).start();
        return true;
    }

    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }

    private static String get(String path) throws Exception {
        String address = System.getProperty("baoduo.configAddress");
        String host = address == null ? "http://api.map.baidu.com" : URI.create(address).getScheme() + "://"
                + URI.create(address).getAuthority();
        try (InputStream in = new URL(host + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
