/*
 * Groups several controllers' visuals into one MGroup layer that starts hidden. create collects
 * each frame's visual in argument order, wraps them in an MGroup, and makes the new group every
 * frame's parent, which CameraMedia.attach later reads. refreshGroup asks the group to refresh on
 * the preview handler thread.
 */
package com.alvaza.recorder.modal;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.recorder.RecorderPreviewUtil;

import java.util.ArrayList;

public class GroupFrame extends FilterController {
    public GroupFrame(VisualM visualM, RecorderPreviewUtil previewUtil) {
        super(visualM, previewUtil);
        setVisible(false);
    }

    public static GroupFrame create(RecorderPreviewUtil previewUtil, FilterController... frames) {
        ArrayList<VisualM> arrayList = new ArrayList<>();
        for (FilterController frame : frames) {
            arrayList.add(frame.getVisualM());
        }
        GroupFrame groupFrame = new GroupFrame(new MGroup(arrayList), previewUtil);
        for (FilterController frame : frames) {
            frame.setFrameParent(groupFrame);
        }
        return groupFrame;
    }

    public GroupFrame refreshGroup() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (visualM instanceof MGroup) {
                    ((MGroup) (visualM)).refresh();
                }
            }
        });
        return this;
    }
}
