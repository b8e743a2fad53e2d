/*
 * Carries start's arguments into DebugLogAspect's around advice; run ignores its args and starts
 * StrategyActivity from the captured state array, which must hold context, url and join point in
 * that order.
 */
package com.solladex.app.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StrategyStartClosure extends AroundClosure {
    public StrategyStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StrategyActivity.startActivityInternal((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
