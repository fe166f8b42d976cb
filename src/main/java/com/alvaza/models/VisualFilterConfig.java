/*
 * Holds the settings for one visual filter effect and turns them into a VisualM.EffectParams map
 * through build(). Subclasses cover face reshaping, skin beauty, liquify strokes, chroma keying,
 * blur and pixelate. Float parameters start as NaN, which build() and isValid() use to tell unset
 * values from set ones, and the range-checked setters leave a field unchanged when the input is
 * out of range. Instances are passed around as Parcelables: the base class writes a version tag
 * and number before its fields, and each subclass appends its own fields after the base block, so
 * every read order must mirror its write order exactly. copy() produces a new instance, either
 * field by field or through a parcel round trip.
 */
package com.alvaza.models;

import app.util.text.TextHelper;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Mutable filter description whose setters mostly return this, so calls can be chained, for
 * example new VisualFilterConfig(FILTER_ID_GRAY).setBrightness(0.2f).setContrast(1.5f).
 */
@Keep
public class VisualFilterConfig implements Parcelable {


    /**
     * FILTER ID
     * <p>
     * Color Lookup Filter
     */
    public static final int FILTER_ID_LOOKUP = 0x10001;
    /**
     * Normal Filter
     */
    public static final int FILTER_ID_NORMAL = 0;
    /**
     * Grayscale Filter
     */
    public static final int FILTER_ID_GRAY = 1;
    /**
     * Sepia Filter
     */
    public static final int FILTER_ID_SEPIA = 2;
    /**
     * The starting ID of the .acv file.
     */
    @Deprecated
    public static final int FILTER_ID_ACV_START = 5;
    /**
     * Cool Filter
     */
    @Deprecated
    public static final int FILTER_ID_COLD = 0;
    /**
     * Warm Filter
     */
    @Deprecated
    public static final int FILTER_ID_WARM = 0;
    /**
     * IDs at or above FILTER_ID_LOOKUP, such as this one, take the array constructor's first
     * element as the default value instead of the brightness-to-sharpen mapping.
     */
    public static final int FILTER_ID_DARK = 0x1000B;
    public static final int FILTER_ID_GAUSSIAN_BLUR = 0x1000C;
    public static final int FILTER_ID_BEAUTIFY = 0x1000D;
    /**
     * Mosaic Filter
     */
    public static final int FILTER_ID_PIXELATE = 0x10012;
    public static final int FILTER_ID_VIGNETTE = 0x10011;
    public static final int FILTER_ID_ECHO = 0x10015;
    /**
     * Written at the start of every parcel so readFromParcel can recognise the versioned layout; a
     * parcel that does not start with this string is read as version 0.
     */
    public static final String VER_TAG = "200108VisualFilter";
    /**
     * Layout version written right after VER_TAG. Each gate in readFromParcel (version >= 1 up to
     * >= 5) matches a group of fields that writeToParcel puts in front of the base block. Adding a
     * field means raising this number, writing the new field first and adding a matching gate at
     * the top of readFromParcel.
     */
    public static final int VER = 5;
    /**
     * Always creates a plain VisualFilterConfig; subclasses that append fields declare their own
     * CREATOR so their extra fields are read back too.
     */
    public static final Parcelable.Creator<VisualFilterConfig> CREATOR = new Parcelable.Creator<VisualFilterConfig>() {
        @Override
        public VisualFilterConfig createFromParcel(Parcel source) {
            return new VisualFilterConfig(source);
        }

        @Override
        public VisualFilterConfig[] newArray(int size) {
            return new VisualFilterConfig[size];
        }
    };


    /**
     * Sent as EffectParams.key by build(); 0 (FILTER_ID_NORMAL) makes isValid() return false
     * unless one of its checked parameters is set.
     */
    public int mId = FILTER_ID_NORMAL;


    /**
     * Main per-filter value, NaN while unset: SkinBeauty keeps its beauty level here, Gaussian
     * BlurConfig its intensity, and build() sends it as the lookup intensity.
     */
    public float mDefaultValue = Float.NaN;

    /**
     * Set through the int overload of setDefaultValue; ChromaKey keeps its color here, and build()
     * sends it under "default" for ID 65560.
     */
    public int mDefaultIntegerValue = 0;

    /**
     * These adjustment values stay NaN until a setter accepts a value, which is how isValid() and
     * the subclasses tell an untouched field from a set one.
     */
    public float mBrightness = Float.NaN;
    public float mExposure = Float.NaN;
    public float mContrast = Float.NaN;
    public float mSaturation = Float.NaN;
    public float mSharpenValue = Float.NaN;
    public float mTemperature = Float.NaN;
    public float mTintValue = Float.NaN;
    public float mShadowsValue = Float.NaN;
    public float mHighlightsValue = Float.NaN;
    public float mGraininess = Float.NaN;
    public float mLightSensation = Float.NaN;
    public float mFade = Float.NaN;
    public float mFeatherX = Float.NaN;
    /**
     * build() sends this path only when it is non-empty and the ID is exactly FILTER_ID_LOOKUP.
     */
    public String mFilterFilePath;
    /**
     * Start and end are in seconds; build() uses them only when end > start and start >= 0.
     */
    public float mStartTime = Float.NaN;
    public float mEndTime = Float.NaN;
    /**
     * Duration in seconds, NaN while unset; writeToParcel does not write it.
     */
    public float mDuration = Float.NaN;


    /**
     * Holds the runtime class name, so a subclass instance reports the subclass name;
     * writeToParcel does not write it.
     */
    public String type = this.getClass().getName();

    /**
     * Used by copy(), which fills in the fields afterwards, and by the subclasses that fill every
     * field from a parcel.
     */
    private VisualFilterConfig() {
    }

    public VisualFilterConfig(int id) {
        mId = id;
    }

    /**
     * Stores into mDefaultValue. A call with an int argument, such as new VisualFilterConfig(id,
     * 5), binds to the int constructor below and sets mDefaultIntegerValue instead.
     */
    public VisualFilterConfig(int id, float defaultValue) {
        this(id);
        setDefaultValue(defaultValue);
    }

    public VisualFilterConfig(int id, int defaultValue) {
        this(id);
        setDefaultValue(defaultValue);
    }

    /**
     * Supports built-in filters and parameters. <br/>
     * <ul>
     * <li>FILTER_ID_LOOKUP = 0x10001; //LookUp</li>
     * <li>FILTER_ID_NORMAL = 0; //Normal </li>
     * <li>FILTER_ID_GRAY = 1; //Gray</li>
     * <li> FILTER_ID_SEPIA = 2; //Sepia</li>
     * <li> FILTER_ID_DARK = 0x1000B;//Dark Night Vision</li>
     * </ul>
     */
    public VisualFilterConfig(int id, float[] attr) {
        this(id);
        // A null array leaves every parameter NaN, so only the ID is set.
        if (null == attr) {
            return;
        }
        // IDs in the lookup range take only the first element as the default value and ignore the
        // rest; for example, FILTER_ID_DARK with {0.7f, 3f} sets mDefaultValue to 0.7.
        if (id >= FILTER_ID_LOOKUP) { //All newly added subsequent LookUps.
            if (attr.length > 0) {
                setDefaultValue(attr[0]);
            }
            return;
        }
        // IDs below FILTER_ID_LOOKUP: the array maps, in order, to brightness, exposure, contrast, saturation, tint and sharpen.
        if (attr.length > 0) {
            // Each element goes through its range-checked setter, so an out-of-range entry is
            // dropped and its field stays NaN. For FILTER_ID_GRAY with {0.2, 12, 1.5}, brightness
            // becomes 0.2, exposure stays NaN because 12 is above 10, and contrast becomes 1.5.
            // Elements past the sixth are ignored.
            setBrightness(attr[0]);
        }
        if (attr.length > 1) {
            setExposure(attr[1]);
        }
        if (attr.length > 2) {
            setContrast(attr[2]);
        }
        if (attr.length > 3) {
            setSaturation(attr[3]);
        }
        if (attr.length > 4) {
            setTint(attr[4]);
        }
        if (attr.length > 5) {
            setSharpen(attr[5]);
        }

    }

    /**
     * Builds a lookup filter that reads its colour table from the given image path.
     */
    public VisualFilterConfig(String lutImagePath) {
        this(FILTER_ID_LOOKUP);
        setFilterFilePath(lutImagePath);
    }


    @Deprecated
    public VisualFilterConfig(int id, String lutImagePath) {
        this(id);
        setFilterFilePath(lutImagePath);
    }


