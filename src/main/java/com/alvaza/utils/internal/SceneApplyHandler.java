/*
 * Keeps three things in step when scenes are inserted, updated or removed: the preview's scene
 * list, visualGroups (one group per scene at the same index), and the playback holder's timeline
 * of groups and transitions. Each edit changes the lists and moves every later group's start and
 * end by the edited duration. It also clears the transitions that touched the changed neighbours
 * and rebuilds them between each scene's group and the next. Most helper calls run with refresh
 * false, and the public methods call refresher.refresh once at the end when asked to.
 */
package com.alvaza.utils.internal;

import android.graphics.Rect;
import android.util.Log;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.modal.DualVisualClip;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.internal.Refreshable;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.preview.PlaybackHolder;
import com.alvaza.utils.internal.preview.PreviewBase;

import java.util.List;

public class SceneApplyHandler {
    public PreviewBase preview;
    public PlaybackHolder playbackHolder;
    /**
     * Must stay index-aligned with preview.getScenes(), because every method here reads group i as
     * the group of scene i.
     */
    public List<VisualM> visualGroups;


    public Refreshable refresher;

    public SceneApplyHandler(PreviewBase preview, Refreshable refresher, List<VisualM> visualGroups, PlaybackHolder playbackHolder) {

        this.preview = preview;

        this.playbackHolder = playbackHolder;

        this.visualGroups = visualGroups;
        this.refresher = refresher;
    }

