/*
 * Hashes text with MD5 after treating null as "".
 */
package com.talvevo.baoduo.utils;

import java.security.MessageDigest;

public class MD5Util {
    /**
     * The MD5 of the text as 32 lower-case hex digits.
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(StringUtil.removeNull(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, so -1 prints as ff and every byte
                // takes exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 algorithm or UTF-8 charset is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
