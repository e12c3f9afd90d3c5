package com.talvevo.baoduo.util;

import java.util.regex.Pattern;

/**
 * Input checks of the account and identity forms.
 */
public class ValidateUtil {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && Pattern.matches("1\\d{10}", s);
    }

    /** A password: 6 to 16 characters, no spaces. */
    public static boolean isPassword(String s) {
        return s != null && Pattern.matches("\\S{6,16}", s);
    }

    public static boolean isValidPassword(String s) {
        return isPassword(s);
    }

    public static boolean isValid(String s) {
        return isPassword(s);
    }

    /** An identity card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIdCard(String s) {
        return s != null && Pattern.matches("\\d{15}|\\d{17}[\\dXx]", s);
    }
}
