/*
 * Parses an After Effects composition stream and, when custom texts are given, stretches its
 * timeline so that each replaceable text layer stays on screen until the time requested for it. It
 * then flattens the image layers into per-reference timelines. parseFragment drives the flow:
 * buildTextFocusTimeLines finds text layers through findTextLayers and derives one focus window
 * per text, with help from getEarliestTime. For each text, shiftLayers moves every keyframe
 * boundary after the window's start, and collectLayers turns the image layers into LayerInfoImpl
 * entries that are classified on the result. The static visitedLayers list is shared state that
 * parseFragment creates or clears before each text's shifting pass. The load overloads parse
 * through ThreadPoolUtils and report to an AEFragmentListener, while the loadSync overloads parse
 * on the caller's thread and throw InvalidArgumentException on failure.
 */
package com.alvaza.utils;

import lib.lottie.core.Composition;
import lib.lottie.core.CompositionParser;
import lib.lottie.core.model.AnimatableValue;
import lib.lottie.core.model.BaseAnimatableValue;
import lib.lottie.core.model.ImageAsset;
import lib.lottie.core.model.Keyframe;
import lib.lottie.core.model.Layer;
import lib.lottie.core.model.PathValue;
import lib.lottie.core.model.ScaleXY;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AECustomTextInfo;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AETextFocusTimeLine;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.LayerInfoImpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * All members are static, and visitedLayers is the only state kept between calls.
 */
public class AEFragmentUtils {

    /**
     * Holds the layers already shifted in the current text's pass and is matched by layerName. It
     * stays null until parseFragment handles its first custom text, so shiftLayers must not be
     * called before then.
     */
    public static List<Layer> visitedLayers;

    /**
     * 递归查找某个合成下的定制文本图层
     *
     * @param layer 要查找的图层
     * @return 找到的文本图层
     */
    public static List<Layer> findTextLayers(Layer layer) {

        // The match compares lowercase forms of both strings. For example,
        // "Title_REPLACEABLETEXT_2" matches, while a text-type layer with that name does not,
        // because only IMAGE layers qualify.
        List<Layer> layers = new ArrayList<>();
        if (layer.layerType == Layer.LayerType.IMAGE
                && layer.layerName
                .toLowerCase()
                .contains("ReplaceableText".toLowerCase())) {
            layers.add(layer);
        } else if (layer.layerType == Layer.LayerType.PRE_COMP) {
            // Precompositions are searched depth first, so results keep the child order inside
            // each precomp. A null child list adds nothing, and any other layer type yields an
            // empty list.
            List<Layer> sublayers = layer.composition.getPrecomps(layer.refId);
            if (sublayers != null) {
                for (Layer sublayer : sublayers) {
                    layers.addAll(findTextLayers(sublayer));
                }
            }
        }
        return layers;
    }

