/*
 * Writes and reads whole files as bytes or UTF-8 text, reporting failure as false or null instead
 * of throwing. Every write ends in writeFileFromBytesByStream or writeFileFromIS, and both create
 * missing parent directories first. Every read goes through readFile2BytesByStream and readAll,
 * which hold the whole file in memory.
 */
package com.dorrotro.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写（UTF-8）
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * 覆盖写入字符串
     */
    public static boolean writeFileFromString(File file, String content) {
        // Null content writes an empty file rather than failing.
        return writeFileFromBytesByStream(file, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8), false);
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return writeFileFromString(FileUtils.getFileByPath(filePath), content);
    }

    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        return writeFileFromBytesByStream(FileUtils.getFileByPath(filePath), bytes, false);
    }

    public static boolean writeFileFromBytesByStream(File file, byte[] bytes, boolean append) {
        // A null file fails through createOrExistsDir(null). getAbsoluteFile lets a bare name like
        // "a.txt" resolve to a real parent instead of null.
        if (bytes == null || !FileUtils.createOrExistsDir(file == null ? null : file.getAbsoluteFile().getParentFile())) {
            return false;
        }
        // With append false, an existing file is truncated.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFileFromIS(File file, InputStream in) {
        if (in == null || file == null || !FileUtils.createOrExistsDir(file.getAbsoluteFile().getParentFile())) {
            return false;
        }
        // The caller's stream is declared here too, so it is closed on return, even after a
        // failure.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 读取整个文件为字符串，失败为 null
     */
    public static String readFile2String(File file) {
        byte[] bytes = readFile2BytesByStream(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readFile2String(String filePath) {
        return readFile2String(FileUtils.getFileByPath(filePath));
    }

    public static byte[] readFile2BytesByStream(File file) {
        // Missing files and directories give null, and so do read errors.
        if (!FileUtils.isFileExists(file) || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
