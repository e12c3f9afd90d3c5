/*
 * Root of the ad payload, bundling an app version with default device and environment sections.
 */
package com.talvevo.baoduo.bean;

public class AdBase {
    public String appVersion = "3.2.0";
    public AdDevInfo devInfo = new AdDevInfo();
    public AdEnvInfo envInfo = new AdEnvInfo();
}
