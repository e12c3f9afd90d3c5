/*
 * Builds paged full-text search requests through a single shared instance, wrapping the criteria
 * and paging in BaseJsonBuilder's envelope.
 */
package com.talvevo.baoduo.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Pamaplist构建
 */

public class SearchJsonBuilder extends BaseJsonBuilder {

    private static SearchJsonBuilder instance;

    private SearchJsonBuilder() {
    }

    public static SearchJsonBuilder getInstance() {
        if (instance == null) {
            instance = new SearchJsonBuilder();
        }
        return instance;
    }

    /**
     * The sort direction is always DESC; only the column can be chosen. For example, pageNumber 2
     * and pageSize 10 give paging {pageNumber:2, pageSize:10} next to data and userCookie.
     */
    public JSONObject buildSearch(String fullTextSearch, String sortColumn, int pageNumber, int pageSize) {
        JSONObject json = new JSONObject();
        JSONObject page = new JSONObject();
        try {
            json.put("FullTextSearch", fullTextSearch);
            json.put("SortColumn", sortColumn);
            json.put("SortDirection", "DESC");

            page.put("pageNumber", pageNumber);
            page.put("pageSize", pageSize);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildPagedData(json, page);
    }
}
