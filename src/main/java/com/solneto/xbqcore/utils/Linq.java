/*
 * Holds an interface that lets callers define when two items are the same item.
 */
package com.solneto.xbqcore.utils;

public class Linq {
    /**
     * 判断两个元素是否为同一项
     */
    public interface Equaler<T> {
        boolean equals(T a, T b);
    }
}
