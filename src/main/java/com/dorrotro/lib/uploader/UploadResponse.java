/*
 * Parses the server's JSON reply in the constructor, so a reply without a key fails at once.
 * getUrl joins baseUrl, "/" and key. parseImageResult reads only the bounds of the local file to
 * build an ImageResult.
 */
package com.dorrotro.lib.uploader;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传服务器的应答 {"key": "...", "hash": "..."}，以及上传的文件与文件地址前缀。
 */
public class UploadResponse {

    private final String body;
    private final String key;
    private final String hash;
    private final String filePath;
    private final String baseUrl;

    /**
     * @param body     服务器应答正文
     * @param filePath 上传的本地文件
     * @param baseUrl  上传后文件可在 baseUrl + "/" + key 取得
     * @throws UploadException 正文不是含 key 的 JSON
     */
    public UploadResponse(String body, String filePath, String baseUrl) throws UploadException {
        this.body = body;
        this.filePath = filePath;
        this.baseUrl = baseUrl;
        try {
            JSONObject json = new JSONObject(body);
            // getString throws when "key" is missing, while a missing hash becomes "". Either
            // parse failure carries code 200, because the HTTP status was already a success.
            key = json.getString("key");
            hash = json.optString("hash", "");
        } catch (JSONException e) {
            throw new UploadException(200, "bad upload response: " + body, e);
        }
    }

    public String getBody() {
        return body;
    }

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        // baseUrl "B" and key "k" give "B/k". A trailing slash on baseUrl would produce a double
        // slash.
        return baseUrl + "/" + key;
    }

    /**
     * 图片结果：键、地址，以及本地文件的像素尺寸
     */
    public ImageResult parseImageResult() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the dimensions, without allocating pixels. When decoding
        // fails, as for a non-image file, outWidth and outHeight are -1, and the max calls turn
        // them into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new ImageResult(key, getUrl(), Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    @Override
    public String toString() {
        return "UploadResponse{" + body + "}";
    }
}
