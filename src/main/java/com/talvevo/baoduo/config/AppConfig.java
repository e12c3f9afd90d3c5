package com.talvevo.baoduo.config;

import com.talvevo.baoduo.util.ApiUrls;

/**
 * Settings of the older screens. The page markers are looked for (case aside) in the query of a
 * link a web page opens: go to a tab of the main screen, or close the page.
 */
public class AppConfig {
    public static final String PARAM_GOTO_TAB1 = "gotoTab=1";
    public static final String PARAM_GOTO_TAB2 = "gotoTab=2";
    public static final String PARAM_BACK = "goBack=1";
    public static final String OPEN_TAB_1 = PARAM_GOTO_TAB1;
    public static final String OPEN_TAB_2 = PARAM_GOTO_TAB2;
    public static final String CLOSE_PAGE = PARAM_BACK;
    public static final String HOME_PAGE_FLAG = "gotoTab=0";
    public static final String ORDER_PAGE_FLAG = PARAM_GOTO_TAB2;
    /** A link to the main screen in a web page. */
    public static final String mainUrl = "/wx/Main";

    /** Message states as the message list asks for them. */
    public static final int MESSAGE_UNREAD = 1;
    public static final int MESSAGE_READ = 2;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** Baidu LBS cloud key and table, and the static map images (through the API's host). */
    public static final String AK = "YOUR_BAIDU_AK";
    public static final int GEO_TABLE_ID = 0;
    public static final String BAIDU_MAP_AK = AK;
    public static final String MAP_IMAGE_URL = ApiUrls.BASE_URL + "/staticimage/v2";
}
