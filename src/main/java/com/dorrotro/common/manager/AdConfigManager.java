/*
 * Holds one shared set of ad settings that is filled lazily from the JSON text last saved in the
 * app preferences and is replaced when a request to the ad config endpoint returns parseable JSON.
 * getInstance hands out the single manager. getConfig builds the in-memory copy on first use and
 * falls back to defaults. requestAdConfig fetches new text, saves it and then swaps the reference.
 * The Config getters turn missing sections and position lists into empty objects, but bank video
 * and diversion stay null. The splash show time is kept in its own preference entry, outside the
 * JSON.
 */
package com.dorrotro.common.manager;

import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.http.HttpExecutor;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad settings from the server (/ads/v1/conf/get): the SDK app ids, where feed ads go, the
 * fallback reward video and the "remove ads" link of the splash ad. They are kept in the app
 * preferences, so the last ones apply until a new request succeeds.
 */
public final class AdConfigManager {

    /**
     * Holds the raw response text, not a re-serialised Config, so fields that Config does not map
     * are saved as the server sent them.
     */
    private static final String SP_KEY_AD_CONFIG = "ad_config";
    /**
     * This key is kept apart from the JSON, so replacing the config never resets the splash time.
     */
    private static final String SP_KEY_LAST_SPLASH_SHOW_TIME = "last_splash_show_time";

    /**
     * It is volatile so that, with the double-checked locking below, a thread that sees a non-null
     * value also sees a fully constructed manager.
     */
    private static volatile AdConfigManager instance;
    /**
     * It is volatile because requestAdConfig swaps it from the subscriber's callback while readers
     * may be on other threads. The reference is replaced whole; its fields are not reassigned
     * here.
     */
    private volatile Config config;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The settings in use (the stored ones before the first request; never null).
     */
    public Config getConfig() {
        // Only while config is still null are the preferences read. After that, every call returns
        // the same object until requestAdConfig replaces it.
        if (config == null) {
            Config stored = null;
            // An empty default means nothing has been saved yet, so parsing is skipped and
            // defaults are used.
            String json = SPTools.getAppSP().getString(SP_KEY_AD_CONFIG, "");
            if (!StringUtils.isEmpty(json)) {
                try {
                    // Malformed text throws. It is logged and defaults are used, but the
                    // unreadable text stays in the preferences.
                    stored = AppTools.getGson().fromJson(json, Config.class);
                } catch (Exception e) {
                    LogUtil.e("stored ad config unreadable: {}", e.getMessage());
                }
            }
            // Example: with nothing stored, this yields a Config whose preLoadPosition is 5 and
            // whose four sections are null until their getters run.
            config = stored != null ? stored : new Config();
        }
        return config;
    }

