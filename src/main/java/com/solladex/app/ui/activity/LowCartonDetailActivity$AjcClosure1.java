/*
 * Holds the arguments of LowCartonDetailActivity.start so that AspectJ around-advice can later run
 * that method's real body.
 */
package com.solladex.app.ui.activity;

import android.content.Context;

import com.solladex.base.http.response.LowBehaviorInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LowCartonDetailActivity$AjcClosure1 extends AroundClosure {
    public LowCartonDetailActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks state in the order start packed it; the body is void, so run returns null.
        LowCartonDetailActivity.start_aroundBody0((Context)state[0], (LowBehaviorInfo)state[1], (JoinPoint)state[2]);
        return null;
    }
}
