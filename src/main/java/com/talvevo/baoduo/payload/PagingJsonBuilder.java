/*
 * Wraps a caller-supplied data string with paging through a single shared instance.
 */
package com.talvevo.baoduo.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Pamaplist构建
 */

public class PagingJsonBuilder extends BaseJsonBuilder {

    private static PagingJsonBuilder instance;

    private PagingJsonBuilder() {
    }

    public static PagingJsonBuilder getInstance() {
        if (instance == null) {
            instance = new PagingJsonBuilder();
        }
        return instance;
    }

    /**
     * The data string goes in unchanged as data, so text such as {"a":1} is sent as a quoted
     * string, not as a nested object.
     */
    public JSONObject buildPagedRequest(String data, int pageNumber, int pageSize) {
        JSONObject paging = new JSONObject();
        try {
            paging.put("pageNumber", pageNumber);
            paging.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildPagedString(data, paging);
    }
}
