/*
 * Builds and fills the visual group that previews one scene of a VirtualVideo on an
 * EnhancePlaybackView. createGroup has the video's helper collect the scene's visuals into a list,
 * takes the first entry as the scene's MGroup and hands it to bindGroup. bindGroup adds the
 * scene's bound image object and a background-color image object, whose creation reads the video's
 * video objects and music filter params, then sets the group's layout flag. setVideo must be
 * called first, or createGroup returns null.
 */
package com.alvaza.utils.internal.preview;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.ExtScene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;

public class VideoPlaybackHolder extends PlaybackHolder {

    public VirtualVideo video;
    public String viewName = "ExtVirtualVideoView";

    public VideoPlaybackHolder(VirtualVideoView view, EnhancePlaybackView playbackView) {
        super(playbackView);
    }

    @Override
    public MGroup createGroup(Scene scene, int type, boolean dirty) {
        // When scene or video is null, return early; otherwise root stays empty and root.get(0)
        // throws.
        if (scene == null || video == null) {
            return null;
        }
        ArrayList<VisualM> root = new ArrayList<>();
        if (null != scene) {
            //收集 scene 的可视对象，第一个为其 MGroup
            video.helper.buildScene(scene, 0, false,
                    false, 0, root);
        }

        MGroup group = (MGroup) root.get(0);
        bindGroup(scene, group, dirty);
        return group;
    }

    public void setVideo(VirtualVideo video) {
        this.video = video;
    }

    @Override
    public void bindGroup(Scene scene, MGroup group, boolean dirty) {
        if (null == group) {
            return;
        }
        //获取到 Scene 绑定的静态mediaObject
        int duration = MiscUtils.s2ms(scene.getDuration());
        ExtScene ext = scene.getExtScene();
        // The scene's bound image object is added before the background is built, and released
        // after layout is flagged.
        VisualM boundImageObject = ext.getBindImageObject();

        if (boundImageObject != null) {
            group.addChild(boundImageObject);
        }

        //加载 scene 的背景
        ImageObject createImageObject = ext.createBGColorImageObject(
                scene, false, false, 0, duration, ext.getSceneRect(),
                scene.getPermutationMode(),
                video.getExtVirtual().getVideoObjects(),
                video.getExtVirtual().getMusicFilterParams());

        if (null != createImageObject) {
            // Inserted before the current first child, so the background comes first in the
            // group's child order.
            group.addChild(createImageObject, group.getChild(0));
        }


        // Runs whether or not a bound object or background was added.
        group.setNeedsLayout(dirty);
        if (boundImageObject != null) {
            boundImageObject.release();
        }

    }
}
