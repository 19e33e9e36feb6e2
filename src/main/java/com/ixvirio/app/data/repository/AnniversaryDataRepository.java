/*
 * Serves anniversary data from AnniversaryApi and keeps the last good copies of two lists as JSON.
 * The anniversary list is written to the user's configuration and the background list to the
 * app-wide settings on each successful emission. When the request fails, the stored JSON is parsed
 * back and emitted in place of the error. Detail, add, update and delete go straight to the API
 * and do not touch either stored copy.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.lib.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.data.net.anniversary.AnniversaryApi;
import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.model.home.anniversary.AnniversaryDetailData;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * AnniversaryRepository over {@link AnniversaryApi}. The last list of the user's anniversaries is
 * kept in the user's settings and the preset backgrounds in the app's settings; when the server
 * can't be reached, the kept copy is given instead (the error goes on when there is none).
 */
public class AnniversaryDataRepository implements AnniversaryRepository {
    /**
     * Stored in the user's configuration, so each user keeps a separate copy.
     */
    static final String KEY_ANNIVERSARY_LIST = "anniversary_list";
    /**
     * Stored in app-wide settings, so every user on the device shares one copy.
     */
    static final String KEY_ANNIVERSARY_BACKGROUNDS = "anniversary_backgrounds";

    /**
     * Captures the generic element type, which Gson needs to parse the JSON back into a list of
     * AnniversaryData.
     */
    private static final Type ANNIVERSARY_LIST = new TypeToken<List<AnniversaryData>>() {
    }.getType();
    private static final Type BACKGROUND_LIST = new TypeToken<List<ImageData>>() {
    }.getType();

    private final AnniversaryApi mAnniversaryApi;
    private final UserConfigRepository mUserConfigRepository;
    private final AppSettingsRepository mAppSettingsRepository;
    private final Gson mGson;

    @Inject
    public AnniversaryDataRepository(AnniversaryApi anniversaryApi, UserConfigRepository userConfigRepository,
                                     AppSettingsRepository appSettingsRepository, Gson gson) {
        this.mAnniversaryApi = anniversaryApi;
        this.mUserConfigRepository = userConfigRepository;
        this.mAppSettingsRepository = appSettingsRepository;
        this.mGson = gson;
    }

    @Override
    public Observable<List<AnniversaryData>> getAnniversaryList() {
        // Each emitted list overwrites the stored copy before it reaches the subscriber.
        return mAnniversaryApi.getAnniversaryList()
                .doOnNext(list -> mUserConfigRepository.setString(KEY_ANNIVERSARY_LIST, mGson.toJson(list)))
                .onErrorResumeNext(error -> {
                    // Reads whatever the last success stored; a stored value that is not valid
                    // JSON makes fromJson throw inside this handler.
                    List<AnniversaryData> kept = mGson.fromJson(mUserConfigRepository.getString(KEY_ANNIVERSARY_LIST, ""), ANNIVERSARY_LIST);
                    LogUtil.d("getAnniversaryList failed, kept list {}", kept == null ? null : kept.size());
                    // With no stored list the original error goes on; otherwise the stored list is
                    // emitted as a normal success.
                    return kept == null ? Observable.error(error) : Observable.just(kept);
                });
    }

    @Override
    public Observable<AnniversaryDetailData> getAnniversaryDetail(long id) {
        return mAnniversaryApi.getAnniversaryDetail(id);
    }

    @Override
    public Observable<AnniversaryData> addAnniversary(AnniversaryData anniversaryData) {
        return mAnniversaryApi.addAnniversary(anniversaryData);
    }

    @Override
    public Observable<Boolean> updateAnniversary(AnniversaryData anniversaryData) {
        return mAnniversaryApi.updateAnniversary(anniversaryData);
    }

    @Override
    public Observable<Boolean> deleteAnniversary(long id) {
        return mAnniversaryApi.deleteAnniversary(id);
    }

    @Override
    public Observable<List<ImageData>> getBackgroundList() {
        // Same fallback as the anniversary list, but with the app-wide store, so the kept
        // backgrounds survive a change of user.
        return mAnniversaryApi.getBackgroundList()
                .doOnNext(list -> mAppSettingsRepository.setString(KEY_ANNIVERSARY_BACKGROUNDS, mGson.toJson(list)))
                .onErrorResumeNext(error -> {
                    List<ImageData> kept = mGson.fromJson(mAppSettingsRepository.getString(KEY_ANNIVERSARY_BACKGROUNDS, ""), BACKGROUND_LIST);
                    return kept == null ? Observable.error(error) : Observable.just(kept);
                });
    }
}
