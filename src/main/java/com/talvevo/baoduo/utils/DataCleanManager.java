/*
 * Works out how much disk a folder uses and deletes folder contents by walking the file tree
 * recursively. Each method stops early on missing files or unlistable folders.
 */
package com.talvevo.baoduo.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {
    /**
     * Deletes everything in the folder at filePath, and the folder itself when deleteThisPath is
     * set.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // A null or empty path is ignored.
        if (StringUtil.removeNull(filePath).equals("")) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null for a folder that cannot be read, and then only the folder
            // itself is considered.
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted together with their own contents, whatever
                    // deleteThisPath says for the top folder.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }

    /**
     * Size of everything under dir, in MB.
     */
    public static double getDirSize(File dir) {
        // For example 3145728 bytes gives 3.0.
        return bytes(dir) / 1024.0 / 1024.0;
    }

    private static long bytes(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += bytes(child);
            }
        }
        return size;
    }

    public static void cleanInternalCache(Context context) {
        // Passing false empties the cache folder but keeps the folder itself.
        deleteFolderFile(context.getCacheDir().getAbsolutePath(), false);
    }
}
