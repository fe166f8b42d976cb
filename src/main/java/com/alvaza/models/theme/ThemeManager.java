/*
 * Singleton that turns caller-given blend effects into ThemeEffectInfo entries and appends them to
 * a theme's effect list. Each entry copies the blend's paths, filter type, lower-cased effect type
 * name and chroma colour. Timeline and trim times are converted from seconds to rounded
 * milliseconds. Null inputs, null blends and blends without a media path are skipped.
 */
package com.alvaza.models.theme;

import com.alvaza.models.BlendEffectObject;

import java.util.List;
import java.util.Locale;

/**
 * Builds a theme from blend effects given by the caller (a video, image or mask played over the
 * clips with a screen, chroma-key or mask blend), so they are laid out like the effects of a
 * registered MV theme.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one effect to the theme per blend effect: its file, mask, media type and blend
     * (screen, mask, chroma with its key colour), its timeline range and its trim, seconds turned
     * into milliseconds.
     */
    public void applyTheme(ThemeInfo theme, List<BlendEffectObject> blendEffects) {
        if (theme == null || blendEffects == null) {
            return;
        }
        for (BlendEffectObject blend : blendEffects) {
            // Skipped so that every added effect has a media path.
            if (blend == null || blend.getMediaPath() == null) {
                continue;
            }
            ThemeEffectInfo effect = new ThemeEffectInfo();
            effect.setPath(blend.getMediaPath());
            effect.setType(blend.getFilterType());
            if (blend.getEffectObjectType() != null) {
                // Locale.ROOT keeps the lower-casing the same under every device locale.
                effect.setFilter(blend.getEffectObjectType().name().toLowerCase(Locale.ROOT));
            }
            if (blend.getMaskMediaPath() != null) {
                effect.setMaskPath(blend.getMaskMediaPath());
            }
            effect.setChromaColor(blend.getChromaColor());
            // Seconds to milliseconds with rounding; e.g. 1.25 becomes 1250.
            int begin = Math.round(blend.getTimelineFrom() * 1000);
            int end = Math.round(blend.getTimelineTo() * 1000);
            effect.setBeginTime(begin);
            // The duration is set only for a positive range; e.g. 1.5 to 4.25 seconds gives begin
            // 1500 and duration 2750, while an end at or before the begin leaves the duration
            // unset.
            if (end > begin) {
                effect.setDuration(end - begin);
            }
            effect.setTrim(Math.round(blend.getTrimStart() * 1000), Math.round(blend.getTrimEnd() * 1000));
            // Appends to the theme's list, so applying the same blends twice adds each effect
            // twice.
            theme.getEffects().add(effect);
        }
    }
}
