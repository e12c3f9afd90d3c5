/*
 * Plain region record with code and parentCode strings, a display name and an integer level.
 */
package com.talvevo.baoduo.bean;

/**
 * 城市基础地址
 */

public class Area{

    public String code;
    public String parentCode;
    public String name;
    public int level;
}
