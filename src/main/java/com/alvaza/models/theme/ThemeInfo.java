/*
 * Describes a theme rooted at a directory path: its name, timing, frame rate, layer, and lists of
 * videos, titles, tracks, effects and music. toMediaObjects turns those lists into one list of M
 * objects in a fixed order: videos first, then titles, track animations, effects, and music last.
 * The list getters other than getTags create an empty list on their first call, so callers may add
 * to them before any list was set.
 */
package com.alvaza.models.theme;

import android.util.Log;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeInfo {


    public String path;
    public String name;
    public long duration;
    public long id;
    /** Lengths in ms of the theme's head and tail parts. */
    public long headDuration;
    public long tailDuration;
    public int version;
    public String iconPath;
    /**
     * The frame rate defaults to 30 until setFps changes it.
     */
    public int fps= 30;
    public int layer;
    public ArrayList<ThemeEffectInfo> effects;
    public ArrayList<ThemeTitlesInfo> titles;
    public ArrayList<ThemeVideoInfo> videos;

    public ArrayList<ThemeTrack> blocks;

    public ArrayList<ThemeMusicInfo> musics;

    public String themeName;

    public ArrayList<String> tags;

    public List<ThemeEffectInfo> getEffects() {
        if(effects == null){
            effects = new ArrayList<>();
        }
        return effects;
    }

    public String getName() {
        return name;
    }

    public List<ThemeTitlesInfo> getTitles() {
        if (titles == null) {
            titles = new ArrayList<>();
        }
        return titles;
    }

    public List<ThemeTrack> getBlocks() {
        if (blocks == null) {
            blocks = new ArrayList<>();
        }
        return blocks;
    }

    public int getFps() {
        return fps;
    }

    /**
     * 转换为MediaObject列表
     */
    public ArrayList<M> toMediaObjects(boolean preview, boolean isVolumeMuted, int volume) {
        // Entries that build to null are skipped; videos, titles and effects log an error when
        // this happens, but music does not.
        ArrayList<M> allMedias = new ArrayList<>();
        // temp first counts the mirrored videos; each mirrored video then gets sort weight -temp
        // as temp counts down, so three mirrored videos receive -3, -2 and -1 in list order.
        int temp = 0;
        if (videos != null) {
            for (ThemeVideoInfo tinfo : videos) {
                if (tinfo.isMirrored()) {
                    temp++;
                }
            }
            for (ThemeVideoInfo tinfo : videos) {
                M m = tinfo.createMedia();
                if (m != null) {
                    if (tinfo.isMirrored()) {
                        m.addSortWeight(-temp);
                        temp--;
                    }
                    // Trimmed videos are still created, and weighted if mirrored, but they are not
                    // added to the result.
                    if (!tinfo.isTrimmed()) {
                        allMedias.add(m);
                    }
                } else {
                    Log.e("ThemeInfo",
                            "Theme image video:" + tinfo.toString()
                                    + ",toMediaObjects failed");
                }
            }
        }

        if (titles != null) {
            // Titles of type 0 get the same descending negative weights, counted afresh.
            temp = 0;
            for (ThemeTitlesInfo titleInfo : titles) {
                if (titleInfo.getType() == 0) {
                    temp++;
                }
            }
            for (ThemeTitlesInfo titleInfo : titles) {
                M m = titleInfo.buildGroup();
                if (m != null) {
                    if (titleInfo.getType() == 0) {
                        m.addSortWeight(-temp);
                        temp--;
                    }
                    allMedias.add(m);
                } else {
                    Log.e("ThemeInfo", "Theme title:" + titleInfo.toString()
                            + ",toMediaObjects failed");
                }
            }
        }

        if (blocks != null && blocks.size() > 0) {
            for (ThemeTrack track : blocks) {
                // Each track builds its own animations from this theme; a null result adds
                // nothing.
                List<? extends M> tempMedias = track.createAnimations(this);
                if (tempMedias != null)
                    allMedias.addAll(tempMedias);
            }
        }

        /**
         * 处理特效相关
         */
        if (effects != null) {
            for (ThemeEffectInfo effect : effects) {
                // The type match ignores case, so BUILDIN is skipped as well.
                if ("buildin".equalsIgnoreCase(effect.getType())) {
                    // 内置特殊效果，无需合成
                } else {
                    // When preview is true, createMaskMedia is used; otherwise createMedia is
                    // used.
                    M m = preview ? effect.createMaskMedia(this) : effect.createMedia(this);
                    if (m != null) {
                        allMedias.add(m);
                    } else {
                        Log.e("ThemeInfo", "Theme effect:" + effect
                                + ",toMediaObjects failed");
                    }
                }
            }
        }

        if (musics != null && musics.size() > 0) {
            for (ThemeMusicInfo t : musics) {
                M m = t.toMediaObject(this);
                if (m != null) {
                    // The volume set here replaces the default of 50 that ThemeMusicInfo gives,
                    // and it is 0 when muted.
                    if (m instanceof AudioObject) {
                        ((AudioObject) m).setVolume(isVolumeMuted ? 0 : volume);
                    }
                    allMedias.add(m);
                }
            }
        }
        return allMedias;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Narrows the long duration to int, so values beyond Integer.MAX_VALUE wrap.
     */
    public int getDuration() {
        return (int) duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getHeadDuration() {
        return headDuration;
    }

    public long getTailDuration() {
        return tailDuration;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public int getVersion() {
        return version;
    }

    public List<ThemeMusicInfo> getMusics() {
        if (musics == null) {
            musics = new ArrayList<>();
        }
        return musics;
    }

    /**
     * The icon path is derived once from the theme path plus icon.png and cached; setPath clears
     * the cache so the next call recomputes it.
     */
    public String getIconPath() {
        if (iconPath == null) {
            File file = new File(getPath(), "icon.png");
            iconPath = file.getAbsolutePath();
        }
        return iconPath;
    }

    public String getPath() {
        return path;
    }

    public int getLayer() {
        return layer;
    }

    public ArrayList<ThemeVideoInfo> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike the list getters above, this can return null.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setPath(String path) {
        this.path = path;
        // Resetting iconPath keeps getIconPath in step with the new path.
        this.iconPath=null;
    }


}
