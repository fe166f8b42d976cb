/*
 * Text-only tab for the FlycoTabLayout tab bar; both icon getters return 0, which is never a valid
 * Android resource id.
 */
package com.bravotra.aicapture.model.order;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    public String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
