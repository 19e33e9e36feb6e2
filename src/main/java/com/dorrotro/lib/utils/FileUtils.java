/*
 * Creates, deletes, copies, measures and hashes files and directories with java.io.File, reporting
 * failure as false, -1 or "" instead of throwing. Each String overload converts through
 * getFileByPath, which maps a null or empty path to null, and the File methods treat null as
 * failure. Deletion is recursive: deleteDir empties a directory with deleteAllInDir, which calls
 * deleteDir again for each subdirectory.
 */
package com.dorrotro.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件与目录操作。以路径字符串为参数的方法与以 File 为参数的相同。
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        return StringUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 目录存在或创建成功
     */
    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    public static boolean createOrExistsDir(File file) {
        // An existing path counts only if it is a directory; a regular file with that name gives
        // false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 文件存在或创建成功（连同父目录）
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        // An existing directory at the path gives false.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删掉旧文件后新建空文件
     */
    public static boolean createFileByDeleteOldFile(String filePath) {
        return createFileByDeleteOldFile(getFileByPath(filePath));
    }

    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) return false;
        // Fails if the old file can't be deleted, so a leftover file is never reported as newly
        // created.
        if (file.exists() && !file.delete()) return false;
        return createOrExistsFile(file);
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(getFileByPath(filePath));
    }

    /**
     * 文件不存在也算成功
     */
    public static boolean deleteFile(File file) {
        // A directory is neither absent nor a file, so it gives false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static boolean deleteDir(String dirPath) {
        return deleteDir(getFileByPath(dirPath));
    }

    /**
     * 删除目录及其内容，目录不存在也算成功
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        // The directory is removed only after its contents, because delete fails on a non-empty
        // directory.
        return deleteAllInDir(dir) && dir.delete();
    }

    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    /**
     * 删除目录内全部内容，保留目录
     */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        // listFiles returns null on an I/O error; that is treated as an empty directory and
        // reported as success.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Stops at the first failure, so entries already removed stay removed.
                if (file.isFile() ? !file.delete() : !deleteDir(file)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(getFileByPath(srcPath), getFileByPath(destPath));
    }

    /**
     * 复制文件，目标存在时覆盖
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if (srcFile == null || destFile == null || !srcFile.isFile()) return false;
        // Copying a file onto itself is refused, since opening the output would truncate the
        // source before it is read.
        if (srcFile.equals(destFile)) return false;
        if (!createOrExistsDir(destFile.getParentFile())) return false;
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 文件长度，字节；目录为其中文件之和；不存在为 -1
     */
    public static long getFileLength(String filePath) {
        return getFileLength(getFileByPath(filePath));
    }

    public static long getFileLength(File file) {
        if (!isFileExists(file)) return -1;
        if (file.isFile()) return file.length();
        long length = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                long childLength = getFileLength(child);
                // Skips the -1 of entries that vanish during the walk. For example, a directory
                // holding files of 10 and 20 bytes and an empty subdirectory gives 30.
                if (childLength > 0) length += childLength;
            }
        }
        return length;
    }

    public static String getFileMD5ToString(String filePath) {
        return getFileMD5ToString(getFileByPath(filePath));
    }

    /**
     * 文件 MD5，小写十六进制；读不到时为 ""
     */
    public static String getFileMD5ToString(File file) {
        if (file == null || !file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The 16-byte digest becomes 32 lowercase hex characters.
            return Md5Utils.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
