/*
 * Parcelable wrapper around one ExtScene. Parcelling writes and reads only that nested object,
 * copy duplicates it through ExtScene.copy, and toScene turns its background into a Scene. The
 * no-argument constructor starts from a fresh ExtScene with its defaults.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

@Keep
public class ExtPEScene implements Parcelable {
    public static final String TAG = "ExtScene";
    public static final Parcelable.Creator<ExtPEScene> CREATOR = new Parcelable.Creator<ExtPEScene>() {
        @Override
        public ExtPEScene createFromParcel(Parcel source) {
            return new ExtPEScene(source);
        }

        @Override
        public ExtPEScene[] newArray(int size) {
            return new ExtPEScene[size];
        }
    };
    public ExtScene mExtScene;

    public ExtPEScene() {
        mExtScene = new ExtScene();
    }

    /**
     * Restores the nested ExtScene with its own class loader, mirroring writeToParcel.
     */
    public ExtPEScene(Parcel in) {
        mExtScene = in.readParcelable(ExtScene.class.getClassLoader());
    }

    public ExtPEScene copy() {
        ExtPEScene scene = new ExtPEScene();
        scene.mExtScene = mExtScene.copy();
        return scene;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ExtScene getInternal() {
        return mExtScene;
    }

    /**
     * A media background takes priority: when ExtScene holds a MediaObject it is used, otherwise
     * the stored color is used. That color is Integer.MIN_VALUE if a null media background was
     * set.
     */
    public Scene toScene() {
        Scene scene = new Scene();
        MediaObject mediaObject = mExtScene.getBackground();
        if (mediaObject != null) {
            scene.setBackground(mediaObject);
        } else {
            scene.setBackground(mExtScene.getBgColor());
        }
        return scene;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mExtScene, flags);
    }
}
