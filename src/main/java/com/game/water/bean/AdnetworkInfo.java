/*
 * Ties an ad network ID and its parameter string to a space ID; all three are plain strings with
 * no checks.
 */
package com.game.water.bean;

public class AdnetworkInfo {
    private String adnID;
    private String adnParam;
    private String spaceID;
    
    public String getAdnID() {
        return adnID;
    }
    public String getAdnParam() {
        return adnParam;
    }
    public String getSpaceID() {
        return spaceID;
    }
    public void setAdnID(String adnID) {
        this.adnID = adnID;
    }
    public void setAdnParam(String adnParam) {
        this.adnParam = adnParam;
    }
    public void setSpaceID(String spaceID) {
        this.spaceID = spaceID;
    }

}
