/*
 * Reads a whole asset through FileIOUtils.readAll and decodes it as UTF-8. An IOException from
 * opening or reading yields "", the same result an empty asset gives.
 */
package com.dorrotro.lib.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * assets 下文件的全部文本（UTF-8），读不到为 ""
     */
    public static String readAssets2String(String assetsFilePath) {
        try (InputStream in = Utils.getApp().getAssets().open(assetsFilePath)) {
            return new String(FileIOUtils.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
