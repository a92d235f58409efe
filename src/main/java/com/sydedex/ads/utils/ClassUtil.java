/*
 * Checks at runtime whether a class with the given fully qualified name can be loaded.
 */
package com.sydedex.ads.utils;

/**
 * <pre>
 *     desc   : 判断是否有指定的类
 * </pre>
 */
public class ClassUtil {

    /**
     * 是否存在指定类
     */
    public static boolean classExist(String classString) {
        try {
            // forName also initializes the class, and errors other than ClassNotFoundException
            // reach the caller.
            Class<?> aClass = Class.forName(classString);
            if (aClass != null)
                return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }
}
