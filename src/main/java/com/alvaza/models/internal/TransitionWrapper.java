/*
 * Names a transition either by a numeric id or by a TransitionType; each constructor fills only
 * one, leaving the other at 0 or null.
 */
package com.alvaza.models.internal;

import com.alvaza.models.TransitionType;
import com.alvaza.models.customfilter.ITransition;

public class TransitionWrapper implements ITransition {
    public int id;
    public TransitionType transitionType;

    public TransitionWrapper(int id) {
        this.id = id;
    }

    public TransitionWrapper(TransitionType transitionType) {
        this.transitionType = transitionType;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public TransitionType getTransitionType() {
        return transitionType;
    }
}
