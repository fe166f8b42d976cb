/*
 * Holds the path and display time of an ending image or text, plus a fade duration that is 0 when
 * the two-argument constructor is used.
 */
package com.alvaza.models;

/**
 * 片尾信息
 */
public class Trailer {
    public String path;
    public float trailerDuration;

    public float fadeDuration;

    /**
     * 片尾
     *
     * @param path            图/文路径
     * @param trailerDuration 图/文显示时长
     */
    public Trailer(String path, float trailerDuration) {
        this(path, trailerDuration, 0);
    }

    /**
     * No range checks are made; each value is stored as given.
     */
    public Trailer(String path, float trailerDuration, float fadeDuration) {
        this.path = path;
        this.trailerDuration = trailerDuration;
        this.fadeDuration = fadeDuration;
    }

    public float getFadeDuration() {
        return fadeDuration;
    }

    public void setFadeDuration(float fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getTrailerDuration() {
        return trailerDuration;
    }

    public void setTrailerDuration(float trailerDuration) {
        this.trailerDuration = trailerDuration;
    }
}
