/*
 * Stand-in for MobTools' reflection helper (com.mob.tools.utils.ReflectHelper): importClass loads
 * a class by name, failing when it is not on the class path.
 */
package com.mob.tools.utils;

/**
 * Reflection helpers; only importClass is called.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    /**
     * @return the simple name under which the class was imported
     * @throws Throwable when no such class can be loaded
     */
    public static String importClass(String className) throws Throwable {
        Class<?> type = Class.forName(className);
        return type.getSimpleName();
    }
}
