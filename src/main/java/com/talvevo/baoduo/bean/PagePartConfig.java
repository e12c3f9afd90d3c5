/*
 * One configured page area, holding its text, its carousel interval in milliseconds and the items
 * it shows.
 */
package com.talvevo.baoduo.bean;

import java.util.List;

public class PagePartConfig {
    public int carouselInterval;//轮播间隔时间，比如1000:1s
    public String partCd;//区域编码
    public String title;//标题
    public String content;//内容
    public List<PagePartItem> items;
}
