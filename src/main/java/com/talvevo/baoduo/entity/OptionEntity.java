/*
 * Serializable holder of four public strings: setting key, name, type and value.
 */
package com.talvevo.baoduo.entity;

import java.io.Serializable;

public class OptionEntity implements Serializable {
    public String SettingKey;
    public String SettingName;
    public String SettingType ;
    public String  SettingValue;
}
