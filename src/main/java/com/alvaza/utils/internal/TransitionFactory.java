/*
 * Turns Transition models into engine objects: a shader transition between two clip groups, an
 * effect parameter set, and, for frame-sequence captions, the frame to show at a timeline time.
 * createTransition maps each supported type to its class and passes the reverse flag to setOption.
 * findFrame splits the frames into an intro plus one or two more sections given by TimeArray
 * entries. It picks a frame by time, looping, or counting back from the video's end, as the
 * section requires.
 */
package com.alvaza.utils.internal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.transition.TBlinkBlack;
import com.alvaza.internal.editor.transition.TBlinkWhite;
import com.alvaza.internal.editor.transition.TCustomShaderBase;
import com.alvaza.internal.editor.transition.TDown;
import com.alvaza.internal.editor.transition.TGray;
import com.alvaza.internal.editor.transition.TLeft;
import com.alvaza.internal.editor.transition.TOverlap;
import com.alvaza.internal.editor.transition.TRight;
import com.alvaza.internal.editor.transition.TUp;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.caption.FrameInfo;
import com.alvaza.models.caption.TimeArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionFactory {

    public static String TAG = "com.alvaza.utils.internal.this";

    /**
     * Returns null for any type not listed, and for TRANSITION_GRAY without a gray alpha path.
     * Each transition receives both groups and transIndex.
     */
    public static T createTransition(
            Transition pPropTrans, MGroup vidgroup, MGroup ftvidgroup,
            int transIndex, boolean reverse) {
        TCustomShaderBase dualVisualClip = null;
        if (pPropTrans.getType() == TransitionType.TRANSITION_OVERLAP) {
            TOverlap t = new TOverlap(vidgroup, ftvidgroup, transIndex);
            dualVisualClip = t;
            t.setOption(reverse);
        } else if (pPropTrans.getType() == TransitionType.TRANSITION_BLINK_BLACK) {
            TBlinkBlack t = new TBlinkBlack(vidgroup, ftvidgroup, transIndex);
            dualVisualClip = t;
            t.setOption(reverse);
        } else if (pPropTrans.getType() == TransitionType.TRANSITION_BLINK_WHITE) {
            TBlinkWhite t = new TBlinkWhite(vidgroup, ftvidgroup, transIndex);
            dualVisualClip = t;
            t.setOption(reverse);
        } else if (pPropTrans.getType() == TransitionType.TRANSITION_TO_DOWN) {
            TDown t = new TDown(vidgroup, ftvidgroup, transIndex);
            dualVisualClip = t;
            t.setOption(reverse);
        } else if (pPropTrans.getType() == TransitionType.TRANSITION_TO_UP) {
            TUp t = new TUp(vidgroup, ftvidgroup, transIndex);
            dualVisualClip = t;
            t.setOption(reverse);
        } else if (pPropTrans.getType() == TransitionType.TRANSITION_TO_LEFT) {
            TLeft t = new TLeft(vidgroup, ftvidgroup, transIndex);
            dualVisualClip = t;
            t.setOption(reverse);
        } else if (pPropTrans.getType() == TransitionType.TRANSITION_TO_RIGHT) {
            TRight t = new TRight(vidgroup, ftvidgroup, transIndex);
            dualVisualClip = t;
            t.setOption(reverse);
        } else if (pPropTrans.getType() == TransitionType.TRANSITION_GRAY) {
            if (pPropTrans.getGrayAlphaPath() != null) {
                TGray t = new TGray(vidgroup, ftvidgroup,
                        pPropTrans.getGrayAlphaPath(), transIndex);
                dualVisualClip = t;
                ((TCustomShaderBase) t).setOption(reverse);
            }
        }
        return dualVisualClip;
    }

    /**
     * Returns null when the transition is not reversed and has no parameters. Otherwise it returns
     * params with reverse set when needed, with each parameter copied by its runtime type.
     */
    public static VisualM.EffectParams createParams(Transition i) {
        HashMap<String, Object> pParams = i.getParameter();
        VisualM.EffectParams params = null;
        if (i.isReverse()) {
            params = new VisualM.EffectParams().setReverse(true);
        }
        if (pParams != null && pParams.size() > 0) {
            if (params == null) {
                params = new VisualM.EffectParams();
            }
            for (Map.Entry<String, Object> o : pParams.entrySet()) {
                Object value = o.getValue();
                // Copies only Integer, String, Float, Rect, Point, RectF and PointF values.
                // Anything else, including null values and Double, is logged and dropped.
                if (value instanceof Integer) {
                    params.put(o.getKey(), (int) value);
                } else if (value instanceof String) {
                    params.put(o.getKey(), (String) value);
                } else if (value instanceof Float) {
                    params.put(o.getKey(), (float) value);
                } else if (value instanceof Rect) {
                    params.put(o.getKey(), (Rect) value);
                } else if (value instanceof Point) {
                    params.put(o.getKey(), (Point) value);
                } else if (value instanceof RectF) {
                    params.put(o.getKey(), (RectF) value);
                } else if (value instanceof PointF) {
                    params.put(o.getKey(), (PointF) value);
                } else {
                    Log.e(TAG, "fixTransitionParam: unknown type:" + value);
                }
            }
        }
        return params;
    }

    /**
     * Returns null for a null or empty frame list. Three time arrays are read as intro, loop and
     * ending, and two as intro and loop. With any other count, the nearest frame over the whole
     * list is chosen.
     */
    public static FrameInfo findFrame(int pTimelineTimeMs,
                                      List<FrameInfo> frameInfoList, ArrayList<TimeArray> timeArrays, boolean heartLoop, int videoDurationTime) {
        FrameInfo res = null;
        if (null != frameInfoList) {
            int size = frameInfoList.size();
            if (size > 0) {
                // Frame interval; falls back to 100 ms when there is only one frame
                int inc = 100;
                try {
                    // The step is taken from the first two frames, so the frames must be evenly
                    // spaced; frames at 0, 40 and 80 ms give inc 40. On a single-frame list,
                    // get(1) throws and the step stays 100.
                    inc = frameInfoList.get(1).time - frameInfoList.get(0).time;
                } catch (Exception e) {
                }
                int arrayCount = timeArrays.size();
                if (arrayCount == 3) {
                    // Number of frames in the intro, used to bound the nearest-frame search below.
                    int heartLoop2TimeArray = timeArrays.get(0).getDuration() / inc;
                    int normalDuration = timeArrays.get(0).getDuration();
                    if (pTimelineTimeMs > normalDuration) {
                        if (!heartLoop) {
                            TimeArray normalArray = timeArrays.get(2);
                            // Before the ending section begins, the loop repeats. For example,
                            // with intro 1000 ms, loop begin 1000 and duration 400, inc 40 and
                            // time 1500: dv is 500, 500 % 400 is 100, frameIndex is 2, and find is
                            // 25 + 2 = 27.
                            if (pTimelineTimeMs < videoDurationTime
                                    - normalArray.getDuration()) {
                                TimeArray endLoopArray = timeArrays.get(1);
                                int dv = pTimelineTimeMs - normalDuration;
                                int frameIndex = (dv % endLoopArray.getDuration()) / inc;
                                int find = endLoopArray.getBegin() / inc + frameIndex;
                                // The index is clamped to the list.
                                find = Math.min(size - 1, find);
                                find = Math.max(0, find);
                                res = frameInfoList.get(find);
                            } else if (pTimelineTimeMs <= videoDurationTime) {
                                // In the video's last ending-duration, frames count back from the
                                // ending's last frame. For example, with ending end 2000, inc 40,
                                // video 5000 and time 4920: dv is 80, fixStartTime is 2, and find
                                // is 50 - 1 - 2 = 47.
                                int dv = videoDurationTime - pTimelineTimeMs;
                                int fixStartTime = dv / inc;
                                int find = normalArray.getEnd() / inc - 1 - fixStartTime;
                                find = Math.max(0, find);
                                find = Math.min(size - 1, find);
                                res = frameInfoList.get(find);
                            } else {
                                // Past the video duration the last frame stays on screen.
                                res = frameInfoList.get(size - 1);
                            }
                        } else {
                            // With heartLoop set, the loop repeats for every time after the intro
                            // and the ending section is never used.
                            TimeArray endLoopArray = timeArrays.get(1);
                            int dv = pTimelineTimeMs - normalDuration;
                            int frameIndex = (dv % endLoopArray.getDuration()) / inc;
                            int find = endLoopArray.getBegin() / inc + frameIndex;
                            find = Math.min(size - 1, find);
                            find = Math.max(0, find);
                            res = frameInfoList.get(find);
                        }
                    } else {
                        // Inside the intro, the closest of the first heartLoop2TimeArray frames
                        // wins, and because of <= a tie goes to the later frame. When that count
                        // is zero, res stays null.
                        int minDv = Math.abs(frameInfoList.get(0).time - pTimelineTimeMs);
                        for (int i = 0; i < heartLoop2TimeArray; i++) {
                            FrameInfo info = frameInfoList.get(i);
                            int dv = Math.abs(info.time - pTimelineTimeMs);
                            if (dv <= minDv) {
                                res = info;
                                minDv = dv;
                            }
                        }
                    }
                } else if (arrayCount == 2) {
                    int normalDuration = timeArrays.get(0).getDuration();
                    int normalFrames = normalDuration / inc;

                    if (pTimelineTimeMs > normalDuration) {
                        TimeArray loopArray = timeArrays.get(1);
                        // Without heartLoop, a time at or past the video duration matches no
                        // branch here, and the method returns null.
                        if (heartLoop || pTimelineTimeMs < videoDurationTime) {
                            int dv = pTimelineTimeMs - normalDuration;
                            int frameIndex = (dv % loopArray.getDuration()) / inc;
                            int frameNumber = loopArray.getBegin() / inc + frameIndex;
                            frameNumber = Math.min(frameNumber, frameInfoList.size() - 1);
                            frameNumber = Math.max(0, frameNumber);
                            res = frameInfoList.get(frameNumber);
                        }
                    } else {
                        // Same nearest-frame search as the three-array case, limited to the
                        // intro's frame count.
                        int minDv = Math.abs(frameInfoList.get(0).time - pTimelineTimeMs);
                        for (int i = 0; i < normalFrames; i++) {
                            FrameInfo info = frameInfoList.get(i);
                            int dv = Math.abs(info.time - pTimelineTimeMs);
                            if (dv <= minDv) {
                                res = info;
                                minDv = dv;
                            }
                        }
                    }
                } else {
                    // Scans every frame for the one closest to the timeline time; because of <=, a
                    // tie goes to the later frame.
                    int minDv = Math.abs(frameInfoList.get(0).time - pTimelineTimeMs);
                    for (int i = 0; i < size; i++) {
                        FrameInfo info = frameInfoList.get(i);
                        int dv = Math.abs(info.time - pTimelineTimeMs);
                        if (dv <= minDv) {
                            res = info;
                            minDv = dv;
                        }
                    }
                }
            }
        }
        return res;
    }
}
