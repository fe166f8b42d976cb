package com.alvaza.models.internal.geometry;

import com.alvaza.models.internal.SimpleAnimation;

/**
 * Something with in/out/loop animations, by animation slot (see
 * {@link com.alvaza.annotation.AnimationType}).
 */
public interface Animatable<T> {

    boolean existsAnimation();

    SimpleAnimation getAnimation(int type);
}
