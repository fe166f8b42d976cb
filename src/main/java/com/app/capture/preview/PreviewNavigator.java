/*
 * Adds the preview's two screen events to the photo detail callbacks and gives onCancel an empty
 * default, so implementers need not write it.
 */
package com.app.capture.preview;

import app.capture.core.ui.PhotoDetailCallback;

/**
 * What the preview's view model asks of the preview screen: the photo detail callbacks (save,
 * orders, loading), plus the end of loading and closing the page. The preview has no cancel
 * action of its own.
 */
public interface PreviewNavigator extends PhotoDetailCallback {

    void onLoadComplete();

    void finishPage();

    @Override
    default void onCancel() {
    }
}
