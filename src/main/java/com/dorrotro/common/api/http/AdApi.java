/*
 * Builds ad requests for the app's screens and sends them through the callback-based AdManager,
 * wrapping each one in an RxJava Observable. It also offers a few plain HTTP calls for ad
 * settings, tactics and deletion. Most request methods post an ad-report event as soon as they are
 * called. At subscription some of them check a boolean toggle in the app SharedPreferences, then
 * send a device-profile entity built by createAdRequestEntity and turn the callback's code and
 * list into onNext plus onCompleted, or onError. The instance keeps the last known coordinates
 * between calls, so later requests can reuse them when no location is available.
 */
package com.dorrotro.common.api.http;

import android.location.Location;

import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.entity.ad.JsSdkVideoAdEntity;
import com.dorrotro.common.entity.ad.RewardAdTacticsEntity;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.HttpTool;
import com.dorrotro.common.tools.NetworkTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ads.AdManager;
import com.dorrotro.lib.ads.AdRequestCallback;
import com.dorrotro.lib.ads.AdSDKCode;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.entity.AdRequestEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ScreenUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class AdApi extends BaseApi {

    @Override
    protected String createUrl(String uri) {
        // No separator is inserted between the server address and the path, so every path constant
        // here carries its own leading slash.
        return httpExecutor.getServerAddress() + uri;
    }


    /**
     * 启动广告
     */
    private final String API_LAUNCHER = "/ads/v2/home/screen";
    /**
     * 爱情轨迹广告
     */
    private final String API_TRACK = "/ads/v1/home/love_track";

    /**
     * 热门帖子
     */
    private final String API_FORUM_RECOMMEND = "/ads/v1/forum/recommend";

    /**
     * 最新帖子
     */
    private final String API_FORUM_NEW = "/ads/v1/forum/new";

    /**
     * 关注帖子
     */
    private final String API_FORUM_FOLLOW = "/ads/v1/forum/follow";

    /**
     * 帖子回复中
     */
    private final String API_FORUM_REPLY = "/ads/v1/forum/reply";

    /**
     * 论坛banner
     */
    private final String API_FORUM_BANNER = "/ads/v1/forum/banner";

    /**
     * 获取首页浮标
     */
    private final String API_HOME_SINGLE = "/ads/v1/single/home_list";

    /**
     * 删除广告
     */
    private final String API_DELETE = "/ads/v1/delete/do";

    /**
     * 音乐广告，播放中的广告
     */
    public final String API_MUSIC_SCREEN = "/ads/v1/college/screen";

    /**
     * 音乐广告，暂停播放中的广告
     */
    public final String API_MUSIC_FEED = "/ads/v1/college/feed";
    /**
     * 获取第三方sdk开关接口
     */
    private final String API_SDK_CONFIG = "/dads/v1/sdk/tactics";

    /**
     * 获取信息流sdk的广告
     */
    private final String API_FEED_SDK_CONFIG = "/ads/v1/sdk/feed_tactics";

    /**
     * 关闭广告
     */
    private final String API_FEED_SDK_CLOSE = "/ads/v1/delete/do";

    /**
     * 首页我的显示广告
     */
    private final String API_HOME_SHOW_AD = "/ads/v1/adfree/show_adfree";


    /************* 广告位置     *******************/
    //启动页
    public static final String HOME_AD = "home_index_action";
    //关爱轨迹
    public static final String LOVE_TRACK = "love_track";
    //最新帖子
    public static final String FORUM_NEW = "forum_new";
    //热门
    public static final String FORUM_REC = "forum_rec";
    //关注
    public static final String FORUM_FOLLOW = "forum_follow";
    //帖子回复
    public static final String TOPIC_REPLY = "topic_reply";
    //我的
    public static final String ME_AD = "taobao_live";

    //聚合appID
    public static final String AD_APPID_JU_HE = "YOUR_JUHE_APP_ID";
    //TUIA
    public static final String TUIA_AD_APPID = "YOUR_TUIA_APP_ID";

    //穿山甲id
    public static final String CSJ_APPID = "YOUR_CSJ_APP_ID";
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    //美数ID
    public static final String MS_AD_APPID = "YOUR_MS_APP_ID";
    //mobtech id
    public static final String MTG_AD_APPID = "YOUR_MTG_APP_ID";


    /**
     * Holds the latitude from the most recent non-null location that createAdRequestEntity saw. It
     * is reused as the fallback whenever the location lookup returns null, so it persists for the
     * life of this AdApi instance.
     */
    private double latitude;
    private double longitude;

    /**
     * Both coordinates start at 0, so any request built before a location is ever known reports 0,
     * 0.
     */
    public AdApi() {
        latitude = 0;
        longitude = 0;
    }


    /**
     * These are numeric platform codes running from 201 to 206. deleteSdkAd forwards its int
     * platform argument in the request body without checking it against these values.
     */
    public static final int PLATFORM_JH_CODE = 201;
    public static final int PLATFORM_CSJ_CODE = 202;
    public static final int PLATFORM_GDT_CODE = 203;
    public static final int PLATFORM_MEISHU_CODE = 204;
    public static final int PLATFORM_MOB_CODE = 205;
    public static final int PLATFORM_TUIA_CODE = 206;

    /**
     * 获取启动广告
     */

    public Observable<AdEntity> requestLauncher() {
        // The report is posted when this method is called, not when the Observable is subscribed.
        // An Observable that is never subscribed still reports once, and subscribing to it again
        // does not report again.
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_LAUNCHER, 0, "com.ixvirio.ads.get");
        // Observable.create runs call() again for every subscription, so each subscriber triggers
        // its own toggle check and its own network request.
        return Observable.create(new Observable.OnSubscribe<AdEntity>() {
            @Override
            public void call(final Subscriber<? super AdEntity> subscriber) {
                subscriber.onStart();
                // The toggle defaults to false, so if the key was never written no request is sent
                // and the subscriber gets onError straight away.
                boolean toggle = SPTools.getAppSP().getBoolean("afp_ad_launcher_request", false);
                if (toggle) {
                    LogUtil.d("requestLauncher");
                    AdManager.getInstance().requestAds(createUrl(API_LAUNCHER), createAdRequestEntity(), new AdRequestCallback() {
                        @Override
                        public void onResponse(List<AdEntity> list, int code, String data) {
                            // Only the first ad is emitted. A non-success code or a null or
                            // empty list becomes onError carrying the callback's message.
                            if (code == AdSDKCode.CODE_SUCCESS && list != null && !list.isEmpty()) {
                                subscriber.onNext(list.get(0));
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Exception(data));
                            }
                        }
                    });
                } else {
                    LogUtil.d("requestLauncher toggle is turn off");
                    // The fixed message is the only thing that separates a disabled toggle from a
                    // failed request, because both arrive as a plain Exception through onError.
                    subscriber.onError(new Exception("service toggle is turn off"));
                }
            }
        });
    }

    /**
     * 获取启动广告
     */
    public Observable<AdEntity> requestAd(int order_val) {
        // This follows the same flow as requestLauncher, including the launcher path, report event
        // and toggle key. The one difference is that the request carries the caller's order value.
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_LAUNCHER, 0, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<AdEntity>() {
            @Override
            public void call(final Subscriber<? super AdEntity> subscriber) {
                subscriber.onStart();
                boolean toggle = SPTools.getAppSP().getBoolean("afp_ad_launcher_request", false);
                if (toggle) {
                    AdRequestEntity adRequestOrderEntity = createAdRequestEntity();
                    // This overrides the order value of 0 that createAdRequestEntity always sets.
                    // The result is the same as calling createAdRequestOrderEntity(order_val).
                    adRequestOrderEntity.setOrderVal(order_val);
                    AdManager.getInstance().requestAds(createUrl(API_LAUNCHER), adRequestOrderEntity, new AdRequestCallback() {
                        @Override
                        public void onResponse(List<AdEntity> list, int code, String data) {
                            if (code == AdSDKCode.CODE_SUCCESS && list != null && !list.isEmpty()) {
                                subscriber.onNext(list.get(0));
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Exception(data));
                            }
                        }
                    });
                } else {
                    LogUtil.d("requestLauncher toggle is turn off");
                    subscriber.onError(new Exception("service toggle is turn off"));
                }
            }
        });
    }

    /**
     * 请求爱情轨迹广告
     */
    public Observable<List<AdEntity>> requestTrack() {
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_TRACK, 0, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                // The same key also gates requestMusicPlayAd and requestMusicPauseAd, so switching
                // it off stops all three requests.
                boolean toggle = SPTools.getAppSP().getBoolean("afp_ad_home_feed_request", false);
                if (toggle) {
                    AdManager.getInstance().requestAds(createUrl(API_TRACK), createAdRequestEntity(), new AdRequestCallback() {
                        @Override
                        public void onResponse(List<AdEntity> list, int code, String data) {
                            // Unlike the single-ad methods, an empty list counts as success here:
                            // subscribers receive onNext with an empty list and then onCompleted.
                            // Only a non-success code or a null list ends in onError.
                            if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Exception(data));
                            }
                        }
                    });
                } else {
                    subscriber.onError(new Exception("service toggle is turn off"));
                }
            }
        });

    }


    /**
     * 获取音乐播放中的广告
     */
    public Observable<List<AdEntity>> requestMusicPlayAd() {
        // No report event is posted for this request. Each subscription only checks the shared
        // feed toggle and then sends the request.
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                boolean toggle = SPTools.getAppSP().getBoolean("afp_ad_home_feed_request", false);
                if (toggle) {
                    AdManager.getInstance().requestAds(createUrl(API_MUSIC_SCREEN), createAdRequestEntity(), new AdRequestCallback() {
                        @Override
                        public void onResponse(List<AdEntity> list, int code, String data) {
                            if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Exception(data));
                            }
                        }
                    });
                } else {
                    subscriber.onError(new Exception("service toggle is turn off"));
                }
            }
        });
    }

    /**
     * 获取音乐播放中的广告,暂停中的广告
     */
    public Observable<List<AdEntity>> requestMusicPauseAd() {
        // This has the same shape as requestMusicPlayAd but uses the pause-state path. It sends no
        // report event, and the toggle is the same one shared with requestTrack.
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                boolean toggle = SPTools.getAppSP().getBoolean("afp_ad_home_feed_request", false);
                if (toggle) {
                    AdManager.getInstance().requestAds(createUrl(API_MUSIC_FEED), createAdRequestEntity(), new AdRequestCallback() {
                        @Override
                        public void onResponse(List<AdEntity> list, int code, String data) {
                            if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Exception(data));
                            }
                        }
                    });
                } else {
                    subscriber.onError(new Exception("service toggle is turn off"));
                }
            }
        });
    }

    /**
     * 论坛-热门帖子
     */
    public Observable<List<AdEntity>> requestForumRecommend(int site) {
        // The site value goes into both the report event and the request entity, so the same slot
        // is identified in both places.
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_FORUM_RECOMMEND, site, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                // This method has its own toggle key, separate from the reply toggle and the feed
                // toggle.
                boolean toggle = SPTools.getAppSP().getBoolean("afp_recommend_forum_topic_toggle", false);
                if (toggle) {
                    // The site overload builds the full device profile first and then sets the
                    // site on top of it.
                    AdManager.getInstance().requestAds(createUrl(API_FORUM_RECOMMEND), createAdRequestEntity(site), new AdRequestCallback() {
                        @Override
                        public void onResponse(List<AdEntity> list, int code, String data) {
                            if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Exception(data));
                            }
                        }
                    });
                } else {
                    subscriber.onError(new Exception("service toggle is turn off"));
                }
            }
        });
    }

    /**
     * 论坛-最新帖子
     */
    public Observable<List<AdEntity>> requestForumNew(int site) {
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_FORUM_NEW, site, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                // No toggle is checked here, so every subscription sends a request. Success still
                // only needs a success code and a non-null list, and an empty list is emitted
                // as-is.
                AdManager.getInstance().requestAds(createUrl(API_FORUM_NEW), createAdRequestEntity(site), new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }

    /**
     * 论坛-关注帖子
     */
    public Observable<List<AdEntity>> requestForumFollow(int site) {
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_FORUM_FOLLOW, site, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                // As with requestForumNew, there is no toggle check. Both the report event and the
                // request carry the caller's site.
                AdManager.getInstance().requestAds(createUrl(API_FORUM_FOLLOW), createAdRequestEntity(site), new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }

    /**
     * 论坛 banner
     */
    public Observable<List<AdEntity>> requestForumBanner() {
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_FORUM_BANNER, 0, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                // This request sends no site and checks no toggle. The entity keeps whatever site
                // value a freshly built AdRequestEntity has.
                AdManager.getInstance().requestAds(createUrl(API_FORUM_BANNER), createAdRequestEntity(), new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }


    /**
     * 论坛-帖子回复中
     *
     * @return 帖子详情页面广告
     */
    public Observable<List<AdEntity>> requestForumReplay(int site) {
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_FORUM_REPLY, site, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();
                // The reply toggle decides whether topic-reply ads are requested at all. When it
                // is off, the subscriber gets the fixed "toggle is turn off" error.
                boolean toggle = SPTools.getAppSP().getBoolean("afp_ad_forum_topic_toggle", false);
                if (toggle) {
                    AdManager.getInstance().requestAds(createUrl(API_FORUM_REPLY), createAdRequestEntity(site), new AdRequestCallback() {
                        @Override
                        public void onResponse(List<AdEntity> list, int code, String data) {
                            if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Exception(data));
                            }
                        }
                    });
                } else {
                    subscriber.onError(new Exception("service toggle is turn off"));
                }
            }
        });
    }

    /**
     * 获取首页的本地浮标广告
     */
    public Observable<AdEntity> requestHomeSingle() {
        EventBus.postMain(AdReportEvent.class).onUmengReport(Utils.getApp(), API_HOME_SINGLE, 0, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<AdEntity>() {
            @Override
            public void call(final Subscriber<? super AdEntity> subscriber) {
                subscriber.onStart();
                // No toggle is checked here. As in the launcher methods, only the first ad of a
                // non-empty list is emitted, and a null or empty list becomes onError.
                AdManager.getInstance().requestAds(createUrl(API_HOME_SINGLE), createAdRequestEntity(), new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS && list != null && !list.isEmpty()) {
                            subscriber.onNext(list.get(0));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }


    /**
     * 删除广告
     */
    public Observable<Boolean> deleteAd(AdEntity adEntity) {
        // The result is a single true followed by onCompleted on a success code. The list and data
        // returned by the callback are ignored on success, and any other code becomes onError
        // carrying data.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The full AdEntity is handed to AdManager.deleteAd, which builds the request from
                // it. This method reads no fields of the entity itself.
                AdManager.getInstance().deleteAd(createUrl(API_DELETE), adEntity, new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除第三方广告
     */
    public Observable<String> deleteSdkAd(String id, String adid, String mid, int site, int platform) {
        // Site and platform go into the body as integers and the three ids as strings. The map is
        // sent exactly as built, with no filtering of its values.
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("adid", adid);
        body.put("mid", mid);
        body.put("site", site);
        body.put("platform", platform);
        // This POST uses the same delete path as deleteAd, but goes straight through the HTTP
        // executor and returns the raw response string instead of a Boolean.
        return httpExecutor.postWithObservable(createUrl(API_DELETE), body, String.class, false, false);
    }


    /**
     * 首页-我的-是否显示广告
     */
    public Observable<String> getHomeMineAdShow() {
        // This is a GET with no parameters. The raw response string is returned for the caller to
        // parse.
        return httpExecutor.getWithObservable(createUrl(API_HOME_SHOW_AD),
                null, String.class, false, true);
    }


    public static final String API_GET_BANK_BANNER = "/ads/v1/bank/banner";

    /**
     * bank banner 广告
     */
    public Observable<List<AdEntity>> requestBankBanner() {
        return Observable.create(new Observable.OnSubscribe<List<AdEntity>>() {
            @Override
            public void call(final Subscriber<? super List<AdEntity>> subscriber) {
                subscriber.onStart();

                // Neither a report event nor a toggle gates this request. Any successful non-null
                // list, even an empty one, is emitted whole.
                AdManager.getInstance().requestAds(createUrl(API_GET_BANK_BANNER), createAdRequestEntity(), new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS && list != null) {
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取准入资格
     */
    public static final String API_GET_VIDEO_TACTICS = "/ads/v1/bank/video_tactics";

    /**
     * 获取游戏中心信息
     */
    public static final String API_GET_VIDEO_LIST = "/ads/v1/bank/video_list";


    /**
     * 获取视频广告触发规则
     */
    public static final String API_GET_COLLEGE_AD = "/ads/v1/sdk/tactics_video";

    public static final String API_GET_TUIA_AD = "/ads/v1/bank/lottery";

    public Observable<List<RewardAdTacticsEntity>> getVideoTactics(Map<String, Integer> params) {
        // The raw response is fetched and then mapped into a list, which never comes out null. An
        // empty response, a missing "list" field, or any parse exception, which is logged, gives
        // an empty list. For example, {"list":[{...}]} yields one entity, while {} makes optString
        // return "", Gson returns null for empty input, and the null guard turns that into an
        // empty list.
        return httpExecutor.getWithObservable(createUrl(API_GET_COLLEGE_AD), params, String.class, false, false)
                .map(result -> {
                    LogUtil.d("getVideoTactics : {}", result);
                    List<RewardAdTacticsEntity> list = new ArrayList<>();
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            JSONObject data = new JSONObject(result);
                            // For a JSON array value, optString returns the array's JSON text, and
                            // that text is what Gson parses next. A missing key gives "".
                            String js = data.optString("list");
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, so Gson builds RewardAdTacticsEntity objects rather than
                            // untyped maps.
                            Type type = new TypeToken<List<RewardAdTacticsEntity>>() {
                            }.getType();
                            list = AppTools.getGson().fromJson(js, type);
                            // This guard covers the case where Gson returns null instead of
                            // throwing, such as empty input or a JSON null.
                            if (list == null) list = new ArrayList<>();
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }
                    }
                    return list;
                });
    }

    public Observable<List<JsSdkVideoAdEntity>> getJsVideoStatus(Map<String, Integer> params) {
        // This uses the same parse-into-list logic as getVideoTactics, but against the
        // video-tactics path and with JsSdkVideoAdEntity elements. The result is likewise never
        // null.
        return httpExecutor.getWithObservable(createUrl(API_GET_VIDEO_TACTICS), params, String.class, false, false)
                .map(result -> {
                    LogUtil.d("getVideoTactics : {}", result);
                    List<JsSdkVideoAdEntity> list = new ArrayList<>();
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            JSONObject data = new JSONObject(result);
                            String js = data.optString("list");
                            Type type = new TypeToken<List<JsSdkVideoAdEntity>>() {
                            }.getType();
                            list = AppTools.getGson().fromJson(js, type);
                            if (list == null) list = new ArrayList<>();
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }
                    }
                    return list;
                });
    }

    /**
     * 获取第三方渠道
     */
    public static final String API_GET_CONFIG = "/ads/v1/conf/get";

    public Observable<SDKAdEntity> getSdkAdTactics() {
        // The executor deserializes the response directly into SDKAdEntity, and no query
        // parameters are sent.
        return httpExecutor.getWithObservable(createUrl(API_SDK_CONFIG), null, SDKAdEntity.class, false, false);
    }

    /**
     * 获取游戏中心信息
     */
    public Observable<AdEntity> getVideoList() {
        // The report event fires when this method is called. After that, only the first ad of a
        // non-empty successful list is emitted.
        EventBus.postMain(AdReportEvent.class).onUmengReport(com.dorrotro.lib.utils.Utils.getApp(), API_GET_VIDEO_LIST, 0, "com.ixvirio.ads.get");
        return Observable.create(new Observable.OnSubscribe<AdEntity>() {
            @Override
            public void call(final Subscriber<? super AdEntity> subscriber) {
                subscriber.onStart();

                AdManager.getInstance().requestAds(createUrl(API_GET_VIDEO_LIST), createAdRequestEntity(), new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS && list != null && !list.isEmpty()) {
                            subscriber.onNext(list.get(0));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取tuiA的广告
     */
    public Observable<AdEntity> getTuiAAd(int site) {
        return Observable.create(new Observable.OnSubscribe<AdEntity>() {
            @Override
            public void call(final Subscriber<? super AdEntity> subscriber) {
                subscriber.onStart();

                // No report event and no toggle apply here. The site is set on the request, and
                // only the first ad of a non-empty list is emitted.
                AdManager.getInstance().requestAds(createUrl(API_GET_TUIA_AD), createAdRequestEntity(site), new AdRequestCallback() {
                    @Override
                    public void onResponse(List<AdEntity> list, int code, String data) {
                        if (code == AdSDKCode.CODE_SUCCESS && list != null && !list.isEmpty()) {
                            subscriber.onNext(list.get(0));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(data));
                        }
                    }
                });
            }
        });
    }

    /*** 获取信息流的开关
     *
     */
    public Observable<FeedSdkAdEntity> getFeedSdkCofing(String site) {
        Map<String, Object> body = new HashMap<>();
        // The site is sent as a string in the POST body, unlike the int site used by the
        // request-entity overloads.
        body.put("site", site);
        return httpExecutor.postWithObservable(createUrl(API_FEED_SDK_CONFIG), body, FeedSdkAdEntity.class, false, true);
    }


    /****
     * 获取马甲包审核状态
     */
    public final static String API_FORUM_REVIEW_INFO = "/xforum/v2/check/get_profile";

    public Observable<String> getReviewInfo() {
        Map<String, Object> body = new HashMap<>();
        // The uid is read from the current account at the moment this method is called, not at
        // subscription time.
        body.put("uid", AccountManager.getAccount().getUid());
        return httpExecutor.getWithObservable(createUrl(API_FORUM_REVIEW_INFO), body, String.class, false, true);
    }

    public AdRequestEntity createAdRequestEntity(int site) {
        // Every field is filled by the no-argument builder first, and only then is the site set,
        // so the site is the only field that differs.
        AdRequestEntity adRequestEntity = createAdRequestEntity();
        adRequestEntity.setSite(site);
        return adRequestEntity;
    }

    public AdRequestEntity createAdRequestOrderEntity(int orderVal) {
        // The order value overwrites the 0 set by the no-argument builder. requestAd reaches the
        // same result inline.
        AdRequestEntity adRequestEntity = createAdRequestEntity();
        adRequestEntity.setOrderVal(orderVal);
        return adRequestEntity;
    }

    /**
     * A new entity is filled on every call from app info, phone, network, screen and HTTP tools,
     * so each request reflects the device state at that moment.
     */
    public AdRequestEntity createAdRequestEntity() {
        // This may return null. Both coordinate setters below then fall back to the values kept in
        // the latitude and longitude fields.
        Location lastLocation = AppTools.getLastKnownLocation();
        AdRequestEntity adRequestEntity = new AdRequestEntity();
        adRequestEntity.setAndroidId(AppTools.getAppInfo().getAndroidId());
        adRequestEntity.setAppVer(AppTools.getAppInfo().getAppVersionName());
        adRequestEntity.setBrand(AppTools.getAppInfo().getBrand());
        // For example, if the first call sees a location of 31.2, 121.5, that pair is sent and
        // stored. A later call with no location sends 31.2, 121.5 again, while a call made before
        // any location was ever seen sends 0, 0.
        adRequestEntity.setGeoLat(lastLocation != null ? lastLocation.getLatitude() : latitude);
        adRequestEntity.setGeoLon(lastLocation != null ? lastLocation.getLongitude() : longitude);
        // The stored values are updated only after both setters have read them, so they always
        // hold the latest non-null location.
        latitude = (lastLocation != null) ? lastLocation.getLatitude() : latitude;
        longitude = (lastLocation != null) ? lastLocation.getLongitude() : longitude;
        adRequestEntity.setImei(AppTools.getAppInfo().getDeviceId());
        // IMSI, IDFA, IDFV and OpenUDID are always sent as empty strings.
        adRequestEntity.setImsi("");
        adRequestEntity.setIdfa("");
        adRequestEntity.setIdfv("");
        adRequestEntity.setLang(AppTools.getAppInfo().getLang());
        adRequestEntity.setMnc(PhoneTools.getSimOperatorByMnc());
        adRequestEntity.setMac(AppTools.getAppInfo().getMac());
        adRequestEntity.setModel(AppTools.getAppInfo().getDevice());
        adRequestEntity.setNet(NetworkTools.getNetworkType());
        adRequestEntity.setOpenUDID("");
        adRequestEntity.setOsVer(AppTools.getAppInfo().getDeviceVersion());
        // The density is sent as a decimal string, so a density of 480 becomes "480".
        adRequestEntity.setPpi(String.valueOf(AppTools.getAppInfo().getDensityDpi()));
        // The root flag is sent as an integer, 1 for rooted and 0 otherwise.
        adRequestEntity.setRoot(AppTools.getAppInfo().isRoot() ? 1 : 0);
        adRequestEntity.setScreenHeight(ScreenUtils.getScreenHeight());
        adRequestEntity.setScreenWidth(ScreenUtils.getScreenWidth());
        adRequestEntity.setUserAgent(HttpTool.getUserAgent());
        // The order value is reset to 0 on every build. Callers that need another value set it
        // after this method returns.
        adRequestEntity.setOrderVal(0);
        return adRequestEntity;
    }

}
