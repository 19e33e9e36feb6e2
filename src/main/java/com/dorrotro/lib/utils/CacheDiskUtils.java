/*
 * Stores byte values in a directory with one data file per key, named by the key's MD5. An
 * optional sibling file ending in .expire holds the expiry time in epoch milliseconds. Strings and
 * bitmaps are turned into bytes and written through put(byte[]). Keyed reads go through validFile,
 * which deletes an expired entry on the spot. There is one instance per absolute directory path,
 * shared through a synchronized map, and keyed file work on an instance is serialized by that
 * instance's own lock.
 */
package com.dorrotro.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个键一个文件（文件名为键的 MD5），可带有效期（秒）。过期的项读取时删除。
 * 位图存为 PNG 文件，{@link #getPath(String)} 给出其路径。
 */
public final class CacheDiskUtils {

    /**
     * 永不过期
     */
    public static final int TIME_FOREVER = -1;

    private static final String EXPIRE_SUFFIX = ".expire";
    /**
     * Keyed by absolute path, so a relative File and an absolute File for the same directory share
     * one instance.
     */
    private static final Map<String, CacheDiskUtils> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private CacheDiskUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 应用缓存目录下名为 cacheName 的子目录
     */
    public static CacheDiskUtils getInstance(String cacheName) {
        // A null or empty name falls back to the "cacheUtils" subdirectory.
        return getInstance(new File(Utils.getApp().getCacheDir(), StringUtils.isEmpty(cacheName) ? "cacheUtils" : cacheName));
    }

    public static CacheDiskUtils getInstance(File cacheDir) {
        String key = cacheDir.getAbsolutePath();
        // The lock makes check-then-put atomic, so two threads cannot create two instances for one
        // path.
        synchronized (INSTANCES) {
            CacheDiskUtils instance = INSTANCES.get(key);
            if (instance == null) {
                instance = new CacheDiskUtils(cacheDir);
                INSTANCES.put(key, instance);
            }
            return instance;
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void put(String key, String value) {
        put(key, value, TIME_FOREVER);
    }

    /**
     * @param saveTime 有效期，秒；小于等于 0 为永久
     */
    public void put(String key, String value, int saveTime) {
        // A null value deletes the entry instead of storing anything.
        if (value == null) {
            remove(key);
            return;
        }
        put(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, Bitmap bitmap) {
        put(key, bitmap, TIME_FOREVER);
    }

    public void put(String key, Bitmap bitmap, int saveTime) {
        if (bitmap == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        put(key, out.toByteArray(), saveTime);
    }

    public synchronized void put(String key, byte[] value, int saveTime) {
        File file = dataFile(key);
        File expireFile = expireFile(key);
        // If the data write fails, the method returns without touching the expire file.
        if (!FileIOUtils.writeFileFromBytesByStream(file, value, false)) {
            return;
        }
        if (saveTime > 0) {
            // Multiplying by 1000L keeps the math in long. For example, saveTime 60 expires at now
            // + 60,000 ms, and 3,000,000 seconds gives 3,000,000,000 ms, which is past the int
            // limit.
            long expireAt = System.currentTimeMillis() + saveTime * 1000L;
            FileIOUtils.writeFileFromString(expireFile, String.valueOf(expireAt));
        } else {
            // Deleting any old expire file makes an overwrite without a lifetime permanent, even
            // if the key had a lifetime before.
            FileUtils.deleteFile(expireFile);
        }
    }

    public synchronized byte[] getBytes(String key) {
        File file = validFile(key);
        return file == null ? null : FileIOUtils.readFile2BytesByStream(file);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        byte[] bytes = getBytes(key);
        return bytes == null ? defaultValue : new String(bytes, StandardCharsets.UTF_8);
    }

    public Bitmap getBitmap(String key) {
        byte[] bytes = getBytes(key);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 该键缓存文件的路径，没有或已过期时为 null
     */
    public synchronized String getPath(String key) {
        File file = validFile(key);
        return file == null ? null : file.getAbsolutePath();
    }

    public synchronized boolean remove(String key) {
        boolean data = FileUtils.deleteFile(dataFile(key));
        boolean expire = FileUtils.deleteFile(expireFile(key));
        // deleteFile counts a missing file as success, so true means neither file remains.
        return data && expire;
    }

    public synchronized boolean clear() {
        // Removes every entry, including the .expire files, but keeps the directory.
        return FileUtils.deleteAllInDir(cacheDir);
    }

    /**
     * 缓存占用的字节数
     */
    public long getCacheSize() {
        long size = FileUtils.getFileLength(cacheDir);
        // getFileLength gives -1 when the directory doesn't exist yet; that case is reported as 0.
        return Math.max(size, 0);
    }

    private File validFile(String key) {
        File file = dataFile(key);
        if (!file.isFile()) return null;
        File expireFile = expireFile(key);
        if (expireFile.isFile()) {
            long expireAt;
            try {
                // An unreadable file gives null, which String.valueOf turns into "null". That,
                // like any other non-number, fails to parse and falls to 0, so the entry counts as
                // expired.
                expireAt = Long.parseLong(String.valueOf(FileIOUtils.readFile2String(expireFile)).trim());
            } catch (NumberFormatException e) {
                expireAt = 0;
            }
            // Expiry is inclusive, so at exactly expireAt the entry is already treated as gone.
            if (System.currentTimeMillis() >= expireAt) {
                remove(key);
                return null;
            }
        }
        return file;
    }

    private File dataFile(String key) {
        // The 32-character hex hash gives a fixed-length file name with no path separators,
        // whatever the key is.
        return new File(cacheDir, Md5Utils.encrypt(key));
    }

    private File expireFile(String key) {
        return new File(cacheDir, Md5Utils.encrypt(key) + EXPIRE_SUFFIX);
    }
}
