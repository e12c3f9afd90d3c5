/*
 * Single-method callback interface; implementers supply logged(), which takes no arguments and
 * returns nothing.
 */
package com.talvevo.baoduo.listener;

public interface LoginListener {
    void logged();
}
