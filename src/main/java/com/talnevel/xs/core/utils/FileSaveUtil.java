/*
 * Reads a whole file into memory in 8 KB chunks and returns it as one Base64 line with no line
 * breaks. The stream is closed by try-with-resources, and a missing or unreadable file throws
 * IOException to the caller.
 */
package com.talnevel.xs.core.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件与 Base64。
 */
public class FileSaveUtil {

    /**
     * 读整个文件并编码为单行 Base64（无换行），用于上传视频等。
     */
    public static String encodeBase64File(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
