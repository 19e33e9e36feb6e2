package com.ixvirio.app.utils;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.classes.chat.newinput.model.Sticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The sticker packs ("big faces") installed on this device: each pack is unzipped into its own
 * directory, named after the pack, holding its pictures, a tab_icon.png and a config.json that
 * lists the stickers ({"stickers": [{"main", "url", "width", "height"}]}, paths relative to the
 * directory).
 */
public final class BigFaceUtils {
    private static final String FACE_DIR = "face";
    private static final String CONFIG_FILE = "config.json";

    private BigFaceUtils() {
    }

    /**
     * The directory of a pack (it may not exist).
     */
    public static File getFile(String name) {
        return new File(new File(Utils.getApp().getFilesDir(), FACE_DIR), name);
    }

    public static boolean isFaceInstalled(String name) {
        return name != null && new File(getFile(name), CONFIG_FILE).exists();
    }

    /**
     * The directory of an installed pack, or null.
     */
    public static String getFaceRealDirPath(String name) {
        return isFaceInstalled(name) ? getFile(name).getAbsolutePath() : null;
    }

    /**
     * The stickers of an installed pack, with absolute paths; empty when it is not installed or
     * its config cannot be read.
     */
    public static List<Sticker> getStickerList(String name) {
        if (!isFaceInstalled(name)) {
            return new ArrayList<>();
        }
        File dir = getFile(name);
        try {
            JsonObject config = JsonParser.parseString(FileIOUtils.readFile2String(new File(dir, CONFIG_FILE))).getAsJsonObject();
            JsonArray stickers = config.getAsJsonArray("stickers");
            for (JsonElement element : stickers) {
                JsonObject sticker = element.getAsJsonObject();
                absolutePath(sticker, "main", dir);
                absolutePath(sticker, "url", dir);
            }
            List<Sticker> list = AppTools.getGson().fromJson(stickers, new TypeToken<List<Sticker>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            LogUtil.e("cannot read sticker pack {}: {}", name, e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Installs a pack: unzips the zip at zipPath into the pack's directory. True when the pack is
     * installed afterwards.
     */
    public static boolean unZip(String zipPath, String name) {
        File dir = getFile(name);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            String root = dir.getCanonicalPath();
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(root) && !targetPath.startsWith(root + File.separator)) {
                    throw new IOException("entry outside pack directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.e("cannot unzip {} to {}: {}", zipPath, name, e.getMessage());
            return false;
        }
        return isFaceInstalled(name);
    }

    private static void absolutePath(JsonObject sticker, String key, File dir) {
        if (sticker.has(key) && !sticker.get(key).isJsonNull()) {
            String path = sticker.get(key).getAsString();
            if (!path.startsWith("/") && !path.contains("://")) {
                sticker.addProperty(key, new File(dir, path).getAbsolutePath());
            }
        }
    }
}
