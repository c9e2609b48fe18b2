/*
 * Holds the ad settings as plain data: a no-argument constructor and a getter and setter for each
 * of four string fields, with no other logic.
 */
package com.soldaro.backgroundchanger.cropper.util;

/**
 * Ad configuration: which network to use (flag "2" selects AdMob, any other value Facebook) and
 * the unit ids for each.
 */
public class Advertise {

    private String flag;
    private String facebookIntertial;
    private String admobIntertial;
    private String facebookSmall;

    /**
     * Every field starts as null until its setter is called.
     */
    public Advertise() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFacebookIntertial() {
        return facebookIntertial;
    }

    public void setFacebookIntertial(String facebookIntertial) {
        this.facebookIntertial = facebookIntertial;
    }

    public String getAdmobIntertial() {
        return admobIntertial;
    }

    public void setAdmobIntertial(String admobIntertial) {
        this.admobIntertial = admobIntertial;
    }

    public String getFacebookSmall() {
        return facebookSmall;
    }

    public void setFacebookSmall(String facebookSmall) {
        this.facebookSmall = facebookSmall;
    }
}
