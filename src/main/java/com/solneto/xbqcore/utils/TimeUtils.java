/*
 * Returns the current wall-clock time as a new Date on each call.
 */
package com.solneto.xbqcore.utils;

import java.util.Date;

public class TimeUtils {
    /** 当前时间 */
    public static Date now() {
        return new Date();
    }
}
