/*
 * Holds an animation's final id and duration, along with mutable flags and a cycle duration, and
 * parcels them in a versioned format. writeToParcel always writes the marker VER_TAG and version
 * VER first, then the optional fields, then animId and duration. The Parcel constructor reads
 * whichever fields the stored version has and otherwise falls back to an unmarked layout.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class SimpleAnimation implements Parcelable {
    /**
     * The Parcel constructor reads isKok only from version 3 on, cycleDuration from version 2 on,
     * and isScreen from version 1 on.
     */
    public static final int VER = 3;
    public static final String VER_TAG = "201221simpleobj";
    public static final Parcelable.Creator<SimpleAnimation> CREATOR = new Parcelable.Creator<SimpleAnimation>() {
        @Override
        public SimpleAnimation createFromParcel(Parcel source) {
            return new SimpleAnimation(source);
        }

        @Override
        public SimpleAnimation[] newArray(int size) {
            return new SimpleAnimation[size];
        }
    };

    public final int animId;
    public final float duration;
    public boolean isKok = false;
    public boolean isScreen = false; // 是否应用于屏幕
    public float cycleDuration = 0; // 每个循环持续的时间

    public SimpleAnimation(int animId, float duration, boolean isScreen) {
        this.animId = animId;
        this.duration = duration;
        this.isScreen = isScreen;
    }

    public SimpleAnimation(int animId, float duration, boolean isScreen, float cycleDuration) {
        this.animId = animId;
        this.duration = duration;
        this.isScreen = isScreen;
        this.cycleDuration = cycleDuration;
    }

    /**
     * This overload leaves isScreen false; copy sets it afterwards to keep the flag.
     */
    public SimpleAnimation(int animId, float duration, float cycleDuration, boolean isKok) {
        this.animId = animId;
        this.duration = duration;
        this.cycleDuration = cycleDuration;
        this.isKok = isKok;
    }

    /**
     * Fields are read newest first, matching writeToParcel. A version 3 parcel yields isKok,
     * cycleDuration and isScreen; version 2 expects cycleDuration and then isScreen; version 1 has
     * only isScreen. Fields that a version lacks keep their initial values, false or 0.
     */
    public SimpleAnimation(Parcel in) {
        int pos = in.dataPosition();
        if (VER_TAG.equals(in.readString())) {
            int ver = in.readInt();
            if (ver >= 3) {
                isKok = in.readByte() != 0;
            }
            if (ver >= 2) {
                cycleDuration = in.readFloat();
            }
            if (ver >= 1) {
                // Read as true only when the byte is exactly 1, unlike isKok, which accepts any
                // non-zero byte.
                isScreen = in.readByte() == 1;
            }
        } else {
            // 无版本标记的数据，回到起始位置按旧格式读取
            in.setDataPosition(pos);
        }
        // Both branches reach this point, so animId and duration always come last and untagged
        // data holds only these two values.
        animId = in.readInt();
        duration = in.readFloat();
    }

    public SimpleAnimation copy() {
        SimpleAnimation sa = new SimpleAnimation(this.animId, this.duration, this.cycleDuration, this.isKok);
        sa.isScreen = this.isScreen;
        return sa;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAnimId() {
        return animId;
    }

    public float getDuration() {
        return duration;
    }

    public boolean isScreen() {
        return isScreen;
    }

    public float getCycleDuration() {
        return cycleDuration;
    }

    public void setCycleDuration(float cycleDuration) {
        this.cycleDuration = cycleDuration;
    }

    public boolean isKok() {
        return isKok;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SimpleAnimation{");
        sb.append("animId=").append(animId);
        sb.append(", duration=").append(duration);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeByte((byte) (isKok ? 1 : 0));
        dest.writeFloat(cycleDuration);
        dest.writeByte((byte) (isScreen ? 1 : 0));
        dest.writeInt(animId);
        dest.writeFloat(duration);
    }
}
