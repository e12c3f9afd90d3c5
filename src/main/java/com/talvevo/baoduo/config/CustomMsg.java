package com.talvevo.baoduo.config;

public class CustomMsg {
    public boolean isPush = false;// 是否是点击推送消息
    public boolean isBrowser = false;// 是否点击应用内浏览器推送消息
    public boolean isMLink = false;// 是否点击M_Link推送消息(即网页)
    public boolean isSplash = false;// 是否点击启动页的消息 1>应用内的activity(即app模块)OR2>应用外的webView(M_Link即网页)
    //如果是app模块 固定传入模块id，如果是M_Link 传入的是链接的id
    public String custom_module_cd;//自定义模块的id
    public String custom_app_bid;//自定义的title id
    public String custom_ref_type;//自定义的链接
}
