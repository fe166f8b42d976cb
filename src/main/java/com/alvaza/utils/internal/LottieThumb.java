/*
 * Carries one timed thumbnail entry: a start and end value, a key, layer info, and a media source.
 * The media source is either a MediaObject or an image path, depending on which constructor built
 * it. All fields are public and mutable, so the getters do not guard them.
 */
package com.alvaza.utils.internal;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

public class LottieThumb {
    public float mStart;
    public float mEnd;
    public String mLottieKey;
    public String mediaPath;
    public AEFragmentInfo.LayerInfo layerInfo;

    /**
     * Media-object form: mediaPath stays null, so the media source has to be read through
     * getMediaObject.
     */
    public LottieThumb(final float start, final float end, final String lottieKey, final MediaObject mediaObject, final AEFragmentInfo.LayerInfo layerInfo) {
        this.mStart = start;
        this.mEnd = end;
        this.mLottieKey = lottieKey;
        this.mMediaObject = mediaObject;
        this.layerInfo = layerInfo;
    }

    /**
     * Path form: mMediaObject stays null.
     */
    public LottieThumb(float start, float end, final String key, final String pathImage, final AEFragmentInfo.LayerInfo layerInfo) {
        this.mStart = start;
        this.mEnd = end;
        this.mLottieKey = key;
        this.mediaPath = pathImage;
        this.layerInfo = layerInfo;
    }

    public MediaObject mMediaObject;

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    public float getStart() {
        return mStart;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getLottieKey() {
        return mLottieKey;
    }

    public float getEnd() {
        return mEnd;
    }

    @Override
    public String toString() {
        // Leaves out mediaPath and layerInfo, so an entry built in path form prints a null media
        // object.
        return "LottieThumb{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                ", mLottieKey='" + mLottieKey + '\'' +
                ", mMediaObject=" + mMediaObject +
                '}';
    }
}