    /**
     * Asks the server for the settings and keeps them.
     */
    public void requestAdConfig() {
        // The URL is the executor's server address with the endpoint path appended.
        HttpExecutor httpExecutor = AppTools.getNetExecutors().getHttpExecutor();
        // The body is taken as a plain String so the exact text can be saved. Only onNext changes
        // state, so a failed request leaves both the in-memory and the saved config as they were.
        httpExecutor.getWithObservable(httpExecutor.getServerAddress() + AdApi.API_GET_CONFIG, null, String.class, false, false)
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String json) {
                        try {
                            // Parsing comes before saving, so text that Gson cannot read never
                            // overwrites the last good copy.
                            Config newConfig = AppTools.getGson().fromJson(json, Config.class);
                            // Gson returns null for an empty body, and then nothing is saved or
                            // replaced.
                            if (newConfig != null) {
                                // The text is saved before the swap, so on the next start
                                // getConfig reads this same response.
                                SPTools.getAppSP().put(SP_KEY_AD_CONFIG, json);
                                config = newConfig;
                                LogUtil.d("ad config updated");
                            }
                        } catch (Exception e) {
                            LogUtil.e("ad config unreadable: {}", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Gson builds this class through its implicit no-argument constructor, so preLoadPosition
     * stays 5 when the JSON lacks pre_load_position. Missing nested objects stay null until their
     * getters act.
     */
    public static class Config {

        /** How many feed positions ahead ads are loaded. */
        @SerializedName("pre_load_position")
        private int preLoadPosition = 5;

        @SerializedName("site")
        private Site site;

        @SerializedName("secret")
        private Secret secret;

        @SerializedName("bank_video")
        private BankVideo bankVideo;

        @SerializedName("ad_launcher_diversion")
        private AdLauncherDiversion adLauncherDiversion;

        public int getPreLoadPosition() {
            return preLoadPosition;
        }

        public Site getSite() {
            // An empty Site is created and kept on this Config, so callers need no null check. It
            // is never written back to the preferences.
            if (site == null) {
                site = new Site();
            }
            return site;
        }

        public Secret getSecret() {
            // An empty Secret is created in the same way, with every id and key null.
            if (secret == null) {
                secret = new Secret();
            }
            return secret;
        }

        /**
         * The app's own reward video, null when the server gives none.
         */
        public BankVideo getBankVideo() {
            return bankVideo;
        }

        /**
         * The "remove ads" offer of the splash ad, null when the server gives none.
         */
        public AdLauncherDiversion getAdLauncherDiversion() {
            return adLauncherDiversion;
        }

        /**
         * When a splash ad last showed, milliseconds (kept on the device).
         */
        public long getLastSplashShowTime() {
            // The value is read from the preferences on each call and is 0 when no time has been
            // saved.
            return SPTools.getAppSP().getLong(SP_KEY_LAST_SPLASH_SHOW_TIME, 0L);
        }

        public void setLastSplashShowTime(long time) {
            // It is written straight to the preferences, not into the JSON, so it lives on across
            // config replacements and restarts.
            SPTools.getAppSP().put(SP_KEY_LAST_SPLASH_SHOW_TIME, time);
        }

        /**
         * Positions of the feed ads on each page.
         */
        public static class Site {
            /**
             * Each list comes from a JSON array of integers for one page.
             */
            @SerializedName("love_track")
            private List<Integer> loveTrack;
            @SerializedName("forum_recommend")
            private List<Integer> forumRecommend;
            @SerializedName("forum_new")
            private List<Integer> forumNew;
            @SerializedName("forum_follow")
            private List<Integer> forumFollow;
            @SerializedName("forum_reply")
            private List<Integer> forumReply;

            public List<Integer> getLoveTrack() {
                return orEmpty(loveTrack);
            }

            public List<Integer> getForumRecommend() {
                return orEmpty(forumRecommend);
            }

            public List<Integer> getForumNew() {
                return orEmpty(forumNew);
            }

            public List<Integer> getForumFollow() {
                return orEmpty(forumFollow);
            }

            public List<Integer> getForumReply() {
                return orEmpty(forumReply);
            }

            /**
             * A null field yields a new empty list on every call, so items added to it are lost. A
             * non-null list is the one Gson built, and all callers share it.
             */
            private static List<Integer> orEmpty(List<Integer> list) {
                return list == null ? new ArrayList<>() : list;
            }
        }

        /**
         * App ids and keys of the ad SDKs (null when not configured).
         */
        public static class Secret {
            @SerializedName("csj_appid")
            private String csjAppid;
            @SerializedName("gdt_appid")
            private String gdtAppid;
            @SerializedName("xunfei_appid")
            private String xunfeiAppid;
            @SerializedName("ms_appid")
            private String msAppid;
            @SerializedName("mob_appkey")
            private String mobAppkey;
            @SerializedName("mtg_appid")
            private String mtgAppid;
            @SerializedName("mtg_appkey")
            private String mtgAppkey;
            @SerializedName("tuia_appid")
            private String tuiaAppId;

            public String getCsjAppid() {
                return csjAppid;
            }

            public String getGdtAppid() {
                return gdtAppid;
            }

            public String getXunfeiAppid() {
                return xunfeiAppid;
            }

            public String getMsAppid() {
                return msAppid;
            }

            public String getMobAppkey() {
                return mobAppkey;
            }

            public String getMtgAppid() {
                return mtgAppid;
            }

            public String getMtgAppkey() {
                return mtgAppkey;
            }

            public String getTuiaAppId() {
                return tuiaAppId;
            }
        }

        /**
         * Either value is null when its key is missing from the JSON.
         */
        public static class BankVideo {
            @SerializedName("url")
            private String url;
            @SerializedName("landing_url")
            private String landingUrl;

            public String getUrl() {
                return url;
            }

            public String getLandingUrl() {
                return landingUrl;
            }
        }

        /**
         * Title and click URI come straight from the JSON and may each be null.
         */
        public static class AdLauncherDiversion {
            @SerializedName("title")
            private String title;
            @SerializedName("click_uri")
            private String clickUri;

            public String getTitle() {
                return title;
            }

            public String getClickUri() {
                return clickUri;
            }
        }
    }
}
