/*
 * Closure that the DebugLog aspect calls to proceed with RecycleViewActivity.start. It casts state
 * slots 0 and 1 to the context and the join point, then runs the original body.
 */
package com.solladex.app.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecycleViewActivity$AjcClosure1 extends AroundClosure { public RecycleViewActivity$AjcClosure1(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state; RecycleViewActivity.start_aroundBody0(((Context)state[0]), ((JoinPoint)state[1])); return null; } }