    /**
     * Moves each group from fromIndex to the end by offset, positive after an insert and negative
     * after a remove. Each group is marked unapplied and its old transition dropped, then the
     * transition from each shifted scene to the group after it is rebuilt. The last scene gets
     * none because no group follows it. An exception in the rebuild pass is printed and skips the
     * remaining transitions, but the time shifts have already been made.
     */
    private void shiftScenes(int fromIndex, int offset) {
        int size = preview.getScenes().size();
        for (int i = fromIndex; i < size; i++) {
            Scene scene = preview.getScenes().get(i);
            MGroup group = scene.getExtScene().getMGroup();
            group.setTimelineRange(group.getTimelineStart() + offset, group.getTimelineEnd() + offset);
            group.setApplied(false);
            clearSceneTransition(scene, false);
        }

        try {
            for (int i = fromIndex, j = preview.getScenes().size(); i < j; i++) {
                Scene scene = preview.getScenes().get(i);
                if (i + 1 < visualGroups.size())
                    applyTransition(scene.getExtScene().getMGroup(), visualGroups.get(i + 1), scene, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike applyTransition, this checks that the scene has a transition and a following group.
     */
    private void applyTransitionAt(int sceneIndex, Scene scene, boolean refresh) {
        if (scene.getTransition() != null && sceneIndex + 1 < visualGroups.size()) {
            applyTransition(visualGroups.get(sceneIndex), visualGroups.get(sceneIndex + 1), scene, refresh);
        }
    }

    /**
     * A null result from createTransition adds nothing. The overlap flag from CoreHelper is passed
     * through to how the transition clip is built.
     */
    private void applyTransition(VisualM from, VisualM to, Scene scene, boolean refresh) {
        DualVisualClip dual =
                EditorUtils2.createTransition(from, to,
                        scene.getTransition(), CoreHelper.isOverlap());
        if (dual != null) {
            addTransition(dual, refresh);
        }
    }

    private boolean addTransition(DualVisualClip dual, boolean refresh) {
        return playbackHolder.addTransition(dual, refresh);
    }

    /**
     * isRef is true only when appending, where ref is the last group or the virtual host's insert
     * point. It is false when v takes the place of the group at that index.
     */
    private boolean placeGroup(VisualM v, VisualM ref, boolean isRef, boolean refresh) {
        return playbackHolder.updateVisual(v, ref, isRef, refresh);
    }

    private boolean applyGroup(VisualM v, boolean refresh) {
        return playbackHolder.removeVisual(v, refresh);
    }

    /**
     * Only scenes with a bound transition clip are touched. The clip is removed from playback and
     * then unbound from the scene.
     */
    private void clearSceneTransition(Scene scene, boolean refresh) {
        DualVisualClip tc = scene.getExtScene().getTransition();
        if (tc != null) {
            removeTransition(tc, refresh);
            scene.getExtScene().setTransition(null);
        }
    }

    private boolean removeTransition(DualVisualClip dual, boolean refresh) {
        return playbackHolder.removeTransition(dual, refresh);
    }

    /**
     * 添加scene（续接操作)
     *
     * @param scene
     * @return
     */
    public boolean insertScene(Scene scene, int result, boolean refresh) {
        MGroup group = playbackHolder.createGroup(scene, result, false);
        VisualM neighbour;
        // A null group means nothing could be built for the scene, and no list is touched.
        if (group == null) {
            return false;
        }
        int len = visualGroups.size();
        /**
         * 添加到末尾
         */
        if (result >= len) {
            preview.addScene(scene);
            if (len > 0) {
                neighbour = visualGroups.get(len - 1);
                int timelineEnd = neighbour.getTimelineEnd();
                int duration = group.getTimelineEnd() - group.getTimelineStart();
                group.setTimelineRange(timelineEnd, timelineEnd + duration);
            } else {
                neighbour = preview.getVirtualHost().getInsertAt(0);
            }
            placeGroup(group, neighbour, true, refresh);
            visualGroups.add(group);
            if (len > 0) {
                // The former last scene now has a successor, so its transition can be built.
                applyTransitionAt(len - 1, preview.getScenes().get(len - 1), false);
            }
        } else {
            /**
             *
             * 插入一个scene 并调整VisualM的时间轴
             */
            preview.getScenes().add(result, scene);
            Scene prevScene;
            /**
             * 清除前一个VisualM的转场
             */
            if (result - 1 >= 0) {
                prevScene = preview.getScenes().get(result - 1);
                clearSceneTransition(prevScene, false);
            } else {
                prevScene = null;
            }
            // The new group takes over the start time of the group it displaces. Example: with
            // groups at 0-5000 and 5000-8000, inserting a 2000 ms group at index 1 places it at
            // 5000-7000, and shiftScenes moves the old second group to 7000-10000.
            neighbour = visualGroups.get(result);
            int timelineStart = neighbour.getTimelineStart();
            int duration = group.getTimelineEnd() - group.getTimelineStart();
            group.setTimelineRange(timelineStart, timelineStart + duration);
            /**
             * 插入新的clip (的overlay)
             */
            placeGroup(group, neighbour, false, refresh);
            visualGroups.add(result, group);

            /**
             * 改变result之后的时间轴
             */
            shiftScenes(result + 1, duration);
            // shiftScenes already linked each displaced scene to its successor. These two calls
            // add the links from the new scene to the next group and from the previous scene to
            // the new group.
            applyTransitionAt(result, scene, false);
            if (prevScene != null) {
                applyTransition(prevScene.getExtScene().getMGroup(), visualGroups.get(result), prevScene, false);
            }
        }

        if (refresh) {
            refresher.refresh();
        }
        return true;
    }


    /**
     * Returns false only when the scene has no ext scene or no group. A scene not found in the
     * preview returns true without changes.
     */
    public boolean updateScene(Scene scene, boolean refresh) {
        if (scene.getExtScene() == null) {
            Log.e("ApplySceneHandler", "updateScene:  getExtScene() is null   ");
            return false;
        }
        int result = preview.indexOfScene(scene);
        if (result >= 0) {
            MGroup v = scene.getExtScene().getMGroup();
            if (v == null)
                return false;

            int newDuration = MiscUtils.s2ms(scene.getTimeLineDuation());
            boolean modify = false;

            // Only the first media is compared. A dirty flag forces a rebuild and is cleared here.
            // Otherwise, for a group with one child, the clip rect is read from the innermost
            // child while the other two values come from the outer child. Any difference from the
            // media's clip rect, show angle or flip type forces a rebuild.
            if (scene.getAllMedia().size() > 0) {
                MediaObject clip = scene.getAllMedia().get(0);
                if (clip.getInternalObj().isDirty()) {
                    clip.getInternalObj().clearDirty();
                    modify = true;
                } else {
                    if (v.getChildCount() == 1) {
                        int angle;
                        int flipCode;
                        VisualM topmost = v.getChild(0);
                        if (topmost instanceof MGroup && ((MGroup) topmost).getChildCount() > 0) {
                            angle = topmost.getOpacity();
                            flipCode = topmost.getKind();
                            topmost = ((MGroup) topmost).getChild(0);
                        } else {
                            angle = topmost.getOpacity();
                            flipCode = topmost.getKind();
                        }
                        Rect rect = topmost.getClipRect();
                        Rect newRect = clip.getClipRect();
                        // A null or empty clip rect on the media is not compared, so modify stays
                        // false for this check.
                        if (newRect != null && !newRect.isEmpty()) {
                            modify = !rect.equals(newRect);
                        }

                        if (!modify) {
                            modify = !(flipCode == clip.getShowAngle()
                                    && VisualFlipUtils.matchesFlipCode(angle, clip
                                    .getFlipType()));

                        }
                    }
                }
            }

            // 比较时间轴
            if ((v.getTimelineEnd() - v.getTimelineStart()) == newDuration && !modify) {
                // When the length is the same and nothing changed, the group is rebound in place,
                // and only its transition to the next scene is rebuilt.
                clearSceneTransition(scene, false);
                playbackHolder.bindGroup(scene, v, false);

                applyTransitionAt(result, scene, false);
            } else {

                // Otherwise the scene is removed and inserted again at the same index. This builds
                // a new group and shifts later scenes twice, first back and then forward.
                removeScene(scene, false);
                insertScene(scene, result, false);
            }
            if (refresh)
                refresher.refresh();
        }
        return true;
    }

    /**
     * Returns false for a null scene or an unbound group. A scene not found in the preview returns
     * true and nothing changes.
     */
    public boolean removeScene(Scene scene, boolean refresh) {
        if (scene == null) {
            return false;
        }
        MGroup v = scene.getExtScene().getMGroup();
        if (v == null) {
            return false;
        }
        int result = preview.indexOfScene(scene);
        int prevDeltaDuration;
        Scene prevScene = null;
        if (result >= 0) {
            // 修改前一个的转场
            if (result - 1 >= 0) {
                prevScene = preview.getScenes().get(result - 1);
                clearSceneTransition(prevScene, false);
            }
            clearSceneTransition(scene, refresh);

            // In overlap mode, the transition duration, except for the two blink types, is taken
            // off the span by which later scenes are pulled back. Example: a group at 5000-9000
            // with a 1000 ms overlapping transition gives a delta of 3000, so every later group
            // moves 3000 earlier.
            Transition transition = scene.getTransition();
            if (transition != null
                    && CoreHelper.isOverlap()
                    && transition.getType() != TransitionType.TRANSITION_BLINK_BLACK
                    && transition.getType() != TransitionType.TRANSITION_BLINK_WHITE) {
                prevDeltaDuration = MiscUtils.s2ms(scene.getTransition()
                        .getDuration());
            } else {
                prevDeltaDuration = 0;
            }
            int delta = v.getTimelineEnd() - v.getTimelineStart()
                    - prevDeltaDuration;

            // The group leaves playback, the list and the scene before the scene is removed from
            // the preview. After that removal, index result names the old next scene, and
            // shiftScenes starts from it.
            applyGroup(v, refresh);
            visualGroups.remove(v);
            v.release();
            scene.getExtScene().setMGroup(false, null);

            preview.removeScene(scene);
            shiftScenes(result, -delta);

            // If a scene followed, the previous scene's transition is rebuilt against it. This
            // check uses prevScene.getTransition(), not the bound clip cleared earlier.
            if (result < preview.getScenes().size()) {
                v = preview.getScenes().get(result).getExtScene().getMGroup();
                if (prevScene != null && prevScene.getTransition() != null) {
                    applyTransition(prevScene.getExtScene().getMGroup(), v,
                            prevScene, false);
                }
            }
            if (refresh)
                refresher.refresh();
            // 释放首个媒体的资源
            if (scene.getAllMedia().size() > 0) {
                scene.getAllMedia().get(0).getInternalObj().reset();
            }
        }
        return true;
    }
}
