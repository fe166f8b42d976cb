/*
 * Builds a shake animator for any view: an 800 ms wobble in rotation, with scale held at 1
 * throughout. The animator is returned unstarted, so the caller starts it and can reuse or cancel
 * it.
 */
package com.bravotra.loginandpaylib.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * 动画类
 */
public class AnimationUtil {

    /**
     * 抖动动画
     */
    public static ObjectAnimator getShakeByPropertyAnim(View target) {
        // Every scale keyframe is 1, so both scales are pinned to 1 while the animation runs. A
        // view scaled to another value is reset to 1 for the run.
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(.25f, 1),
                        Keyframe.ofFloat(.5f, 1),
                        Keyframe.ofFloat(.75f, 1),
                        Keyframe.ofFloat(1f, 1)
                ),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(.25f, 1),
                        Keyframe.ofFloat(.5f, 1),
                        Keyframe.ofFloat(.75f, 1),
                        Keyframe.ofFloat(1f, 1)
                ),
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.2f, -2f),
                        Keyframe.ofFloat(.4f, 2),
                        Keyframe.ofFloat(.6f, -2),
                        Keyframe.ofFloat(.8f, 2),
                        Keyframe.ofFloat(1f, 0)
                )
        );
        scaleAnim.setDuration(800);
        return scaleAnim;
    }
}
