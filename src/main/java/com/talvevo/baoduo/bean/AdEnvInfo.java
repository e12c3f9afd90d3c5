/*
 * Environment section of the ad payload: net and isp codes plus a nested AdGeo, all with fixed
 * defaults.
 */
package com.talvevo.baoduo.bean;

public class AdEnvInfo {
    public int net = 2;
    public int isp = 1;
    public AdGeo geo = new AdGeo();
}
