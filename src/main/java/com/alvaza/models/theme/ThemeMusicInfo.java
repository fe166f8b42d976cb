/*
 * Describes one music clip of a theme and turns it into an AudioObject whose length comes from
 * probing the file.
 */
package com.alvaza.models.theme;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VideoFormat;

public class ThemeMusicInfo {
    public String path;
    public int beginTime;
    public int duration;

    public M toMediaObject(ThemeInfo themeInfo) {
        AudioObject music;
        VideoFormat info = new VideoFormat();
        // A result of 0 or less makes the method return null.
        int d = EnhanceVideoEditor.queryMediaInfo(path, info, null);
        if (d > 0) {
            music = new AudioObject(path, d);
            music.setClipRange(0, d);
            // A duration of -1 places the whole file from beginTime, a positive duration places
            // that length, and any other value sets the end to 0. For beginTime 1000 and a probe
            // result of 5000, a duration of -1 gives 1000 to 6000, and a duration of 2000 gives
            // 1000 to 3000.
            if (duration == -1) {
                music.setTimelineRange(beginTime, beginTime + d);
            } else {
                music.setTimelineRange(beginTime, duration > 0 ? beginTime + duration : 0);
            }
            music.setVolume(50);
            return music;
        } else {
            return null;
        }

    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setPath(String absolutePath) {
        this.path = absolutePath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ThemeMusicInfo [path=" + path + ", begintime=" + beginTime
                + ", duration=" + duration + "]";
    }
}
