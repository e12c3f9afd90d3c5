/*
 * Single item inside a PagePartConfig area, carrying display text, an image URL, a price and jump
 * fields such as moduleCd, h5Url, refId and refType.
 */
package com.talvevo.baoduo.bean;

public class PagePartItem {
    public String moduleCd;//跳转模块
    public String category;//绑定的物品类型
    public boolean clickable;//是否可点击跳转
    public int price;//价格
    public String createTime;//添加时间

    public String h5Url;
    public String refId;
    public String refType;
    public String imgUrl;

    public String title;
    public String content;

    public int configItemId;
    public int isTopAd;//广告
}
