/*
 * Filter access shared by scenes, media, captions and whole videos: each change call replaces the
 * current filters rather than adding to them, and getFilterList returns what is set.
 */
package com.alvaza.models;

import com.alvaza.exception.InvalidArgumentException;

import java.util.List;

/**
 * Something filters can be applied to (a scene, a media, a caption, a whole video).
 */
public interface VisualFilterInterface {

    /** Replaces the filters by one filter of the given type with its parameters. */
    void changeFilter(int filterType, float... params) throws InvalidArgumentException;

    /** Replaces the filters by one filter. */
    void changeFilter(VisualFilterConfig config) throws InvalidArgumentException;

    /** Replaces the filters by the list; it must hold every filter to keep. */
    void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException;

    /**
     * To add one filter, build the full list from this one plus the new filter, since
     * changeFilterList drops any filter its list does not hold.
     */
    List<VisualFilterConfig> getFilterList();
}
