/*
 * Formats numbers for display. Ids are zero-padded, and byte counts are scaled by 1024 through B
 * to TB. The speed formatter reuses the size formatter and adds a per-second suffix.
 */
package com.solneto.xbqcore.utils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 格式化工具
 */
public class FormatUtils {
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 用户ID补零到8位，如 123 -> 00000123
     */
    public static String formatId(long id) {
        // Ids longer than 8 digits print in full, and a negative id keeps its minus sign inside
        // the width, e.g. -5 becomes -0000005.
        return String.format(Locale.US, "%08d", id);
    }

    /**
     * 文件大小，如 1536 -> 1.50KB；小于0按0处理
     */
    public static String formatFileSize(long size) {
        double value = Math.max(size, 0);
        int unit = 0;
        // Scaling stops at TB, so 2048 TB prints as 2048.00TB instead of running past the unit
        // array.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Plain bytes get no decimals, e.g. 512 becomes 512B.
            return (long) value + SIZE_UNITS[0];
        }
        return new DecimalFormat("0.00").format(value) + SIZE_UNITS[unit];
    }

    /**
     * 下载速度（字节/秒），如 2048 -> 2.00KB/s
     */
    public static String formatDownloadSpeed(long bytesPerSecond) {
        return formatFileSize(bytesPerSecond) + "/s";
    }
}