    /**
     * Custom filter parameter system
     */
    public VisualFilterConfig(int id, float brightness, float exposure, float contrast, float saturation, float temperature) {
        // Assigns the five values directly, without the range checks that the setters apply.
        this(id);
        mBrightness = brightness;
        mExposure = exposure;
        mContrast = contrast;
        mSaturation = saturation;
        mTemperature = temperature;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tag and version come first so that a reader can tell this layout from an untagged
        // parcel.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);

        // The newest fields are written first, ordered so they mirror the version >= 5 down to
        // version >= 1 gates in readFromParcel.
        dest.writeFloat(mGraininess);
        dest.writeFloat(mLightSensation);
        dest.writeFloat(mFade);
        dest.writeFloat(mTintValue);

        dest.writeFloat(mShadowsValue);
        dest.writeFloat(mHighlightsValue);

        dest.writeFloat(mStartTime);
        dest.writeFloat(mEndTime);
        dest.writeInt(mDefaultIntegerValue);
        dest.writeFloat(mSharpenValue);

        // This base block is read the same way for every version and always follows the versioned
        // fields.
        dest.writeInt(mId);

        dest.writeFloat(mBrightness);
        dest.writeFloat(mExposure);
        dest.writeFloat(mContrast);
        dest.writeFloat(mSaturation);
        dest.writeFloat(mTemperature);
        dest.writeFloat(mDefaultValue);
        dest.writeString(mFilterFilePath);
        dest.writeFloat(mFeatherX);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Subclasses call this first
     * and then read their own appended fields, so this method must consume exactly the base bytes
     * and no more.
     */
    public void readFromParcel(Parcel dest) {
        boolean newVersion = false;
        // The position is saved so that an untagged parcel can be rewound and its first bytes read
        // again as base fields.
        int i = dest.dataPosition();
        String tem = dest.readString();
        if (VER_TAG.equals(tem)) {
            newVersion = true;
        } else {
            // Rewinding undoes the speculative readString; without it, the start of an untagged
            // parcel would be skipped.
            dest.setDataPosition(i);
        }

        // Untagged parcels count as version 0 and read only the base block, leaving the versioned
        // fields at their defaults. A version 3 parcel skips the first two gates and reads the
        // start and end times, the integer default and sharpen before the ID.
        int version = 0;
        if (newVersion) {
            version = dest.readInt();
        }

        if (version >= 5) {
            mGraininess = dest.readFloat();
            mLightSensation = dest.readFloat();
            mFade = dest.readFloat();
        }
        if (version >= 4) {
            mTintValue = dest.readFloat();
            mShadowsValue = dest.readFloat();
            mHighlightsValue = dest.readFloat();
        }
        if (version >= 3) {
            mStartTime = dest.readFloat();
            mEndTime = dest.readFloat();
        }

        if (version >= 2) {
            mDefaultIntegerValue = dest.readInt();
        }

        if (version >= 1) {
            mSharpenValue = dest.readFloat();
        }


        mId = dest.readInt();

        mBrightness = dest.readFloat();
        mExposure = dest.readFloat();
        mContrast = dest.readFloat();
        mSaturation = dest.readFloat();
        mTemperature = dest.readFloat();
        mDefaultValue = dest.readFloat();
        mFilterFilePath = dest.readString();
        mFeatherX = dest.readFloat();

    }

    /**
     * Used by CREATOR. The subclasses instead call the no-argument constructor and then their own
     * readFromParcel override.
     */
    public VisualFilterConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * @param mFeather Clamped to the range 0.0 f ~ 1.0 f.
     */
    public VisualFilterConfig setFeatherX(float mFeather) {
        // Clamps instead of rejecting: 1.5 becomes 1 and -0.2 becomes 0. A NaN argument stays NaN,
        // because Math.min and Math.max return NaN for it.
        this.mFeatherX = Math.max(0, Math.min(1, mFeather));
        return this;
    }

    public float getFeatherX() {
        return mFeatherX;
    }


    /**
     * Get the filter ID
     */
    public int getId() {
        return mId;
    }

    /**
     * Set the filter ID
     */
    public VisualFilterConfig setId(int id) {
        // Negative IDs are raised to 0, so setId(-3) gives FILTER_ID_NORMAL. Some subclasses
        // override this to restrict or ignore changes.
        mId = Math.max(id, 0);
        return this;
    }

    /**
     * Get the brightness value.
     *
     * @return Brightness value,range -1 ~ 1.
     */
    public float getBrightness() {
        return mBrightness;
    }


    /**
     * Get the contrast value
     *
     * @return Contrast value,range 0 ~ 4.
     */
    public float getContrast() {
        return mContrast;
    }

    /**
     * Get the default value.
     *
     * @return Default value.Range, depends on each filter.
     */
    public float getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * Get the exposure value.
     *
     * @return Exposure value, range -10 ~ 10.
     */
    public float getExposure() {
        return mExposure;
    }

    /**
     * Get the file path for the look up filter
     */
    public String getFilterFilePath() {
        return mFilterFilePath;
    }

    /**
     * Get the saturation value
     *
     * @return Saturation Value, range 0 ~ 2.
     */
    public float getSaturation() {
        return mSaturation;
    }

    /**
     * Get the temperature value
     *
     * @return Temperature value, range -1 ~ 1.
     */
    public float getTemperature() {
        return mTemperature;
    }

    /**
     * Set the brightness value
     *
     * @param brightness Brightness value, range -1 ~ 1.
     */
    public VisualFilterConfig setBrightness(float brightness) {
        // This and the other range-checked setters ignore out-of-range values and keep the
        // previous value. A NaN argument fails both comparisons, so such a setter cannot put a
        // field back to NaN; resetParams does that.
        if (brightness >= -1 && brightness <= 1) {
            mBrightness = brightness;
        }
        return this;
    }

    /**
     * Set the contrast value
     *
     * @param contrast Contrast value, range 0 ~ 4.
     */
    public VisualFilterConfig setContrast(float contrast) {
        if (contrast >= 0 && contrast <= 4) {
            mContrast = contrast;
        }
        return this;
    }

    /**
     * Set the default value.Depends on each filter ID.
     */
    public VisualFilterConfig setDefaultValue(float defaultValue) {
        // Stored without a range check, because the valid range depends on the filter ID.
        mDefaultValue = defaultValue;
        return this;
    }

    /**
     * Set the default value of the integer type.Depends on each filter ID.
     */
    public VisualFilterConfig setDefaultValue(int defaultValue) {
        mDefaultIntegerValue = defaultValue;
        return this;
    }

    /**
     * Gets the default value of the integer type.Depends on each filter ID.
     */
    public int getDefaultIntegerValue() {
        return mDefaultIntegerValue;
    }

    /**
     * Set the filter duration.
     *
     * @param dur Filter duration, in seconds.
     */
    public VisualFilterConfig setDuration(float dur) {
        // Stored without a check; build() passes it through MiscUtils.s2ms only when it is not
        // NaN.
        mDuration = dur;
        return this;
    }

    /**
     * Set the exposure value
     *
     * @param exposure Exposure value, range -10 ~ 10.
     */
    public VisualFilterConfig setExposure(float exposure) {
        if (exposure >= -10 && exposure <= 10) {
            mExposure = exposure;
        }
        return this;
    }

    /**
     * Set up filter image to blend alpha.
     *
     * @param fadeColor Filter image to blend alpha, range 0 ~ 1.
     */
    public VisualFilterConfig setFade(float fadeColor) {
        if (fadeColor >= 0.0f && fadeColor <= 1.0f) {
            mFade = fadeColor;
        }
        return this;
    }

    public float getFade() {
        return mFade;
    }

    /**
     * Set file path way for LUT filter
     */
    public VisualFilterConfig setFilterFilePath(String filterFilePath) {
        mFilterFilePath = filterFilePath;
        return this;
    }

    /**
     * Set graininess.
     *
     * @param graininess Graininess value, range 0 ~ 1.
     */
    public VisualFilterConfig setGraininess(float graininess) {
        if (graininess >= 0.0f && graininess <= 1.0f) {
            mGraininess = graininess;
        }
        return this;
    }

    public float getGraininess() {
        return mGraininess;
    }

    /**
     * Set highlights value
     *
     * @param highlights Highlight value, range 0 ~ 1.0.
     */
    public VisualFilterConfig setHighlights(float highlights) {
        if (highlights >= 0.0f && highlights <= 1.0f) {
            mHighlightsValue = highlights;
        }
        return this;
    }

    public float getHighlights() {
        return mHighlightsValue;
    }

    /**
     * Sets light sensation.
     *
     * @param lightSensation Light sensation, range -1 ~ 1.
     */
    public VisualFilterConfig setLightSensation(float lightSensation) {
        if (lightSensation >= -1.0f && lightSensation <= 1.0f) {
            mLightSensation = lightSensation;
        }
        return this;
    }

    /**
     * Gets light sensation.
     *
     * @return the light sensation value
     */
    public float getLightSensation() {
        return mLightSensation;
    }

    /**
     * Set the saturation value
     *
     * @param saturation Saturation value, range 0 ~ 2.
     */
    public VisualFilterConfig setSaturation(float saturation) {
        if (saturation >= 0 && saturation <= 2) {
            mSaturation = saturation;
        }
        return this;
    }

    /**
     * Set shadows value
     *
     * @param shadows Shadow value, range 0 ~ 1.
     */
    public VisualFilterConfig setShadows(float shadows) {
        if (shadows >= 0.0f && shadows <= 1.0f) {
            mShadowsValue = shadows;
        }
        return this;
    }

    public float getShadows() {
        return mShadowsValue;
    }


    /**
     * Set the sharpen value
     *
     * @param sharpen Sharpen value, range 0 ~ 1.
     */
    public VisualFilterConfig setSharpen(float sharpen) {
        if (sharpen >= 0 && sharpen <= 1) {
            mSharpenValue = sharpen;
        }
        return this;
    }

    public float getSharpen() {
        return mSharpenValue;
    }

    /**
     * Set the temperature value
     *
     * @param temperature Temperature value, range -1 ~ 1.
     */
    public VisualFilterConfig setTemperature(float temperature) {
        if (temperature >= -1 && temperature <= 1) {
            mTemperature = temperature;
        }
        return this;
    }


    /**
     * Set the start and end times for the filter.
     *
     * @param start Set the start time of the filter, in seconds.
     * @param end   Set the end time of the filter, in seconds.
     */
    public VisualFilterConfig setTimelineRange(float start, float end) {
        // Stored without validation. build() ignores the pair unless end > start and start >= 0,
        // so (2, 1) or (-1, 3) give no time range.
        mStartTime = start;
        mEndTime = end;
        return this;
    }

    public float getStartTime() {
        return mStartTime;
    }

    public float getEndTime() {
        return mEndTime;
    }

    /**
     * Set the Tint value
     *
     * @param tint Value range -1 ~ 1.
     */
    public VisualFilterConfig setTint(float tint) {
        if (tint >= -1 && tint <= 1) {
            mTintValue = tint;
        }
        return this;
    }

    @Deprecated
    public VisualFilterConfig setWhiteBalance(float value) {
        // Alias that reads and writes the tint value.
        return setTint(value);
    }

    @Deprecated
    public float getWhiteBalance() {
        return getTint();
    }

    public float getTint() {
        return mTintValue;
    }

    /**
     * Reset all filter parameters.
     */
    public void resetParams() {
        // Puts the adjustment values back to NaN but keeps the ID, the lookup path, the integer
        // default, the timeline range and the duration.
        mDefaultValue = Float.NaN;
        mBrightness = Float.NaN;
        mExposure = Float.NaN;
        mContrast = Float.NaN;
        mSaturation = Float.NaN;
        mTemperature = Float.NaN;
        mTintValue = Float.NaN;
        mSharpenValue = Float.NaN;
        mFeatherX = Float.NaN;

        mHighlightsValue = Float.NaN;
        mShadowsValue = Float.NaN;
        mLightSensation = Float.NaN;
        mFade = Float.NaN;
        mGraininess = Float.NaN;
    }

    public boolean isValid() {
        // True when the ID is not FILTER_ID_NORMAL or when any of brightness, exposure, contrast,
        // saturation, temperature, tint, sharpen, the default value or feather is set. A fresh new
        // VisualFilterConfig(FILTER_ID_NORMAL) returns false; after setBrightness(0) it returns
        // true.
        return mId != FILTER_ID_NORMAL
                || !Float.isNaN(mBrightness) || !Float.isNaN(mExposure) || !Float.isNaN(mContrast)
                || !Float.isNaN(mSaturation) || !Float.isNaN(mTemperature)
                || !Float.isNaN(mTintValue) || !Float.isNaN(mSharpenValue)
                || !Float.isNaN(mDefaultValue)
                || !Float.isNaN(mFeatherX);
    }

    /**
     * Every float parameter is put under its fixed key even when it is NaN, so the receiving
     * effect sees unset values as NaN. Subclasses call this first and then add their own keys.
     */
    public VisualM.EffectParams build() {
        VisualM.EffectParams parmas = new VisualM.EffectParams();
        parmas.key = getId();
        parmas.put("default", mDefaultValue);
        parmas.put("brightness", mBrightness);
        parmas.put("contrast", mContrast);
        parmas.put("exposure", mExposure);
        parmas.put("saturation", mSaturation);
        parmas.put("temperature", mTemperature);
        parmas.put("tint", mTintValue);
        parmas.put("shadows", mShadowsValue);
        parmas.put("highlights", mHighlightsValue);
        parmas.put("graininess", mGraininess);
        parmas.put("lightsensation", mLightSensation);
        parmas.put("fadeColor", mFade);
        parmas.put("feather", mFeatherX);
        parmas.put("sharpen", mSharpenValue);


        // The lookup path and its intensity are sent only for the exact FILTER_ID_LOOKUP ID with a
        // non-empty path; other IDs in the lookup range do not get the path.
        if (!TextUtils.isEmpty(mFilterFilePath)) {
            if (getId() == FILTER_ID_LOOKUP) {
                parmas.put("lookupfilterpath", mFilterFilePath);
                parmas.putIntensity(mDefaultValue);
            }
        }

        // Chroma key passes its color as the integer default value
        if (getId() == 65560) {
            parmas.put("default", mDefaultIntegerValue);
        }


        // Start 1.5 and end 4 set a range. Equal times do not, and neither do the NaN defaults,
        // because comparisons with NaN are false.
        if (mEndTime > mStartTime && mStartTime >= 0) {
            parmas.setTimeRange(MiscUtils.s2ms(mStartTime), MiscUtils.s2ms(mEndTime));
        }

        if (!Float.isNaN(mDuration)) {
            parmas.setDuration(MiscUtils.s2ms(mDuration));
        }

        return parmas;
    }


    /**
     * Creates a base instance through the private constructor and copies the fields one by one.
     * Subclasses override this to create their own type.
     */
    public VisualFilterConfig copy() {
        VisualFilterConfig newFilter = new VisualFilterConfig();
        newFilter.mId = this.mId;
        newFilter.mDefaultValue = this.mDefaultValue;
        newFilter.mBrightness = this.mBrightness;
        newFilter.mExposure = this.mExposure;
        newFilter.mContrast = this.mContrast;
        newFilter.mSaturation = this.mSaturation;
        newFilter.mTemperature = this.mTemperature;
        newFilter.mSharpenValue = this.mSharpenValue;
        newFilter.mFilterFilePath = this.mFilterFilePath;
        newFilter.mFeatherX = this.mFeatherX;
        newFilter.mDefaultIntegerValue = this.mDefaultIntegerValue;
        newFilter.mStartTime = this.mStartTime;
        newFilter.mEndTime = this.mEndTime;
        newFilter.mTintValue = this.mTintValue;
        newFilter.mHighlightsValue = this.mHighlightsValue;
        newFilter.mShadowsValue = this.mShadowsValue;
        newFilter.mGraininess = this.mGraininess;
        newFilter.mLightSensation = this.mLightSensation;
        newFilter.mFade = this.mFade;
        return newFilter;

    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Face reshaping effect with ID 65566. It holds face lift and eye enlargement amounts plus
     * face landmark points, and parcels them after the base block.
     */
    public static class FaceAdjustment extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.FaceAdjustment> CREATOR = new Parcelable.Creator<VisualFilterConfig.FaceAdjustment>() {
            @Override
            public VisualFilterConfig.FaceAdjustment createFromParcel(Parcel source) {
                return new VisualFilterConfig.FaceAdjustment(source);
            }

            @Override
            public VisualFilterConfig.FaceAdjustment[] newArray(int size) {
                return new VisualFilterConfig.FaceAdjustment[size];
            }
        };
        public float faceLift;
        public float bigEyes;
        /**
         * Landmark array that setFacePoints keeps at 11 or more entries; build() sends one key per
         * element.
         */
        public PointF[] facePoints;

        public FaceAdjustment(Parcel in) {
            // Starts from the no-argument base constructor, then this class's readFromParcel reads
            // the base block followed by faceLift, bigEyes and the points.
            super();
            readFromParcel(in);
        }

        public FaceAdjustment() {
            // Starts with 11 placeholder points so that build() always has an array to iterate.
            super(65566);
            setFacePoints(null);
        }

        @Override
        public VisualFilterConfig.FaceAdjustment copy() {
            // Fills a default-constructed instance with the face lift, eye and point values.
            VisualFilterConfig.FaceAdjustment adjustment = new VisualFilterConfig.FaceAdjustment();
            adjustment.faceLift = this.faceLift;
            adjustment.bigEyes = this.bigEyes;
            adjustment.setFacePoints(this.facePoints);
            return adjustment;
        }

        public VisualFilterConfig.FaceAdjustment copyValue(VisualFilterConfig.FaceAdjustment other) {
            faceLift = other.faceLift;
            bigEyes = other.bigEyes;
            setFacePoints(other.facePoints);
            return this;
        }

        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams params = super.build();
            params.put("faceLift", faceLift);
            params.put("bigeyes", bigEyes);
            PointF[] points = this.facePoints;
            // Each point is put under a key built by TextHelper.concatInt from "location" and its
            // index.
            for (int i = 0; i < points.length; i++) {
                PointF point = points[i];
                params.put(TextHelper.concatInt("location", i), point);
            }
            return params;
        }

        @Override
        public void readFromParcel(Parcel dest) {
            // Reads the base fields first, then the three face fields in the order writeToParcel
            // wrote them.
            super.readFromParcel(dest);
            faceLift = dest.readFloat();
            bigEyes = dest.readFloat();
            facePoints = dest.createTypedArray(PointF.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(faceLift);
            dest.writeFloat(bigEyes);
            dest.writeTypedArray(facePoints, flags);
        }

        /**
         * Gets face lift proportion.
         *
         * @return the face lift proportion
         */
        public float getFaceLift() {
            return faceLift;
        }

        /**
         * Sets face lift proportion.
         *
         * @param lift lift proportion
         */
        public FaceAdjustment setFaceLift(float lift) {
            this.faceLift = lift;
            return this;
        }

        /**
         * Gets bigger eyes proportion.
         *
         * @return the bigger eyes proportion
         */
        public float getBigEyes() {
            return bigEyes;
        }


        /**
         * Set bigger eyes proportion.
         *
         * @param bigEyes bigger eyes proportion
         */
        public FaceAdjustment setBigEyes(float bigEyes) {
            this.bigEyes = bigEyes;
            return this;
        }

        /**
         * Gets face position regions.
         *
         * @return the face position regions
         */
        public PointF[] getFacePoints() {
            return facePoints;
        }

        /**
         * Set 11 face position regions.
         *
         * @param facePoints 11 face position regions; fewer or null resets them.
         */
        public FaceAdjustment setFacePoints(PointF[] facePoints) {
            // Null, or fewer than 11 points, resets the array to 11 zero points, so an array of 5
            // is discarded. Longer arrays are copied as arrays, but the PointF objects inside
            // remain the caller's.
            if (null == facePoints || facePoints.length < 11) {
                this.facePoints = new PointF[11];
                Arrays.fill(this.facePoints, new PointF());
            } else {
                this.facePoints = Arrays.copyOf(facePoints, facePoints.length);
            }

            return this;
        }
    }

    /**
     * Detailed face reshaping effect with ID 65567. It holds landmark groups for cheeks, chin,
     * nose, eyes and lips plus one float per adjustment, all parcelled after the base block.
     */
    public static class FaceAdjustmentExtra extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.FaceAdjustmentExtra> CREATOR = new Parcelable.Creator<VisualFilterConfig.FaceAdjustmentExtra>() {
            @Override
            public VisualFilterConfig.FaceAdjustmentExtra createFromParcel(Parcel source) {
                return new VisualFilterConfig.FaceAdjustmentExtra(source);
            }

            @Override
            public VisualFilterConfig.FaceAdjustmentExtra[] newArray(int size) {
                return new VisualFilterConfig.FaceAdjustmentExtra[size];
            }
        };

        public PointF[] cheekLeftPoints;
        public PointF[] cheekRightPoints;
        public PointF chinLowerPoint;

        public PointF[] nosePoints;

        public PointF[] eyeLeftPoints;
        public PointF[] eyeRightPoints;

        public PointF[] lipOuterPoints;
        public PointF lipUpperLowPoint;
        public PointF lipLowerUppPoint;

        public float forehead;

        public float faceWidth;
        public float chinWidth;//jiaowidth
        public float chinHeight;//jiaoheight

        public float eyeWidth;
        public float eyeHeight;

        public float eyeSlant;
        public float eyeDistance;
        public float noseWidth;//bi
        public float noseHeight;//bi

        public float mouthWidth;//zuiba
        public float lipUpper;//shangchun
        public float lipLower;//xiachun
        public float smile;

        /**
         * Aspect ratio that scalePoint uses; points given to setFacePoints are scaled with it.
         */
        public float aspectRatio;//suofang

        public float getChinHeight() {
            return chinHeight;
        }

        public FaceAdjustmentExtra setChinHeight(float chinHeight) {
            this.chinHeight = chinHeight;
            return this;
        }

        public float getChinWidth() {
            return chinWidth;
        }

        public FaceAdjustmentExtra setChinWidth(float chinWidth) {
            this.chinWidth = chinWidth;
            return this;
        }

        public float getEyeDistance() {
            return eyeDistance;
        }

        public FaceAdjustmentExtra setEyeDistance(float eyeDistance) {
            this.eyeDistance = eyeDistance;
            return this;
        }

        public float getEyeHeight() {
            return eyeHeight;
        }

        public FaceAdjustmentExtra setEyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public float getEyeSlant() {
            return eyeSlant;
        }

        public FaceAdjustmentExtra setEyeSlant(float eyeSlant) {
            this.eyeSlant = eyeSlant;
            return this;
        }

        public float getEyeWidth() {
            return eyeWidth;
        }

        public FaceAdjustmentExtra setEyeWidth(float eyeWidth) {
            this.eyeWidth = eyeWidth;
            return this;
        }

        public float getFaceWidth() {
            return faceWidth;
        }

        public FaceAdjustmentExtra setFaceWidth(float faceWidth) {
            this.faceWidth = faceWidth;
            return this;
        }

        public float getLipLower() {
            return lipLower;
        }

        public FaceAdjustmentExtra setLipLower(float lipLower) {
            this.lipLower = lipLower;
            return this;
        }

        public float getLipUpper() {
            return lipUpper;
        }

        public FaceAdjustmentExtra setLipUpper(float lipUpper) {
            this.lipUpper = lipUpper;
            return this;
        }

        public float getMouthWidth() {
            return mouthWidth;
        }

        public FaceAdjustmentExtra setMouthWidth(float mouthWidth) {
            this.mouthWidth = mouthWidth;
            return this;
        }

        public float getNoseHeight() {
            return noseHeight;
        }

        public FaceAdjustmentExtra setNoseHeight(float noseHeight) {
            this.noseHeight = noseHeight;
            return this;
        }

        public float getNoseWidth() {
            return noseWidth;
        }

        public FaceAdjustmentExtra setNoseWidth(float noseWidth) {
            this.noseWidth = noseWidth;
            return this;
        }

        public float getSmile() {
            return smile;
        }

        public FaceAdjustmentExtra setSmile(float smile) {
            this.smile = smile;
            return this;
        }

        public FaceAdjustmentExtra() {
            super(65567);
        }

        @Override
        public FaceAdjustmentExtra copy() {
            VisualFilterConfig.FaceAdjustmentExtra extra = new VisualFilterConfig.FaceAdjustmentExtra();
            // Reuses copyValue so that copying and value transfer stay in step.
            extra.copyValue(this);
            return extra;
        }

        public FaceAdjustmentExtra(Parcel in) {
            super();
            readFromParcel(in);
        }

        /**
         * Passes scaled as false, because the source points were already scaled when they were
         * stored. The arrays are new copies, and the single points become new PointF instances.
         */
        public FaceAdjustmentExtra copyValue(VisualFilterConfig.FaceAdjustmentExtra from) {
            assignFacePoints(from.aspectRatio,
                    from.cheekLeftPoints, from.cheekRightPoints,
                    from.chinLowerPoint,
                    from.nosePoints,
                    from.eyeLeftPoints, from.eyeRightPoints,
                    from.lipOuterPoints,
                    from.lipUpperLowPoint, from.lipLowerUppPoint, false);
            forehead = from.forehead;
            faceWidth = from.faceWidth;
            chinWidth = from.chinWidth;
            chinHeight = from.chinHeight;
            eyeWidth = from.eyeWidth;
            eyeHeight = from.eyeHeight;
            eyeSlant = from.eyeSlant;
            eyeDistance = from.eyeDistance;
            noseWidth = from.noseWidth;
            noseHeight = from.noseHeight;
            mouthWidth = from.mouthWidth;
            lipUpper = from.lipUpper;
            lipLower = from.lipLower;

            smile = from.smile;

            return this;
        }

        @Override
        public void readFromParcel(Parcel in) {
            // Read order must mirror writeToParcel: the base block, seven point arrays placed
            // around three single points, and then the floats ending with aspectRatio.
            super.readFromParcel(in);
            cheekLeftPoints = in.createTypedArray(PointF.CREATOR);
            cheekRightPoints = in.createTypedArray(PointF.CREATOR);
            // Single points use readParcelable with the PointF class loader, to match the
            // writeParcelable calls in writeToParcel.
            chinLowerPoint = in.readParcelable(PointF.class.getClassLoader());
            nosePoints = in.createTypedArray(PointF.CREATOR);
            eyeLeftPoints = in.createTypedArray(PointF.CREATOR);
            eyeRightPoints = in.createTypedArray(PointF.CREATOR);
            lipOuterPoints = in.createTypedArray(PointF.CREATOR);
            lipUpperLowPoint = in.readParcelable(PointF.class.getClassLoader());
            lipLowerUppPoint = in.readParcelable(PointF.class.getClassLoader());
            forehead = in.readFloat();
            faceWidth = in.readFloat();
            chinWidth = in.readFloat();
            chinHeight = in.readFloat();
            eyeWidth = in.readFloat();
            eyeHeight = in.readFloat();
            eyeSlant = in.readFloat();
            eyeDistance = in.readFloat();
            noseWidth = in.readFloat();
            noseHeight = in.readFloat();
            mouthWidth = in.readFloat();
            lipUpper = in.readFloat();
            lipLower = in.readFloat();
            smile = in.readFloat();
            aspectRatio = in.readFloat();

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedArray(cheekLeftPoints, flags);
            dest.writeTypedArray(cheekRightPoints, flags);
            dest.writeParcelable(chinLowerPoint, flags);
            dest.writeTypedArray(nosePoints, flags);
            dest.writeTypedArray(eyeLeftPoints, flags);
            dest.writeTypedArray(eyeRightPoints, flags);
            dest.writeTypedArray(lipOuterPoints, flags);

            dest.writeParcelable(lipUpperLowPoint, flags);
            dest.writeParcelable(lipLowerUppPoint, flags);
            dest.writeFloat(forehead);
            dest.writeFloat(faceWidth);
            dest.writeFloat(chinWidth);
            dest.writeFloat(chinHeight);
            dest.writeFloat(eyeWidth);
            dest.writeFloat(eyeHeight);
            dest.writeFloat(eyeSlant);
            dest.writeFloat(eyeDistance);
            dest.writeFloat(noseWidth);
            dest.writeFloat(noseHeight);
            dest.writeFloat(mouthWidth);
            dest.writeFloat(lipUpper);
            dest.writeFloat(lipLower);
            dest.writeFloat(smile);
            dest.writeFloat(aspectRatio);

        }

        /**
         * Assigns aspectRatio before any point is processed, because scalePoint reads it; moving
         * that line later would scale with the previous ratio.
         */
        private FaceAdjustmentExtra assignFacePoints(float ratio, PointF[] left, PointF[] right,
                                                     PointF chinLowerPoint,
                                                     PointF[] nose,
                                                     PointF[] eyeLeft, PointF[] eyeRight,
                                                     PointF[] lipOut,
                                                     PointF lipUpperLowPoint, PointF lipLowerUppPoint,
                                                     boolean scaled) {
            aspectRatio = ratio;
            this.cheekLeftPoints = copyPoints(left, scaled);
            this.cheekRightPoints = copyPoints(right, scaled);
            this.chinLowerPoint = scalePoint(chinLowerPoint, scaled, true);
            this.nosePoints = copyPoints(nose, scaled);
            this.eyeLeftPoints = copyPoints(eyeLeft, scaled);
            this.eyeRightPoints = copyPoints(eyeRight, scaled);
            this.lipOuterPoints = copyPoints(lipOut, scaled);
            this.lipUpperLowPoint = scalePoint(lipUpperLowPoint, scaled, true);
            this.lipLowerUppPoint = scalePoint(lipLowerUppPoint, scaled, true);
            return this;
        }

        /**
         * Public entry that stores points with scaling turned on; the ratio argument becomes
         * aspectRatio first.
         */
        public FaceAdjustmentExtra setFacePoints(float ratio, PointF[] left, PointF[] right,
                                                 PointF chinLowerPoint,
                                                 PointF[] nose,
                                                 PointF[] eyeLeft, PointF[] eyeRight,
                                                 PointF[] lipOut,
                                                 PointF lipUpperLowPoint, PointF lipLowerUppPoint) {
            return assignFacePoints(ratio, left, right, chinLowerPoint, nose, eyeLeft, eyeRight, lipOut, lipUpperLowPoint, lipLowerUppPoint, true);
        }

        /**
         * Null or empty arrays become null. When scale is true, each PointF in the copied array is
         * the caller's object and is scaled in place, since scalePoint is called here with copy
         * set to false.
         */
        private PointF[] copyPoints(PointF[] points, boolean scale) {
            if (points == null || points.length <= 0) return null;
            PointF[] pointFS = Arrays.copyOf(points, points.length);
            if (scale) {
                for (PointF point : pointFS) {
                    scalePoint(point, true, false);
                }
            }
            return pointFS;
        }

        /**
         * Maps a point with aspectRatio: x is multiplied by tx and divided by ty, y is multiplied
         * and divided by ty, and then y becomes 1 - y. With ratio 2, tx = 1440 and ty = 720, so
         * (0.25, 0.3) becomes (0.5, 0.7). With ratio 0.5, tx = 720 and ty = 1440, so (0.5, 0.3)
         * becomes (0.25, 0.7). When copy is true, the input point is left unchanged.
         */
        private PointF scalePoint(PointF oldPoint, boolean scale, boolean copy) {
            if (oldPoint == null) return null;
            PointF tmIn = oldPoint;
            if (copy) {
                tmIn = new PointF(oldPoint.x, oldPoint.y);
            }
            if (!scale) return tmIn;
            float s = 720;
            float tx;
            float ty;
            if (aspectRatio >= 1) {
                tx = s * aspectRatio;
                ty = s;
            } else {
                tx = s;
                ty = s / aspectRatio;
            }
            tmIn.x *= tx;
            tmIn.y *= ty;
            tmIn.x /= ty;
            tmIn.y /= ty;
            tmIn.y = 1 - tmIn.y;
            return tmIn;
        }

        @Override
        public VisualM.EffectParams build() {
            // Adds the ratio, the point groups and every adjustment value on top of the base keys.
            VisualM.EffectParams params = super.build();
            params.put("aspectRatioFAE", aspectRatio);
            params.put("p_cheekLeft", cheekLeftPoints);
            params.put("p_cheekRight", cheekRightPoints);
            params.put("p_chinLower", chinLowerPoint);
            params.put("p_nose", nosePoints);
            params.put("p_eyeLeft", eyeLeftPoints);
            params.put("p_eyeRight", eyeRightPoints);
            params.put("p_lipOuter", lipOuterPoints);
            params.put("p_lipUpperLow", lipUpperLowPoint);
            params.put("p_lipLowerUpp", lipLowerUppPoint);

            params.put("forehead", forehead);
            params.put("faceWidth", faceWidth);
            params.put("chinWidth", chinWidth);
            params.put("chinHeight", chinHeight);
            params.put("eyeWidth", eyeWidth);
            params.put("eyeHeight", eyeHeight);
            params.put("eyeSlant", eyeSlant);
            params.put("eyeDistance", eyeDistance);
            params.put("noseWidth", noseWidth);
            params.put("noseHeight", noseHeight);
            params.put("mouthWidth", mouthWidth);
            params.put("lipUpper", lipUpper);
            params.put("lipLower", lipLower);

            params.put("smile", smile);
            return params;
        }
    }

