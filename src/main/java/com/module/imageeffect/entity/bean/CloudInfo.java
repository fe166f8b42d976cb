/*
 * Holds ten int counters and three strings, tempId, tempUrl and nationalFps, as public fields with
 * plain getters and setters. The counters start at 0 and the strings start empty. Only the string
 * setters check for null, and no value is validated or derived from another.
 */
package com.module.imageeffect.entity.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class CloudInfo implements Serializable {
    /**
     * The counters default to 0 through Java field initialization. Nothing bounds them, so
     * negative values are stored as given.
     */
    public int animaleNum;
    public int autumnNum;
    public int backgroundNum;
    public int christmasNum;
    public int dragonNum;
    public int halloweenNum;
    public int lanternNum;
    public int newyearNum;
    public int springNum;
    public int nationalNum;
    /**
     * Initialized to empty so that the getters return a non-null string on a fresh instance.
     */
    public String tempId = "";
    public String tempUrl = "";
    public String nationalFps = "";

    public final int getAnimaleNum() {
        return animaleNum;
    }

    public final int getAutumnNum() {
        return autumnNum;
    }

    public final int getBackgroundNum() {
        return backgroundNum;
    }

    public final int getChristmasNum() {
        return christmasNum;
    }

    public final int getDragonNum() {
        return dragonNum;
    }

    public final int getHalloweenNum() {
        return halloweenNum;
    }

    public final int getLanternNum() {
        return lanternNum;
    }

    public final String getNationalFps() {
        return nationalFps;
    }

    public final int getNationalNum() {
        return nationalNum;
    }

    public final int getNewyearNum() {
        return newyearNum;
    }

    public final int getSpringNum() {
        return springNum;
    }

    /**
     * Getters return the fields as stored, with no defaulting when they are read.
     */
    public final String getTempId() {
        return tempId;
    }

    public final String getTempUrl() {
        return tempUrl;
    }

    /**
     * The int setters store any value, including negatives, with no range check.
     */
    public final void setAnimaleNum(int animaleNum) {
        this.animaleNum = animaleNum;
    }

    public final void setAutumnNum(int autumnNum) {
        this.autumnNum = autumnNum;
    }

    public final void setBackgroundNum(int backgroundNum) {
        this.backgroundNum = backgroundNum;
    }

    public final void setChristmasNum(int christmasNum) {
        this.christmasNum = christmasNum;
    }

    public final void setDragonNum(int dragonNum) {
        this.dragonNum = dragonNum;
    }

    public final void setHalloweenNum(int halloweenNum) {
        this.halloweenNum = halloweenNum;
    }

    public final void setLanternNum(int lanternNum) {
        this.lanternNum = lanternNum;
    }

    /**
     * The string setters throw on null, so the non-null state set by the initializers holds
     * through the setters. Direct writes to the public fields skip this check.
     */
    public final void setNationalFps(String nationalFps) {
        Intrinsics.checkNotNullParameter(nationalFps, "<set-?>");
        this.nationalFps = nationalFps;
    }

    public final void setNationalNum(int nationalNum) {
        this.nationalNum = nationalNum;
    }

    public final void setNewyearNum(int newyearNum) {
        this.newyearNum = newyearNum;
    }

    public final void setSpringNum(int springNum) {
        this.springNum = springNum;
    }

    public final void setTempId(String tempId) {
        Intrinsics.checkNotNullParameter(tempId, "<set-?>");
        this.tempId = tempId;
    }

    public final void setTempUrl(String tempUrl) {
        Intrinsics.checkNotNullParameter(tempUrl, "<set-?>");
        this.tempUrl = tempUrl;
    }
}
