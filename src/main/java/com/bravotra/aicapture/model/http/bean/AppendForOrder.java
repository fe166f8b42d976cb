/*
 * Bundles size details, colour names, pixel dimensions and an image URL into a plain bean. It is
 * built mainly through getInstance, which copies fields from an IDSize. Fields are public and also
 * have getters and setters, and toString prints every field.
 */
package com.bravotra.aicapture.model.http.bean;

import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AppendForOrder {

    public String tt;
    public String sz;
    public String px;
    public String url;
    public int width;
    public int height;
    public String ws;
    public LinkedHashMap<String, String> bc;
    public List<String> colors;

    public LinkedHashMap<String, String> getBc() {
        return bc;
    }

    public List<String> getColors() {
        return colors;
    }

    public int getHeight() {
        return height;
    }

    public String getPx() {
        return px;
    }

    public String getSz() {
        return sz;
    }

    public String getTt() {
        return tt;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public String getWs() {
        return ws;
    }

    public void setBc(LinkedHashMap<String, String> bc) {
        this.bc = bc;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public void setSz(String sz) {
        this.sz = sz;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    /**
     * Maps idSize.unit to px, idSize.code to sz and idSize.id to tt, then sets width, height and
     * url from the arguments; ws and bc stay null. useColor only decides how colors is taken. With
     * -1 the result shares the very list held by idSize, so a later edit to either shows in both.
     * Any other value, such as 0, gets a new list holding the same strings.
     */
    public static AppendForOrder getInstance(IDSize idSize, int width, int height, String url, int useColor) {
        AppendForOrder appendForOrder = new AppendForOrder();
        appendForOrder.setPx(idSize.unit);
        appendForOrder.setSz(idSize.code);
        appendForOrder.setTt(idSize.id);
        List<String> colors = new ArrayList<>();
        if (useColor == -1) {
            colors = idSize.colors;
        } else {
            // Copying throws if idSize.colors is null, while the -1 branch passes null through.
            colors = new ArrayList<>(idSize.colors);
        }
        appendForOrder.setColors(colors);
        appendForOrder.setWidth(width);
        appendForOrder.setHeight(height);
        appendForOrder.setUrl(url);
        return appendForOrder;
    }

    @Override
    public String toString() {
        return "AppendForOrder{" + "tt='" + tt + '\'' + ", sz='" + sz + '\'' + ", px='" + px + '\'' + ", url='" + url + '\'' + ", width=" + width + ", height=" + height + ", ws='" + ws + '\'' + ", bc=" + bc + ", colors=" + colors + '}';
    }
}
