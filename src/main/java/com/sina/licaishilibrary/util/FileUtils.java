package com.sina.licaishilibrary.util;

import java.io.File;

/**
 * File helpers of the library.
 */
public class FileUtils {

    /**
     * Deletes the file at path; true when it is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * Deletes the directory at path with everything in it; true when it is gone afterwards.
     */
    public static boolean deleteDirectory(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
