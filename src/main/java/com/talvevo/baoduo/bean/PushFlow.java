package com.talvevo.baoduo.bean;

import com.talvevo.baoduo.base.BaseBean;

import java.util.List;

public class PushFlow extends BaseBean {
    public String title;//标题
    public String content;//内容
    public String pushid;//环信id
    public String types;//是否是联系人 1.是联系人   2或3 是我发布的  4.系统
    public String sendtime;//推送时间
    public List<String> imgUrls;//图片地址
    public String messageType;//消息类型
    public String typebid;//消息类型bid
    public String refType;//跳转类型
    public String moduleCd;//跳转模块编码
}
