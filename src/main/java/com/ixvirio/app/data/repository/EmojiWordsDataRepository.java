package com.ixvirio.app.data.repository;

import androidx.collection.SimpleArrayMap;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import javax.inject.Inject;

import rx.Observable;

/**
 * The words that start an emoji rain in the chat, each with the drawable that rains. The server
 * sends them in the app settings under "emoji_rain_words" ({"word": "drawable name"}); until it
 * has, a few built-in ones are used. Words are matched in lower case.
 */
public class EmojiWordsDataRepository {
    static final String KEY_EMOJI_RAIN_WORDS = "emoji_rain_words";
    private static final String DEFAULT_WORDS = "{\"爱你\":\"chat_emoji_rain_heart\",\"想你\":\"chat_emoji_rain_heart\","
            + "\"love you\":\"chat_emoji_rain_heart\",\"miss you\":\"chat_emoji_rain_heart\"}";

    private final AppSettingsRepository mAppSettingsRepository;

    @Inject
    public EmojiWordsDataRepository(AppSettingsRepository appSettingsRepository) {
        this.mAppSettingsRepository = appSettingsRepository;
    }

    public Observable<SimpleArrayMap<String, String>> getEmojiWords() {
        return Observable.fromCallable(() -> {
            String json = mAppSettingsRepository.getString(KEY_EMOJI_RAIN_WORDS, "");
            SimpleArrayMap<String, String> map = parse(StringUtils.isEmpty(json) ? DEFAULT_WORDS : json);
            return map.isEmpty() ? parse(DEFAULT_WORDS) : map;
        });
    }

    private static SimpleArrayMap<String, String> parse(String json) {
        SimpleArrayMap<String, String> map = new SimpleArrayMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key.toLowerCase(), object.getString(key));
            }
        } catch (JSONException e) {
            LogUtil.e("emoji words {}", e.getMessage());
        }
        return map;
    }
}
