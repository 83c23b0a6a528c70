// Stand-in for the Mobvista ad SDK (an ad service, not served here): one ad with the texts that the
// app shows.
package com.mobvista.msdk.out;

public class Campaign {

    private final String appName, appDesc, iconUrl, adCall;

    public Campaign(String appName, String appDesc, String iconUrl, String adCall) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.adCall = adCall;
    }

    public String getAppName() { return appName; }

    public String getAppDesc() { return appDesc; }

    public String getIconUrl() { return iconUrl; }

    public String getAdCall() { return adCall; }
}
