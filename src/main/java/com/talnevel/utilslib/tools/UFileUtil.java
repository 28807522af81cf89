package com.talnevel.utilslib.tools;

import android.content.Context;

import java.io.File;

/**
 * 文件与目录。
 */
public class UFileUtil {

    /**
     * 应用专属外部存储目录（Android/data/包名/files，不需要存储权限）；没有外部存储时用内部
     * filesDir。
     */
    public static String getAppExternalDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 确保 path 是一个目录：不存在就创建。返回目录是否存在。
     */
    public static boolean isDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (dir.isDirectory()) {
            return true;
        }
        return dir.mkdirs();
    }
}
