package com.solneto.xbqcore.utils;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * 返回重复的字符
     * @param repeatStr 重复的字符
     * @param repeatCount 重复次数
     * @return 重复的字符
     */
    public static String repeat(String repeatStr, int repeatCount) {
        return repeat(repeatStr, repeatCount, "");
    }

    /**
     * 返回重复的字符
     * @param repeatStr 重复的字符
     * @param repeatCount 重复次数
     * @param separate 分隔符
     * @return 重复的字符
     */
    public static String repeat(String repeatStr, int repeatCount, String separate) {
        // Each piece is prefixed with the separator, then the first one is cut off, e.g.
        // ("a",3,",") gives ",a,a,a" then "a,a,a".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < repeatCount; i++) {
            buffer.append(separate + repeatStr);
        }
        // Zero or negative count yields "". An empty repeatStr with empty separator also ends
        // here.
        if (buffer.length() == 0)
            return "";
        return buffer.substring(separate.length());
    }
}
