/*
 * Runs shell commands through ShellUtils.execCommand, with false as its second argument, and turns
 * their text output into Java values: system properties, the kernel release, dangerous permission
 * names and a screenshot file. Each method treats a result code of 0 as success and reads
 * successMsg. On any other result it returns an empty map or list, an empty string or a fixed
 * placeholder. Nothing is cached, so each call runs a new command.
 */
package com.solneto.xbqcore.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShellCommandUtils {

    /**
     * 获取prop的键值对
     */
    public static Map<String,String> getPropMap() {
        ShellUtils.CommandResult cr = ShellUtils.execCommand("/system/bin/getprop", false);
        Map<String,String> props = new HashMap<>();
        if (cr.result == 0) {
            // Matches each "[key]: [value]" pair, e.g. "[ro.build.type]: [user]" gives key
            // ro.build.type and value user; a later duplicate key overwrites the earlier one.
            Pattern pattern = Pattern.compile("\\[([^\\]]*)]\\:\\s*\\[([^\\]]*)\\]");
            Matcher matcher = pattern.matcher(cr.successMsg);
            while (matcher.find()) {
                props.put(matcher.group(1), matcher.group(2));
            }

            return props;
        }

        return new HashMap<>();
    }

    /**
     * 获取getprop的list
     */
    public static List<String> getPropList() {
        ShellUtils.CommandResult cr = ShellUtils.execCommand("/system/bin/getprop", false);
        List<String> props = new ArrayList<>();
        if (cr.result == 0) {
            Pattern pattern = Pattern.compile("\\[([^\\]]*)]\\:\\s*\\[([^\\]]*)\\]");
            Matcher matcher = pattern.matcher(cr.successMsg);
            while (matcher.find()) {
                // group() keeps the whole "[key]: [value]" text rather than the two captured
                // parts.
                props.add(matcher.group());
            }

            return props;
        }

        return props;
    }

    /**
     * 获取prop的值
     */
    public static String getProp(String key) {
        ShellUtils.CommandResult cr = ShellUtils.execCommand(String.format("/system/bin/getprop %s", key), false);
        if (cr.result == 0) {
            return cr.successMsg;
        }

        return "";
    }

    /**
     * 获取当前系统内核版本号
     */
    public static String getOsKernel() {
        ShellUtils.CommandResult commandResult = ShellUtils.execCommand("cat /proc/version", false);
        if (commandResult.result == 0) {
            String[] split = commandResult.successMsg.split(" ");
            // /proc/version starts "Linux version <release>", so the third space-separated token
            // is the release, e.g. "4.14.117".
            return split.length > 2 ? split[2]: "Unvailable";
        }

        return "Unvailable";
    }

    /**
     * 格式化内核版本信息
     */
    public static String formatKernel(String src) {
        // 提取内核版本、编译者、构建号和构建时间
        String regexString = "Linux version (\\S+) \\((\\S+?)\\) (?:\\(gcc.+? \\)) (#\\d+) (?:.*?)?((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)";
        Pattern pattern = Pattern.compile(regexString);
        Matcher matcher = pattern.matcher(src);
        // matches() needs the whole input to fit. Group 1 is the release, 2 the builder inside
        // parentheses, 3 the "#N" build number and 4 everything from the weekday name on; the gcc
        // part is required but dropped.
        if (matcher.matches() && matcher.groupCount() >= 4) {
            return matcher.group(1) + "\n" + matcher.group(2) + " " + matcher.group(3) + "\n" + matcher.group(4);
        }

        return "Unavailable";
    }

    /**
     * 获取系统存在的所有危险权限
     */
    public static List<String> getAllDangerPermissions() {
        ShellUtils.CommandResult result = ShellUtils.execCommand("pm list permissions -d -g", false);
        if (result.result == 0) {
            LogUtils.d(ShellCommandUtils.class.getName(), result.successMsg);
            // Keeps only names made of lowercase dotted segments followed by "permission." and an
            // uppercase name, e.g. "permission:android.permission.CAMERA" gives
            // "android.permission.CAMERA".
            Pattern permissionReg = Pattern.compile("permission\\:(([a-z]+\\.)+permission\\.[A-Z_]+)");
            Matcher matchRet = permissionReg.matcher(result.successMsg);
            List<String> permissions = new ArrayList<>();

            while (matchRet.find()) {
                permissions.add(matchRet.group(1));
            }

            return permissions;
        }

        return new ArrayList<>();
    }

    public static void screenshot(String path) {
        // path is appended without quoting, so it must be one shell word; the outcome is only
        // logged, not returned.
        ShellUtils.CommandResult result = ShellUtils.execCommand("screencap -p " + path, false);
        LogUtils.d("screenshot result:" + result.result);
        LogUtils.d("screenshot success msg:" + result.successMsg);
        LogUtils.d("screenshot error msg:" + result.errorMsg);
    }
}
