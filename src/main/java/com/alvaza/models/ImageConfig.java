/*
 * Carries an image width and height plus a background color. Integer.MIN_VALUE is the default
 * color value, and the two-argument constructor passes it on.
 */
package com.alvaza.models;

/**
 * 存储相关图片配置
 */
public class ImageConfig {
    /**
     * Every constructor path ends in the three-argument one, which overwrites this initializer.
     */
    public int backgroundColor = Integer.MIN_VALUE;
    public int width, height;

    public ImageConfig(int width, int height) {
        this(width, height, Integer.MIN_VALUE);
    }

    public ImageConfig(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.backgroundColor = color;
    }

    /**
     * 获取图片背景色
     * @return 默认值 Integer.MIN_VALUE
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }


    public int getHeight() {
        return height;
    }


    public int getWidth() {
        return width;
    }
    /**
     * 设置图片背景色
     * @param backgroundColor
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
