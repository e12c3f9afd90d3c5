package com.talvevo.baoduo.utils;

import java.text.DecimalFormat;

public class StringUtil {
    /**
     * null becomes "", anything else is returned as it is.
     */
    public static String removeNull(String s) {
        return s == null ? "" : s;
    }

    public static DecimalFormat getDoubleFormat() {
        return new DecimalFormat("0.00");
    }
}
