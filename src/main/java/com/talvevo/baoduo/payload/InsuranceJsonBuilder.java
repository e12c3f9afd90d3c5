/*
 * Builds paged insurance-order searches through a single shared instance, using BaseJsonBuilder's
 * envelope.
 */
package com.talvevo.baoduo.payload;

import com.talvevo.baoduo.entity.OrderStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Pamaplist构建
 */

public class InsuranceJsonBuilder extends BaseJsonBuilder {

    private static InsuranceJsonBuilder instance;

    private InsuranceJsonBuilder() {
    }

    public static InsuranceJsonBuilder getInstance() {
        if (instance == null) {
            instance = new InsuranceJsonBuilder();
        }
        return instance;
    }

    /**
     * With status 3 the data holds FullTextSearch and InsuranceOrderStatu 3. Unlike
     * SearchJsonBuilder, no sort keys are sent.
     */
    public JSONObject buildInsuranceOrderSearch(String fullTextSearch, int status, int pageNumber, int pageSize) {
        JSONObject json = new JSONObject();
        JSONObject page = new JSONObject();
        try {
            json.put("FullTextSearch", fullTextSearch);
            // 状态为 0 时不按订单状态过滤
            if (status != OrderStatus.ALL_ORDER) {
                json.put("InsuranceOrderStatu", status);
            }
            page.put("pageNumber", pageNumber);
            page.put("pageSize", pageSize);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildPagedData(json, page);
    }
}
