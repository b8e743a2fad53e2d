/*
 * Wraps the body of CheckTaskListActivity.start as an around-closure: its state array holds the
 * Context and JoinPoint, and run passes them to start_aroundBody0 when the aspect proceeds.
 */
package com.solladex.app.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckTaskListActivity$AjcClosure1 extends AroundClosure {
    public CheckTaskListActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckTaskListActivity.start_aroundBody0((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
