/*
 * Carries share content, a URL, an image URL and a title as four private strings; each setter
 * stores its argument unchanged, null included, and each getter returns it, with no checks.
 */
package com.talvevo.baoduo.entity;

public class AppShareEntity {
    private String Content;
    private String Url;


    private String ImageUrl;
    private String Title;


    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Quotes every field, so a null prints as 'null' inside quotes, e.g. Url='null'.
     */
    @Override
    public String toString() {
        return "AppShareEntity{" +
                "Content='" + Content + '\'' +
                ", Url='" + Url + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Title='" + Title + '\'' +
                '}';
    }
}
