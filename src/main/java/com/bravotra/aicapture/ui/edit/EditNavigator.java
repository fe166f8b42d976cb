/*
 * Two callbacks that the editing screen provides to its view model.
 */
package com.bravotra.aicapture.ui.edit;

/**
 * What EditViewModel asks of the editing screen: block touches while a request runs, and close
 * the page.
 */
public interface EditNavigator {

    void setTouchable(boolean touchable);

    void finishPage();
}
