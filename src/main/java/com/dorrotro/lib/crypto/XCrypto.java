/*
 * Each public method picks a key, either the local device key or one hashed from caller text, and
 * hands it to a shared private encrypt or decrypt. Those build a fresh Cipher on every call, with
 * an IV hashed from the key. They log every failure and turn it into "". The local key is derived
 * on first use and cached for the life of the process.
 */
package com.dorrotro.lib.crypto;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.util.Base64;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地缓存用的对称加密（AES-128/CBC/PKCS5，结果为 Base64 文本）。
 * encrypt2local/decrypt 用设备上派生的密钥（ANDROID_ID + 包名的 SHA-256），
 * customEncrypt/customDecrypt 用调用者给的密钥文本派生的密钥。
 * 同一密钥下同一明文的密文相同（IV 由密钥派生），因此可用来派生稳定的标识。
 */
public final class XCrypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Volatile so that a key cached by one thread is visible to others. Two threads may both
     * derive it on first use, but from the same inputs they get the same bytes.
     */
    private static volatile byte[] sLocalKey;

    private XCrypto() {
    }

    /**
     * 用本机密钥加密；失败时为 ""
     */
    public static String encrypt2local(String plain) {
        return encrypt(localKey(), plain);
    }

    /**
     * 解密 encrypt2local 的结果；输入为空或无法解密时为 ""
     */
    public static String decrypt(String cipherText) {
        return decrypt(localKey(), cipherText);
    }

    /**
     * 用给定密钥文本加密；失败时为 ""
     */
    public static String customEncrypt(String key, String plain) {
        return encrypt(deriveKey(key), plain);
    }

    /**
     * 解密 customEncrypt 的结果；无法解密时为 ""
     */
    public static String customDecrypt(String key, String cipherText) {
        return decrypt(deriveKey(key), cipherText);
    }

    private static String encrypt(byte[] key, String plain) {
        // Null gives "" without encrypting. An empty string still encrypts to one padded 16-byte
        // block, which is 24 Base64 characters.
        if (plain == null) return "";
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            // UTF-8 is fixed so the same text gives the same bytes whatever the device's default
            // charset.
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, and decrypt reads it back with the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtil.e(e, "XCrypto encrypt failed");
            return "";
        }
    }

    private static String decrypt(byte[] key, String cipherText) {
        // "" comes back both for empty input and for any failure, so callers cannot tell the two
        // apart from the result.
        if (cipherText == null || cipherText.isEmpty()) return "";
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            byte[] out = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.w("XCrypto decrypt failed: {}", e.getMessage());
            return "";
        }
    }

    private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
        // The IV is the first 16 bytes of SHA-256 over the key followed by the ASCII bytes of
        // "iv". A 16-byte key makes an 18-byte input and a 32-byte digest, so equal keys give
        // equal IVs.
        byte[] iv = Arrays.copyOfRange(sha256(concat(key, "iv".getBytes(StandardCharsets.UTF_8))), 0, 16);
        // A new Cipher is built for each call, since Cipher objects keep state and are not
        // thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    @SuppressLint("HardwareIds")
    private static byte[] localKey() {
        byte[] key = sLocalKey;
        if (key == null) {
            // A null ANDROID_ID is replaced by "", and the secret becomes id + ":" + package name,
            // for example "abc:com.example.app".
            String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            key = deriveKey((androidId == null ? "" : androidId) + ":" + Utils.getApp().getPackageName());
            sLocalKey = key;
        }
        return key;
    }

    private static byte[] deriveKey(String secret) {
        // Hashing any text gives 32 bytes, and the first 16 form the AES-128 key. A null secret is
        // treated as "", so null and "" yield the same key.
        return Arrays.copyOfRange(sha256((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8)), 0, 16);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            // SHA-256 is a required algorithm on Java platforms, so the checked exception is
            // rewrapped as unchecked rather than handled.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Copies a and then b into one new array, leaving both inputs unchanged.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
