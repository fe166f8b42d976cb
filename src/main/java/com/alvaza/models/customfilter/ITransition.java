/*
 * Registered transition: its id and its TransitionType.
 */
package com.alvaza.models.customfilter;

import com.alvaza.models.TransitionType;

/**
 * A registered transition (see CustomFilterHelper.registerTransition).
 */
public interface ITransition {

    int getId();

    TransitionType getTransitionType();
}
