/*
 * Stores the time and view id of the last accepted click in one shared instance. Because there is
 * only one instance, that record is global across every screen and view. The static get/set pairs
 * are the only way code outside the class reads or changes these private fields, and each works on
 * whatever instance is passed in.
 */
package com.solladex.app.aop;

/**
 *    desc   : 防重复点击切面
 *
 * No AspectJ weaving runs in this build. The woven onClick of BrowserActivity carries the advice
 * body inline: it drops a click on the same view id within SingleClick.value() ms of the last
 * one, and keeps the last click in this aspect through the ajc-style accessors below.
 */
public class SingleClickAspect {

    /**
     * Created once when the class loads; aspectOf() always returns this same object.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次点击的时间 */
    private long mLastTime;

    /** 最近一次点击的控件 ID */
    private int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Returns the stored time of the last click on the given instance, or 0 before any click has
     * been recorded.
     */
    public static long ajc$inlineAccessFieldGet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    /**
     * Replaces the stored time of the last click on the given instance.
     */
    public static void ajc$inlineAccessFieldSet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    /**
     * Returns the stored view id of the last click, or 0 before any click has been recorded.
     */
    public static int ajc$inlineAccessFieldGet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    /**
     * Replaces the stored view id of the last click on the given instance.
     */
    public static void ajc$inlineAccessFieldSet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}
