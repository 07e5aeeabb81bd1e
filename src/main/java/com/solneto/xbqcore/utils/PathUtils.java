/*
 * Builds File locations for app output: a folder named by PublicUtils.getAppPackage() under the
 * shared external storage root, subfolders of it, and a temp folder inside the app-specific
 * external files directory. Every new name comes from newFileName, so files made in the same
 * millisecond differ only by the nanoTime remainder. Directories are made on demand and the mkdirs
 * result is not checked. Files themselves are never created, only their File objects.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PathUtils {
    /**
     * 获取APP的附加存储目录
     */
    public static File getPackageDir() {
        File packageDir = new File(Environment.getExternalStorageDirectory(), PublicUtils.getAppPackage());
        if (!packageDir.exists())
            packageDir.mkdirs();
        return packageDir;
    }

    /**
     * 获取新文件名
     */
    public static String newFileName(String ext) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Millisecond timestamp, then nanoTime % 1000 (0 to 999, not zero-padded), then ext as
        // given, so ext should carry its own dot, e.g. ".png".
        String fileName = dateFormat.format(new Date()) + System.nanoTime() % 1000 + ext;
        return fileName;
    }

    /**
     * 获取新文件
     * @param dirName 相对APP包路径
     */
    public static File newPackageDirFile(String dirName, String ext) {
        String fileName = dirName + File.separator + newFileName(ext);
        File file = new File(getPackageDir(), fileName);
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        return file;
    }

    /**
     * 获取附加存储目录
     * @param dirName 相对路径
     */
    public static File getPackageDir(String dirName) {
        File packageDir = new File(getPackageDir(), dirName);
        if (!packageDir.exists())
            packageDir.mkdirs();
        return packageDir;
    }

    public static File getTempDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        File dataDir = new File(externalFilesDir, "temp");
        dataDir.mkdirs();

        return dataDir;
    }

    /**
     * 新的缓存文件
     */
    public static File newTempFile(Context context, String ext) {
        File externalFilesDir = context.getExternalFilesDir(null);
        File dataDir = new File(externalFilesDir, "temp");
        if (!dataDir.exists())
            dataDir.mkdirs();

        String filename = newFileName(ext);
        File tempFile = new File(dataDir, filename);
        return tempFile;
    }
}
