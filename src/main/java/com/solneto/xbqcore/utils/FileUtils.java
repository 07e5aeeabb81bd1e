/*
 * Deletes a file or a whole directory tree. The public entry rejects null or empty paths, and a
 * private recursive helper deletes each child before its parent.
 */
package com.solneto.xbqcore.utils;

import java.io.File;

public class FileUtils {
    /**
     * 删除文件或文件夹（含其中所有内容）
     * @return 删除后路径不存在时为true
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty())
            return false;
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // A path that is already gone counts as success. A child that fails to delete keeps its
        // parent non-empty, which makes this return false.
        return file.delete() || !file.exists();
    }
}
