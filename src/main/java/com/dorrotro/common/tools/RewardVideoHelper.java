/*
 * Plays a rewarded video for an activity by walking an ordered list of ad tactics: it tries the
 * first entry's platform and, when that platform fails, the entry after the first one with the
 * failed platform code, until the list runs out. Listeners sit in a static map keyed by weak
 * references to the activity, so later SDK callbacks and activity results can find the listener
 * for that activity. Failures go through onResult, which removes the entry and moves to the next
 * platform. giveUp reports onError(null) once nothing is left. Platforms that open a screen report
 * back only when the host forwards its onActivityResult to onActivityResultDispatcher.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.common.entity.ad.RewardAdTacticsEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.RewardVideoAdStation;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.gdtsdk.GDTPreLoadVideoAdListener;
import com.dorrotro.lib.ads.gdtsdk.GDTSdkManager;
import com.dorrotro.lib.ads.unionsdk.UnionRewardVideoAdListener;
import com.dorrotro.lib.ads.unionsdk.UnionSdkManager;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 激励视频播放工具类
 */

public class RewardVideoHelper {
    /**
     * Platform codes are matched against RewardAdTacticsEntity.getPlatform() in both dispatch
     * switches, and are also passed back to listeners as the currentPlatform argument.
     */
    public static final int PLATFORM_API = 101;
    private static final int PLATFORM_CSJ_REWARD = 102;//穿山甲
    private static final int PLATFORM_MTG_REWARD = 103;
    private static final int PLATFORM_MTG_INTERACTION = 104;
    private static final int PLATFROM_TUIA_REWARD = 105;
    private static final int PLATFROM_GDT_REWARD = 106;
    /**
     * The two request codes tell the result dispatcher which kind of screen returned: REQUEST_CODE
     * for the station opened by showApiRewardVideo, REQUEST_TUIA_CODE for the one opened by
     * showTuiaRewardAD.
     */
    private static final int REQUEST_CODE = 20481;
    private static final int REQUEST_TUIA_CODE = 20482;

