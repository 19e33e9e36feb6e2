package com.ixvirio.app.utils.extras;

import android.util.Base64;

/**
 * Base64 of binary data (no line breaks), so protobuf bytes can travel inside JSON.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static char[] encode(byte[] data) {
        if (data == null) return new char[0];
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(String base64) {
        if (base64 == null) return new byte[0];
        return Base64.decode(base64, Base64.NO_WRAP);
    }
}
