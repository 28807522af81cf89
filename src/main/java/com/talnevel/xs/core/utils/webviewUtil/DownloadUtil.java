/*
 * A lazily created singleton whose one public method checks a stored hash and then starts a named
 * background thread. That thread downloads the package, verifies it, unpacks it into a temporary
 * folder and swaps that folder in for the live one. The stored MD5 is written only after the swap
 * succeeds, so an interrupted update is tried again on the next call. Each private static helper
 * does one step and throws IOException on failure, which the thread catches and logs.
 */
package com.talnevel.xs.core.utils.webviewUtil;

import android.content.Context;
import android.text.TextUtils;

import com.talnevel.xs.core.config.Constant;
import com.talnevel.xs.core.data.SpHelper;
import com.talnevel.xs.core.utils.KLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * H5 离线资源包下载：把 url 的 zip 下载到 dir/fileName（后台线程），校验 MD5，再解压到 dir 旁边的
 * "webview" 目录（filesDir/zhuduan/webview，BaseWebActivity 从那里拦截并返回本地文件）。
 * The MD5 of the unpacked package is kept under Constant.SpKey.WEBVIEW_PROJECTH5MD5, so the same
 * package is not downloaded twice. Failures are only logged; the WebView then loads from the
 * network as before.
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private static final String UNZIP_DIR = "webview";

    private static DownloadUtil instance;

    private DownloadUtil() {
    }

    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public void dowloadWebResources(Context context, final String url, final String dir,
                                    final String fileName, final String md5) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return;
        }
        final File downloadDir = new File(dir);
        // unzipDir is a sibling of dir: for dir a/b it is a/webview.
        final File unzipDir = new File(downloadDir.getParentFile(), UNZIP_DIR);
        String saved = SpHelper.INSTANCE.getString(Constant.SpKey.WEBVIEW_PROJECTH5MD5, "");
        // list() is null when the folder is missing, so a deleted folder forces a new download
        // even when the hash matches.
        String[] unpacked = unzipDir.list();
        // The download is skipped only when an expected md5 is given, it equals the stored one
        // ignoring case, and the folder has at least one entry.
        if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(saved) && unpacked != null && unpacked.length > 0) {
            KLog.d(TAG, "H5 resources up to date: " + md5);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zip = new File(downloadDir, fileName);
                try {
                    download(url, zip);
                    String actual = md5Of(zip);
                    // An empty expected md5, or the literal text "null", skips the check, and the
                    // downloaded package is accepted as it is.
                    if (!TextUtils.isEmpty(md5) && !"null".equals(md5) && !md5.equalsIgnoreCase(actual)) {
                        KLog.e(TAG, "H5 package md5 mismatch: expected " + md5 + ", got " + actual);
                        return;
                    }
                    // Unpacking into webview.tmp first means a bad zip leaves the live folder
                    // untouched; the old folder is removed only once the new one is complete.
                    File tmp = new File(unzipDir.getParentFile(), UNZIP_DIR + ".tmp");
                    deleteRecursively(tmp);
                    unzip(zip, tmp);
                    deleteRecursively(unzipDir);
                    // tmp and unzipDir have the same parent. If the rename fails, the live folder
                    // is already deleted and the stored hash is unchanged, so the next call
                    // downloads again.
                    if (!tmp.renameTo(unzipDir)) {
                        throw new IOException("cannot move " + tmp + " to " + unzipDir);
                    }
                    // Saves the computed hash, which equals md5 whenever md5 was checked.
                    SpHelper.INSTANCE.saveValue(Constant.SpKey.WEBVIEW_PROJECTH5MD5, actual);
                    KLog.d(TAG, "H5 resources unpacked to " + unzipDir);
                } catch (Exception e) {
                    KLog.e(TAG, "H5 resources download failed: " + e);
                } finally {
                    // The zip only holds the download; it is removed after success, a mismatch or
                    // a failure alike.
                    zip.delete();
                }
            }
        }, "H5ResourceDownload").start();
    }

    private static void download(String url, File target) throws IOException {
        File parent = target.getParentFile();
        // A failed mkdirs counts only when the folder does not already exist.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s for each read; these limit a stalled connection, not the length
        // of the whole transfer.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            int code = conn.getResponseCode();
            // Any status other than 200, such as 206 or 304, fails the update.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = new BufferedInputStream(conn.getInputStream());
                 OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Lowercase two-digit hex per byte; the caller compares with equalsIgnoreCase, so an
            // uppercase expected md5 also matches.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void unzip(File zip, File targetDir) throws IOException {
        // The trailing separator stops a sibling path such as webview.tmpX from passing the prefix
        // test.
        String root = targetDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // Entries with ".." that would land outside the target folder are refused.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy reads the ZipInputStream only to the end of the current entry, where
                    // read returns -1; only os is closed here, so getNextEntry can go on reading.
                    copy(in, os);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Depth-first, because delete() fails on a folder that still has children; a missing file has
     * no children and its delete is a no-op.
     */
    private static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }
}
