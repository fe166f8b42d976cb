/*
 * Each constant carries the bits that apply ORs together.
 */
package common.immersion.statusbar;

import android.view.View;

/**
 * Which system bars StatusBarHelper hides, with the system UI flags that hide them.
 */
public enum BarFlag {
    FLAG_HIDE_STATUS_BAR(View.SYSTEM_UI_FLAG_FULLSCREEN),
    FLAG_HIDE_NAVIGATION_BAR(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY),
    FLAG_HIDE_BAR(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY),
    /**
     * Zero adds no bits, so it cannot undo a hide flag added alongside it: {FLAG_HIDE_STATUS_BAR,
     * FLAG_SHOW_BAR} still hides the status bar.
     */
    FLAG_SHOW_BAR(0);

    public final int systemUiFlags;

    BarFlag(int systemUiFlags) {
        this.systemUiFlags = systemUiFlags;
    }
}
