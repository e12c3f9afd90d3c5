/*
 * Stand-in for ShareSDK (Mob's sign-in and share service; it can't be had here): a plain stand-in
 * that lets the app run. Platforms are the classes the app registers, found by their names; what is
 * shared is printed and kept in the outbox, as the service would send it on.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Class<? extends Platform>> platforms = new HashMap<>();
    /** What has been shared, in order. */
    public static final List<Platform.ShareParams> outbox = new ArrayList<>();

    public static void initSDK(Context context) {
    }

    public static void registerPlatform(Class<? extends Platform> type) {
        try {
            platforms.put(type.newInstance().getName(), type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void setConnTimeout(int millis) {
    }

    public static void setReadTimeout(int millis) {
    }

    /** A new instance of the registered platform of this name; null if none is registered. */
    public static Platform getPlatform(String name) {
        try {
            return platforms.containsKey(name) ? platforms.get(name).newInstance() : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
