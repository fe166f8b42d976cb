/*
 * A single refresh call that asks the implementer to redraw the current frame.
 */
package com.alvaza.models.internal;

/**
 * Something that redraws the current frame on request.
 */
public interface Refresher {

    void refresh();
}
