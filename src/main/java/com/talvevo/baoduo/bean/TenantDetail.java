package com.talvevo.baoduo.bean;

import com.talvevo.baoduo.base.BaseBean;

import java.util.List;

public class TenantDetail extends BaseBean {
    public String name;//名称
    public String shortName;//简称

    public String contact;//联系人
    public String contactMobile;//手机号
    public String contactMail;//邮箱

    public String workTelNo;//工作电话
    public String workTimeDesc;//营业时间

    public String comment;//描述

    public int state;//状态

    public int sourceType;

    public String addressArea;//所在地区
    public String provinceCode;//省
    public String areaName;//省的名称
    public String cityCode;//市
    public String cityName;//市的名称
    public String countyCode;//区、县

    public String address;//地址
    public double lng;//经度
    public double lat;//纬度

    public String createTime;//创建时间
    public String coverPicUrl;//封面照片 http地址
    public String coverPicPath;
    public List<String> storePicUrls;//店铺图片 多个http地址
    public List<String> storePicPaths;//图片路径（没有缓存路径前缀）

}
