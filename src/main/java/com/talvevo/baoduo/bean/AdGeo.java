/*
 * Longitude and latitude for the ad payload, held as strings with fixed default values.
 */
package com.talvevo.baoduo.bean;

public class AdGeo {
    public String longitude = "117.288202";
    public String latitude = "31.864942";
}