    /**
     * Skin smoothing effect. The beauty level lives in the base default value, while whitening,
     * ruddy and detail are extra NaN-initialised fields parcelled after the base block.
     */
    public static class SkinBeauty extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.SkinBeauty> CREATOR = new Parcelable.Creator<VisualFilterConfig.SkinBeauty>() {
            @Override
            public VisualFilterConfig.SkinBeauty createFromParcel(Parcel source) {
                return new VisualFilterConfig.SkinBeauty(source);
            }

            @Override
            public VisualFilterConfig.SkinBeauty[] newArray(int size) {
                return new VisualFilterConfig.SkinBeauty[size];
            }
        };
        public float whitening = Float.NaN;
        public float ruddy = Float.NaN;
        public float beautyDetail = Float.NaN;

        public SkinBeauty(Parcel in) {
            super();
            readFromParcel(in);
        }

        public SkinBeauty() {
            // Starts at beauty 0.6 and whitening 0.3; ruddy and detail stay NaN, so build() leaves
            // them out.
            this(0.6f);
            setWhitening(0.3f);
        }

        public VisualFilterConfig.SkinBeauty copyValue(VisualFilterConfig.SkinBeauty other) {
            // Goes through setId, so an ID other than the two accepted beauty IDs leaves this
            // instance's ID as it is.
            setId(other.getId());
            setBeauty(other.getBeauty());
            setRuddy(other.getRuddy());
            setWhitening(other.getWhitening());
            setBeautyDetail(other.getBeautyDetail());
            return this;
        }

