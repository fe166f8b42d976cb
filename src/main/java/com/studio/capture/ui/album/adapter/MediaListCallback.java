/*
 * Callback that gives listeners the current list of selected media items.
 */
package com.studio.capture.ui.album.adapter;

import com.bravotra.aicapture.ui.album2.bean.MediaItem;

import java.util.ArrayList;

public interface MediaListCallback {

    void onSelectionChanged(ArrayList<MediaItem> selectedItemCollection);

}
