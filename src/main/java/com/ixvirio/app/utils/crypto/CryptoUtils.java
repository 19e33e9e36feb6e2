/*
 * Encrypts and decrypts local texts with one AES key that localKey() loads or creates once and
 * then caches for the process. Each encryption draws a fresh IV, so the same text gives a
 * different result every time. decryptFromLocal splits the first 16 decoded bytes back off as the
 * IV. Encryption failures throw IllegalStateException, while decryption failures return null.
 */
package com.ixvirio.app.utils.crypto;

import android.util.Base64;

import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text kept on this device (log lines, the lock password) with AES under a random key
 * made on first use and kept in the app's no-backup folder. The result is Base64 of a random IV
 * followed by the cipher text.
 */
public final class CryptoUtils {
    /**
     * PKCS5 padding rounds the cipher text up to whole 16-byte blocks. For example, 5 bytes of
     * text become 16 bytes, 32 bytes with the IV, and 44 Base64 characters.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * 16 bytes, so AES-128.
     */
    private static final int KEY_LENGTH = 16;
    private static final String KEY_FILE = "local.key";

    private static SecretKeySpec localKey;

    private CryptoUtils() {
    }

    public static String encryptToLocal(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call is what makes equal texts encrypt differently.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, localKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * Returns null when the text was not made by {@link #encryptToLocal(String)} on this app.
     */
    public static String decryptFromLocal(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            // 16 bytes or fewer hold no cipher text after the IV.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, localKey(), new IvParameterSpec(in, 0, IV_LENGTH));
            // Starts after the IV. Any exception here or earlier, such as bad Base64 or a padding
            // error, falls to the catch and yields null.
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized SecretKeySpec localKey() throws Exception {
        if (localKey == null) {
            File file = new File(Utils.getApp().getNoBackupFilesDir(), KEY_FILE);
            // The key file is read only when it is exactly 16 bytes long; a missing file has
            // length 0 and leads to a new key. A new key overwrites the file, and texts encrypted
            // under the old key then decrypt to null.
            byte[] key = file.length() == KEY_LENGTH ? FileIOUtils.readFile2BytesByStream(file) : null;
            if (key == null) {
                key = new byte[KEY_LENGTH];
                new SecureRandom().nextBytes(key);
                // If the key cannot be kept, encryption ends in IllegalStateException and
                // decryption in null.
                if (!FileIOUtils.writeFileFromBytesByStream(file, key, false)) {
                    throw new IOException("cannot keep the key in " + file);
                }
            }
            localKey = new SecretKeySpec(key, "AES");
        }
        return localKey;
    }
}
