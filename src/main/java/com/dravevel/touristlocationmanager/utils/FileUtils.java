/*
 * Helpers that give the external storage root path and make sure a folder exists.
 */
package com.dravevel.touristlocationmanager.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储目录工具
 */
public class FileUtils {

    public static String getSDDir() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean isFileDirExists(String path) {
        File dir = new File(path);
        // True when the path already exists, even as a plain file, or when mkdirs created it.
        return dir.exists() || dir.mkdirs();
    }
}
