/*
 * Builds an instance of a class named at run time through its public constructor, logging the
 * error and returning null on any failure.
 */
package com.sydedex.ads.utils;

import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * <pre>
 *     desc   : 动态加载渠道SDK辅助类
 * </pre>
 */
public class ReflectUtil {

    /**
     * parameterTypes must match a public constructor exactly, and parameterValues must fit those
     * types in order.
     */
    public static Object getInstanceByClassName(String className, Class[] parameterTypes,
                                                Object[] parameterValues) {
        try {
            Class<?> platformClass = Class.forName(className);
            Constructor constructor = platformClass.getConstructor(parameterTypes);
            return constructor.newInstance(parameterValues);
        } catch (Exception e) {
            Log.e("hippo_sdk", "ReflectUtil getInstanceByClassName error:" + e);
            return null;
        }
    }

}
