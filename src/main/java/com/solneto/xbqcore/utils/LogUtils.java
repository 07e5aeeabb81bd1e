/*
 * Wraps android.util.Log so each message is prefixed with the calling thread id, file, line and
 * method found by walking the stack. Every level funnels into one method per level that returns at
 * once while the static hideLog flag is true, its starting value, so nothing is written until a
 * caller sets it to false. Verbose, debug, warn and info tags are the fixed prefix plus "-" plus
 * the given tag. Error tags pass through unchanged, and the short error forms use the bare prefix.
 * printStack does not check hideLog.
 */
package com.solneto.xbqcore.utils;

import android.util.Log;

/**
 * log工具包
 */
public class LogUtils {
    private static final String TAG = "lhp";

    public static void v(String msg) {
        v("", msg);
    }

    public static boolean hideLog = true;

    public static void v(String tag, String msg) {
        if (hideLog)
            return;
        Log.v(TAG + "-" + tag, getFunctionName() + msg);
    }

    public static void d(String msg) {
        d("", msg);
    }

    public static void d(String tag, String msg) {
        if (hideLog)
            return;
        Log.d(TAG + "-" + tag, getFunctionName() + msg);
    }

    public static void w(String msg) {
        w("", msg);
    }

    public static void w(String tag, String msg) {
        if (hideLog)
            return;
        Log.w(TAG + "-" + tag, getFunctionName() + msg);
    }

    public static void i() {
        i("", "");
    }

    public static void i(String msg) {
        i("", msg);
    }

    public static void i(boolean showLog, String msg) {
        if (!showLog)
            return;
        i(msg);
    }

    public static void i(String tag, String msg) {
        if (hideLog)
            return;
        Log.i(TAG + "-" + tag, getFunctionName() + msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }


    public static void e(String msg, final Throwable tr) {
        e(TAG, msg, tr);
    }

    public static void e(final Throwable tr) {
        e(TAG, "", tr);
    }

    public static void e(String tag, final String msg, final Throwable tr) {
        if (hideLog)
            return;
        Log.e(tag, getFunctionName() + msg, tr);
    }

    public static void printStack(String msg) {
        Exception exception = new Exception("打印堆栈:" + msg);
        try {
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Picks the first frame that is not native, not in Thread (the stack-walking frames lead the
     * array) and not in this class, which is the caller of the public logging method, e.g. "[1:
     * Main.java : 42 : onCreate]---". If every frame is filtered out it returns an empty prefix.
     */
    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return "";
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogUtils.class.getName())) {
                continue;
            }
            return "[" + Thread.currentThread().getId() + ": "
                    + st.getFileName() + " : " + st.getLineNumber() + " : "
                    + st.getMethodName() + "]---";
        }
        return "";
    }
}
