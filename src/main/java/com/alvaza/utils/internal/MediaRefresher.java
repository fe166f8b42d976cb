/*
 * Rebuilds a media's rendering objects after its flip or display parameters change. For flip mode
 * 1 on a flipped media with no child group, refreshMedia first moves the image object, or the list
 * items, out of the media's current group into a new child group and nests that group inside the
 * old one. It then asks ShowRectCalculator for the single image's display rect. For modes 0 and 1
 * it builds a MediaResult from the group through MediaObjectBinder, and it passes either result to
 * VisualFlipUtils. applyResult then sets alpha from that outcome, and the method ends by setting
 * refresh-path flags and marking both groups changed.
 */
package com.alvaza.utils.internal;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.internal.result.MediaResult;
import com.alvaza.utils.internal.result.RectResult;

import java.util.List;

public class MediaRefresher {
    public static String TAG = "MediaRefreshUtils";

    /**
     * imageObject may be null, in which case the per-image steps fall back to imageObjectList;
     * oldGroup may be null when a flip is first applied to an ungrouped media.
     */
    public static void refreshMedia(MediaObject media, ImageObject imageObject, List<ImageObject> imageObjectList) {
        MGroup oldGroup = media.getInternalObj().getMGroup();
        MGroup group = media.getInternalObj().getChildGroup();
        // The child group is created only once. When one already exists, or the media is not
        // flipped, this block is skipped and the existing group, which may be null, is used below.
        if (group == null && media.getFlipType() != FlipType.FLIP_TYPE_NONE) {
            if (media.getInternalObj().getFlipMode() == 1) {
                if (imageObject != null) {
                    // The image is detached from the parent group before it is added to the new
                    // child group, so it never belongs to both groups.
                    if (oldGroup != null) {
                        oldGroup.removeChild(imageObject);
                    }
                    // Flip, offsets and region are reset to neutral values based on the original
                    // clip rect before the image becomes a child of the new group.
                    imageObject.setFlip(0);
                    imageObject.setRegion(media.getInternalObj().getOriginClipRect());
                    imageObject.setOffsetX(0);
                    imageObject.setOffsetY(0);
                    if (oldGroup != null) {
                        oldGroup.setChanged(false);
                    }
                }
                media.getInternalObj().setMediaGroup(true);
                group = new MGroup();
                // A single imageObject takes precedence, and the list is used only when
                // imageObject is null. Each list item is also removed from the old group before it
                // is added.
                if (imageObject != null) {
                    group.addChild(imageObject);
                } else if (imageObjectList != null) {
                    for (ImageObject imageObject1 : imageObjectList) {
                        if (oldGroup != null) {
                            oldGroup.removeChild(imageObject1);
                        }
                        group.addChild(imageObject1);
                    }
                }
                media.getInternalObj().setChildGroup(group);
                if (oldGroup != null) {
                    // The new group takes the image's place inside the old group, giving the
                    // nesting old group, then child group, then image or images.
                    oldGroup.addChild((VisualM) group);
                }
            } else if (media.getInternalObj().getFlipMode() == 2) {

            }


        }
        Rect originClipRectI = media.getInternalObj().getOriginClipRect();
        RectResult rt = null;
        // Computed only for a single image. Besides returning rt, calculate writes the region,
        // clip, rotation and normalized show rect onto the image and media, so it matters for
        // modes 0 and 1 as well, although rt itself is used only in mode 2.
        if (imageObject != null) {
            rt = ShowRectCalculator.calculate(
                    false, media, imageObject, media.getInternalObj().isResetParam(), originClipRectI, media.getInternalObj().getOldClipRect());
        }

        MediaResult result = null;

        int oldFlipMode = media.getInternalObj().getLastFlipMode();
        int newFlipMode = media.getInternalObj().getFlipMode();

        // Modes 0 and 1 work on the group and do nothing without one. Mode 2 works on the single
        // image with rt. In every other case result stays null, and applyResult falls back to
        // per-image media alpha.
        if (newFlipMode == 1) {
            if (group != null) {
                result = MediaObjectBinder.buildMediaResult(media, group, media.getBindedImageObject(), media.getInternalObj().getOriginClipRect(), media.getInternalObj().getOldClipRect());
                // The reset flag follows whether the bound result has key frames. The last
                // argument to applyObjectVisual is true until the media is marked applied.
                media.getInternalObj().setReset(result.isHasKeyFrame());
                VisualFlipUtils.applyObjectVisual(media, oldFlipMode, group, result.getResult(), !media.getInternalObj().isApplied());
            }
        } else if (newFlipMode == 0) {
            if (group != null) {
                result = MediaObjectBinder.buildMediaResult(media, group, media.getBindedImageObject(), media.getInternalObj().getOriginClipRect(), media.getInternalObj().getOldClipRect());
                media.getInternalObj().setReset(result.isHasKeyFrame());
                VisualFlipUtils.applyObjectVisual(media, oldFlipMode, group, result.getResult(), !media.getInternalObj().isApplied());
            }
        } else if (newFlipMode == 2) {
            if (imageObject != null) {
                VisualFlipUtils.applyObjectVisual(media, oldFlipMode, imageObject, rt, !media.getInternalObj().isApplied());
            }
        }
        applyResult(result, media, group, imageObject, imageObjectList);
        if (imageObject != null) {
            // A media path refresh is requested only for a single image in mode 2 when it is not
            // inside both an old and a child group. For example, mode 2 with no child group gives
            // true, and mode 1 gives false. Items from a list are always set to false.
            boolean needRefreshMediaPath = false;
            if (newFlipMode == 2 && (group == null || oldGroup == null)) {
                needRefreshMediaPath = true;
            }
            imageObject.setRefreshMediaPath(needRefreshMediaPath);
        } else if (imageObjectList != null) {
            for (ImageObject imageObject1 : imageObjectList) {
                imageObject1.setRefreshMediaPath(false);
            }
        }
        // Both groups are flagged changed at the very end, after children, visuals and alpha are
        // settled.
        if (group != null) {
            group.setChanged(true);
        }
        if (oldGroup != null) {
            oldGroup.setChanged(true);
        }
    }

    /**
     * With a result that has key frames, alpha is forced to 1.0 on the image or each list item and
     * on the group. Without key frames, the media's own alpha goes on the group only. When no
     * result was built, the media alpha goes on the image or on each list item instead.
     */
    public static void applyResult(MediaResult result, MediaObject newMedia,
                                   MGroup group, ImageObject imageObject, List<ImageObject> imageObjectList) {
        if (result != null) {
            if (result.isHasKeyFrame()) {
                if (imageObject != null) {
                    MediaUtils.applyAlpha(imageObject, 1.0f);
                } else if (imageObjectList != null) {
                    for (ImageObject imageObject1 : imageObjectList) {
                        MediaUtils.applyAlpha(imageObject1, 1.0f);
                    }
                }
                if (group != null) {
                    MediaUtils.applyAlpha(group, 1.0f);
                }
            } else {
                if (group != null) {
                    MediaUtils.applyMediaAlpha(newMedia, group);
                }
            }
        } else {
            if (imageObject != null) {
                MediaUtils.applyMediaAlpha(newMedia, imageObject);
            } else if (imageObjectList != null) {
                for (ImageObject imageObject1 : imageObjectList) {
                    MediaUtils.applyMediaAlpha(newMedia, imageObject1);
                }
            }
        }
    }


}
