/*
 * Pairs an integer index with a RectF, exposing both through public fields and matching getters.
 */
package com.alvaza.models.internal.geometry;

import android.graphics.RectF;

public class IndexedRect {
    public int index;
    public RectF rect;

    public IndexedRect(int index, RectF rect) {
        this.index = index;
        this.rect = rect;
    }

    public int getIndex() {
        return index;
    }

    public RectF getRect() {
        return rect;
    }
}
