package com.talvevo.baoduo.utils;

import com.talvevo.baoduo.bean.ResultBean;

public class AppUtil {
    /**
     * True when the server answered status "200" with a result.
     */
    public static boolean checkResultBean(ResultBean rb) {
        return rb != null && StringUtil.removeNull(rb.status).equals("200")
                && !StringUtil.removeNull(rb.result).equals("");
    }
}
