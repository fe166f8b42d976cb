/*
 * Immutable holder of a matting result's data and its width and height; the fields are final and
 * public, and the getters return them unchanged.
 */
package com.alvaza.matting;

/**
 * A matting result: its data and size.
 */
public class MattingResultBase<T> {
    public final T data;
    public final int width;
    public final int height;

    public MattingResultBase(T data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public T getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
