// Stand-in for Megvii MegLiveStill SDK (com.megvii.meglive_sdk.manager.MegLiveManager), a vendor-only AAR.
// No liveness engine or camera exists on the host. preDetect checks its arguments; a detection then
// reports the liveness data that a test supplied with supplyLivenessData (added for this stand-in),
// or the SDK's error codes (6000 NO_CAMERA_PERMISSION / DEVICE_NOT_SUPPORT) when there is none.
// getLivenessFiles lists the files of the liveness file given: a folder's files, a zip's entries
// (unpacked next to it) or the file itself.
package com.megvii.meglive_sdk.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallbackWithFile;
import com.megvii.meglive_sdk.listener.MegliveLocalFileInfo;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MegLiveManager {

    private static final String VERSION = "MegLiveStill stand-in 1.0";

    private static MegLiveManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String bizToken;
    private boolean prepared;
    private int verticalDetectionType;
    private String suppliedData;
    private String suppliedFilePath;

    private MegLiveManager() {
    }

    public static synchronized MegLiveManager getInstance() {
        if (instance == null) {
            instance = new MegLiveManager();
        }
        return instance;
    }

    /**
     * Always this fixed text, where the SDK reports the version of its own build.
     */
    public String getVersion() {
        return VERSION;
    }

    public int getVerticalDetectionType() {
        return verticalDetectionType;
    }

    public void setVerticalDetectionType(int type) {
        verticalDetectionType = type;
    }

    /**
     * Stand-in only: the result of the next detection, as the SDK would have produced it: the
     * MegLive data string and the path of the liveness file it wrote. Used once.
     */
    public synchronized void supplyLivenessData(String megliveData, String livenessFilePath) {
        suppliedData = megliveData;
        suppliedFilePath = livenessFilePath;
    }

    /**
     * language is ignored here and host is only checked for an http or https prefix. The SDK
     * checks the token with the service at host; no server is asked here, so any non-empty
     * bizToken passes.
     */
    public void preDetect(Context context, final String bizToken, String language, String host, final PreCallback callback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.bizToken = bizToken;
        this.prepared = false;
        if (callback == null) {
            return;
        }
        callback.onPreStart();
        final int code;
        final String message;
        if (context == null) {
            code = 5000;
            message = "INTERNAL_ERROR";
        } else if (TextUtils.isEmpty(bizToken)) {
            code = 4200;
            message = "BIZ_TOKEN_DENIED";
        } else if (host == null || !(host.startsWith("http://") || host.startsWith("https://"))) {
            code = 5000;
            message = "INTERNAL_ERROR";
        } else {
            code = 1000;
            message = "SUCCESS";
            prepared = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreFinish(bizToken, code, message);
            }
        });
    }

    public void startDetectForLivenessFile(final DetectCallbackWithFile callback) {
        if (callback == null) {
            return;
        }
        final int code;
        final String message;
        String data = null;
        MegliveLocalFileInfo fileInfo = null;
        synchronized (this) {
            if (!prepared) {
                code = 4200;
                message = "BIZ_TOKEN_DENIED";
            } else if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                code = 6000;
                message = "NO_CAMERA_PERMISSION";
            } else if (suppliedData == null) {
                code = 6000;
                message = "DEVICE_NOT_SUPPORT";
            } else {
                code = 1000;
                message = "SUCCESS";
                data = suppliedData;
                fileInfo = new MegliveLocalFileInfo(suppliedFilePath);
                suppliedData = null;
                suppliedFilePath = null;
            }
        }
        final String token = bizToken;
        final String resultData = data;
        final MegliveLocalFileInfo resultFile = fileInfo;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDetectFinish(token, code, message, resultData, resultFile);
            }
        });
    }

    /** The key would decrypt the vendor's packed file; plain folders, zips and files need none. */
    public LivenessFileResult getLivenessFiles(String filePath, String key) {
        if (TextUtils.isEmpty(filePath)) {
            return new LivenessFileResult(LivenessFileResult.NO_FILE_PATH, Collections.<LivenessFileResult.LivenessFile>emptyList());
        }
        File file = new File(filePath);
        if (!file.exists() || !file.canRead()) {
            return new LivenessFileResult(LivenessFileResult.FILE_NOT_FOUND, Collections.<LivenessFileResult.LivenessFile>emptyList());
        }
        List<File> files = new ArrayList<>();
        try {
            if (file.isDirectory()) {
                listFiles(file, files);
            } else if (file.getName().toLowerCase().endsWith(".zip")) {
                File dir = new File(file.getParentFile(), file.getName() + "_files");
                unzip(file, dir);
                listFiles(dir, files);
            } else {
                files.add(file);
            }
        } catch (IOException e) {
            return new LivenessFileResult(LivenessFileResult.FILE_NOT_FOUND, Collections.<LivenessFileResult.LivenessFile>emptyList());
        }
        List<LivenessFileResult.LivenessFile> result = new ArrayList<>();
        for (File f : files) {
            result.add(new LivenessFileResult.LivenessFile(f.getAbsolutePath()));
        }
        return new LivenessFileResult(LivenessFileResult.SUCCESS, result);
    }

    private static void listFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                listFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        try (InputStream in = new FileInputStream(zip); ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zin.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
