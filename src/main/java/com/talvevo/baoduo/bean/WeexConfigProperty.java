/*
 * Record tying a key and a urlMD5 value to a time and a local file path.
 */
package com.talvevo.baoduo.bean;

public class WeexConfigProperty {
    public String key;//类似动态组件的动作拦截器
    public String urlMD5;
    public long time;
    public String localFilePath; // 本地文件路径
}
