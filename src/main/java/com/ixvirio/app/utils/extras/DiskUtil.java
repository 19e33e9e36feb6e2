package com.ixvirio.app.utils.extras;

import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileIOUtils;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.utils.crypto.CryptoUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON kept in files: plain, or encrypted with {@link CryptoUtils} for the user's private data.
 */
public final class DiskUtil {

    private DiskUtil() {
    }

    /**
     * A file of the user's own directory.
     */
    public static File getUserFile(Context context, int uid, String name) {
        return new File(DatabaseFactory.getUserDir(context, uid), name);
    }

    /**
     * The JSON of the file, or null when there is none or it cannot be read.
     */
    public static JSONObject getJsonFromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return parse(FileIOUtils.readFile2String(file));
    }

    public static boolean saveJsonToFile(JSONObject json, File file) {
        return json != null && FileIOUtils.writeFileFromString(file, json.toString());
    }

    /**
     * The JSON of a file written by {@link #encryptJsonToFile}, or null.
     */
    public static JSONObject decryptJsonFromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return parse(CryptoUtils.decryptFromLocal(FileIOUtils.readFile2String(file)));
    }

    public static boolean encryptJsonToFile(JSONObject json, File file) {
        return json != null && FileIOUtils.writeFileFromString(file, CryptoUtils.encryptToLocal(json.toString()));
    }

    private static JSONObject parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            LogUtil.w("not a json file: {}", e.getMessage());
            return null;
        }
    }
}