    /**
     * Entry point; only the first tactic is tried here, and later entries are reached only through
     * onResult's fallback.
     */
    public void showRewardVideo(BaseCompatActivity activity, List<RewardAdTacticsEntity> rewardAdTacticsEntityList, OnResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Registered before the list is checked, so that onResult below can find the listener even
        // on the empty-list path.
        listenerMap.put(new WeakReference<Object>(activity), listener);
        if (rewardAdTacticsEntityList == null || rewardAdTacticsEntityList.isEmpty()) {
            Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_LONG).show();
            // With a null or empty list, onResult passes that list to the fallback overload, which
            // hits its own empty check and calls giveUp, so the listener receives onError(null)
            // right after the toast.
            onResult(activity, false, 101, rewardAdTacticsEntityList);
            return;
        }
        RewardAdTacticsEntity rewardAdTacticsEntity = rewardAdTacticsEntityList.get(0);
        LogUtil.e("current reward ad platform:{} ", rewardAdTacticsEntity.getPlatform());
        // An unknown platform code falls to default and does nothing, so the listener stays in the
        // map with no result.
        switch (rewardAdTacticsEntity.getPlatform()) {
            case PLATFORM_API:
                showApiRewardVideo(activity, rewardAdTacticsEntityList);
                break;
            case PLATFORM_CSJ_REWARD:
                showUnionRewardVideo(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList, listener);
                break;
            case PLATFORM_MTG_INTERACTION:
            case PLATFORM_MTG_REWARD:
                showMTGRewardVideo(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList);
                break;
            case PLATFROM_TUIA_REWARD:
                showTuiaRewardAD(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList);
                break;
            case PLATFROM_GDT_REWARD:
                showGDTRewardVideo(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList);
                break;
            default:
                break;
        }
    }

    /**
     * 显示当前平台的下一个平台的广告
     */
    private void showRewardVideo(BaseCompatActivity activity, int currentPlatform, List<RewardAdTacticsEntity> rewardAdTacticsEntityList, OnResultListener listener) {
        LogUtil.d("currentPlatform:{}", currentPlatform);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A new WeakReference never equals an earlier one, because equality is identity, so this
        // adds a fresh entry rather than replacing the one onResult just removed.
        listenerMap.put(new WeakReference<Object>(activity), listener);
        if (rewardAdTacticsEntityList == null || rewardAdTacticsEntityList.isEmpty()) {
            Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_LONG).show();
            giveUp(activity, listener);
            return;
        }
        RewardAdTacticsEntity currentRewardAdTacticsEntity = null;
        int currentIndex = -1;
        for (RewardAdTacticsEntity rewardAdTacticsEntity : rewardAdTacticsEntityList) {
            currentIndex++;
            if (currentPlatform == rewardAdTacticsEntity.getPlatform()) {
                currentRewardAdTacticsEntity = rewardAdTacticsEntity;
                break;
            }
        }
        // This also covers a currentPlatform that is not in the list at all: the loop leaves the
        // entity null, so the chain ends instead of restarting.
        if (currentRewardAdTacticsEntity == null || currentIndex >= rewardAdTacticsEntityList.size() - 1) {
            Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_LONG).show();
            giveUp(activity, listener);
            return;
        }

        RewardAdTacticsEntity rewardAdTacticsEntity = rewardAdTacticsEntityList.get(currentIndex + 1);
        LogUtil.d("next platform:{}", rewardAdTacticsEntity.getPlatform());
        switch (rewardAdTacticsEntity.getPlatform()) {
            case PLATFORM_API:
                showApiRewardVideo(activity, rewardAdTacticsEntityList);
                break;
            case PLATFORM_CSJ_REWARD:
                showUnionRewardVideo(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList, listener);
                break;
            case PLATFORM_MTG_INTERACTION:
            case PLATFORM_MTG_REWARD:
                showMTGRewardVideo(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList);
                break;
            case PLATFROM_TUIA_REWARD:
                showTuiaRewardAD(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList);
                break;
            case PLATFROM_GDT_REWARD:
                showGDTRewardVideo(activity, rewardAdTacticsEntity.getUnitId(), rewardAdTacticsEntityList);
                break;
            default:
                break;
        }
    }

    /**
     * No platform is left: the listener hears of the failure and is dropped.
     */
    private void giveUp(BaseCompatActivity activity, OnResultListener listener) {
        Iterator<WeakReference<Object>> references = listenerMap.keySet().iterator();
        while (references.hasNext()) {
            WeakReference<Object> reference = references.next();
            if (reference != null && reference.get() == activity) {
                references.remove();
            }
        }
        listener.onError(null);
    }

    /**
     * 统一监听下广告失败的事件，并做处理
     *
     * @param success                   true成功，false失败
     */
    private void onResult(BaseCompatActivity activity, boolean success, int currentPlatform, List<RewardAdTacticsEntity> rewardAdTacticsEntityList) {
        for (WeakReference<Object> reference : listenerMap.keySet()) {
            if (reference == null) {
                continue;
            }
            Object object = reference.get();
            if (activity != null && activity == object) {
                OnResultListener listener = listenerMap.get(reference);
                if (listener != null) {
                    listenerMap.remove(reference);
                    if (success) {
                        listener.onSuccess(true, currentPlatform);
                    } else {
                        showRewardVideo(activity, currentPlatform, rewardAdTacticsEntityList, listener);
                    }
                    // Stops after the first matching listener, since the fallback call above has
                    // already put a new entry in the map.
                    break;
                }
            }
        }
    }

    /**
     * 针对于需要设备权限的配置区分处理开来
     */
    private void showMTGRewardVideo(BaseCompatActivity activity, String unitId, List<RewardAdTacticsEntity> rewardAdTacticsEntityList) {
        if (activity.checkPermissionPhoneState()) {
            activity.showBlockLoading();
            LogUtil.d("showMTGRewardVideo appKey={},appId={},unitId={}", AdConfigManager.getInstance().getConfig().getSecret().getMtgAppkey(), AdConfigManager.getInstance().getConfig().getSecret().getMtgAppid(), unitId);
        } else {
            activity.requestPermissionPhoneState();
        }
    }

    /**
     * 穿山甲广告调用方法
     */
    private void showUnionRewardVideo(BaseCompatActivity activity, String unitId, List<RewardAdTacticsEntity> rewardAdTacticsEntityList, OnResultListener listener) {
        // Uses a one-element array so that the anonymous listener below can write to it from
        // onRewardVerify and read it in onAdClose.
        final boolean[] isCompleteView = {false};
        String appId = AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid();
        LogUtil.d("showUnionRewardVideo appId={},unitId={}", appId, unitId);
        // The SDK is initialised with the configured app id, and the fixed text is used in its
        // place when the config returns null.
        UnionSdkManager.init(activity.getApplicationContext(), appId == null ? "YOUR_CSJ_APP_ID" : appId, true);
        showRewardVideo(activity, unitId, rewardAdTacticsEntityList, isCompleteView);
    }

    /**
     * 穿山甲广告展示方法
     *
     * @param isCompleteView 是否播放完成
     */
    private void showRewardVideo(final BaseCompatActivity activity, final String unitId, final List<RewardAdTacticsEntity> rewardAdTacticsEntityList, final boolean[] isCompleteView) {
        UnionSdkManager.getInstance().showRewardVideo(activity, unitId, AccountManager.getAccount().getUsername(), new UnionRewardVideoAdListener() {
            @Override
            public void onLoadError(int i, String s) {
                LogUtil.d("onLoadError: {}", s);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.hideBlockLoading();
                onResult(activity, false, PLATFORM_CSJ_REWARD, rewardAdTacticsEntityList);
            }

            @Override
            public void onAdShow() {
                LogUtil.d("onAdShow");
                // Analytics event tagged with the platform code through createUmengReportInfo,
                // e.g. {"platform": "102"}.
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.rewardvideo.display", createUmengReportInfo(PLATFORM_CSJ_REWARD));
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.d("onAdVideoBarClick");
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.rewardvideo.click", createUmengReportInfo(PLATFORM_CSJ_REWARD));
            }

            @Override
            public void onAdClose() {
                LogUtil.d("onAdClose");
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The closed state is checked first, so a finished or finishing activity gets no
                // result and no fallback.
                onResult(activity, isCompleteView[0], PLATFORM_CSJ_REWARD, rewardAdTacticsEntityList);
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d("onVideoComplete");
            }

            @Override
            public void onRewardVerify(boolean isReward, int i, String s) {
                //此时才是是否看完了激励视频广告
                LogUtil.d("onRewardVerify:{} {} {}", isReward, i, s);
                isCompleteView[0] = isReward;
            }

            @Override
            public void onVideoError() {
                LogUtil.d("onVideoError");
            }
        });
    }


    /**
     * API 广告调用方法
     */
    private void showApiRewardVideo(final BaseCompatActivity activity, List<RewardAdTacticsEntity> rewardAdTacticsEntityList) {
        if (AdConfigManager.getInstance().getConfig().getBankVideo() == null) {
            onResult(activity, false, PLATFORM_API, rewardAdTacticsEntityList);
            return;
        }
        String videoUrl = AdConfigManager.getInstance().getConfig().getBankVideo().getUrl();
        if (StringUtils.isEmpty(videoUrl)) {
            videoUrl = "http://ecmb.bdimg.com/cae-legoup-video-target/ff8056ab-7409-479c-a025-fce7b94d2ca4.mp4";
        }
        LogUtil.d("videoUrl:{}", videoUrl);
        if (StringUtils.isEmpty(videoUrl)) {
            onResult(activity, false, PLATFORM_API, rewardAdTacticsEntityList);
            return;
        }
        RewardVideoAdStation rewardVideoAdStation = Router.Home.createRewardVideoAdStation()
                .setVideoUrl(videoUrl);
        String landingUrl = AdConfigManager.getInstance().getConfig().getBankVideo().getLandingUrl();
        LogUtil.d("landingUrl:{}", landingUrl);
        // A landing URL that cannot be turned into a station is logged and ignored, so the video
        // still plays, just without a jump target.
        if (!StringUtils.isEmpty(landingUrl)) {
            try {
                rewardVideoAdStation.setJumpStation(Router.createStationWithUri(landingUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rewardVideoAdStation.startForResult(activity, REQUEST_CODE);
    }

    /**
     * Fetches one ad with argument 1 and opens its landing URL. The outcome arrives as an activity
     * result with REQUEST_TUIA_CODE and is read in the else branch of the activity dispatcher from
     * the "isReward" extra.
     */
    private void showTuiaRewardAD(final BaseCompatActivity activity, String unitId, List<RewardAdTacticsEntity> rewardAdTacticsEntityList) {
        new AdApi().getTuiAAd(1).subscribe(new DefaultSubscriber<AdEntity>() {
            @Override
            public void onNext(AdEntity adEntity) {
                super.onNext(adEntity);
                String tuiAUrl = adEntity.getEffect().getLandingUrl();
                LogUtil.e("tuia_url:" + tuiAUrl);
                Router.Home.createTuiAAdStation().setAdUrl(tuiAUrl).startForResult(activity, REQUEST_TUIA_CODE);
            }
        });
    }

    /**
     * 广点通广告显示
     */
    private void showGDTRewardVideo(final BaseCompatActivity activity, String unitId, final List<RewardAdTacticsEntity> rewardAdTacticsEntityList) {
        String appId = AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid();
        GDTSdkManager.getInstance().preLoadGDTVideoAd(activity.getApplicationContext(), appId, unitId, new GDTPreLoadVideoAdListener() {

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADLoad() {
                GDTSdkManager.getInstance().showGDTVideoAd();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onADClose() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.hideBlockLoading();
                onResult(activity, true, PLATFROM_GDT_REWARD, rewardAdTacticsEntityList);
            }

            @Override
            public void onError(AdError adError) {
                Toast.makeText(activity, adError.getErrorMsg(), Toast.LENGTH_LONG).show();
                LogUtil.e("广点通激励视频播放广告失败{} {}", adError.getErrorCode(), adError.getErrorMsg());
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.hideBlockLoading();
                onResult(activity, false, PLATFROM_GDT_REWARD, rewardAdTacticsEntityList);
            }
        }, true);
    }

    /**
     * ActivityResult事件调度
     */
    public static void onActivityResultDispatcher(BaseCompatFragment fragment, int requestCode, int resultCode, Intent intent) {
        if (REQUEST_CODE == requestCode && !listenerMap.isEmpty()) {
            onRealResultDispatcher(fragment, requestCode, resultCode, intent);
        }
    }

    /**
     * REQUEST_CODE with listeners present goes to onRealResultDispatcher. Anything else, including
     * REQUEST_CODE with an empty map, walks the map as a result from the REQUEST_TUIA_CODE screen.
     */
    public static void onActivityResultDispatcher(BaseCompatActivity activity, int requestCode, int resultCode, Intent intent) {
        if (REQUEST_CODE == requestCode && !listenerMap.isEmpty()) {
            onRealResultDispatcher(activity, requestCode, resultCode, intent);
        } else {
            // Iterates over a copy of the keys so that entries can be removed from listenerMap
            // inside the loop.
            for (WeakReference<Object> reference : new ArrayList<>(listenerMap.keySet())) {
                // A null intent removes every entry it reaches, and no listener is told, since the
                // reward flag cannot be read.
                if (reference == null || intent == null) {
                    listenerMap.remove(reference);
                    continue;
                }
                LogUtil.e("tuia result------>" + intent.getBooleanExtra("isReward", false));
                Object object = reference.get();
                if (object == null) {
                    listenerMap.remove(reference);
                    continue;
                }
                if (activity == object) {
                    OnResultListener listener = listenerMap.get(reference);
                    if (listener != null) {
                        // RESULT_OK passes the screen's "isReward" extra as the success flag,
                        // which defaults to false when missing. Any other result code becomes
                        // onError(null).
                        if (Activity.RESULT_OK == resultCode) {
                            boolean isReward = intent.getBooleanExtra("isReward", false);
                            LogUtil.d("onRealResultDispatcher onSuccess");
                            listener.onSuccess(isReward, PLATFROM_TUIA_REWARD);
                        } else {
                            LogUtil.d("onRealResultDispatcher onError null");
                            listener.onError(null);
                        }
                    }
                    listenerMap.remove(reference);
                }
            }
        }

    }

    /**
     * Shared by both REQUEST_CODE paths: it delivers onSuccess(true, PLATFORM_API) on RESULT_OK
     * and onError(null) otherwise to every entry whose referent is parent. It also prunes entries
     * whose referent has been collected.
     */
    private static void onRealResultDispatcher(Object parent, int requestCode, int resultCode, Intent intent) {
        for (WeakReference<Object> reference : new ArrayList<>(listenerMap.keySet())) {
            if (reference == null) {
                listenerMap.remove(reference);
                continue;
            }
            Object object = reference.get();
            if (object == null) {
                listenerMap.remove(reference);
                continue;
            }
            if (parent == object) {
                OnResultListener listener = listenerMap.get(reference);
                if (listener != null) {
                    if (Activity.RESULT_OK == resultCode) {
                        LogUtil.d("onRealResultDispatcher onSuccess");
                        listener.onSuccess(true, PLATFORM_API);
                    } else {
                        LogUtil.d("onRealResultDispatcher onError null");
                        listener.onError(null);
                    }
                }
                listenerMap.remove(reference);
            }
        }

    }


    /**
     * Static, so that the static result dispatchers and every helper instance share one registry.
     * Weak keys let a destroyed activity be collected while its entry waits to be pruned.
     */
    private static Map<WeakReference<Object>, OnResultListener> listenerMap = new ArrayMap<>();

    /**
     * Builds the analytics payload with a single "platform" key holding the code as a decimal
     * string.
     */
    public static HashMap<String, String> createUmengReportInfo(int platform) {
        HashMap<String, String> info = new HashMap<>();
        info.put("platform", String.valueOf(platform));
        return info;
    }

    /**
     * Result callback: onSuccess carries the reward flag and the platform that produced it, and
     * onError is called with null in every path shown here.
     */
    public interface OnResultListener {
        void onSuccess(boolean success, int currentPlatform);

        void onError(String msg);
    }
}
