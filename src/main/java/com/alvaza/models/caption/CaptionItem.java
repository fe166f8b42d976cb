/*
 * Holds the editable settings of one caption: text, font, colors, shadow, outline, alignment,
 * timing, effect config and entry or exit animations. It can store these in a Parcel and push them
 * into a LabelObject for drawing. getLabelObject is the main path: it creates or reuses the cached
 * LabelObject, copies the style fields onto it and sets a millisecond timeline range, then calls
 * applyAnimations to rebuild the filter list. getSize, refreshSize, refreshFontSize and registered
 * all read that cached label, so they only have an effect after getLabelObject has run.
 * writeToParcel and the Parcel constructor must keep one field order.
 */
package com.alvaza.models.caption;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.annotation.AnimationType;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.alvaza.models.internal.SimpleAnimation;
import com.alvaza.models.internal.geometry.Animatable;
import com.alvaza.utils.internal.BroadcastManager;
import com.alvaza.utils.internal.VisualAnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptionItem implements Parcelable, Animatable<CaptionItem> {
    /**
     * Standard Parcelable factory; createFromParcel hands the Parcel to the constructor below,
     * which accepts both the headed and the header-less layout.
     */
    public static final Creator<CaptionItem> CREATOR = new Creator<CaptionItem>() {
        @Override
        public CaptionItem createFromParcel(Parcel in) {
            return new CaptionItem(in);
        }

        @Override
        public CaptionItem[] newArray(int size) {
            return new CaptionItem[size];
        }
    };
    /**
     * Final and changed only in place through setShowRect. refreshSize divides by its width and
     * height, which start at 1.
     */
    public final RectF showRect = new RectF(0, 0, 1, 1);

    public boolean shadow;
    public int shadowColor, vertical;
    public float shadowRadius, shadowDistance, shadowAngle;
    public float shadowAlpha = 1.0f;
    public int angle;
    /**
     * Cached render object, built lazily by getLabelObject and never written to the Parcel.
     */
    public transient LabelObject labelObject;
    public int alignmentVer, alignmentHor;
    public int outlineColor, backgroundColor;
    public float outlineWidth;
    public boolean italic, outline, bold;
    public boolean underline;
    public float alpha = 1.0f;
    public String textContent, hintContent, fontFile;
    public int textColor;
    public float fontSize;
    public EffectConfig effectConfig;
    public float lineSpacing;
    public float wordKerning;
    public boolean mask;
    public float startTime;
    public float duration;

    public int ktvColor = 0xff0000ff;
    public int ktvOutlineColor;
    public int ktvShadowColor;

    /**
     * Keyed by animation type; setAnimation only stores keys 1 and 2, but a Parcel can restore
     * whatever keys were written.
     */
    public final HashMap<Integer, SimpleAnimation> animations = new HashMap<>();
    /**
     * Rebuilt from animations on every applyAnimations call and not parceled.
     */
    public final transient List<VisualM.EffectParams> filters = new ArrayList<>();

    public CaptionItem() {

    }

    public CaptionItem(Parcel parcel) {
        // The start position is saved so an older parcel, which has no header, can be rewound
        // after the probing readString.
        int pos = parcel.dataPosition();
        String key = parcel.readString();
        // newer parcels start with a key and a version number; older ones start with the data
        boolean isNew = "210916CaptionItem".equals(key);
        if (isNew) {
            int type = parcel.readInt();
            // Version checks read mask before the reserved int, the same order writeToParcel
            // writes them. A version 1 parcel has only the reserved int, and a header-less parcel
            // leaves mask false.
            if (type >= 2) {
                mask = parcel.readByte() != 0;
            }
            if (type >= 1) {
                // reserved value, ignored
                parcel.readInt();
            }
        } else {
            parcel.setDataPosition(pos);
        }
        // From here on, each read must match writeToParcel field for field in type and order, or
        // every later field is misread.
        shadowAlpha = parcel.readFloat();
        lineSpacing = parcel.readFloat();
        wordKerning = parcel.readFloat();
        effectConfig = (EffectConfig) parcel.readSerializable();
        parcel.readMap(animations, CaptionItem.class.getClassLoader());
        textContent = parcel.readString();
        hintContent = parcel.readString();
        textColor = parcel.readInt();
        fontSize = parcel.readFloat();
        fontFile = parcel.readString();
        // The RectF is copied into the final showRect; a null value leaves the default unit
        // rectangle in place.
        setShowRect((RectF) parcel.readParcelable(RectF.class.getClassLoader()));
        alignmentHor = parcel.readInt();
        alignmentVer = parcel.readInt();
        vertical = parcel.readInt();

        bold = parcel.readByte() != 0;
        italic = parcel.readByte() != 0;
        underline = parcel.readByte() != 0;

        shadow = parcel.readByte() != 0;
        shadowColor = parcel.readInt();
        shadowRadius = parcel.readFloat();
        shadowDistance = parcel.readFloat();
        shadowAngle = parcel.readFloat();

        alpha = parcel.readFloat();
        angle = parcel.readInt();

        outline = parcel.readByte() != 0;
        outlineWidth = parcel.readFloat();
        outlineColor = parcel.readInt();

        backgroundColor = parcel.readInt();

        ktvColor = parcel.readInt();
        ktvOutlineColor = parcel.readInt();
        ktvShadowColor = parcel.readInt();

        startTime = parcel.readFloat();
        duration = parcel.readFloat();
    }

    /**
     * Multiplies by 1000 and truncates toward zero; for example, 1.2345f gives 1234.
     */
    public static int toMillis(float ms) {
        return (int) (ms * 1000);
    }

    /**
     * Does nothing until getLabelObject has created a label. Otherwise it pushes the three ktv
     * colors, clears filters and lets VisualAnimationHelper refill them when any animation exists.
     * It then hands the list to the label, so removing the last animation sends an empty list.
     */
    private void applyAnimations() {
        if (labelObject == null)
            return;
        labelObject.setColors(new LabelObject.ColorSet(ktvColor, ktvOutlineColor, ktvShadowColor));
        filters.clear();
        if (existsAnimation()) {
            // The span passed is read back from the label's timeline, so this must run after
            // setTimelineRange.
            VisualAnimationHelper.addAnimations(filters, this,
                    this.labelObject.getTimelineEnd() - labelObject.getTimelineStart(), true);
        }
        this.labelObject.setFilters(filters);
    }

    /**
     * Copies values through the setters, so clamping rules apply again. Animations are deep-copied
     * with SimpleAnimation.copy(). The copy gets no labelObject and no filters, and it shares the
     * same EffectConfig instance.
     */
    public CaptionItem copy() {
        CaptionItem obj = new CaptionItem();
        obj.setTextContent(textContent);
        obj.setHintContent(hintContent);
        obj.setTextColor(textColor);
        obj.setFontSize(fontSize);
        obj.setFontFile(fontFile);
        obj.setShowRect(showRect);
        obj.setAlignment(alignmentHor, alignmentVer);
        obj.setVertical(vertical);
        obj.setBold(bold);
        obj.setItalic(italic);
        obj.setUnderline(underline);
        // The four-argument setShadow always turns shadow on, so the boolean call after it
        // restores the source's actual flag.
        obj.setShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle);
        obj.setShadow(shadow);
        obj.setShadowAlpha(shadowAlpha);
        obj.setAlpha(alpha);
        obj.setAngle(angle);

        obj.setOutline(outline);
        obj.setOutlineWidth(outlineWidth);
        obj.setOutlineColor(outlineColor);

        obj.setBackgroundColor(backgroundColor);

        obj.setKtvColor(ktvColor);
        obj.setKtvOutlineColor(ktvOutlineColor);
        obj.setKtvShadowColor(ktvShadowColor);
        obj.setStartTime(startTime);
        obj.setDuration(duration);

        if (animations.size() > 0) {
            for (Map.Entry<Integer, SimpleAnimation> entry : animations.entrySet()) {
                obj.animations.put(entry.getKey(), entry.getValue().copy());
            }
        }
        // Runs after setTextColor, so when the config has color stops the copy's textColor becomes
        // the first stop's color.
        obj.setEffectConfig(effectConfig);
        obj.setLineSpacing(lineSpacing);
        obj.setWordKerning(wordKerning);
        obj.setMask(mask);
        return obj;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean existsAnimation() {
        return this.animations.size() > 0;
    }

    public int getAlignmentHor() {
        return alignmentHor;
    }

    public int getAlignmentVer() {
        return alignmentVer;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public SimpleAnimation getAnimation(int type) {
        return this.animations.get(type);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Returns a new list, so callers cannot change the internal filters.
     */
    public ArrayList<VisualM.EffectParams> getFilterList() {
        return new ArrayList<>(filters);
    }

    public String getFontFile() {
        return fontFile;
    }

    public float getFontSize() {
        return fontSize;
    }

    public String getHintContent() {
        return hintContent;
    }

    public int getKtvColor() {
        return ktvColor;
    }

    public int getKtvOutlineColor() {
        return ktvOutlineColor;
    }

    public int getKtvShadowColor() {
        return ktvShadowColor;
    }

    /**
     * A new LabelObject is built when none is cached or useVariable is true; otherwise the cached
     * one is updated. Only on a fresh build with newInstance set does it size the canvas to
     * canvasRect, and then fontSize is overwritten with the smaller side: a 720x1280 rect gives
     * 720.
     */
    public LabelObject getLabelObject(float toCurrentTime, float timelineDuration,
                                      RectF canvasRect, boolean newInstance, boolean useVariable) {
        if (labelObject == null || useVariable) {
            labelObject = new LabelObject();
            if (newInstance) {
                int w = (int) canvasRect.width();
                int h = (int) canvasRect.height();
                this.fontSize = Math.min(w, h);
                labelObject.setCanvasSize(w, h);
            }

        }
        labelObject
                .setFont(fontFile, italic, bold, underline)
                .setInMode(backgroundColor)
                .setColor(textColor).intToBytes(vertical)
                .setFontSize(fontSize)
                .setTransparency(effectConfig
                        == null ? (int) ((1 - alpha) * 100) : 0);

        if (shadow) {
            // shadowAlpha replaces the top byte of shadowColor; 0.5 gives (int) 127.5 = 127
            // shifted into the alpha byte. The stored angle is multiplied by 360, so 0.25 becomes
            // 90.
            final int color = (int) (shadowAlpha * 255) << 24
                    | (shadowColor & 0x00ffffff);
            labelObject.setShadow(color, shadowRadius, shadowDistance,
                    shadowAngle * 360);
        } else {
            labelObject.setShadow(0, 0, 0, 0);
        }
        if (this.outline) {
            // The outline takes its opacity from the caption alpha, not from shadowAlpha.
            final int a = (int) (alpha * 255);
            final int color = a << 24
                    | (outlineColor & 0x00ffffff);
            labelObject.setOutline(color, outlineWidth);
        } else {
            labelObject.setOutline(0, 0);
        }

        labelObject.setAlignment(alignmentHor, alignmentVer);
        labelObject.setEffectConfig(effectConfig);
        // TextUtils.isEmpty treats null and "" alike, so either one shows the hint text.
        labelObject.setText(TextUtils.isEmpty(this.textContent) ? hintContent : textContent);

        // With startTime 1, toCurrentTime 2, duration 3 and timelineDuration 5, end = 6 → 6000,
        // clamped to 5000, and the range is 3000–5000. A duration of 0 or less runs to the
        // timeline end.
        final int endTime = toMillis(duration > 0
                ? startTime + toCurrentTime + duration : timelineDuration);
        final int showEndTime = Math.min(endTime, toMillis(timelineDuration));
        this.labelObject.setTimelineRange(toMillis(this.startTime + toCurrentTime),
                showEndTime);
        labelObject.setLineSpacing(getLineSpacing());
        // wordKerning is passed to setStrokeWidth and mask to setBorderEnabled.
        labelObject.setStrokeWidth(getWordKerning());
        labelObject.setBorderEnabled(isMask());
        // Called last, because it depends on the timeline range set just above.
        applyAnimations();
        return this.labelObject;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public RectF getShowRect() {
        // Returns a copy so callers cannot change showRect without going through setShowRect.
        return new RectF(showRect);
    }

    /**
     * Gives the label size as a share of the screen. Width 100, density 2 and screenWidth 1000
     * give 0.2. Returns null before a label exists.
     */
    public float[] getSize(float density, int screenWidth, int screenHeight) {
        if (labelObject != null) {
            return new float[]{
                    labelObject.getWidth() * density / screenWidth,
                    labelObject.getHeight() * density / screenHeight};
        }
        return null;
    }

    public float getStartTime() {
        return startTime;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getVertical() {
        return vertical;
    }

    public float getWordKerning() {
        return wordKerning;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isMask() {
        return mask;
    }

    public boolean isOutline() {
        return outline;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isUnderline() {
        return underline;
    }

    /**
     * Does nothing without an effect config. The first normal color stop is replaced with
     * textColor, keeping its factor; if there are no stops, one stop with factor 1 is added. The
     * gradient flag is set only when more than one stop remains.
     */
    public void refreshEffect() {
        if (this.effectConfig != null) {
            ArrayList<LabelObject.ColorStop> list = new ArrayList<>();
            // The list is copied before colors is cleared, because gradientList is the same list
            // object.
            final List<LabelObject.ColorStop> gradientList = this.effectConfig.normal.colors;
            if (gradientList != null && gradientList.size() > 0) {
                list.addAll(gradientList);
                list.set(0, new EffectColor(this.textColor, list.get(0).factor));
                this.effectConfig.normal.colors.clear();
            } else {
                list.add(new EffectColor(this.textColor, 1));
            }
            this.effectConfig.normal.setGradient(list.size() > 1);
            this.effectConfig.normal.colors.addAll(list);
            if (this.shadow) {
                // The shadow layer gets its own EffectConfig built from shadowColor, passed
                // alongside the shadow geometry.
                EffectConfig s = new EffectConfig(shadowColor);
                s.setShadowLayer(shadowRadius, shadowDistance, shadowAngle);
                this.effectConfig.setShadowLayer(shadowRadius, shadowDistance, shadowAngle, s);
            }
            if (this.outline) {
                ArrayList<LabelObject.OutlineStyle> outlineList = new ArrayList<>();
                // Only the first outline is replaced, by a non-gradient config with the current
                // width and color that keeps the old first stop's factor; later outlines keep
                // their settings.
                if (this.effectConfig.outlines.size() > 0) {
                    outlineList.addAll(this.effectConfig.outlines);
                    EffectColorConfig effectColorConfig = new EffectColorConfig();
                    effectColorConfig.setGradient(false);
                    effectColorConfig.outlineWidth = outlineWidth;
                    LabelObject.ColorStop color = new EffectColor(this.outlineColor, this.effectConfig.outlines.get(0).colors.get(0).factor);
                    effectColorConfig.colors.add(color);
                    outlineList.set(0, effectColorConfig);
                    this.effectConfig.outlines.clear();
                } else {
                    //自动填充，默认的数据，暂时写死
                    EffectColorConfig effectColorConfig = new EffectColorConfig();
                    effectColorConfig.outlineWidth = this.outlineWidth;
                    effectColorConfig.setGradient(false);
                    // With no outlines yet, a single outline is created with factor 0.1.
                    effectColorConfig.colors.add(new EffectColor(this.outlineColor, 0.1f));
                    outlineList.add(effectColorConfig);
                }
                this.effectConfig.outlines.addAll(outlineList);
            }
        }
    }

    /**
     * Copies the label's font size back into fontSize only when the label exists and reports a
     * positive size; returns whether that happened.
     */
    public boolean refreshFontSize() {
        if (labelObject != null) {
            float fs = this.labelObject.getFontSize();
            if (fs > 0) {
                this.fontSize = fs;
                return true;
            }
        }
        return false;
    }

    /**
     * Changes curRect in place and returns it. Width and height are the label size as a screen
     * fraction divided by the showRect size, and only positive values move right or bottom, so
     * left and top stay as anchors.
     */
    public RectF refreshSize(RectF curRect, float density, int screenWidth, int screenHeight) {
        if (labelObject != null) {
            float w = labelObject.getWidth()
                    * density / screenWidth / showRect.width();
            float h = labelObject.getHeight()
                    * density / screenHeight / showRect.height();
            if (w > 0) {
                curRect.right = curRect.left + w;
            }
            if (h > 0) {
                curRect.bottom = curRect.top + h;
            }
        }
        return curRect;
    }

    /**
     * Unregisters the receiver before registering it again, so it is not held twice. Returns the
     * action built from the label, or null when the receiver or label is missing; in that case
     * nothing is registered.
     */
    public String registered(BroadcastReceiver receiver) {
        String action = null;
        if (receiver != null && this.labelObject != null) {
            unRegistered(receiver);
            action = LabelStatusUpdatedIntent.actionFor(labelObject);
            IntentFilter filter = new IntentFilter(action);
            BroadcastManager.getInstance().register(receiver, filter);
        }
        return action;
    }

    /**
     * Only 0, 1 and 2 are accepted on each axis; any other value keeps the old one, so
     * setAlignment(3, 1) changes only the vertical value.
     */
    public void setAlignment(int hor, int ver) {
        if (hor >= 0 && hor < 3) {
            this.alignmentHor = hor;
        }
        if (ver >= 0 && ver < 3) {
            this.alignmentVer = ver;
        }
    }

    public void setAlpha(float alpha) {
        // Clamps to 0–1: 1.5 becomes 1 and -0.2 becomes 0.
        this.alpha = Math.max(Math.min(alpha, 1), 0);
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public CaptionItem setAnimation(@AnimationType int type, int id, float duration) {
       return this.setAnimation(type, id, duration, 0, false);
    }

    /**
     * An id of 0 or less removes the animation of that type. Otherwise an entry is stored,
     * replacing any of the same type, when duration is non-negative or kok is set; a negative
     * duration without kok changes nothing. Filters are rebuilt in every supported-type case, and
     * the method returns this for chaining.
     */
    public CaptionItem setAnimation(int type, int id, float duration, float delay, boolean kok) {
        // only animation types 1 and 2 are supported
        if (type != 1 && type != 2) {
            return this;
        }

        if (id <= 0) {
            this.animations.remove(type);
        } else {
            if (duration >= 0 || kok) {
                this.animations.put(type, new SimpleAnimation(id, duration, delay, kok));
            }
        }
        applyAnimations();
        return this;
    }

    /**
     * Takes the id and kok flag from the IAnimation, with no delay.
     */
    public CaptionItem setAnimation(@AnimationType int type, IAnimation animation, float duration) {
        return this.setAnimation(type, animation.getId(), duration, 0, animation.isKok());
    }

    @Override
    public CaptionItem setAnimationList(List<AnimationObject> animations) {
        return this;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * Assigns first. When the config has normal color stops, textColor follows the first stop's
     * color; null clears the config and keeps textColor.
     */
    public void setEffectConfig(EffectConfig effectConfig) {
        if ((this.effectConfig = effectConfig) != null) {
            List<LabelObject.ColorStop> colors = this.effectConfig.normal.colors;
            if (colors != null && colors.size() > 0) {
                this.textColor = colors.get(0).color;
            }
        }
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setKtvColor(int ktvColor) {
        this.ktvColor = ktvColor;
    }

    public void setKtvOutlineColor(int ktvOutlineColor) {
        this.ktvOutlineColor = ktvOutlineColor;
    }

    public void setKtvShadowColor(int ktvShadowColor) {
        this.ktvShadowColor = ktvShadowColor;
    }

    public void setLineSpacing(float ls) {
        this.lineSpacing = ls;
    }

    public void setMask(boolean mask) {

        this.mask = mask;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setOutlineWidth(float width) {
        // Capped at 1 from above only; 1.5 becomes 1, while negative widths are kept.
        this.outlineWidth = width;
        if (this.outlineWidth > 1) {
            this.outlineWidth = 1;
        }
    }

    /**
     * Setting any shadow values also turns the shadow on.
     */
    public void setShadow(int shadowColor, float shadowRadius,
                          float shadowDistance, float shadowAngle) {
        this.shadow = true;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.shadowDistance = shadowDistance;
        this.shadowAngle = shadowAngle;
    }

    public void setShadow(boolean b) {
        this.shadow = b;
    }

    public void setShadowAlpha(float shadowAlpha) {
        // Clamped to 0–1, like setAlpha.
        this.shadowAlpha = Math.max(Math.min(shadowAlpha, 1), 0);
    }

    public void setShowRect(RectF rect) {
        if (rect != null) {
            showRect.set(rect);
        }
    }

    public void setStartTime(float start) {
        startTime = start;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        if (effectConfig != null) {
            ArrayList<LabelObject.ColorStop> list = new ArrayList<>();
            final List<LabelObject.ColorStop> gradientList = this.effectConfig.normal.colors;
            if (gradientList != null && gradientList.size() > 0) {
                list.addAll(gradientList);
                list.set(0, new EffectColor(this.textColor, list.get(0).factor));
                this.effectConfig.normal.colors.clear();
            } else {
                list.add(new EffectColor(this.textColor, 1));
            }
            this.effectConfig.normal.colors.addAll(list);
        }
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setVertical(int ver) {
        this.vertical = ver;
    }

    public void setWordKerning(float wordKerning) {
        this.wordKerning = wordKerning;
    }

    public void unRegistered(BroadcastReceiver receiver) {
        BroadcastManager.getInstance().unregister(receiver);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header lets the reader tell this layout from the older header-less one. Version 2
        // means a mask byte comes next, followed by the reserved int.
        dest.writeString("210916CaptionItem");
        dest.writeInt(2);
        dest.writeByte((byte) (mask ? 1 : 0));

        dest.writeInt(0);

        dest.writeFloat(shadowAlpha);
        dest.writeFloat(lineSpacing);
        dest.writeFloat(wordKerning);
        // EffectConfig goes through Java serialization and animations through writeMap.
        // labelObject and filters are not written and must be rebuilt after reading.
        dest.writeSerializable(this.effectConfig);
        dest.writeMap(this.animations);
        dest.writeString(this.textContent);
        dest.writeString(this.hintContent);
        dest.writeInt(this.textColor);
        dest.writeFloat(this.fontSize);
        dest.writeString(this.fontFile);
        dest.writeParcelable(this.showRect, flags);
        dest.writeInt(this.alignmentHor);
        dest.writeInt(this.alignmentVer);
        dest.writeInt(this.vertical);

        dest.writeByte(this.bold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.italic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.underline ? (byte) 1 : (byte) 0);

        dest.writeByte(this.shadow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shadowColor);
        dest.writeFloat(this.shadowRadius);
        dest.writeFloat(this.shadowDistance);
        dest.writeFloat(this.shadowAngle);

        dest.writeFloat(this.alpha);
        dest.writeInt(this.angle);

        dest.writeByte(this.outline ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.outlineWidth);
        dest.writeInt(this.outlineColor);

        dest.writeInt(this.backgroundColor);

        dest.writeInt(this.ktvColor);
        dest.writeInt(this.ktvOutlineColor);
        dest.writeInt(this.ktvShadowColor);

        dest.writeFloat(this.startTime);
        dest.writeFloat(this.duration);
    }
}
