/*
 * Declares the two callbacks through which other parts of the album flow report back to the grid;
 * it holds no code itself.
 */
package com.studio.capture.ui.album.adapter;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.album2.bean.MediaItem;

import java.util.ArrayList;

/**
 * What the album grid answers to: the checked list changed elsewhere (the preview), or a size
 * was picked for the photo to take.
 */
public interface OrderPresenter {

    void onCheckListChanged(ArrayList<MediaItem> checkList);

    void onSizeSelected(IDSize size);
}
