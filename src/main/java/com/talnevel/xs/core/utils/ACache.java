package com.talnevel.xs.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的磁盘缓存：每个 key 一个文件，放在 cacheDir/ACache 下，值用 Java 序列化保存。
 * Values survive app restarts until remove or clear, or until the system clears the cache dir.
 */
public class ACache {

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), "ACache");
        // The instance is rebuilt only when the cache directory path differs; otherwise it is
        // shared.
        if (instance == null || !instance.cacheDir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    private File fileOf(String key) {
        // Keys with equal hash codes share one file, so a put for one key replaces the other key's
        // entry.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        if (key == null) {
            return;
        }
        // If the directory cannot be created, the value is dropped without any error.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        File file = fileOf(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The key is stored with the value, so a hash collision reads as a miss, not as the
            // other key's value.
            out.writeObject(key);
            out.writeObject(value);
        } catch (Exception e) {
            // Removes a partly written file so it is never read back.
            file.delete();
        }
    }

    /**
     * The stored value, or null when there is none or it can no longer be read.
     */
    public synchronized Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object storedKey = in.readObject();
            if (!key.equals(storedKey)) {
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // A class that changed since it was written cannot be read back; drop it.
            file.delete();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        if (key == null) {
            return false;
        }
        File file = fileOf(key);
        // An unreadable entry is deleted inside getAsObject, so remove then returns false.
        if (getAsObject(key) == null && !file.exists()) {
            return false;
        }
        return file.delete();
    }

    public synchronized void clear() {
        // listFiles returns null when the directory does not exist, and then there is nothing to
        // clear.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
