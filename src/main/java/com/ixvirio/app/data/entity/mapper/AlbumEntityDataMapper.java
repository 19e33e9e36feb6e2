/*
 * Converts album photos both ways between a JSON object and AlbumData. Both transforms use the
 * same five keys, so the output of one reads back through the other.
 */
package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.database.bean.AlbumData;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Album photos between their JSON (as the screens and the API write it) and {@link AlbumData}.
 */
public class AlbumEntityDataMapper {

    @Inject
    public AlbumEntityDataMapper() {
    }

    /**
     * @param dataJson {"url", "width", "height", "is_origin", "fsize"}
     */
    public AlbumData transform(String dataJson) throws JSONException {
        JSONObject json = new JSONObject(dataJson);
        AlbumData album = new AlbumData();
        // url is required: getString throws JSONException when it is missing, while the other keys
        // fall back to 0.
        album.setUrl(json.getString("url"));
        album.setWidth(json.optInt("width"));
        album.setHeight(json.optInt("height"));
        // Only the number 1 counts as original; 0, 2 or a missing key give false.
        album.setIsOrigin(json.optInt("is_origin") == 1);
        album.setFsize(json.optLong("fsize"));
        return album;
    }

    public JSONObject transform(AlbumData album) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", album.getUrl());
        json.put("width", album.getWidth());
        json.put("height", album.getHeight());
        // Written back as 1 or 0 to match the check in the other transform.
        json.put("is_origin", album.getIsOrigin() ? 1 : 0);
        json.put("fsize", album.getFsize());
        return json;
    }
}
