// Stand-in for blankj utilcode 1.x FileUtils (not served here): directory creation and the
// "is an existing file" test, on java.io.File.
package com.blankj.utilcode.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * True when the directory exists afterwards (made with its parents if missing).
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            return false;
        }
        File file = new File(dirPath);
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    /**
     * True when the path names an existing file (false for URLs and directories).
     */
    public static boolean isFile(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }
}
