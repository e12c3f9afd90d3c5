package com.talvevo.baoduo.bean;

public class WeexUrlProperty {
    public String weex_js; //地址url;
    public String scheme;   //协议
    public String host; // 地址
    public String query ; // 请求参数
    public String path; // 不带参数地址
    public String cacheHost;
}