    /**
     * 获取定制文本图层的最早出现时间
     *
     * @param layer 文本图层
     * @return 最早出现时间
     */
    public static float getEarliestTime(Layer layer) {

        // startTime stays 0 when no inOut keyframe has a startValue of exactly 1, so every
        // transform keyframe ending after frame 0 then counts.
        float startTime = 0;
        // Collects the end frames of transform keyframes that end strictly after the visible
        // start. The method returns the smallest of them, i.e. the first transform change that
        // finishes after the layer appears.
        List<Float> floats = new ArrayList<>();
        for (Keyframe<Float> opacityKeyframe : layer.inOutKeyframes) {
            // When several keyframes have startValue equal to 1f, the last one wins because the
            // loop does not break.
            if (opacityKeyframe.startValue == 1f) {
                startTime = opacityKeyframe.startFrame;
            }
        }

        List<Keyframe<PointF>> anchorPoint =
                layer.transform.anchorPoint.keyframes;
        if (anchorPoint != null && anchorPoint.size() > 0) {
            for (Keyframe<PointF> keyframe : anchorPoint) {
                // Strict comparison means a keyframe ending exactly at the visible start frame is
                // not a candidate.
                if (keyframe.endFrame > startTime) {
                    floats.add(keyframe.endFrame);
                }
            }
        }
        List<Keyframe<Integer>> opacity =
                layer.transform.opacity.keyframes;
        if (opacity != null && opacity.size() > 0) {
            for (Keyframe<Integer> keyframe : opacity) {
                if (keyframe.endFrame > startTime) {
                    floats.add(keyframe.endFrame);
                }
            }
        }

        List<Keyframe<ScaleXY>> scale =
                layer.transform.scale.keyframes;
        if (scale != null && scale.size() > 0) {
            for (Keyframe<ScaleXY> keyframe : scale) {
                if (keyframe.endFrame > startTime) {
                    floats.add(keyframe.endFrame);
                }
            }
        }

        // The anchor, opacity and scale reads above already dereference transform, so this null
        // check only guards the rotation branch.
        if (layer.transform != null) {
            BaseAnimatableValue rotationValue = layer.transform.rotation;
            if (rotationValue != null) {
                List<Keyframe<Float>> rotation =
                        rotationValue.keyframes;
                if (rotation != null && rotation.size() > 0) {
                    for (Keyframe<Float> keyframe : rotation) {
                        if (keyframe.endFrame > startTime) {
                            floats.add(keyframe.endFrame);
                        }
                    }
                }
            }
        }
        // Unlike the rotation branch, this read needs transform to be non-null.
        AnimatableValue<PointF, PointF> position =
                layer.transform.position;
        // Keyframes are only read when the position is a PathValue; other position value types
        // add nothing.
        if (position instanceof PathValue) {
            PathValue pathValue = (PathValue) position;
            for (Keyframe<PointF> keyframe : pathValue.keyframes) {
                if (keyframe.endFrame > startTime) {
                    floats.add(keyframe.endFrame);
                }
            }
        }

        // Example: visible from 30, anchor ends at 20 and 45, scale ends at 40, so floats holds 45
        // and 40 and 40 is returned. If no keyframe ends after startTime, the list is empty and
        // Collections.min throws NoSuchElementException.
        return Collections.min(floats);
    }

