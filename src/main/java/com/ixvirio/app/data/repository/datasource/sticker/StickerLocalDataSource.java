package com.ixvirio.app.data.repository.datasource.sticker;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps the last white list fetched, so the chat input still matches words without the network.
 */
public class StickerLocalDataSource {
    private static final String KEY_WHITE_LIST = "web_sticker_white_list";
    private final Gson mGson;

    @Inject
    public StickerLocalDataSource(Gson gson) {
        this.mGson = gson;
    }

    public void saveWhiteList(List<String> whiteList) {
        SPTools.getAppSP().put(KEY_WHITE_LIST, mGson.toJson(whiteList));
    }

    /**
     * The list kept, empty when none was kept.
     */
    public List<String> getWhiteList() {
        String json = SPTools.getAppSP().getString(KEY_WHITE_LIST, "");
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> list = mGson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