        @Override
        public VisualFilterConfig.SkinBeauty copy() {
            // The constructor sets the ID and beauty level, and the three extra fields are then
            // copied directly.
            VisualFilterConfig.SkinBeauty beauty = new VisualFilterConfig.SkinBeauty(getBeauty());
            beauty.whitening = this.whitening;
            beauty.ruddy = this.ruddy;
            beauty.beautyDetail = this.beautyDetail;
            return beauty;
        }

        public SkinBeauty(float value) {
            super(FILTER_ID_BEAUTIFY);
            setBeauty(value);

        }

        @Override
        public SkinBeauty setId(int id) {
            // Accepts only FILTER_ID_BEAUTIFY and 65550; any other ID is ignored and this instance
            // is returned unchanged.
            if (id == FILTER_ID_BEAUTIFY || id == 65550)
                return (SkinBeauty) super.setId(id);
            return this;
        }

        public float getBeauty() {
            return getDefaultValue();
        }

        public VisualFilterConfig.SkinBeauty setBeauty(float beauty) {
            setDefaultValue(beauty);
            return this;
        }

        public float getBeautyDetail() {
            return beautyDetail;
        }

        public VisualFilterConfig.SkinBeauty setBeautyDetail(float beautyDetail) {
            this.beautyDetail = beautyDetail;
            return this;
        }

