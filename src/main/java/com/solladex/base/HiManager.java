/*
 * Lazily creates and caches one instance per class. getBean is synchronized on the class, so
 * concurrent first requests still create only one. The no-arg constructor is made accessible, so
 * classes with private constructors such as GlobalHandler can be managed; any failure to construct
 * is rethrown as IllegalStateException.
 */
package com.solladex.base;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide instances by class: the first request creates one with the no-arg constructor, and every
 * later request gets the same one.
 */
public final class HiManager {

    private static final Map<Class<?>, Object> BEANS = new HashMap<>();

    private HiManager() {}

    public static synchronized <T> T getBean(Class<T> clazz) {
        Object bean = BEANS.get(clazz);
        if (bean == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                bean = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + clazz.getName(), e);
            }
            BEANS.put(clazz, bean);
        }
        return clazz.cast(bean);
    }
}
