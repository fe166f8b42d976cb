/*
 * Holds a screen's title and icon; setting the title also updates the host's title view when a
 * host is set.
 */
package app.core.lib.common.ui;

import com.bravotra.aicapture.base.ui.BaseActivity;

public class TitleHolder {
    public String title;
    public int navigationIcon;
    public TitleHost host;

    public TitleHolder setTitle(String title) {
        // A host that is not a BaseActivity causes ClassCastException here.
        if (host != null) ((BaseActivity) host).titleText.setText(title);
        this.title = title;
        return this;
    }

    public interface TitleHost {
    }
}
