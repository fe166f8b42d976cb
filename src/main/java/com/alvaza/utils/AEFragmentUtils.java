package com.alvaza.utils;

import FenveVel.WRbnwlCys.gkuqaIATi.BjeUsh_2;
import FenveVel.WRbnwlCys.gkuqaIATi.CynoTor_2;
import FenveVel.WRbnwlCys.gkuqaIATi.TyDSnONRr$FenveVel;
import FenveVel.WRbnwlCys.gkuqaIATi.TyDSnONRr$sYJqqutR;
import FenveVel.WRbnwlCys.gkuqaIATi.ndLWbLU.FenveVel.rvQfBtsCJ_2;
import FenveVel.WRbnwlCys.gkuqaIATi.ndLWbLU.MaxAlehFCq.TzIRuDlp_2;
import FenveVel.WRbnwlCys.gkuqaIATi.ndLWbLU.MaxAlehFCq.XHZGi_2;
import FenveVel.WRbnwlCys.gkuqaIATi.ndLWbLU.MaxAlehFCq.gkuqaIATi;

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

public class AEFragmentUtils {

    public static List<rvQfBtsCJ_2> visitedLayers;

    /**
     * 递归查找某个合成下的定制文本图层
     *
     * @param layer 要查找的图层
     * @return 找到的文本图层
     */
    public static List<rvQfBtsCJ_2> findTextLayers(rvQfBtsCJ_2 layer) {

        List<rvQfBtsCJ_2> layers = new ArrayList<>();
        if (layer.sYJqqutR == rvQfBtsCJ_2.gkuqaIATi.IMAGE
                && layer.CzFPexyx
                .toLowerCase()
                .contains("ReplaceableText".toLowerCase())) {
            layers.add(layer);
        } else if (layer.sYJqqutR == rvQfBtsCJ_2.gkuqaIATi.PRE_COMP) {
            List<rvQfBtsCJ_2> sublayers = layer.MaxAlehFCq.sYJqqutR(layer.ndLWbLU);
            if (sublayers != null) {
                for (rvQfBtsCJ_2 sublayer : sublayers) {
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
    public static float getEarliestTime(rvQfBtsCJ_2 layer) {

        float startTime = 0;
        List<Float> floats = new ArrayList<>();
        for (TyDSnONRr$FenveVel<Float> opacityKeyframe : layer.qlfGnWtbt) {
            // When several keyframes have MaxAlehFCq equal to 1f, the last one wins because the
            // loop does not break.
            if (opacityKeyframe.MaxAlehFCq == 1f) {
                startTime = opacityKeyframe.sYJqqutR;
            }
        }

        List<TyDSnONRr$FenveVel<PointF>> anchorPoint =
                layer.dBAgjkqGs.gkuqaIATi.gkuqaIATi;
        if (anchorPoint != null && anchorPoint.size() > 0) {
            for (TyDSnONRr$FenveVel<PointF> keyframe : anchorPoint) {
                // Only keyframes strictly after the opacity start count. If every keyframe is at
                // or before it, the list stays empty and min throws.
                if (keyframe.zHIUD > startTime) {
                    floats.add(keyframe.zHIUD);
                }
            }
        }
        List<TyDSnONRr$FenveVel<Integer>> opacity =
                layer.dBAgjkqGs.sYJqqutR.gkuqaIATi;
        if (opacity != null && opacity.size() > 0) {
            for (TyDSnONRr$FenveVel<Integer> keyframe : opacity) {
                if (keyframe.zHIUD > startTime) {
                    floats.add(keyframe.zHIUD);
                }
            }
        }

        List<TyDSnONRr$FenveVel<TyDSnONRr$sYJqqutR>> scale =
                layer.dBAgjkqGs.CzFPexyx.gkuqaIATi;
        if (scale != null && scale.size() > 0) {
            for (TyDSnONRr$FenveVel<TyDSnONRr$sYJqqutR> keyframe : scale) {
                if (keyframe.zHIUD > startTime) {
                    floats.add(keyframe.zHIUD);
                }
            }
        }

        // The anchor, opacity and scale reads above already dereference dBAgjkqGs, so this null
        // check only guards the rotation branch.
        if (layer.dBAgjkqGs != null) {
            gkuqaIATi rotationValue = layer.dBAgjkqGs.FenveVel;
            if (rotationValue != null) {
                List<TyDSnONRr$FenveVel<Float>> rotation =
                        rotationValue.gkuqaIATi;
                if (rotation != null && rotation.size() > 0) {
                    for (TyDSnONRr$FenveVel<Float> keyframe : rotation) {
                        if (keyframe.zHIUD > startTime) {
                            floats.add(keyframe.zHIUD);
                        }
                    }
                }
            }
        }
        XHZGi_2<PointF, PointF> position =
                layer.dBAgjkqGs.MaxAlehFCq;
        // Keyframes are only read when the position is a TzIRuDlp_2; other position value types
        // add nothing.
        if (position instanceof TzIRuDlp_2) {
            TzIRuDlp_2 pathValue = (TzIRuDlp_2) position;
            for (TyDSnONRr$FenveVel<PointF> keyframe : pathValue.gkuqaIATi) {
                if (keyframe.zHIUD > startTime) {
                    floats.add(keyframe.zHIUD);
                }
            }
        }

        // Collections.min throws NoSuchElementException when no transform keyframe lies after
        // startTime, so a text layer needs at least one such keyframe.
        return Collections.min(floats);
    }

    /**
     * 构造文本高亮时间线
     *
     * @param fragment 片段
     * @return 各文本图层的高亮时间线
     */
    public static List<AETextFocusTimeLine> buildTextFocusTimeLines(CynoTor_2 fragment) {

        List<AETextFocusTimeLine> textFocusTimeLines = new ArrayList<>();
        List<rvQfBtsCJ_2> textLayers = new ArrayList<>();
        for (rvQfBtsCJ_2 layer : fragment.rvQfBtsCJ) {
            List<rvQfBtsCJ_2> sublayers = findTextLayers(layer);
            textLayers.addAll(sublayers);
        }
        //删除重复的图层
        for (int i = 0; i < textLayers.size() - 1; i++) {
            // Removing at j only affects indexes at or above j, which this inner loop has already
            // passed.
            for (int j = textLayers.size() - 1; j > i; j--) {
                if (textLayers.get(j).CzFPexyx.equals(textLayers.get(i).CzFPexyx)) {
                    textLayers.remove(j);
                }
            }
        }
        Collections.sort(textLayers, new Comparator() {
            public int compare(Object arg1, Object arg2) {
                rvQfBtsCJ_2 caret1 = (rvQfBtsCJ_2) arg1;
                rvQfBtsCJ_2 caret2 = (rvQfBtsCJ_2) arg2;

                float startTime1 = 0, startTime2 = 0;
                for (TyDSnONRr$FenveVel<Float> opacityKeyframe : caret1.qlfGnWtbt) {
                    if (opacityKeyframe.MaxAlehFCq == 1f) {
                        startTime1 = opacityKeyframe.sYJqqutR;
                    }
                }
                for (TyDSnONRr$FenveVel<Float> opacityKeyframe : caret2.qlfGnWtbt) {
                    if (opacityKeyframe.MaxAlehFCq == 1f) {
                        startTime2 = opacityKeyframe.sYJqqutR;
                    }
                }
                // The float difference is cast to int, so start times less than one unit apart
                // compare as equal and those layers keep their list order, because the sort is
                // stable.
                return (int) (startTime1 - startTime2);
            }
        });

        for (int i = 0; i < textLayers.size(); i++) {
            rvQfBtsCJ_2 currentLayer = textLayers.get(i);
            float startTime = getEarliestTime(currentLayer);
            float endTime = 0f;
            // The last text layer ends at its own zHIUD. Every other layer ends where the next
            // sorted layer's sYJqqutR starts, so consecutive timelines touch.
            if (i == textLayers.size() - 1) {
                for (TyDSnONRr$FenveVel<Float> opacityKeyframe : currentLayer.qlfGnWtbt) {
                    if (opacityKeyframe.MaxAlehFCq == 1f) {
                        endTime = opacityKeyframe.zHIUD;
                    }
                }
            } else {
                rvQfBtsCJ_2 nextLayer = textLayers.get(i + 1);
                for (TyDSnONRr$FenveVel<Float> opacityKeyframe : nextLayer.qlfGnWtbt) {
                    if (opacityKeyframe.MaxAlehFCq == 1f) {
                        endTime = opacityKeyframe.sYJqqutR;
                    }
                }
            }

            // The first layer's start is replaced by its opacity start, which discards the
            // getEarliestTime result computed above.
            if (i == 0) {
                for (TyDSnONRr$FenveVel<Float> opacityKeyframe : currentLayer.qlfGnWtbt) {
                    if (opacityKeyframe.MaxAlehFCq == 1f) {
                        startTime = opacityKeyframe.sYJqqutR;
                    }
                }
            }
            textFocusTimeLines.add(new AETextFocusTimeLine(startTime, endTime));
        }
        return textFocusTimeLines;
    }

    public static void shiftLayers(rvQfBtsCJ_2 layer, float start, float duration) {
        //检查是否是之前处理过的合成
        for (rvQfBtsCJ_2 visitedLayer : visitedLayers) {
            if (visitedLayer.CzFPexyx.equals(layer.CzFPexyx)) {
                //直接复制时间
                copyLayerTimes(layer, visitedLayer);
                return;
            }
        }
        visitedLayers.add(layer);
        //时间变更
        for (TyDSnONRr$FenveVel<Float> opacityKeyframe : layer.qlfGnWtbt) {
            // Only times strictly greater than start move; a keyframe exactly at start stays put.
            // For example, with start 30 and duration 20, keyframes at 30 and 45 become 30 and 65.
            if (opacityKeyframe.sYJqqutR > start) {
                opacityKeyframe.sYJqqutR = opacityKeyframe.sYJqqutR + duration;
            }
            if (opacityKeyframe.zHIUD > start) {
                opacityKeyframe.zHIUD = opacityKeyframe.zHIUD + duration;
            }
        }
        // Anchor and opacity keyframe lists are dereferenced without null checks, unlike scale and
        // rotation below.
        for (TyDSnONRr$FenveVel<PointF> keyframe : layer.dBAgjkqGs.gkuqaIATi.gkuqaIATi) {
            if (keyframe.sYJqqutR > start) {
                keyframe.sYJqqutR = keyframe.sYJqqutR + duration;
            }
            if (keyframe.zHIUD > start) {
                keyframe.zHIUD = keyframe.zHIUD + duration;
            }
        }

        for (TyDSnONRr$FenveVel<Integer> keyframe : layer.dBAgjkqGs.sYJqqutR.gkuqaIATi) {
            if (keyframe.sYJqqutR > start) {
                keyframe.sYJqqutR = keyframe.sYJqqutR + duration;
            }
            if (keyframe.zHIUD > start) {
                keyframe.zHIUD = keyframe.zHIUD + duration;
            }
        }
        gkuqaIATi scaleValue = layer.dBAgjkqGs.CzFPexyx;
        if (scaleValue != null) {
            List<TyDSnONRr$FenveVel<TyDSnONRr$sYJqqutR>> scales =
                    scaleValue.gkuqaIATi;
            if (scales != null) {
                for (TyDSnONRr$FenveVel<TyDSnONRr$sYJqqutR> keyframe : scales) {
                    if (keyframe.sYJqqutR > start) {
                        keyframe.sYJqqutR = keyframe.sYJqqutR + duration;
                    }
                    if (keyframe.zHIUD > start) {
                        keyframe.zHIUD = keyframe.zHIUD + duration;
                    }
                }
            }
        }
        gkuqaIATi rotationValue = layer.dBAgjkqGs.FenveVel;
        if (rotationValue != null) {
            List<TyDSnONRr$FenveVel<Float>> rotations =
                    rotationValue.gkuqaIATi;
            if (rotations != null) {
                for (TyDSnONRr$FenveVel<Float> keyframe : rotations) {
                    if (keyframe.sYJqqutR > start) {
                        keyframe.sYJqqutR = keyframe.sYJqqutR + duration;
                    }
                    if (keyframe.zHIUD > start) {
                        keyframe.zHIUD = keyframe.zHIUD + duration;
                    }
                }
            }
        }
        XHZGi_2<PointF, PointF> position =
                layer.dBAgjkqGs.MaxAlehFCq;
        if (position instanceof TzIRuDlp_2) {
            TzIRuDlp_2 pathValue = (TzIRuDlp_2) position;
            for (TyDSnONRr$FenveVel<PointF> keyframe : pathValue.gkuqaIATi) {
                if (keyframe.sYJqqutR > start) {
                    keyframe.sYJqqutR = keyframe.sYJqqutR + duration;
                }
                if (keyframe.zHIUD > start) {
                    keyframe.zHIUD = keyframe.zHIUD + duration;
                }
            }
        }
        //递归处理
        if (layer.sYJqqutR == rvQfBtsCJ_2.gkuqaIATi.PRE_COMP) {
            List<rvQfBtsCJ_2> sublayers = layer.MaxAlehFCq.sYJqqutR(layer.ndLWbLU);
            if (sublayers != null) {
                for (rvQfBtsCJ_2 sublayer : sublayers) {
                    shiftLayers(sublayer, start, duration);
                }
            }
        }
    }

    public static AEFragmentInfo parseFragment(InputStream stream,
                                               List<AECustomTextInfo> customTextInfos,
                                               float avaliableDuration) {

        CynoTor_2 fragment = (CynoTor_2) BjeUsh_2.gkuqaIATi(stream, null).gkuqaIATi;
        AEFragmentInfo fragmentInfo = null;

        if (fragment != null) {
            fragmentInfo = new AEFragmentInfoImpl(fragment);
            float fragmentDurationInFrame = 0;
            List<LayerInfoImpl> layerInfos = new ArrayList<>();
            if (customTextInfos != null && customTextInfos.size() > 0) {
                List<AETextFocusTimeLine> textFocusTimeLines = buildTextFocusTimeLines(fragment);
                // Only as many texts are applied as there are both custom texts and focus
                // timelines; any extras on either side are ignored.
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
                    float fps = fragment.eKDSHdbPC;
                    // getEndTime is in seconds and is converted to frames with the fragment frame
                    // rate.
                    float newDurationInFrames = customTextInfo.getEndTime() * fps;
                    float durationFactor = newDurationInFrames - timeLine.getEndFrame();
                    // One frame is added on top of the difference. For example, at 25 fps an end
                    // time of 4 s gives 100 frames; with a timeline end of 60 the shift is 100 -
                    // 60 + 1 = 41.
                    durationFactor = durationFactor + 1f;//多加一帧

                    float start = timeLine.getStartFrame();
                    for (rvQfBtsCJ_2 layer : fragment.rvQfBtsCJ) {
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
                    // This value is still in seconds here and is only converted to frames below.
                    fragmentDurationInFrame = Math.max(fragmentDurationInFrame, customTextInfo.getEndTime());
                }
            }
            //片段起始偏移
            float emptyStart = 0f;
            if(fragment.WRbnwlCys > 0){
                // WRbnwlCys divided by FenveVel() gives a start offset. It is passed negated so
                // that collected layer times are measured from that offset.
                emptyStart = fragment.WRbnwlCys / (float)fragment.FenveVel();
            }
            // The larger of the text end and the available seconds is converted to frames. For
            // example, max(5, 4) * 25 = 125. It is only written when positive, so with no texts
            // and 0 available the original CynoTor stays.
            fragmentDurationInFrame = Math.max(fragmentDurationInFrame, avaliableDuration) * fragment.eKDSHdbPC;
            if(fragmentDurationInFrame > 0) {
                fragment.CynoTor = fragmentDurationInFrame;
            }
            for (rvQfBtsCJ_2 layer : fragment.rvQfBtsCJ) {
                // An end of 0 means no limit, so each top-level layer keeps its own duration.
                collectLayers(layer, -emptyStart, 0, fragment.FenveVel, layerInfos);
            }

            ((AEFragmentInfoImpl) fragmentInfo).setLayers(layerInfos, fragment.BjeUsh);
        }
        return fragmentInfo;
    }

    /**
     * Times are copied index by index up to the shorter list. For opacity keyframes only sYJqqutR
     * is copied, while the other lists copy both sYJqqutR and zHIUD.
     */
    public static void copyLayerTimes(rvQfBtsCJ_2 layer, rvQfBtsCJ_2 visitedLayer) {

        int length = 0;
        //时间变更
        length = Math.min(layer.qlfGnWtbt.size(), visitedLayer.qlfGnWtbt.size());
        for (int i = 0; i < length; i++) {
            layer.qlfGnWtbt.get(i).sYJqqutR = visitedLayer.qlfGnWtbt.get(i).sYJqqutR;
        }
        List<TyDSnONRr$FenveVel<PointF>> pointFS = layer.dBAgjkqGs.gkuqaIATi.gkuqaIATi;
        List<TyDSnONRr$FenveVel<PointF>> vPointFS = visitedLayer.dBAgjkqGs.gkuqaIATi.gkuqaIATi;
        length = Math.min(pointFS.size(), vPointFS.size());
        for (int i = 0; i < length; i++) {
            pointFS.get(i).sYJqqutR = vPointFS.get(i).sYJqqutR;
            pointFS.get(i).zHIUD = vPointFS.get(i).zHIUD;
        }

        List<TyDSnONRr$FenveVel<Integer>> integers = layer.dBAgjkqGs.sYJqqutR.gkuqaIATi;
        List<TyDSnONRr$FenveVel<Integer>> vIntegers = visitedLayer.dBAgjkqGs.sYJqqutR.gkuqaIATi;
        length = Math.min(integers.size(), vIntegers.size());
        for (int i = 0; i < length; i++) {
            integers.get(i).sYJqqutR = vIntegers.get(i).sYJqqutR;
            integers.get(i).zHIUD = vIntegers.get(i).zHIUD;

        }
        List<TyDSnONRr$FenveVel<TyDSnONRr$sYJqqutR>> ScaleXYS = layer.dBAgjkqGs.CzFPexyx.gkuqaIATi;
        List<TyDSnONRr$FenveVel<TyDSnONRr$sYJqqutR>> vScaleXYS =
                visitedLayer.dBAgjkqGs.CzFPexyx.gkuqaIATi;
        length = Math.min(ScaleXYS.size(), vScaleXYS.size());
        for (int i = 0; i < length; i++) {
            ScaleXYS.get(i).sYJqqutR = vScaleXYS.get(i).sYJqqutR;
            ScaleXYS.get(i).zHIUD = vScaleXYS.get(i).zHIUD;
        }
        List<TyDSnONRr$FenveVel<Float>> rotations = layer.dBAgjkqGs.FenveVel.gkuqaIATi;
        List<TyDSnONRr$FenveVel<Float>> mrotations = visitedLayer.dBAgjkqGs.FenveVel.gkuqaIATi;
        length = Math.min(rotations.size(), mrotations.size());
        for (int i = 0; i < length; i++) {
            rotations.get(i).sYJqqutR = mrotations.get(i).sYJqqutR;
            rotations.get(i).zHIUD = mrotations.get(i).zHIUD;
        }

        XHZGi_2<PointF, PointF> position =
                layer.dBAgjkqGs.MaxAlehFCq;
        XHZGi_2<PointF, PointF> mposition =
                visitedLayer.dBAgjkqGs.MaxAlehFCq;
        // Position times are copied only when both layers hold a TzIRuDlp_2 path.
        if (position instanceof TzIRuDlp_2) {
            if (mposition instanceof TzIRuDlp_2) {
                TzIRuDlp_2 pathValue = (TzIRuDlp_2) position;
                TzIRuDlp_2 visitedPathValue = (TzIRuDlp_2) mposition;
                length = Math.min(pathValue.gkuqaIATi.size(), visitedPathValue.gkuqaIATi.size());
                for (int i = 0; i < length; i++) {
                    pathValue.gkuqaIATi.get(i).sYJqqutR = visitedPathValue.gkuqaIATi.get(i).sYJqqutR;
                    pathValue.gkuqaIATi.get(i).zHIUD = visitedPathValue.gkuqaIATi.get(i).zHIUD;
                }
            }
        }
        //递归处理
        if (layer.sYJqqutR == rvQfBtsCJ_2.gkuqaIATi.PRE_COMP) {
            List<rvQfBtsCJ_2> sublayers = layer.MaxAlehFCq.sYJqqutR(layer.ndLWbLU);
            List<rvQfBtsCJ_2> vsublayers = visitedLayer.MaxAlehFCq.sYJqqutR(visitedLayer.ndLWbLU);
            // Sublayers are paired by position in the list, again up to the shorter list.
            if (sublayers != null && vsublayers != null) {
                int size = Math.min(sublayers.size(), vsublayers.size());
                for (int i = 0; i < size; i++) {
                    copyLayerTimes(sublayers.get(i), vsublayers.get(i));
                }
            }
        }
    }

    public static void collectLayers(rvQfBtsCJ_2 layer, float start, float end, Map<String, FenveVel.WRbnwlCys.gkuqaIATi.gkuqaIATi> images, List<LayerInfoImpl> layerInfos) {
        if (layer.sYJqqutR == rvQfBtsCJ_2.gkuqaIATi.IMAGE) {
            // The delay is CzFPexyx() divided by 1000 and stored alongside each timeline.
            float delay = layer.MaxAlehFCq.CzFPexyx() / 1000f;
            float actualStart = 0f;
            for (TyDSnONRr$FenveVel<Float> opacity : layer.qlfGnWtbt) {
                // The start is taken from the first opacity keyframe whose MaxAlehFCq is non-zero.
                // If there is none, the start falls back to 0 plus the parent offset.
                if (opacity.MaxAlehFCq != 0) {
                    actualStart = opacity.sYJqqutR / layer.MaxAlehFCq.FenveVel();
                    break;
                }
            }
            actualStart += start;
            float duration = layer.gkuqaIATi();
            float actualEnd = end > 0 ? Math.min(end, duration) : duration;
            // The start is clamped to [0, 1]; the end is only capped at 1. For example, with start
            // -0.1 and a raw opacity start of 0.05, actualStart becomes 0.
            actualStart = Math.max(0, Math.min(1f, actualStart));
            // The parent offset is added to the end after the min with the parent duration, not
            // before.
            actualEnd = Math.min(1f, actualEnd + start);

            // Layers are merged by ndLWbLU reference id. An identical start and end pair is
            // skipped, so repeated precompositions add no duplicate timeline.
            for (LayerInfoImpl layerInfo : layerInfos) {
                if (layerInfo.getRefId().equals(layer.ndLWbLU)) {
                    List<AEFragmentInfo.TimeLine> timeLines = layerInfo.getTimeLine();
                    for (AEFragmentInfo.TimeLine timeLine : timeLines) {
                        LayerInfoImpl.TimeLineImpl tl = (LayerInfoImpl.TimeLineImpl) timeLine;
                        if (tl.getStart() == actualStart && tl.getEnd() == actualEnd) {
                            return;
                        }
                    }
                    layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(actualStart, actualEnd, delay));
                    return;
                }
            }

            LayerInfoImpl layerInfo = new LayerInfoImpl(layer.CzFPexyx, layer.ndLWbLU, delay);
            layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(actualStart, actualEnd, delay));
            FenveVel.WRbnwlCys.gkuqaIATi.gkuqaIATi image = images.get(layer.ndLWbLU);
            if (image != null) {
                // Bounds are set only when an image entry exists for the reference id; otherwise
                // the layer info has no bounds.
                layerInfo.setBounds(new RectF(0, 0, image.gkuqaIATi_4, image.MaxAlehFCq));

            }
            layerInfos.add(layerInfo);

        } else if (layer.sYJqqutR == rvQfBtsCJ_2.gkuqaIATi.PRE_COMP) {
            // A precomposition's TyDSnONRr is converted by FenveVel() and added to the inherited
            // offset, so nested starts accumulate.
            float layerStart = layer.TyDSnONRr / layer.MaxAlehFCq.FenveVel();
            layerStart = start + layerStart;
            // When end is 0 or less it is passed on unchanged, so children also use their own
            // durations.
            float duration = end > 0 ? Math.min(layer.gkuqaIATi(), end) : end;
            List<rvQfBtsCJ_2> sublayers = layer.MaxAlehFCq.sYJqqutR(layer.ndLWbLU);
            if (sublayers != null) {
                for (rvQfBtsCJ_2 sublayer : sublayers) {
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
        // Any path starting with "asset" is treated as an asset and needs a context. Other paths
        // are opened as files.
        if (assetsPath.startsWith("asset")) {
            if (context == null) {
                throw new IllegalArgumentException("Asset resource need context.");
            }
            String assetName = assetsPath.replaceFirst("asset:///", "");
            assetName = assetName.replaceFirst("asset://", "");
            AssetManager assetManager = context.getAssets();
            try {
                final InputStream inputStream = assetManager.open(assetName);
                load(inputStream, fragmentListener);
            } catch (IOException exception) {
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
        if (null == fragmentFile) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            // Parsing runs on ThreadPoolUtils in onBackground and the listener is called from
            // onEnd. Only scheduling failures are thrown to the caller.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                AEFragmentInfo fragmentInfo;
                int errorCode;
                String errorMessage;
                @Override
                public void onBackground() {
                    try {
                        // No custom texts and 0 available time are passed, so no keyframes are
                        // shifted and the fragment keeps its own duration.
                        fragmentInfo = parseStream(fragmentFile, null, 0);
                        if (fragmentInfo == null) {
                            // A null result and any exception both report -9 with the same
                            // message.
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
                    // A null listener makes the load run without reporting anything.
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
            throw new InvalidArgumentException("Invalid AE frament", exception);
        }
    }

    /**
     * @param fragmentFilePath AE片段文件路径
     * @param fragmentListener 片段加载监听器
     */
    public static void load(String fragmentFilePath, final AEFragmentListener fragmentListener) throws InvalidArgumentException {
        try {
            final InputStream inputStream = new FileInputStream(fragmentFilePath);
            load(inputStream, fragmentListener);
        } catch (IOException exception) {
            throw new InvalidArgumentException("AE fragment resource invalid.", exception);
        }
    }

    public static AEFragmentInfo loadSync(InputStream inputStream) throws InvalidArgumentException {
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
            AEFragmentInfo fragmentInfo = parseFragment(inputStream, customTextInfos, availableTimeInSeconds);
            if (fragmentInfo == null) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
            return fragmentInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new InvalidArgumentException("Invalid AE fragment.");

    }

    public static AEFragmentInfo loadSync(String fragmentFilePath) throws InvalidArgumentException {
        return loadSync(fragmentFilePath, null, 0f);
    }

    public static AEFragmentInfo loadSync(String fragmentFilePath, List<AECustomTextInfo> customTextInfos, float availableTimeInSeconds) throws InvalidArgumentException {

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fragmentFilePath);
            // The stream is closed in finally after the synchronous parse has fully read it.
            return loadSync(inputStream, customTextInfos, availableTimeInSeconds);
        } catch (IOException exception) {
            // Only the message of the IOException is kept; the cause is not attached.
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
        // This method only delegates to parseFragment, and the raw List it accepts is passed
        // through unchecked.
        return parseFragment(stream, customTextInfos, availableTimeInSeconds);
    }
}
