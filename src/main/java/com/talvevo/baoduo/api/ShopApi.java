/*
 * Builds the nearby shops request: a page of the shops whose name, address or type holds the
 * keyword (all of them for an empty one), in BaseJsonBuilder's envelope.
 */
package com.talvevo.baoduo.api;

import com.talvevo.baoduo.payload.BaseJsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopApi extends BaseJsonBuilder {
    private static final ShopApi instance = new ShopApi();

    public static ShopApi getInstance() {
        return instance;
    }

    public JSONObject getShops(int pageNumber, String keyword) {
        JSONObject json = new JSONObject();
        JSONObject page = new JSONObject();
        try {
            json.put("Keyword", keyword);
            page.put("pageNumber", pageNumber);
            page.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildPagedData(json, page);
    }
}
