package com.evroren.AllVideo.moreApps;

/**
 * One promoted app: image source, name and the link that opens it.
 */
public class AppsItem {

    private String image;
    private String name;
    private String url;

    public AppsItem(String image, String name, String url) {
        this.image = image;
        this.name = name;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