    /**
     * 构造文本高亮时间线
     *
     * @param fragment 片段
     * @return 各文本图层的高亮时间线
     */
    public static List<AETextFocusTimeLine> buildTextFocusTimeLines(Composition fragment) {

        // Builds one window per distinct text layer in order of visibility. The list index pairs
        // each window with the custom text at the same index in parseFragment.
        List<AETextFocusTimeLine> textFocusTimeLines = new ArrayList<>();
        List<Layer> textLayers = new ArrayList<>();
        // Only the top-level layers are roots. Nested text layers are reached through
        // findTextLayers' precomp recursion.
        for (Layer layer : fragment.layers) {
            List<Layer> sublayers = findTextLayers(layer);
            textLayers.addAll(sublayers);
        }
        //删除重复的图层
        for (int i = 0; i < textLayers.size() - 1; i++) {
            for (int j = textLayers.size() - 1; j > i; j--) {
                if (textLayers.get(j).layerName.equals(textLayers.get(i).layerName)) {
                    textLayers.remove(j);
                }
            }
        }
        // Sorts ascending by visible start frame, which is the startFrame of the last inOut
        // keyframe with a startValue of 1, or 0 when there is none.
        Collections.sort(textLayers, new Comparator() {
            public int compare(Object arg1, Object arg2) {
                Layer caret1 = (Layer) arg1;
                Layer caret2 = (Layer) arg2;

                float startTime1 = 0, startTime2 = 0;
                for (Keyframe<Float> opacityKeyframe : caret1.inOutKeyframes) {
                    if (opacityKeyframe.startValue == 1f) {
                        startTime1 = opacityKeyframe.startFrame;
                    }
                }
                for (Keyframe<Float> opacityKeyframe : caret2.inOutKeyframes) {
                    if (opacityKeyframe.startValue == 1f) {
                        startTime2 = opacityKeyframe.startFrame;
                    }
                }
                // The difference is truncated to an int, so starts less than one frame apart
                // compare equal. For example, 10.6 and 10.2 give (int) 0.4 = 0. Collections.sort
                // is stable, so such layers keep their order from deduplication.
                return (int) (startTime1 - startTime2);
            }
        });

        for (int i = 0; i < textLayers.size(); i++) {
            Layer currentLayer = textLayers.get(i);
            // Any layer that is not first gets a window starting at its first transform keyframe
            // end after it becomes visible. This may throw for a layer whose transform keyframes
            // all end at or before that point.
            float startTime = getEarliestTime(currentLayer);
            // endTime stays 0 when the layer consulted has no inOut keyframe with a startValue of
            // 1.
            float endTime = 0f;
            // The last text layer ends at its own endFrame. Every other layer ends where the next
            // sorted layer's startFrame starts, so consecutive timelines touch.
            if (i == textLayers.size() - 1) {
                for (Keyframe<Float> opacityKeyframe : currentLayer.inOutKeyframes) {
                    if (opacityKeyframe.startValue == 1f) {
                        endTime = opacityKeyframe.endFrame;
                    }
                }
            } else {
                Layer nextLayer = textLayers.get(i + 1);
                for (Keyframe<Float> opacityKeyframe : nextLayer.inOutKeyframes) {
                    if (opacityKeyframe.startValue == 1f) {
                        endTime = opacityKeyframe.startFrame;
                    }
                }
            }

            // The first window starts when its layer becomes visible rather than at
            // getEarliestTime. Example: layers visible at 0, 50 and 100, with the last one visible
            // until 150, give windows [0, 50], [earliest(B), 100] and [earliest(C), 150].
            if (i == 0) {
                for (Keyframe<Float> opacityKeyframe : currentLayer.inOutKeyframes) {
                    if (opacityKeyframe.startValue == 1f) {
                        startTime = opacityKeyframe.startFrame;
                    }
                }
            }
            textFocusTimeLines.add(new AETextFocusTimeLine(startTime, endTime));
        }
        return textFocusTimeLines;
    }

    /**
     * Every keyframe boundary strictly after start is moved later by duration frames, and
     * boundaries at or before start stay put, so a keyframe straddling start is stretched. Example
     * with start 30 and duration 21: 10–40 becomes 10–61, and 40–50 becomes 61–71. A negative
     * duration moves those boundaries earlier.
     */
    public static void shiftLayers(Layer layer, float start, float duration) {
        //检查是否是之前处理过的合成
        for (Layer visitedLayer : visitedLayers) {
            if (visitedLayer.layerName.equals(layer.layerName)) {
                //直接复制时间
                copyLayerTimes(layer, visitedLayer);
                return;
            }
        }
        // The layer is recorded before its keyframes and children are processed, so a same-named
        // layer met later in the recursion copies from it.
        visitedLayers.add(layer);
        //时间变更
        for (Keyframe<Float> opacityKeyframe : layer.inOutKeyframes) {
            if (opacityKeyframe.startFrame > start) {
                opacityKeyframe.startFrame = opacityKeyframe.startFrame + duration;
            }
            if (opacityKeyframe.endFrame > start) {
                opacityKeyframe.endFrame = opacityKeyframe.endFrame + duration;
            }
        }
        // Anchor point and opacity keyframe lists are iterated without null checks, so they must
        // be present. Scale and rotation below are optional.
        for (Keyframe<PointF> keyframe : layer.transform.anchorPoint.keyframes) {
            if (keyframe.startFrame > start) {
                keyframe.startFrame = keyframe.startFrame + duration;
            }
            if (keyframe.endFrame > start) {
                keyframe.endFrame = keyframe.endFrame + duration;
            }
        }

        for (Keyframe<Integer> keyframe : layer.transform.opacity.keyframes) {
            if (keyframe.startFrame > start) {
                keyframe.startFrame = keyframe.startFrame + duration;
            }
            if (keyframe.endFrame > start) {
                keyframe.endFrame = keyframe.endFrame + duration;
            }
        }
        BaseAnimatableValue scaleValue = layer.transform.scale;
        if (scaleValue != null) {
            List<Keyframe<ScaleXY>> scales =
                    scaleValue.keyframes;
            if (scales != null) {
                for (Keyframe<ScaleXY> keyframe : scales) {
                    if (keyframe.startFrame > start) {
                        keyframe.startFrame = keyframe.startFrame + duration;
                    }
                    if (keyframe.endFrame > start) {
                        keyframe.endFrame = keyframe.endFrame + duration;
                    }
                }
            }
        }
        BaseAnimatableValue rotationValue = layer.transform.rotation;
        if (rotationValue != null) {
            List<Keyframe<Float>> rotations =
                    rotationValue.keyframes;
            if (rotations != null) {
                for (Keyframe<Float> keyframe : rotations) {
                    if (keyframe.startFrame > start) {
                        keyframe.startFrame = keyframe.startFrame + duration;
                    }
                    if (keyframe.endFrame > start) {
                        keyframe.endFrame = keyframe.endFrame + duration;
                    }
                }
            }
        }
        AnimatableValue<PointF, PointF> position =
                layer.transform.position;
        if (position instanceof PathValue) {
            PathValue pathValue = (PathValue) position;
            for (Keyframe<PointF> keyframe : pathValue.keyframes) {
                if (keyframe.startFrame > start) {
                    keyframe.startFrame = keyframe.startFrame + duration;
                }
                if (keyframe.endFrame > start) {
                    keyframe.endFrame = keyframe.endFrame + duration;
                }
            }
        }
        //递归处理
        if (layer.layerType == Layer.LayerType.PRE_COMP) {
            List<Layer> sublayers = layer.composition.getPrecomps(layer.refId);
            if (sublayers != null) {
                for (Layer sublayer : sublayers) {
                    shiftLayers(sublayer, start, duration);
                }
            }
        }
    }

