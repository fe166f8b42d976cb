/*
 * Describes one MV theme entry: its name, file path, theme, head and tail durations, and an aspect
 * ratio worked out lazily from the theme's effect media. The id is derived from the path and the
 * icon comes from the theme. The other values are plain fields set through setters.
 */
package com.alvaza.models.theme;

import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VideoConfig;

import java.util.List;

public class MvItem implements MVInfo {
    public String name;
    public String path;
    public ThemeInfo theme;
    public float headDuration = 0f;
    public float lastDuration = 0f;
    /**
     * -1 marks the ratio as not yet computed. getAspectRatio stores the first ratio it finds here
     * and returns it on later calls.
     */
    public float aspectRatio = -1f;

    public String getPath() {
        return path;
    }

    public void setHeadDuration(float headDuration) {
        this.headDuration = headDuration;
    }

    public void setTheme(ThemeInfo theme) {
        this.theme = theme;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public float getAspectRatio() {
        if (aspectRatio != -1f) {
            return aspectRatio;
        }
        if (theme != null) {
            List<ThemeEffectInfo> themeEffectInfos = theme.getEffects();
            if (themeEffectInfos != null) {
                for (int i = 0; i < themeEffectInfos.size(); i++) {
                    ThemeEffectInfo themeEffectInfo = themeEffectInfos.get(i);
                    String path = themeEffectInfo.getPath();
                    // Effects are tried in list order. A missing file, a non-positive value
                    // returned by getMediaInfo, or a filter other than mask or screen moves on to
                    // the next effect.
                    if (FileUtils.isExist(path)) {
                        VideoConfig config = new VideoConfig();
                        float duration = BaseVirtual.getMediaInfo(path, config);
                        if (duration > 0) {
                            String filter = themeEffectInfo.getFilter();
                            float w;
                            if (TextUtils.equals("mask", filter)) {
                                w = (config.getVideoWidth() / 2f); // mask 类型只取一半宽度
                            } else if (TextUtils.equals("screen", filter)) {
                                w = config.getVideoWidth();
                            } else {
                                continue;
                            }
                            // Example: a mask video 1440 by 720 gives 720 / 720 = 1.0, and a
                            // screen video 1280 by 720 gives about 1.78.
                            aspectRatio = w /
                                    config.getVideoHeight();
                            return aspectRatio;
                        }
                    }
                }
            }
        }
        // The fallback of 1 is not cached, so the effects are probed again on the next call.
        return 1f;
    }

    @Override
    public float getHeadDuration() {
        return headDuration;
    }

    @Override
    public String getIcon() {
        return theme != null ? theme.getIconPath() : null;
    }

    @Override
    public int getId() {
        // Equal paths give equal ids, and a null or empty path gives -1.
        return TextUtils.isEmpty(path) ? -1 : path.hashCode();
    }

    @Override
    public float getLastDuration() {
        return lastDuration;
    }

    @Override
    public String getName() {
        return name;
    }

    public ThemeInfo getTheme() {
        return theme;
    }

    public void setLastDuration(float lastDuration) {
        this.lastDuration = lastDuration;
    }

    public void setName(String name) {
        this.name = name;
    }
}
