/*
 * Holds the arguments of one BrowserActivity.start call for AspectJ. run casts the state back as
 * Context, url String and JoinPoint, the order start_aroundBody2 stores them in, and then calls
 * start_aroundBody0.
 */
package com.solladex.app.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserActivity$AjcClosure1 extends AroundClosure {
    public BrowserActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowserActivity.start_aroundBody0((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
