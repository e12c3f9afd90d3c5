/*
 * Bean of six private string fields for one picture, among them IDs, a channel number, a location,
 * a link URL and an image, each with a plain getter and setter.
 */
package com.talvevo.baoduo.entity;

public class HomeBannerEntity {

    private String PictureID;
    private String ChannelNumber;
    private String PictureURLID;
    private String PicturesLocation;
    private String LinkURL;
    /**
     * No toString is overridden, so printing an instance gives Object's default class name and
     * hash code, not the field values.
     */
    private String Image;

    public String getPictureID() {
        return PictureID;
    }

    public void setPictureID(String pictureID) {
        PictureID = pictureID;
    }

    public String getChannelNumber() {
        return ChannelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        ChannelNumber = channelNumber;
    }

    public String getPictureURLID() {
        return PictureURLID;
    }

    public void setPictureURLID(String pictureURLID) {
        PictureURLID = pictureURLID;
    }

    public String getPicturesLocation() {
        return PicturesLocation;
    }

    public void setPicturesLocation(String picturesLocation) {
        PicturesLocation = picturesLocation;
    }

    public String getLinkURL() {
        return LinkURL;
    }

    public void setLinkURL(String linkURL) {
        LinkURL = linkURL;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
