package com.talvevo.baoduo.bean;

import com.talvevo.baoduo.base.BaseBean;

public class AppModule extends BaseBean {
    public String moduleCd;//模块编码
    public String moduleType;//模块类型

    public String refType;//跳转类型

    public String activityCd;//本地模块标识
    public String maintTitle;//维护标题
    public String maintCon;//维护内容
    public String inviteCode;//测试邀请码
    public String h5Url;//h5地址
    public String refId;//素材id

    public String disclaimerTitle;//免责声明标题
    public String disclaimerCon;//免责声明内容

    public int showLogin;//显示登陆状态

    //weex 扩展标识
    public String fallbackUrl;
}