    public static AEFragmentInfo parseFragment(InputStream stream,
                                               List<AECustomTextInfo> customTextInfos,
                                               float avaliableDuration) {

        // The second argument is passed as null. When the parse result holds no composition, the
        // method returns null and nothing is retimed.
        Composition fragment = CompositionParser.fromJsonInputStreamSync(stream, null).value;
        AEFragmentInfo fragmentInfo = null;

        if (fragment != null) {
            fragmentInfo = new AEFragmentInfoImpl(fragment);
            float fragmentDurationInFrame = 0;
            List<LayerInfoImpl> layerInfos = new ArrayList<>();
            if (customTextInfos != null && customTextInfos.size() > 0) {
                List<AETextFocusTimeLine> textFocusTimeLines = buildTextFocusTimeLines(fragment);
                // Pairs the i-th custom text with the i-th sorted window, up to the shorter list.
                // Extra texts or windows are ignored.
                int end = customTextInfos.size() < textFocusTimeLines.size() ? customTextInfos.size() : textFocusTimeLines.size();
                for (int i = 0; i < end; i++) {
                    //记录已访问的合成
                    if (visitedLayers == null) {
                        visitedLayers = new ArrayList<>();
                    } else {
                        visitedLayers.clear();
                    }
                    AECustomTextInfo customTextInfo = customTextInfos.get(i);
                    AETextFocusTimeLine timeLine = textFocusTimeLines.get(i);
                    float fps = fragment.frameRate;
                    // getEndTime is in seconds; multiplying by the frame rate gives the frame
                    // where this text should end.
                    float newDurationInFrames = customTextInfo.getEndTime() * fps;
                    // Example: at 25 fps, an end time of 4 seconds is frame 100. A window ending
                    // at frame 80 gives 20, plus one frame, so 21. When the text should end
                    // earlier, the result is negative and the timeline shrinks.
                    float durationFactor = newDurationInFrames - timeLine.getEndFrame();
                    durationFactor = durationFactor + 1f;//多加一帧

                    // Only content after this window's start moves, so earlier texts keep their
                    // timing.
                    float start = timeLine.getStartFrame();
                    for (Layer layer : fragment.layers) {
                        shiftLayers(layer, start, durationFactor);
                    }
                    //同步修改其它文本的timeline
                    for (AETextFocusTimeLine focusTimeLine : textFocusTimeLines) {
                        if (focusTimeLine.getStartFrame() > start) {
                            focusTimeLine.setStartFrame(focusTimeLine.getStartFrame() + durationFactor);
                        }
                        if (focusTimeLine.getEndFrame() > start) {
                            focusTimeLine.setEndFrame(focusTimeLine.getEndFrame() + durationFactor);
                        }
                    }
                    // Holds seconds until it is multiplied by the frame rate below. It tracks the
                    // latest requested text end.
                    fragmentDurationInFrame = Math.max(fragmentDurationInFrame, customTextInfo.getEndTime());
                }
            }
            //片段起始偏移
            float emptyStart = 0f;
            if(fragment.startFrame > 0){
                // startFrame divided by getDurationFrames() gives a start offset. It is passed negated so
                // that collected layer times are measured from that offset.
                emptyStart = fragment.startFrame / fragment.getDurationFrames();
            }
            // The larger of the text end and the available seconds is converted to frames. For
            // example, max(5, 4) * 25 = 125. It is only written when positive, so with no texts
            // and 0 available the original endFrame stays.
            fragmentDurationInFrame = Math.max(fragmentDurationInFrame, avaliableDuration) * fragment.frameRate;
            if(fragmentDurationInFrame > 0) {
                fragment.endFrame = fragmentDurationInFrame;
            }
            // An end of 0 tells collectLayers that no parent limits the end. The negated offset
            // moves every collected start earlier by the fragment's start share.
            for (Layer layer : fragment.layers) {
                collectLayers(layer, -emptyStart, 0, fragment.images, layerInfos);
            }

            ((AEFragmentInfoImpl) fragmentInfo).classifyLayers(layerInfos, fragment.renderType);
        }
        return fragmentInfo;
    }

