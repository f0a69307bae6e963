/*
 * Holds two label-and-URL pairs, one for the ad label and one for the source. The accessors only
 * assign and return, with no checks.
 */
package com.game.water.bean;

public class AdLogo {
    private String adLabel;
    private String adLabelUrl;
    private String sourceLabel;
    private String sourceUrl;
    public String getAdLabel() {
        return adLabel;
    }
    public String getAdLabelUrl() {
        return adLabelUrl;
    }
    public String getSourceLabel() {
        return sourceLabel;
    }
    public String getSourceUrl() {
        return sourceUrl;
    }
    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }
    public void setAdLabelUrl(String adLabelUrl) {
        this.adLabelUrl = adLabelUrl;
    }
    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
