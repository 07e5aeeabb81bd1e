/*
 * Converts dp to pixels with the system density: 10dp at 2.75 gives 27.5, plus 0.5, cast to 28.
 */
package com.solneto.xbqcore.utils;

import android.content.res.Resources;

public class UIUtils {
    /** dp转px，四舍五入 */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
