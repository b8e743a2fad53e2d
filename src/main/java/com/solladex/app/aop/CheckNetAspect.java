/*
 * Holds the one shared instance, which callers obtain through aspectOf(). The class has no other
 * state or behaviour.
 */
package com.solladex.app.aop;

/**
 *    desc   : 网络检测切面
 *
 * No AspectJ weaving runs in this build. The woven code in the activities (start / reload of
 * BrowserActivity, StrategyActivity, AnnouncementDetailActivity) carries the advice body inline:
 * without an active, connected network it toasts R.string.common_network and stops. It only
 * takes the aspect instance from here.
 */
public class CheckNetAspect {

    /**
     * Created eagerly when the class loads, so aspectOf() never returns null.
     */
    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}
