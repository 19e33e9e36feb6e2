/*
 * Tracks which diaries the user has read, as a map from diary id to the last update timestamp that
 * was read, stored as JSON in the user cache store. Every public method first calls init, which
 * stores a baseline time on first use and loads the map once. hasRead treats any timestamp older
 * than that baseline as read, so diaries updated before the baseline never show as unread. Each
 * change rewrites the whole map to the cache under one key.
 */
package com.ixvirio.app.diary.model;

import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.diary.constant.CacheKeys;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.utils.cachestore.Cache;
import com.ixvirio.app.utils.cachestore.CacheManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DiaryReadManager {

    /**
     * Static, so every instance shares one map, loaded once per process; it stays null until the
     * first init.
     */
    private static Map<Long, Long> idTsMap;

    private AppSettingsRepository settingsRepository;

    /**
     * Baseline in seconds from settings; diary timestamps before it count as read.
     */
    private long fistInstallOrUpdateAppTime;


    public DiaryReadManager(AppSettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    public boolean hasRead(long id, long ts) {
        init();
        // Example: baseline 1000 and ts 900 gives read, whatever the map holds.
        if (ts < fistInstallOrUpdateAppTime) {
            return true;
        }
        // Read only when the stored timestamp is at least the given one; stored 1500 with the
        // diary now updated at 1600 gives unread.
        return idTsMap.containsKey(id) && idTsMap.get(id) >= ts;
    }

    //保存日记的已读状态
    public void setHasRead(long id, long ts) {
        init();
        // Overwrites any earlier timestamp for this id, even a larger one.
        idTsMap.put(id, ts);
        String ss = AppTools.getGson().toJson(idTsMap);
        CacheManager.getUserCacheStore().save(CacheKeys.DIARY_IDS_TS, ss);
    }

    public void setHasRead(DiaryModel diaryModel) {
        setHasRead(diaryModel.getId(),diaryModel.getUpdatedTs());
    }

    public void delete(long id){
        init();
        idTsMap.remove(id);
        String ss = AppTools.getGson().toJson(idTsMap);
        CacheManager.getUserCacheStore().save(CacheKeys.DIARY_IDS_TS, ss);
    }

    private void init() {
        long now = TimeTools.getAdjustCurrentSeconds();
        // The default -1 marks that no baseline has been stored yet.
        fistInstallOrUpdateAppTime = settingsRepository.getLong("key_first_diary_read_init_ts", -1);
        if (fistInstallOrUpdateAppTime < 0) {
            settingsRepository.setLong("key_first_diary_read_init_ts", now);
            fistInstallOrUpdateAppTime = now;
        }
        // The baseline is read from settings on every call, but the map is only loaded on the
        // first.
        if (idTsMap != null) return;
        try {
            Cache cache = CacheManager.getUserCacheStore().getCache(CacheKeys.DIARY_IDS_TS);
            if (cache != null) {
                // 注：这里要把嵌套类泛型的全名写出来，否则会出现类型擦除的问题
                Type type = new TypeToken<Map<Long, Long>>() {
                }.getType();
                idTsMap = AppTools.getGson().fromJson(cache.getContent(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers a missing cache entry, a parse failure, or JSON that parses to null.
        if (idTsMap == null) {
            idTsMap = new HashMap<>();
        }
    }

}
