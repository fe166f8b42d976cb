/*
 * Immutable pair of a drawable resource id and a title for one menu row.
 */
package com.app.core.ui.menu;

/**
 * One row of the profile screen's menu: its icon and its title.
 */
public class MenuItem {

    public final int iconRes;
    public final String title;

    public MenuItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
