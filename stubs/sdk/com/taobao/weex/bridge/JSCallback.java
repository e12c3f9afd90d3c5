/*
 * Weex stand-in: a page's callback that native code answers.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
