/*
 * Animation slots and key frames of an object: getAnimation and setAnimation work per slot number,
 * and each setter returns T so calls can be chained.
 */
package com.alvaza.models.internal.geometry;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.SimpleAnimation;

import java.util.List;

/**
 * Something with in, out and loop animations, by animation slot (see
 * {@link com.alvaza.annotation.AnimationType}), and with key-framed animation.
 */
public interface Animatable<T> {

    boolean existsAnimation();

    /**
     * type is a slot number from AnimationType; the same number is used by both setAnimation
     * forms.
     */
    SimpleAnimation getAnimation(int type);

    /** Sets a built-in animation (by resource id) of the given duration, in seconds. */
    T setAnimation(int type, int resource, float duration);

    /** Sets a registered animation of the given duration, in seconds. */
    T setAnimation(int type, IAnimation animation, float duration);

    /** Replaces the key-framed animation; null clears it. */
    T setAnimationList(List<AnimationObject> list);
}