        public float getRuddy() {
            return ruddy;
        }

        public VisualFilterConfig.SkinBeauty setRuddy(float ruddy) {
            this.ruddy = ruddy;
            return this;
        }

        public float getWhitening() {
            return whitening;
        }

        public VisualFilterConfig.SkinBeauty setWhitening(float whitening) {
            this.whitening = whitening;
            return this;
        }

        @Override
        public void readFromParcel(Parcel dest) {
            super.readFromParcel(dest);
            whitening = dest.readFloat();
            ruddy = dest.readFloat();
            beautyDetail = dest.readFloat();
        }

        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams parmas = super.build();

            // Unset extras are left out here, while the base parameters are sent even when NaN.
            if (!Float.isNaN(whitening)) {
                parmas.put("whitening", whitening);
            }
            if (!Float.isNaN(ruddy)) {
                parmas.put("ruddy", ruddy);
            }
            if (!Float.isNaN(beautyDetail)) {
                parmas.put("detail", beautyDetail);
            }
            return parmas;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three floats after the base block, in the same order readFromParcel reads them.
            super.writeToParcel(dest, flags);
            dest.writeFloat(whitening);
            dest.writeFloat(ruddy);
            dest.writeFloat(beautyDetail);
        }

    }

    /**
     * Liquify (warp) effect with ID 65568 for an image of fixed width and height. Strokes are
     * stored as Tracks, each holding a Pencil and a list of points, and railings are extra point
     * lists. build() serialises tracks and railings into a ParcelWrapper and sends the marshalled
     * result.
     */
    public static class Liquify extends VisualFilterConfig {
        public List<Track> tracks = new ArrayList<>();
        public List<List<PointF>> railings = new ArrayList<>();
        public final int width;
        public final int height;
        public String maskImagePath;
        /**
         * Track that trackTo appends to; startTrack replaces it once it holds two or more points.
         */
        public Track currentTrack;


        public Liquify(int width, int height) {
            super(65568);
            this.width = width;
            this.height = height;
        }

        public VisualFilterConfig.Liquify startTrack(Pencil pencil, PointF p) {
            return startTrack(pencil, p.x, p.y);
        }

        /**
         * A null pencil becomes a pencil of radius 10; a given pencil is copied into a new Pencil.
         */
        public Liquify startTrack(Pencil pencil, float x, float y) {
            if (pencil == null) {
                pencil = new Pencil(10);
            } else {
                pencil = new Pencil(pencil);
            }
            // A new track is started only when there is none or the current one has at least two
            // points. Otherwise the current track is reused: startTrack(p, a) followed by
            // startTrack(q, b) gives one track with points a and b and pencil q.
            if (currentTrack == null || Track.getPoints(currentTrack).size() >= 2) {
                currentTrack = new Track();
                tracks.add(currentTrack);
            }

            Track.setPencil(currentTrack, pencil);
            Track.getPoints(currentTrack).add(new PointF(x, y));
            return this;
        }

        public VisualFilterConfig.Liquify trackTo(PointF p) {
            return trackTo(p.x, p.y);
        }

        public Liquify trackTo(float x, float y) {
            // Needs a prior startTrack; without a current track this throws IllegalStateException.
            if (currentTrack == null)
                throw new IllegalStateException("Please call startTrack first.");
            Track.getPoints(currentTrack).add(new PointF(x, y));
            return this;
        }

        /**
         * Width, height and the mask path are kept.
         */
        public Liquify reset() {
            tracks.clear();
            railings.clear();
            currentTrack = null;
            return this;
        }

        public Liquify setMaskImagePath(String maskImagePath) {
            this.maskImagePath = maskImagePath;
            return this;
        }

        public String getMaskImagePath() {
            return maskImagePath;
        }

        public BaseVirtual.Size getMaskRecommendSize() {
            // Shrinks the longer side to at most 1000 while keeping the ratio, rounding up. 2000 x
            // 1500 gives scale 0.5 and 1000 x 750; 800 x 600 gives scale 1 and stays 800 x 600.
            float scale = Math.min(1000, Math.max(width, height)) / ((float) Math.max(width, height));
            return new BaseVirtual.Size((int) Math.ceil(width * scale), (int) Math.ceil(height * scale));
        }

        @Override
        public Liquify copy() {
            // Rebuilds the strokes through startTrack and trackTo with copied pencils, skipping
            // empty tracks, and copies each railing point into a new PointF.
            Liquify liquify = new Liquify(width, height);
            liquify.setMaskImagePath(maskImagePath);
            for (Track track : tracks) {
                List<PointF> trackPoints = Track.getPoints(track);
                if (trackPoints.size() <= 0) continue;
                VisualFilterConfig.Liquify.Pencil pencil = Track.getPencil(track).copy();
                liquify.startTrack(pencil, trackPoints.get(0));
                for (int i = 1; i < trackPoints.size(); i++) {
                    liquify.trackTo(trackPoints.get(i));
                }
            }

            for (List<PointF> lines : railings) {
                List<PointF> line = new ArrayList<>();
                for (PointF point : lines) {
                    PointF newPoint = new PointF();
                    newPoint.set(point);
                    line.add(newPoint);

                }

                liquify.appendRailing(line);
            }
            return liquify;

        }

        /**
         * A null or empty list clears all railings instead of adding one. A non-empty list is
         * copied into a new list, but its PointF objects remain the caller's.
         */
        public Liquify appendRailing(List<PointF> railing) {
            if (railing == null || railing.size() <= 0)
                railings.clear();
            else
                railings.add(new ArrayList<>(railing));
            return this;
        }

        public Liquify resetRailing() {
            railings.clear();
            return this;
        }

        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams params = super.build();
            params.put("path_resource", maskImagePath);


            // The wrapper is obtained for each call and recycled in the finally block, even if
            // serialising throws.
            ParcelWrapper wrapper = ParcelWrapper.obtain();
            try {
                // The tag starts from this object's hashCode() plus the two counts. It then ORs in
                // the hashes of each non-empty track's first point and pencil and of each railing.
                // OR only sets bits, so with many inputs the tag can reach -1 (all bits set),
                // which the next check replaces.
                int tag = hashCode() + tracks.size() + railings.size();
                if (tracks.size() > 0) {
                    for (Track track : tracks) {
                        if (Track.getPoints(track).size() > 0) {
                            tag |= Track.getPoints(track).get(0).hashCode();
                            tag |= Track.getPencil(track).hashCode();
                        }
                    }
                }

                if (railings.size() > 0) {
                    for (List<PointF> track : railings) {
                        tag |= track.hashCode();
                    }
                }
                // -1 and Integer.MAX_VALUE are replaced by the hash of a random UUID.
                if (tag == -1 || tag == Integer.MAX_VALUE)
                    tag = UUID.randomUUID().hashCode();
                // Layout: tag, width, height, track count, then for each track the pencil radius,
                // hardness, intensity, step ratio, point count and the x and y of each point; then
                // the railing count, and for each railing its size and points. Whatever reads this
                // data has to use the same order.
                wrapper.writeInt(tag);
                wrapper.writeInt(width);
                wrapper.writeInt(height);
                wrapper.writeInt(tracks.size());
                for (Track track : tracks) {
                    Track.write(track, wrapper);
                }

                wrapper.writeInt(railings.size());
                for (List<PointF> railing : railings) {
                    wrapper.writeInt(railing.size());
                    for (PointF point : railing) {
                        wrapper.writePointF(point);
                    }
                }
                params.put("resourceData", wrapper.marshall());
            } finally {
                wrapper.recycle();
            }
            return params;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * One liquify stroke. The private constructor limits creation to the enclosing Liquify,
         * which reaches the fields through the static accessors.
         */
        public static class Track {
            public Pencil pencil;
            public List<PointF> points = new ArrayList<>();

            private Track() {
            }

            public static Pencil setPencil(Track track, Pencil pencil) {
                track.pencil = pencil;
                return track.pencil;
            }

            /**
             * Returns the track's own list, so adding to the result adds points to the track.
             */
            public static List getPoints(Track track) {
                return track.points;
            }


            private void write(ParcelWrapper wrapper) {
                // A missing pencil is replaced by a radius 10 pencil before writing, so every
                // serialised track starts with four pencil floats.
                if (pencil == null)
                    pencil = new Pencil(10);
                write(pencil, wrapper);
                wrapper.writeInt(points.size());
                for (PointF pointF : points) {
                    wrapper.writeFloat(pointF.x);
                    wrapper.writeFloat(pointF.y);
                }
            }

            private void write(Pencil pencil, ParcelWrapper wrapper) {
                wrapper.writeFloat(pencil.radius);
                wrapper.writeFloat(pencil.hardness);
                wrapper.writeFloat(pencil.intensity);
                wrapper.writeFloat(pencil.stepRatio);
            }

            public static void write(Track track, ParcelWrapper wrapper) {
                track.write(wrapper);
            }

            public static Pencil getPencil(Track track) {
                return track.pencil;
            }
        }

        /**
         * Brush settings for one stroke; the fields are final, so a Pencil is copied or shared but
         * never changed.
         */
        public static class Pencil {
            public final float radius;
            public final float hardness;
            public final float intensity;
            public final float stepRatio;


            public Pencil(float radius) {
                // Default settings are hardness 0.1, intensity 0.1 and step 0.2.
                this(radius, 0.1f, 0.1f, 0.2f);
            }

            public Pencil(float radius, float hardness, float intensity, float step) {
                this.radius = radius;
                this.hardness = hardness;
                this.intensity = intensity;
                // Only the step is clamped, to 0.01..1, so 0 becomes 0.01 and 5 becomes 1. Radius,
                // hardness and intensity are stored as given.
                this.stepRatio = Math.min(1.0f, Math.max(0.01f, step));
            }

            public Pencil(Pencil pencil) {
                this.radius = pencil.radius;
                this.hardness = pencil.hardness;
                this.intensity = pencil.intensity;
                this.stepRatio = pencil.stepRatio;
            }

            public Pencil copy() {
                return new Pencil(radius, hardness, intensity, stepRatio);
            }
        }
    }

    /**
     * Chroma key effect with the fixed ID 65560. The key color is the integer default value, and
     * the mode plus two thresholds decide which keys build() sends. Its versioned fields are
     * parcelled after the base block.
     */
    public static class ChromaKey extends VisualFilterConfig {

        public static final int CHROMA_MODE1 = 1;
        public static final int CHROMA_MODE2 = 2;
        public static final Parcelable.Creator<ChromaKey> CREATOR = new Parcelable.Creator<ChromaKey>() {
            @Override
            public ChromaKey createFromParcel(Parcel source) {
                return new ChromaKey(source);
            }

            @Override
            public ChromaKey[] newArray(int size) {
                return new ChromaKey[size];
            }
        };
        /**
         * Marks the versioned ChromaKey block after the base fields; a parcel without it is read
         * as version 0, which holds only thresholdLower.
         */
        private static final String ver = "210129VisualFilter.ChromaKey";
        /**
         * Stored as half of the value given to setThresholdLower; getThresholdLower doubles it
         * back.
         */
        public float thresholdLower = Float.NaN;
        public float thresholdUpper = Float.NaN;

        public int mode = CHROMA_MODE1;

        public ChromaKey(Parcel in) {
            super();
            readFromParcel(in);
        }

        public ChromaKey(int color) {
            super(65560);
            setColor(color);

        }


        public float getThresholdLower() {
            // Undoes the halving done in setThresholdLower: setting 0.8 stores 0.4 and returns 0.8
            // here, while build() and the parcel use the stored 0.4.
            return thresholdLower * 2;
        }

        public float getThresholdUpper() {
            return thresholdUpper;
        }

        public int getColor() {
            return getDefaultIntegerValue();
        }


        public VisualFilterConfig.ChromaKey setColor(int color) {
            // An int argument selects the integer overload, so the color goes into
            // mDefaultIntegerValue, which base build() sends for this ID.
            setDefaultValue(color);
            return this;
        }

        /**
         * The chroma key filter ID cannot be changed.
         */
        @Override
        public VisualFilterConfig setId(int id) {
            // Keeps the ID at 65560, which base build() relies on to send the color.
            return this;
        }

        @Override
        public VisualFilterConfig.ChromaKey copy() {
            // The constructor restores the color and the ID. The thresholds and mode are copied as
            // stored, so the lower threshold is not halved a second time.
            VisualFilterConfig.ChromaKey key = new VisualFilterConfig.ChromaKey(getColor());
            key.thresholdLower = thresholdLower;
            key.thresholdUpper = thresholdUpper;
            key.mode = mode;
            return key;
        }

        public VisualFilterConfig.ChromaKey setThresholdLower(float lower) {
            thresholdLower = lower * 0.5f;
            return this;
        }

        public VisualFilterConfig.ChromaKey setThresholdUpper(float upper) {
            this.thresholdUpper = upper;
            return this;
        }

        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams parmas = super.build();
            // Mode 1 sends edgeSize 0 and both thresholds. Mode 2 sends the upper threshold as
            // edgeSize instead. NaN thresholds are left out. In mode 2, setMode(2, 0.6f, 0.1f)
            // sends thresholdLower 0.3 and edgeSize 0.1.
            if (mode == CHROMA_MODE1) {
                parmas.put("edgeSize", 0f);
                if (!Float.isNaN(thresholdLower)) {
                    parmas.put("thresholdLower", thresholdLower);
                }
                if (!Float.isNaN(thresholdUpper)) {
                    parmas.put("thresholdUpper", thresholdUpper);
                }
            } else if (mode == CHROMA_MODE2) {
                if (!Float.isNaN(thresholdLower)) {

                    parmas.put("thresholdLower", thresholdLower);
                }
                if (!Float.isNaN(thresholdUpper)) {
                    parmas.put("edgeSize", thresholdUpper);
                }
            }

            return parmas;
        }

        @Override
        public void readFromParcel(Parcel in) {
            // Uses the same rewind scheme as the base class: after the base block, an optional tag
            // and version come before mode and thresholdUpper, and thresholdLower is always read
            // last.
            super.readFromParcel(in);
            int pos = in.dataPosition();
            boolean newVersion = false;
            String verTag = in.readString();
            if (ver.equals(verTag)) {
                newVersion = true;
            } else {
                in.setDataPosition(pos);
            }
            int version = 0;
            if (newVersion) {
                version = in.readInt();
            }
            if (version >= 1) {
                mode = in.readInt();
                thresholdUpper = in.readFloat();
            }
            thresholdLower = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(ver);
            // Version 1 layout; writing mode, then upper, then lower matches the read side.
            dest.writeInt(1);
            dest.writeInt(mode);
            dest.writeFloat(thresholdUpper);
            dest.writeFloat(thresholdLower);
        }

        public VisualFilterConfig.ChromaKey setMode(int mode) {
            // Values outside 1..2 fall back to CHROMA_MODE1, as with setMode(0) or setMode(3).
            if (mode >= CHROMA_MODE1 && mode <= CHROMA_MODE2) {
                this.mode = mode;
            } else {
                this.mode = CHROMA_MODE1;
            }
            return this;
        }

        /**
         * gets the chroma key mode.
         *
         * @return key mode
         */
        public int getMode() {
            return mode;
        }

        /**
         * set the chroma key mode
         *
         * @param mode      the key mode; unknown modes fall back to CHROMA_MODE1
         * @param threshold the similarity threshold
         * @param edgeSize  edge sensitivity factor
         * @see #CHROMA_MODE1
         * @see #CHROMA_MODE2
         */
        public VisualFilterConfig.ChromaKey setMode(int mode, float threshold, float edgeSize) {
            setMode(mode);
            setThresholdLower(threshold);
            setThresholdUpper(edgeSize);
            return this;
        }
    }

    /**
     * Automatic keying effect identified only by ID 65561, with no extra parameters.
     */
    public static class AutoKeying extends VisualFilterConfig {
        public AutoKeying() {
            super(65561);
        }
    }

    /**
     * Blur effect of one of three types. Gaussian blur uses only the base default value, while
     * edges and radial blur add a center, a strength and an inner radius. Its fields are parcelled
     * after the base block.
     */
    public static class BlurConfig extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.BlurConfig> CREATOR = new Parcelable.Creator<VisualFilterConfig.BlurConfig>() {
            @Override
            public VisualFilterConfig.BlurConfig createFromParcel(Parcel source) {
                return new VisualFilterConfig.BlurConfig(source);
            }

            @Override
            public VisualFilterConfig.BlurConfig[] newArray(int size) {
                return new VisualFilterConfig.BlurConfig[size];
            }
        };
        public BlurType blurType = BlurType.RADIAL;
        /**
         * Center in normalised coordinates, kept within 0..1 by setCenterPointF; the field is
         * final, so it is updated in place with set.
         */
        public final PointF centerPoint = new PointF(0.5f, 0.5f);
        public float strength = 0.1f;
        public float innerRadius = 0.0f;
        public List<BlurKeyframe> keyframes;


        public BlurConfig(BlurType blurType) {
            super();
            // Edges and radial blur share one filter ID; Gaussian blur has its own
            int id = 65563;
            if (blurType == BlurType.GAUSSIAN) {
                id = FILTER_ID_GAUSSIAN_BLUR;
            }
            // Goes through setId, so the ID follows the same non-negative rule as any other.
            this.setId(id);
            this.blurType = blurType;
        }

        public VisualFilterConfig.BlurConfig setFrameList(List<BlurKeyframe> keyframes) {
            this.keyframes = keyframes;
            return this;
        }

        public List<BlurKeyframe> getFrameList() {
            return keyframes;
        }

        @Override
        public VisualM.EffectParams build() {
            // Gaussian blur returns only the base parameters; its strength is the default value
            // set through setIntensity.
            if (blurType == BlurType.GAUSSIAN) {
                return super.build();
            }
            VisualM.EffectParams params = super.build();
            // Radial blur always sends an inner radius of 0, so setInnerRadius only affects edges
            // blur.
            if (blurType == BlurType.RADIAL)
                params.put("innerRadius", 0);
            else
                params.put("innerRadius", innerRadius);
            params.put("center", centerPoint);
            params.put("strength", strength);
            return params;

        }

        @Override
        public BlurConfig copy() {
            // Copies by writing to a temporary parcel and reading it back, which gives the copy
            // its own center point and every parcelled field; the parcel is recycled afterwards.
            Parcel parcel = Parcel.obtain();
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            VisualFilterConfig.BlurConfig blurConfig = new VisualFilterConfig.BlurConfig(parcel);
            parcel.recycle();
            return blurConfig;
        }

        @Override
        public void readFromParcel(Parcel dest) {
            super.readFromParcel(dest);

            // The center goes through setCenterPointF, so values outside 0..1 are clamped when
            // read.
            PointF pointF = dest.readParcelable(PointF.class.getClassLoader());
            this.setCenterPointF(pointF.x, pointF.y);
            strength = dest.readFloat();
            innerRadius = dest.readFloat();
            // The type is stored as its ordinal, so reordering the BlurType constants changes how
            // existing parcels are read.
            blurType = BlurType.values()[dest.readInt()];
            keyframes = dest.createTypedArrayList(BlurKeyframe.CREATOR);
        }

        public BlurConfig(Parcel in) {
            super();
            readFromParcel(in);
        }

        public VisualFilterConfig.BlurConfig setCenterPointF(PointF pointF) {
            return setCenterPointF(pointF.x, pointF.y);
        }

        public VisualFilterConfig.BlurConfig setCenterPointF(float x, float y) {
            centerPoint.set(Math.max(0, Math.min(1, x)), Math.max(0, Math.min(1, y)));
            return this;
        }

        /**
         * Get the blur center point
         */
        public PointF getCenterPointF() {
            return centerPoint;
        }

        /**
         * Set the level of blur
         */
        public VisualFilterConfig.BlurConfig setIntensity(float strength) {
            // For Gaussian blur the value goes unchecked into the default value; the other types
            // clamp it to 0..1, so 1.7 becomes 1.
            if (blurType == BlurType.GAUSSIAN) {
                setDefaultValue(strength);
            } else {
                this.strength = Math.max(0, Math.min(1, strength));
            }
            return this;
        }

        /**
         * Get the level of blur
         */
        public float getIntensity() {
            if (blurType == BlurType.GAUSSIAN) {
                return getDefaultValue();
            }
            return strength;
        }

        /**
         * Set the blur inner circle radius
         */
        public VisualFilterConfig.BlurConfig setInnerRadius(float innerRadius) {
            this.innerRadius = Math.max(0, Math.min(1, innerRadius));
            return this;
        }

        /**
         * Get the blur inner circle radius
         */
        public float getInnerRadius() {
            return innerRadius;
        }

        public BlurType getBlurType() {
            return blurType;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(centerPoint, flags);

            dest.writeFloat(strength);
            dest.writeFloat(innerRadius);
            // The order center, strength, inner radius, type ordinal and keyframes must match
            // readFromParcel.
            dest.writeInt(blurType.ordinal());
            dest.writeTypedList(keyframes);
        }


        public enum BlurType {
            EDGES, GAUSSIAN, RADIAL
        }


    }

    /**
     * Mosaic effect with FILTER_ID_PIXELATE and one strip flag, kept as 0 or 1 and parcelled after
     * the base block.
     */
    public static class Pixelate extends VisualFilterConfig {

        public static final Parcelable.Creator<Pixelate> CREATOR = new Parcelable.Creator<Pixelate>() {
            @Override
            public Pixelate createFromParcel(Parcel source) {
                return new Pixelate(source);
            }

            @Override
            public Pixelate[] newArray(int size) {
                return new Pixelate[size];
            }
        };
        public int strip = 0;

        public Pixelate() {
            super(FILTER_ID_PIXELATE);
        }

        public boolean isStrip() {
            return strip == 1;
        }

        public Pixelate(boolean isStrip) {
            super(FILTER_ID_PIXELATE);
            setStrip(isStrip);
        }

        public void setStrip(boolean strip) {
            // Stored as an int, which is then both parcelled with writeInt and sent as is by
            // build().
            this.strip = strip ? 1 : 0;
        }

        @Override
        public VisualFilterConfig.Pixelate copy() {
            // Copies through a temporary parcel, in the same way as BlurConfig.
            Parcel parcel = Parcel.obtain();
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            VisualFilterConfig.Pixelate pixelate = new VisualFilterConfig.Pixelate(parcel);
            parcel.recycle();
            return pixelate;
        }

        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams parmas = super.build();
            parmas.put("strip", strip);

            return parmas;
        }

        @Override
        public void readFromParcel(Parcel dest) {
            super.readFromParcel(dest);
            strip = dest.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(strip);
        }

        public Pixelate(Parcel in) {
            // Uses the no-argument base constructor, then readFromParcel reads the base block and
            // the strip flag.
            super();
            readFromParcel(in);
        }
    }


}
