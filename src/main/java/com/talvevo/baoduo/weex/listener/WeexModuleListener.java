/*
 * Host callbacks behind WeexModule's token, phone-call and title methods.
 */
package com.talvevo.baoduo.weex.listener;

public interface WeexModuleListener {

    Object getTokenServer();

    void callPhone(String number);

    void setTitle(String title);

}
