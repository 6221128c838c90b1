/*
 * Singleton that reports Glide's photo disk cache size as readable text and clears that cache. It
 * reports the size by walking the cache directory recursively. It clears the cache on a new
 * background thread.
 */
package com.module.app.imageloader;

import com.bumptech.glide.Glide;
import com.module.app.AppManager;

import java.io.File;
import java.util.Locale;

/**
 * 描述：Glide磁盘缓存的大小与清理
 */
public final class GlideCacheUtils {

    private static final GlideCacheUtils mInstance = new GlideCacheUtils();

    private GlideCacheUtils() {
    }

    public static GlideCacheUtils getInstance() {
        return mInstance;
    }

    public String getCacheSize() {
        // getFolderSize sums file lengths recursively. A missing directory gives 0, which formats
        // as "0.00B".
        double size = getFolderSize(Glide.getPhotoCacheDir(AppManager.getContext()));
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB. For example, 3,145,728
        // bytes becomes 3072 KB, then 3 MB, giving "3.00MB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Locale.US keeps the decimal point a dot whatever the device language is.
        return String.format(Locale.US, "%.2f%s", size, units[i]);
    }

    /**
     * 清理磁盘缓存，须在子线程执行
     */
    public void cleanCatchDisk() {
        // Glide's clearDiskCache must not run on the main thread, so each call starts its own
        // thread and returns at once, before the cache is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(AppManager.getContext()).clearDiskCache();
            }
        }).start();
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null on an I/O error or for an unreadable directory, which then counts
        // as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
