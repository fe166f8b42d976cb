/*
 * Plain holder for a watermark's image path or text, its display time span and its placement.
 * Placement is either a show rectangle with a mode, or a gravity with x and y offsets. setGravity
 * turns gravityMode on and setShowRect turns it off, so whichever of the two was called last
 * decides which placement the flag selects.
 */
package com.alvaza.models;

import android.graphics.RectF;
import android.view.Gravity;

public class Watermark {

    public static int MODE_DEFAULT = 0;

    public static int MODE_CUSTOM_RECT_EXPANDING = 1;

    public static int MODE_CUSTOM_RECT_KEEP = 2;

    public static int MODE_CUSTOM_RECT_NONE = 3;

    public String path;
    public String text;
    public float startTime = 0;
    public float endTime = 0;

    /**
     * Starts as an empty RectF, so a caller that never sets a rectangle still gets a non-null one.
     */
    public RectF showRect = new RectF();
    public int showMode = MODE_DEFAULT;
    public boolean useLayoutRect = false;

    public int yAdj;
    public int xAdj;
    public boolean gravityMode = false;
    /**
     * Defaults to the bottom-right corner, but gravityMode stays false until setGravity is called.
     */
    public int gravity = Gravity.BOTTOM | Gravity.RIGHT;

    public Watermark(String imagePath) {
        this.path = imagePath;
    }

    public float getEndTime() {
        return endTime;
    }

    public int getGravity() {
        return gravity;
    }

    public String getPath() {
        return path;
    }

    public int getShowMode() {
        return showMode;
    }

    public RectF getShowRect() {
        return showRect;
    }

    public float getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public int getXAdj() {
        return xAdj;
    }

    public int getYAdj() {
        return yAdj;
    }

    public boolean isGravityMode() {
        return gravityMode;
    }

    public boolean isUseLayoutRect() {
        return useLayoutRect;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }


    /**
     * Also switches to gravity placement and returns this for chaining; a later setShowRect
     * switches back.
     */
    public Watermark setGravity(int gravity) {
        this.gravity = gravity;
        this.gravityMode = true;
        return this;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /**
     * Turns gravity placement off, even though the gravity value itself is kept.
     */
    public void setShowRect(RectF showRect) {
        gravityMode = false;
        this.showRect = showRect;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUseLayoutRect(boolean useLayoutRect) {
        this.useLayoutRect = useLayoutRect;
    }

    public void setXAdj(int offset) {
        xAdj = offset;
    }

    public void setYAdj(int offset) {
        yAdj = offset;
    }

}
