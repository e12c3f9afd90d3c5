/*
 * Keeps one process-wide Volley queue, created on first use.
 */
package com.talvevo.baoduo.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One request queue for the whole app.
 */
public class VolleySingleton {
    /**
     * Created under the class lock in getVolleySingleton and never replaced.
     */
    private static VolleySingleton volleySingleton;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // The application context keeps the queue from holding on to the activity that happened to
        // create it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls return the same instance.
     */
    public static synchronized VolleySingleton getVolleySingleton(Context context) {
        if (volleySingleton == null) {
            volleySingleton = new VolleySingleton(context);
        }
        return volleySingleton;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
