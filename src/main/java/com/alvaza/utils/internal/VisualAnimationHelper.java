/*
 * Builds lists of VisualM.EffectParams from a media item's filters, mask keyframes and in/out
 * animations, then hands each list to a visual through setParamList. Each apply method starts a
 * fresh list, so a call replaces whatever parameters the visual had before. Entries are appended
 * in a fixed order: filters, then mask, then animations. addMaskKeyFrames also changes state
 * outside the list: it turns on blending on the media, sets reverse and gray-mask options on the
 * bound image object, and sets the mask's gray-media flag.
 */
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.SimpleAnimation;
import com.alvaza.models.internal.geometry.Animatable;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class VisualAnimationHelper {
    /**
     * Scales a rectangle given as fractions of the frame into pixels, working on a copy so the
     * input is untouched. For example, left 0.25 with width 1920 becomes 480. A null rect yields
     * null.
     */
    public static RectF toPixelRect(final RectF rect, final BaseVirtual.Size size) {
        if (rect != null) {
            RectF rectF = new RectF(rect);
            rectF.left = rectF.left * size.width;
            rectF.right = rectF.right * size.width;
            rectF.top = rectF.top * size.height;
            rectF.bottom = rectF.bottom * size.height;
            return rectF;
        }
        return null;
    }

    /**
     * Takes milliseconds but passes seconds to the mask step, so 2500 becomes 2.5f.
     */
    public static void applyEffects(final MediaObject media, final VisualM visualM, final int durationMs) {
        final ArrayList<VisualM.EffectParams> paramsList = new ArrayList<>();
        if (visualM instanceof ImageObject) {
            MediaUtils.addFilterEffects(media, 1.0f, (ImageObject) visualM, paramsList);
        }
        addMaskKeyFrames(paramsList, media.getMaskObject(), media, durationMs / 1000f, visualM);
        if (visualM != null) {
            visualM.setParamList(paramsList);
        }
    }

    /**
     * The mask is laid out over duration and the animations over durationMs, so both must describe
     * the same length. visualM must not be null here.
     */
    public static void applyMaskAndAnimations(final MediaObject media, final MaskObject mask, final float duration, final VisualM visualM, final int durationMs) {
        final ArrayList<VisualM.EffectParams> paramsList = new ArrayList<>();
        addMaskKeyFrames(paramsList, mask, media, duration, visualM);
        addAnimations(paramsList, media, durationMs, false);
        visualM.setParamList(paramsList);
    }

    /**
     * When visual is not an MGroup and animatable is a MediaObject, visual is cast to ImageObject,
     * so in that case it must be one or be null.
     */
    public static void applyAnimations(final Animatable<?> animatable, final VisualM visual, final int durationMs) {
        final ArrayList<VisualM.EffectParams> prams = new ArrayList<>();
        if (!(visual instanceof MGroup)) {
            if (animatable instanceof MediaObject) {
                MediaUtils.addFilterEffects((MediaObject) animatable, 1.0f, (ImageObject) visual, prams);
            }
        }
        addAnimations(prams, animatable, durationMs, false);
        if (visual != null) {
            visual.setParamList(prams);
        }
    }

    public static void addMaskKeyFrames(final List<VisualM.EffectParams> prams, final MaskObject mask,
                                        final MediaObject media, final float duration, final VisualM visualM) {
        // Three cases are checked in order: the mask's path names an existing file, the mask has a
        // positive id, or neither holds but the gray-media flag is still set, which is then
        // cleared. A null mask adds nothing.
        if (mask != null) {
            final boolean isPictureFile = MiscUtils.existsFile(null, mask.getMediaPath());
            if (isPictureFile) {
                media.setBlendEnabled(true);
                VisualM blendMediaObject = media.getBindedImageObject();
                if (blendMediaObject != null) {
                    mask.setGrayMedia(true);
                    blendMediaObject.setReverse(true);
                    blendMediaObject.applyGrayMask(mask.getMediaPath(), 0, 255, null);
                    blendMediaObject.setFlippedAnimated(true);
                }
            } else if (mask.getMaskId() > 0) {
                visualM.setReverse(true);
                media.setBlendEnabled(true);
                VisualM blendMediaObject = media.getBindedImageObject();
                if (blendMediaObject != null) {
                    mask.setGrayMedia(false);
                    blendMediaObject.applyGrayMask(null, 0, 0, null);
                }
                // Each keyframe before the end produces a param that spans to the following
                // keyframe, with its key set to the mask id. For example, keyframes at 0 and 1.2
                // with duration 3 give the ranges s2ms(0) to s2ms(1.2) and s2ms(1.2) to s2ms(3).
                // Keyframes at or past the end are skipped.
                List<MaskObject.KeyFrame> times = mask.getFrameList();
                if (times != null && times.size() > 0) {
                    int totalMs = MiscUtils.s2ms(duration);
                    for (int i = 0; i < times.size(); ++i) {
                        MaskObject.KeyFrame time = times.get(i);
                        MaskObject.KeyFrame nextTime;
                        int thisTime = MiscUtils.s2ms(time.getAtTime());
                        if (thisTime < totalMs) {
                            if (i < times.size() - 1) {
                                nextTime = times.get(i + 1);
                            } else {
                                // The last keyframe is paired with a synthetic keyframe at
                                // duration that carries the mask's current settings, so the final
                                // segment ends at those settings and runs to totalMs.
                                nextTime = new MaskObject.KeyFrame(duration);
                                nextTime.setAngle(mask.getAngle())
                                        .setCenter(mask.getCenter())
                                        .setCornerRadius(mask.getCornerRadius())
                                        .setDisf(mask.getDisf())
                                        .setFeather(mask.getFeather())
                                        .setInvert(mask.isInvert())
                                        .setSize(mask.getSize());
                            }
                            final VisualM.EffectParams param = time.build(nextTime);
                            param.setTimeRange(thisTime, i == times.size() - 1 ? totalMs : MiscUtils.s2ms(nextTime.getAtTime()));
                            param.key = mask.getMaskId();
                            prams.add(param);
                            // Stops once a segment ends exactly at duration, so any later
                            // keyframes are ignored.
                            if (nextTime.getAtTime() == duration) {
                                break;
                            }
                        }
                    }
                } else {
                    // With no keyframes, the mask contributes one param built from its own
                    // settings.
                    prams.add(mask.build());
                }
            } else if (mask.isGrayMedia()) {
                VisualM blendMediaObject = media.getBindedImageObject();
                if (blendMediaObject != null) {
                    mask.setGrayMedia(false);
                    blendMediaObject.applyGrayMask(null, 1, 255, null);
                }
            }
        }
    }


    public static void addAnimations(final List<VisualM.EffectParams> prams, final Animatable<?> animatable,
                                     final int durationMs, final boolean all) {
        // Slot 1 is read as the in animation and slot 2 as the out animation.
        final SimpleAnimation inAnim = animatable.getAnimation(1);
        if (inAnim != null) {
            if (inAnim.getDuration() >= 0 || inAnim.isKok()) {
                final VisualM.EffectParams param = new VisualM.EffectParams();
                param.setTimeRange(0, MiscUtils.s2ms(inAnim.getDuration()));
                // A kok animation or one of zero length spans the whole clip, from 0 to
                // durationMs. Otherwise the animation runs from 0 to s2ms of its own duration.
                if (inAnim.isKok() || (inAnim.getDuration() == 0)) {
                    param.setTimeRange(0, durationMs);
                } else {
                    param.setTimeRange(0, MiscUtils.s2ms(inAnim.getDuration()));
                }
                param.key = inAnim.getAnimId();
                if (inAnim.isScreen()) {
                    param.setFlags(2);
                }
                param.setDuration(MiscUtils.s2ms(inAnim.getCycleDuration()));
                // Every caller in this class passes false for all, so these calls take the
                // setFlagBits(1, 15) path.
                if (all) {
                    param.setFlags(4);
                } else {
                    param.setFlagBits(1, 15);
                }
                prams.add(param);
            }
        }
        final SimpleAnimation outAnim = animatable.getAnimation(2);
        // Unlike the in animation, an out animation of zero length is skipped.
        if (outAnim != null && outAnim.getDuration() > 0) {
            final VisualM.EffectParams param = new VisualM.EffectParams();
            param.setDuration(MiscUtils.s2ms(outAnim.getCycleDuration()));
            // The range is anchored to the clip end: with durationMs 5000 and an out duration
            // whose s2ms is 800, it runs from 4200 to 5000.
            param.setTimeRange(durationMs - MiscUtils.s2ms(outAnim.getDuration()), durationMs);
            param.key = outAnim.getAnimId();
            if (outAnim.isScreen()) {
                param.setFlags(2);
            }
            if (all) {
                param.setFlags(4);
            } else {
                param.setFlagBits(1, 15);
            }
            prams.add(param);
        }
    }


}
