/*
 * String constants used in routing: weex is matched against moduleType, H5 against refType and
 * also as a moduleCd key, and the rest are moduleCd values, only some of which RouteManager maps
 * to handlers.
 */
package com.talvevo.baoduo.route;

public class RouteConfig {

    public static final String weex = "Weex";
    public static final String H5 = "H5";
    //首页
    public static final String Home = "BddInsuranceAdviser";
    //我的订单
    public static final String OrderManager = "OrderMngr";
    //我的财務
    public static final String FinanceManager = "FinanceMngr";
    //资料修改
    public static final String Profile = "Profile";
    //头图轮播
    public static final String Carousel = "Carousel";
    //資訊
    public static final String Message = "Message";
    //实体标准件展览
    public static final String ZP = "BddInsuranceExhibits";
    //登录
    public static final String Login = "Register";
}
