/*
 * A mutable holder for one slide's image URL, link URL and country code text. MoreApps builds one
 * for each matching banner row and passes it to SlideAdapter.
 */
package com.evroren.AllVideo.moreApps;

public class SliderItem {

    private String imageUrl;
    private String linkUrl;
    private String countryCode;

    /**
     * Arguments are in the order image, link and code. MoreApps passes the slideCode cell text as
     * the code.
     */
    public SliderItem(String image, String link, String code) {
        imageUrl = image;
        linkUrl = link;
        countryCode = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String text) {
        imageUrl = text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String text) {
        linkUrl = text;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String text) {
        countryCode = text;
    }
}
