/*
 * Gives the tools and format pages a named entry to the home page's size lookup by name and tab.
 */
package com.bravotra.aicapture.ui;

/**
 * The ViewModel of the tools page and the photo format page: they open a size by name as the
 * home page does.
 */
public class ToolsViewModel extends MainFragmentViewModel {

    /** Posts the size of that name in the tab to mMarryIDSize, as getSizeByTab does. */
    public void getMarrySize(String name, int tab) {
        getSizeByTab(name, tab);
    }
}
