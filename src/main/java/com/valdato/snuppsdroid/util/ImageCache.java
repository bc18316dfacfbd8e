package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Image cache keyed by image URI, in two parts: decoded bitmaps in a memory LRU sized to an eighth
 * of the heap, and the downloaded (still encoded) image bytes as files in the app's cache folder.
 * A memory miss is answered by the image request, which reads the disk part before the network.
 */
public class ImageCache {

    private static final String DISK_CACHE_FOLDER = "images";

    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheFolder;

    public ImageCache(@NonNull Context context) {
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        diskCacheFolder = new File(context.getCacheDir(), DISK_CACHE_FOLDER);
    }

    /**
     * @return the bitmap held in memory, or null.
     */
    @Nullable
    public Bitmap getBitmap(@Nullable String uri) {
        return uri == null ? null : memoryCache.get(uri);
    }

    public void put(@Nullable String uri, @Nullable Bitmap bitmap) {
        if (uri != null && bitmap != null) {
            memoryCache.put(uri, bitmap);
        }
    }

    /**
     * Forgets the image in both parts.
     */
    public void remove(@Nullable String uri) {
        if (uri == null) {
            return;
        }
        memoryCache.remove(uri);
        File file = diskFile(uri);
        if (file.exists() && !file.delete()) {
            LogUtil.warn("Unable to delete image cache file for " + uri);
        }
    }

    /**
     * Decodes the image bytes stored for the URI; null when none are stored or they do not decode.
     * Reads the disk, so call it off the main thread.
     */
    @Nullable
    public Bitmap getBitmapFromDiskCache(@Nullable String uri) {
        if (uri == null) {
            return null;
        }
        File file = diskFile(uri);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Stores the downloaded image bytes for the URI, replacing earlier ones.
     */
    public void addBitmapToDisk(@Nullable String uri, @Nullable byte[] data) {
        if (uri == null || data == null) {
            return;
        }
        if (!diskCacheFolder.exists() && !diskCacheFolder.mkdirs()) {
            LogUtil.warn("Unable to create image cache folder " + diskCacheFolder);
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(diskFile(uri));
            out.write(data);
        } catch (IOException e) {
            LogUtil.warn("Unable to write image cache file for " + uri);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Frees the memory part only; images stay available from disk.
     */
    public void evictMemoryCache() {
        memoryCache.evictAll();
    }

    /**
     * Empties both parts.
     */
    public void evictAll() {
        memoryCache.evictAll();
        File[] files = diskCacheFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    LogUtil.warn("Unable to delete image cache file " + file);
                }
            }
        }
    }

    /**
     * URIs are turned into file names by their MD5 digest, e.g. "users/1/avatars/2/440" becomes
     * "<32 hex digits>".
     */
    @NonNull
    private File diskFile(@NonNull String uri) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(uri.getBytes(Charset.forName("UTF-8")))) {
                name.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            // Every Android platform provides MD5; the hash code is only a last resort.
            name.append(Integer.toHexString(uri.hashCode()));
        }
        return new File(diskCacheFolder, name.toString());
    }
}
