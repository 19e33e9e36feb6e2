/*
 * Extracts a zip archive entry by entry into a target directory and refuses entries whose path
 * resolves outside it. Returns the regular files written, in archive order; directory entries only
 * create folders and are not listed.
 */
package com.dorrotro.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * 解压到目录，返回解出的文件
     *
     * @throws IOException 读写失败，或条目路径跳出目标目录
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        if (!FileUtils.createOrExistsDir(destDir)) {
            throw new IOException("cannot create " + destDirPath);
        }
        // The trailing separator makes the prefix check exact. With target /data/out, an entry
        // resolving to /data/out2/a does not start with /data/out/, and "../x" resolving to
        // /data/x is rejected.
        String destCanonical = destDir.getCanonicalPath() + File.separator;
        List<File> files = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            // An exception thrown midway leaves the entries already written on disk.
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    FileUtils.createOrExistsDir(file);
                    continue;
                }
                if (!FileUtils.createOrExistsDir(file.getParentFile())) {
                    throw new IOException("cannot create " + file.getParent());
                }
                // FileOutputStream truncates an existing file of the same name, and the one buffer
                // is reused for every entry.
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out, buffer);
                }
                files.add(file);
            }
        }
        return files;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int len;
        // ZipInputStream.read returns -1 at the end of the current entry, not of the archive, so
        // each call copies exactly one entry.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
