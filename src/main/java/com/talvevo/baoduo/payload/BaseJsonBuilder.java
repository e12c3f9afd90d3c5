/*
 * Wraps request payloads in a common envelope: the payload under data, optional paging under
 * paging, and a userCookie object holding the stored user ID, account and name. Subclasses build
 * only the inner payload and then call one of these helpers. A JSONException is printed and
 * swallowed, so a partly filled object is returned instead of an exception being thrown.
 */
package com.talvevo.baoduo.payload;

import com.talvevo.baoduo.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Pamaplist构建
 */

public class BaseJsonBuilder {

    /**
     * Builds a new object on every call from three PrefsUtil lookups, so each envelope carries the
     * values stored at that moment.
     */
    private JSONObject buildUserCookie() {
        JSONObject userCookie = new JSONObject();
        try {

            userCookie.put("userID", PrefsUtil.getString("userID", "userId"));
            userCookie.put("userAccount", PrefsUtil.getString("userAccount", "userAccount"));
            userCookie.put("userName", PrefsUtil.getString("userName", "userName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userCookie;
    }

    protected JSONObject buildPagedData(JSONObject jsonObject, JSONObject pagingObject) {
        JSONObject pagedData = new JSONObject();
        try {
            pagedData.put("data", jsonObject);
            pagedData.put("paging", pagingObject);
            pagedData.put("userCookie", buildUserCookie());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pagedData;
    }

    /**
     * Here data is a plain string, so it is serialized as a quoted JSON string rather than a
     * nested object.
     */
    protected JSONObject buildPagedString(String jsonString, JSONObject pagingObject) {
        JSONObject pagedData = new JSONObject();
        try {
            pagedData.put("data", jsonString);
            pagedData.put("paging", pagingObject);
            pagedData.put("userCookie", buildUserCookie());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pagedData;
    }

    protected JSONObject buildData(JSONObject jsonObject) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("data", jsonObject);
            envelope.put("userCookie", buildUserCookie());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return envelope;
    }
}