    /**
     * Times are copied index by index up to the shorter list. Every list copies both startFrame and
     * endFrame.
     */
    public static void copyLayerTimes(Layer layer, Layer visitedLayer) {

        int length = 0;
        //时间变更
        length = Math.min(layer.inOutKeyframes.size(), visitedLayer.inOutKeyframes.size());
        for (int i = 0; i < length; i++) {
            layer.inOutKeyframes.get(i).startFrame = visitedLayer.inOutKeyframes.get(i).startFrame;
            layer.inOutKeyframes.get(i).endFrame = visitedLayer.inOutKeyframes.get(i).endFrame;
        }
        List<Keyframe<PointF>> pointFS = layer.transform.anchorPoint.keyframes;
        List<Keyframe<PointF>> vPointFS = visitedLayer.transform.anchorPoint.keyframes;
        length = Math.min(pointFS.size(), vPointFS.size());
        for (int i = 0; i < length; i++) {
            pointFS.get(i).startFrame = vPointFS.get(i).startFrame;
            pointFS.get(i).endFrame = vPointFS.get(i).endFrame;
        }

        List<Keyframe<Integer>> integers = layer.transform.opacity.keyframes;
        List<Keyframe<Integer>> vIntegers = visitedLayer.transform.opacity.keyframes;
        length = Math.min(integers.size(), vIntegers.size());
        for (int i = 0; i < length; i++) {
            integers.get(i).startFrame = vIntegers.get(i).startFrame;
            integers.get(i).endFrame = vIntegers.get(i).endFrame;

        }
        // Scale and rotation are copied only when both layers have them and both keyframe lists
        // are non-null. Anchor point and opacity are required on both.
        if (layer.transform.scale != null && visitedLayer.transform.scale != null) {
            List<Keyframe<ScaleXY>> ScaleXYS = layer.transform.scale.keyframes;
            List<Keyframe<ScaleXY>> vScaleXYS =
                    visitedLayer.transform.scale.keyframes;
            if (ScaleXYS != null && vScaleXYS != null) {
                length = Math.min(ScaleXYS.size(), vScaleXYS.size());
                for (int i = 0; i < length; i++) {
                    ScaleXYS.get(i).startFrame = vScaleXYS.get(i).startFrame;
                    ScaleXYS.get(i).endFrame = vScaleXYS.get(i).endFrame;
                }
            }
        }
        if (layer.transform.rotation != null && visitedLayer.transform.rotation != null) {
            List<Keyframe<Float>> rotations = layer.transform.rotation.keyframes;
            List<Keyframe<Float>> mrotations = visitedLayer.transform.rotation.keyframes;
            if (rotations != null && mrotations != null) {
                length = Math.min(rotations.size(), mrotations.size());
                for (int i = 0; i < length; i++) {
                    rotations.get(i).startFrame = mrotations.get(i).startFrame;
                    rotations.get(i).endFrame = mrotations.get(i).endFrame;
                }
            }
        }

        AnimatableValue<PointF, PointF> position =
                layer.transform.position;
        AnimatableValue<PointF, PointF> mposition =
                visitedLayer.transform.position;
        // Position times are copied only when both layers hold a PathValue path.
        if (position instanceof PathValue) {
            if (mposition instanceof PathValue) {
                PathValue pathValue = (PathValue) position;
                PathValue visitedPathValue = (PathValue) mposition;
                length = Math.min(pathValue.keyframes.size(), visitedPathValue.keyframes.size());
                for (int i = 0; i < length; i++) {
                    pathValue.keyframes.get(i).startFrame = visitedPathValue.keyframes.get(i).startFrame;
                    pathValue.keyframes.get(i).endFrame = visitedPathValue.keyframes.get(i).endFrame;
                }
            }
        }
        //递归处理
        if (layer.layerType == Layer.LayerType.PRE_COMP) {
            List<Layer> sublayers = layer.composition.getPrecomps(layer.refId);
            List<Layer> vsublayers = visitedLayer.composition.getPrecomps(visitedLayer.refId);
            if (sublayers != null && vsublayers != null) {
                int size = Math.min(sublayers.size(), vsublayers.size());
                for (int i = 0; i < size; i++) {
                    copyLayerTimes(sublayers.get(i), vsublayers.get(i));
                }
            }
        }
    }

