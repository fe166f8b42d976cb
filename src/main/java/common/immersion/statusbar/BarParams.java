/*
 * Mutable holder read by apply; its defaults give a transparent status bar and no hidden bars.
 */
package common.immersion.statusbar;

import android.view.View;

import java.util.EnumSet;

/**
 * The settings StatusBarHelper.apply writes to the window.
 */
public class BarParams {
    public int statusBarColor = 0;
    public float statusBarAlpha = 0.0F;
    public boolean translucent = false;
    /**
     * No StatusBarHelper setter changes this field.
     */
    public boolean fitSystemWindow = true;
    public final EnumSet<BarFlag> flags = EnumSet.noneOf(BarFlag.class);
    /** The top view StatusBarHelper.titleBar named, or null. */
    public View titleBarView;
}
