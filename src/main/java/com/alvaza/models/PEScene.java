/*
 * Pairs a foreground image with a background that is either an image or a color. The background
 * choice is mirrored into the ExtPEScene's internal object, which also holds the color. Setting a
 * color drops the background image, while setting a non-null image forwards it to the ExtPEScene.
 * copy and parceling carry the foreground, the ExtPEScene and the background; the tag is parceled
 * only when it is Parcelable, and copy does not carry it.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.internal.ExtPEScene;

public class PEScene implements Parcelable {
    public PEImageObject peImageObject;//前景
    public PEImageObject background;//背景
    public Object tag;
    public ExtPEScene extScene;
    /**
     * Sentinel that the constructor stores as the background color before any background is
     * chosen.
     */
    public static final int UNKNOWN_COLOR = Integer.MIN_VALUE;

    public PEScene() {
        extScene = new ExtPEScene();
        extScene.getInternal().setBackground(UNKNOWN_COLOR);
    }

    public PEScene(PEImageObject peImageObject) {
        this();
        this.peImageObject = peImageObject;
    }

    public void setPEImage(PEImageObject peImageObject) {
        this.peImageObject = peImageObject;
    }

    public PEImageObject getPEImageObject() {
        return peImageObject;
    }

    public PEImageObject getBackground() {
        return background;
    }

    public void setBackground(PEImageObject background) {
        this.background = background;
        // A null image clears only this field; the ExtPEScene keeps whatever background it had
        // before.
        if (background != null) {
            extScene.getInternal().setBackground(background.getInternal());
        }
    }

    public int getBackgroundColor() {
        return extScene.getInternal().getBgColor();
    }

    /**
     * Stores the color in the ExtPEScene and clears the image field, so getBackground then returns
     * null.
     */
    public void setBackground(int color) {
        extScene.getInternal().setBackground(color);
        this.background = null;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;

    }

    public ExtPEScene getInternal() {
        return extScene;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PEScene{");
        sb.append("hash=").append(hashCode());
        sb.append("mPEImageObject=").append(peImageObject);
        sb.append(", mBGImage=").append(background);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Needs a non-null foreground. The ExtPEScene copy replaces the one the constructor made. The
     * background is then reapplied: an image copy when one is set, otherwise this scene's stored
     * color.
     */
    public PEScene copy() {
        PEScene scene = new PEScene(peImageObject.copy());
        scene.extScene = extScene.copy();
        if (background != null) {
            scene.setBackground(background != null ? background.copy() : null);
        } else {
            scene.setBackground(getBackgroundColor());
        }
        return scene;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match PEScene(Parcel): foreground, ExtPEScene, background, then tag.
        dest.writeParcelable(peImageObject, flags);
        dest.writeParcelable(extScene, flags);
        dest.writeParcelable(background, flags);
        dest.writeParcelable(tag instanceof Parcelable ? (Parcelable) tag : null, flags);


    }

    /**
     * Does not call this(), so extScene comes only from the parcel and no sentinel color is set
     * here.
     */
    public PEScene(Parcel in) {
        peImageObject = in.readParcelable(PEImageObject.class.getClassLoader());
        extScene = in.readParcelable(ExtPEScene.class.getClassLoader());
        background = in.readParcelable(PEImageObject.class.getClassLoader());
        tag = in.readParcelable(PEScene.class.getClassLoader());
    }

    public static final Creator<PEScene> CREATOR = new Creator<PEScene>() {
        @Override
        public PEScene createFromParcel(Parcel source) {
            return new PEScene(source);
        }

        @Override
        public PEScene[] newArray(int size) {
            return new PEScene[size];
        }
    };
}
