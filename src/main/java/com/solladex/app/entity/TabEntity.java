/*
 * Tab model that carries only a title. Both icon getters return 0, so callers that need icons
 * subclass it and override them, as the main tab screen does.
 */
package com.solladex.app.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 *    desc   : 只有文字的 Tab
 */
public class TabEntity implements CustomTabEntity {

    private final String title;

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
