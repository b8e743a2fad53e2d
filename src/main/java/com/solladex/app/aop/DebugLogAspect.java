/*
 * Logs entry with arguments and exit with elapsed time around a call, through one shared instance.
 */
package com.solladex.app.aop;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.util.Arrays;

/**
 *    desc   : Debug 日志切面
 *
 * No AspectJ weaving runs in this build; the woven start(...) methods call aroundJoinPoint
 * themselves. It must proceed, otherwise their screens never open.
 */
public class DebugLogAspect {

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 打印方法的进入（含参数）和退出（含耗时），中间执行方法本身
     */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        // A null annotation falls back to the same "AppLog" tag that DebugLog uses by default.
        String tag = debugLog != null ? debugLog.value() : "AppLog";
        Signature signature = joinPoint.getSignature();
        String name = signature != null ? signature.getDeclaringTypeName() + "." + signature.getName() : "?";
        // Arrays.toString prints each argument's toString(), for example "[42, null]".
        Log.i(tag, "--> " + name + Arrays.toString(joinPoint.getArgs()));
        long start = System.nanoTime();
        // If the call throws, the exception propagates and the exit line is never logged.
        Object result = joinPoint.proceed();
        // Integer division truncates to whole milliseconds, so 2.9 ms is logged as 2ms.
        Log.i(tag, "<-- " + name + " [" + (System.nanoTime() - start) / 1000000 + "ms]");
        return result;
    }
}
