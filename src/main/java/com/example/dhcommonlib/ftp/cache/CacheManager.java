package com.example.dhcommonlib.ftp.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The image caches of the FTP downloads: a memory cache of bitmaps and a disk cache of the
 * downloaded files, kept in the app's temporary directory (its cache directory on Android).
 */
public class CacheManager {

    private static final long DISK_CACHE_SIZE = 20 * 1024 * 1024;

    private static CacheManager instance;

    private final LruCache<String, Bitmap> memoryCache;

    private DiskLruCache diskLruCache;

    private CacheManager() {
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        try {
            diskLruCache = DiskLruCache.open(new File(System.getProperty("java.io.tmpdir"), "ftp_image_cache"), DISK_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * The MD5 of the key in hex, a name that any path or URL can safely use on disk.
     */
    public String hashKeyForDisk(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * The disk entry of the key, or null when there is none.
     */
    public DiskLruCache.Snapshot getLruCache(String key) {
        try {
            return diskLruCache == null ? null : diskLruCache.get(key);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (memoryCache.get(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * Stores the stream in the disk cache and returns it decoded, or null when it could not be
     * stored or is no image. The stream is closed.
     */
    public Bitmap writeToLruCache(String key, InputStream is) {
        if (is == null || diskLruCache == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(diskLruCache.put(key, is).getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
