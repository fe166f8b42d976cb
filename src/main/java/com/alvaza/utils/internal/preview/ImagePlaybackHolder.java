/*
 * Builds and fills the visual group that previews one scene of a VirtualImage on an
 * EnhancePlaybackView. createGroup has the image's helper build the scene's visuals into a list,
 * takes the first entry as the scene's MGroup and hands it to bindGroup. bindGroup adds the
 * scene's bound image object and a background-color image object, then sets the group's layout
 * flag. setImage must be called first, or createGroup returns null.
 */
package com.alvaza.utils.internal.preview;

import com.alvaza.VirtualImage;
import com.alvaza.VirtualImageView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.ExtScene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;

public class ImagePlaybackHolder extends PlaybackHolder {
    public VirtualImage image;
    public String viewName = "ExtVirtualImageView";

    public ImagePlaybackHolder(VirtualImageView view, EnhancePlaybackView playbackView) {
        super(playbackView);
    }

    @Override
    public MGroup createGroup(Scene scene, int type, boolean dirty) {
        // Returns null when scene or image is null; otherwise buildScene would dereference it.
        if (scene == null || image == null) {
            return null;
        }
        ArrayList<VisualM> root = new ArrayList<>();
        // The cast on the next line relies on buildScene placing the scene's MGroup as the first
        // entry of root.
        image.helper.buildScene(scene, 0, false, false, 0, root);
        MGroup group = (MGroup) root.get(0);
        bindGroup(scene, group, dirty);
        return group;
    }

    public void setImage(VirtualImage image) {
        this.image = image;
    }

    @Override
    public void bindGroup(Scene scene, MGroup group, boolean dirty) {
        if (null == group) {
            return;
        }
        //获取到 Scene 绑定的静态mediaObject
        int duration = MiscUtils.s2ms(scene.getDuration());
        ExtScene ext = scene.getExtScene();
        VisualM boundImageObject = ext.getBindImageObject();

        if (boundImageObject != null) {
            group.addChild(boundImageObject);
        }

        //加载 scene 的背景
        ImageObject createImageObject = ext.createBGColorImageObject(
                scene, false, false, 0, duration, ext.getSceneRect(),
                scene.getPermutationMode(),
                image.getExtVirtual().getVideoObjects(),
                image.getExtVirtual().getMusicFilterParams());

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
