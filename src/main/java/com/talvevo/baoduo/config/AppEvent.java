/*
 * Flags posted on EventBus; WeexFragment answers its saved login callback when weexLoginSuccess is
 * true.
 */
package com.talvevo.baoduo.config;

public class AppEvent {
    public boolean weexLoginSuccess; //从Weex页面打开登录页面，登录成功后，回调
    public boolean jumpHome;  //跳转到首页模块
    public boolean jumpFinance; //跳转到理财模块
    public boolean jumpPc; //跳转到我的模块
    public boolean jumpOrder; //跳转到订单模块
    public boolean test;
}