    /**
     * Flattens IMAGE layers into LayerInfoImpl entries with starts clamped to 0–1. start is the
     * offset inherited from enclosing precomps, and end is a parent limit where 0 means none.
     */
    public static void collectLayers(Layer layer, float start, float end, Map<String, ImageAsset> images, List<LayerInfoImpl> layerInfos) {
        if (layer.layerType == Layer.LayerType.IMAGE) {
            // The delay is getDuration() divided by 1000 and stored alongside each timeline.
            float delay = layer.composition.getDuration() / 1000f;
            float actualStart = 0f;
            for (Keyframe<Float> opacity : layer.inOutKeyframes) {
                // The start is taken from the first opacity keyframe whose startValue is non-zero.
                // If there is none, the start falls back to 0 plus the parent offset.
                if (opacity.startValue != 0) {
                    // Example: startFrame 50 with 200 duration frames gives 0.25. With an
                    // inherited start of 0.1 this becomes 0.35, and with getEndProgress 0.8 and no
                    // limit the end becomes 0.9.
                    actualStart = opacity.startFrame / layer.composition.getDurationFrames();
                    break;
                }
            }
            actualStart += start;
            float duration = layer.getEndProgress();
            // A positive parent limit caps the layer's own end progress; 0 leaves the layer's
            // value.
            float actualEnd = end > 0 ? Math.min(end, duration) : duration;
            // The start is clamped into 0–1, but the end below is only capped at 1 after the same
            // offset is added.
            actualStart = Math.max(0, Math.min(1f, actualStart));
            actualEnd = Math.min(1f, actualEnd + start);

            // Layers are merged by their reference id (refId). An identical start and end pair is
            // skipped, so repeated precompositions add no duplicate timeline.
            for (LayerInfoImpl layerInfo : layerInfos) {
                if (layerInfo.getRefId().equals(layer.refId)) {
                    List<AEFragmentInfo.TimeLine> timeLines = layerInfo.getTimeLine();
                    for (AEFragmentInfo.TimeLine timeLine : timeLines) {
                        LayerInfoImpl.TimeLineImpl tl = (LayerInfoImpl.TimeLineImpl) timeLine;
                        // Exact float equality on both ends decides duplicates. A window that
                        // differs in either end is added as another timeline on the same entry.
                        if (tl.getStart() == actualStart && tl.getEnd() == actualEnd) {
                            return;
                        }
                    }
                    layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(actualStart, actualEnd, delay));
                    return;
                }
            }

            // The first layer seen for a refId creates the entry with its name and delay. Later
            // layers with that refId only add timelines.
            LayerInfoImpl layerInfo = new LayerInfoImpl(layer.layerName, layer.refId, delay);
            layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(actualStart, actualEnd, delay));
            // images must be non-null. A refId with no image asset leaves the aspect ratio unset.
            ImageAsset image = images.get(layer.refId);
            if (image != null) {
                layerInfo.setAspectRatio(new RectF(0, 0, image.width, image.height));

            }
            layerInfos.add(layerInfo);

        } else if (layer.layerType == Layer.LayerType.PRE_COMP) {
            // A precomposition's startFrame is converted by getDurationFrames() and added to the inherited
            // offset, so nested starts accumulate.
            float layerStart = layer.startFrame / layer.composition.getDurationFrames();
            layerStart = start + layerStart;
            // With no positive limit this passes end itself, which is 0. A top-level call with 0
            // therefore keeps every nested image layer on its own end progress.
            float duration = end > 0 ? Math.min(layer.getEndProgress(), end) : end;
            List<Layer> sublayers = layer.composition.getPrecomps(layer.refId);
            if (sublayers != null) {
                for (Layer sublayer : sublayers) {
                    collectLayers(sublayer, layerStart, duration, images, layerInfos);
                }
            }
        }
    }

    /**
     * 片段加载模版监听器
     */
    public interface AEFragmentListener {
        /**
         * 加载完成
         *
         * @param fragmentInfo 片段信息
         */
        void onLoadComplete(AEFragmentInfo fragmentInfo);

        /**
         * 加载失败
         *
         * @param errCode 返回错误码
         * @param msg     返回错误消息
         */
        void onLoadFailed(int errCode, String msg);
    }

    /**
     * 加载 assets 中的片段
     *
     * @param assetsPath       asset 中的AE Fragment 路径
     * @param fragmentListener 片段加载监听器
     */
    public static void load(Context context, String assetsPath, final AEFragmentListener fragmentListener) throws InvalidArgumentException {
        // Any path starting with "asset" goes to the AssetManager, and everything else is opened
        // as a file path.
        if (assetsPath.startsWith("asset")) {
            if (context == null) {
                // This branch throws IllegalArgumentException, not the declared
                // InvalidArgumentException.
                throw new IllegalArgumentException("Asset resource need context.");
            }
            String assetName = assetsPath.replaceFirst("asset:///", "");
            assetName = assetName.replaceFirst("asset://", "");
            AssetManager assetManager = context.getAssets();
            try {
                final InputStream inputStream = assetManager.open(assetName);
                load(inputStream, fragmentListener);
            } catch (IOException exception) {
                // A failure to open the asset is reported by throwing, before any listener call.
                throw new InvalidArgumentException("AE fragment asset resource invalid.", exception);
            }
        } else {
            load(assetsPath, fragmentListener);
        }
    }

    /**
     * @param fragmentFile     AE片段文件
     * @param fragmentListener 片段加载监听器
     */
    public static void load(final InputStream fragmentFile, final AEFragmentListener fragmentListener) throws InvalidArgumentException {
        // A null stream throws at once, and the listener is not called.
        if (null == fragmentFile) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            // onBackground stores its result in the fields of this runnable, and onEnd reads them
            // to choose which listener method to call.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                AEFragmentInfo fragmentInfo;
                int errorCode;
                String errorMessage;
                @Override
                public void onBackground() {
                    try {
                        // Passing no texts and 0 seconds means no retiming. The composition keeps
                        // its original end frame.
                        fragmentInfo = parseStream(fragmentFile, null, 0);
                        if (fragmentInfo == null) {
                            // The same code -9 and message are used whether the parser returned
                            // null or threw.
                            errorCode = -9;
                            errorMessage = "Invalid AE fragment.";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = -9;
                        errorMessage = "Invalid AE fragment.";
                    }
                }

                @Override
                public void onEnd() {
                    // With a null listener the parse still runs, but its result is dropped.
                    if (fragmentListener != null) {
                        if (fragmentInfo != null) {
                            fragmentListener.onLoadComplete(fragmentInfo);
                        } else {
                            fragmentListener.onLoadFailed(errorCode, errorMessage);
                        }
                    }
                }
            });
        } catch (Exception exception) {
            // Only exceptions raised while handing the task to the pool land here; parse errors
            // are reported through the listener.
            throw new InvalidArgumentException("Invalid AE frament", exception);
        }
    }

    /**
     * @param fragmentFilePath AE片段文件路径
     * @param fragmentListener 片段加载监听器
     */
    public static void load(String fragmentFilePath, final AEFragmentListener fragmentListener) throws InvalidArgumentException {
        try {
            // A missing file surfaces as FileNotFoundException, an IOException, and is wrapped
            // before any background work starts.
            final InputStream inputStream = new FileInputStream(fragmentFilePath);
            load(inputStream, fragmentListener);
        } catch (IOException exception) {
            throw new InvalidArgumentException("AE fragment resource invalid.", exception);
        }
    }

    public static AEFragmentInfo loadSync(InputStream inputStream) throws InvalidArgumentException {
        // Parses without custom texts and with 0 available seconds, so the timeline is not
        // stretched.
        return loadSync(inputStream, null, 0);
    }

    /**
     * @param inputStream            AE片段文件
     * @param customTextInfos        自定义文案的文本信息
     * @param availableTimeInSeconds 可用总时长，如果片段实际有效时长(含文案)小于此值则进行后补空白
     * @return 解析后的片段文件信息
     * @throws InvalidArgumentException 片段无效时
     */
    public static AEFragmentInfo loadSync(InputStream inputStream, List<AECustomTextInfo> customTextInfos, float availableTimeInSeconds) throws InvalidArgumentException {

        if (null == inputStream) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            // Any exception, including the InvalidArgumentException thrown for a null result, is
            // caught and printed, and control falls through to the final throw.
            AEFragmentInfo fragmentInfo = parseFragment(inputStream, customTextInfos, availableTimeInSeconds);
            if (fragmentInfo == null) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
            return fragmentInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure ends here with the same message and no cause attached.
        throw new InvalidArgumentException("Invalid AE fragment.");

    }

    public static AEFragmentInfo loadSync(String fragmentFilePath) throws InvalidArgumentException {
        return loadSync(fragmentFilePath, null, 0f);
    }

    public static AEFragmentInfo loadSync(String fragmentFilePath, List<AECustomTextInfo> customTextInfos, float availableTimeInSeconds) throws InvalidArgumentException {

        InputStream inputStream = null;
        try {
            // The file stream is closed in finally after parsing, on both success and failure. A
            // close failure is only printed.
            inputStream = new FileInputStream(fragmentFilePath);
            return loadSync(inputStream, customTextInfos, availableTimeInSeconds);
        } catch (IOException exception) {
            // Only the IOException's message is kept, not the exception as a cause.
            throw new InvalidArgumentException(exception.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException openException) {
                openException.printStackTrace();
            }
        }
    }

    public static AEFragmentInfo parseStream(InputStream stream,
                                             List customTextInfos,
                                             float availableTimeInSeconds) {
        // The raw List is passed through unchecked, so its elements must be AECustomTextInfo when
        // parseFragment reads them.
        return parseFragment(stream, customTextInfos, availableTimeInSeconds);
    }
}
