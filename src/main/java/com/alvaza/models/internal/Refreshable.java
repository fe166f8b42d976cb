/*
 * A single refresh call that asks the implementer to update its display after a change.
 */
package com.alvaza.models.internal;

/**
 * Something whose display can be refreshed after a change.
 */
public interface Refreshable {

    void refresh();
}
