package com.talvevo.baoduo.util;

/**
 * The name the payload builders and the database use for PrefUtil: the same store, so a key one
 * of them writes the other reads.
 */
public class PrefsUtil extends PrefUtil {
}
