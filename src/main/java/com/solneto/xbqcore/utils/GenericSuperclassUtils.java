/*
 * Uses reflection to read a type argument that a class fixes when it extends a generic parent. For
 * example, a class extending Base<User> gives User at index 0.
 */
package com.solneto.xbqcore.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericSuperclassUtils {
    /**
     * 获取父类的第index个泛型参数的类型；父类没有该参数或参数不是具体类时返回null
     */
    public static Class getActualTypeArgument(Class<?> clazz, int index) {
        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            // Type variables and nested generics such as List<String> are not Class instances, so
            // they also give null.
            if (index >= 0 && index < arguments.length && arguments[index] instanceof Class) {
                return (Class) arguments[index];
            }
        }
        return null;
    }
}
