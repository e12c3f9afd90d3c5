/*
 * Holds one setting as four public strings: key, name, type, value.
 */
package com.talvevo.baoduo.entity;

public class AppSettingEntity {
    public String AppSettingKey;
    public String AppSettingName;
    public String AppSettingType;
    public String AppSettingValue;
}
