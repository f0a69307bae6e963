/*
 * Holds what an ad offers on interaction: a deeplink, a landing page URL and a phone number, plus
 * tracking URLs kept as DetectInfo objects.
 */
package com.game.water.bean;

import java.util.List;

public class AdInteractInfo {
    
    private String deeplinkUrl;
    /**
     * A single DetectInfo for the hub, while thirdpartInfo can carry any number of them, each with
     * its own click, convert and view URLs.
     */
    private DetectInfo hubDetectInfo;
    private String landingPageUrl;
    private String phoneNumber;
    /**
     * Null until set; the setter stores the list reference without copying it.
     */
    private List<DetectInfo> thirdpartInfo;
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }
    public DetectInfo getHubDetectInfo() {
        return hubDetectInfo;
    }
    public String getLandingPageUrl() {
        return landingPageUrl;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public List<DetectInfo> getThirdpartInfo() {
        return thirdpartInfo;
    }
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }
    public void setHubDetectInfo(DetectInfo hubDetectInfo) {
        this.hubDetectInfo = hubDetectInfo;
    }
    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public void setThirdpartInfo(List<DetectInfo> thirdpartInfo) {
        this.thirdpartInfo = thirdpartInfo;
    }
    

}
