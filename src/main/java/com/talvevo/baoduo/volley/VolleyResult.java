package com.talvevo.baoduo.volley;

import com.android.volley.VolleyError;

public interface VolleyResult {

    /**
     * Receives the result text; its form depends on which VolleyModel method sent the request.
     */
    void onSuccess(String result);

    /**
     * Called for Volley transport or HTTP errors and for a reply that is no JSON, not for non-200
     * statuses.
     */
    void onFail(VolleyError error);
}
