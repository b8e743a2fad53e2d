/*
 * Carries start's arguments and join point through the around advice; run ignores its own args and
 * calls startAroundBody with the captured state.
 */
package com.solladex.app.ui.activity;

import android.content.Context;

import com.solladex.base.http.response.CheckTaskInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartAroundClosure extends AroundClosure {
    public StartAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckTaskDetailActivity.startAroundBody((Context) state[0], (CheckTaskInfo) state[1], (JoinPoint) state[2]);
        return null;
    }
}
