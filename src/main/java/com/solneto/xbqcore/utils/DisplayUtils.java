/*
 * Computes the navigation bar height as the gap between the display's real pixel height and the
 * height reported as usable to apps.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * 虚拟按键（导航栏）高度：屏幕实际高度减去可用高度
     */
    public static int getVirtualBarHeigh(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Clamped at 0, so equal heights such as 2340 and 2340 report 0, and a usable height
        // larger than the real one never gives a negative result.
        return Math.max(realMetrics.heightPixels - metrics.heightPixels, 0);
    }
}
