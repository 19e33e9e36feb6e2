/*
 * Wraps the Mintegral SDK to configure it once per process and to load and immediately play a
 * rewarded video. showRewardVideo registers a connectivity receiver on first use and creates a
 * fresh MTGRewardVideoHandler. It attaches a listener that logs each SDK callback and passes it on
 * to the caller's MTGRewardVideoAdListener, then starts loading. When the video finishes loading,
 * the listener calls realShowRewardAd, which plays it only if the handler reports ready. destory
 * removes the receiver and detaches the SDK listener.
 */
package com.dorrotro.lib.ads.mtgsdk;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import java.util.Map;

public class MTGSdkManager {
    private static MTGSdkManager instance;


    /**
     * Replaced on every showRewardVideo call, so realShowRewardAd and destory act on the most
     * recent handler only.
     */
    private MTGRewardVideoHandler mMTGRewardVideoHandler;
    /**
     * Reward identifier passed to every show call in realShowRewardAd; nothing here changes it.
     */
    private String rewardId = "1";

    /**
     * Null until the first showRewardVideo registers it and again after destory, which lets a
     * later call register it anew.
     */
    private NetStateOnReceive mNetStateOnReceive;


    private MTGSdkManager(){

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating one.
     */
    public static MTGSdkManager getInstance() {
        if (instance == null) {
            synchronized (MTGSdkManager.class) {
                if (instance == null) {
                    instance = new MTGSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static guard so the SDK is configured only on the first init call; later calls, even with
     * other appId or appKey values, do nothing.
     */
    private static boolean sInit=false;
    public static void init(Application application,String appId,String appKey){
        if(!sInit){
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            // 初始化sdk
            Map<String, String> map = sdk.getMTGConfigurationMap(appId,appKey);
            sdk.init(map,application);
            sInit=true;
        }
    }

    /**
     * 设置开启debug模式
     */
    public static void setDebug(boolean enable){
        // Writes a static SDK field, so it affects every SDK user in the process.
        MIntegralConstans.DEBUG=enable;
    }

    public void showRewardVideo(final Context context, final String unitId, final String userId, final MTGRewardVideoAdListener listener){
        try {
            if (mNetStateOnReceive==null) {
                mNetStateOnReceive = new NetStateOnReceive();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registered on the caller's context; destory should be given the same context,
                // since unregisterReceiver needs the context that registered it.
                context.registerReceiver(mNetStateOnReceive, intentFilter);
            }

            mMTGRewardVideoHandler = new MTGRewardVideoHandler(context, unitId);
            // 设置监听对象
            mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(String placementId) {
                    LogUtil.d( "onLoadSuccess:" + Thread.currentThread());
                }

                // 视频加载成功后直接播放
                @Override
                public void onVideoLoadSuccess(String placementId) {
                    LogUtil.d( "onVideoLoadSuccess:" + Thread.currentThread());
                    if (listener != null) {
                        listener.onVideoLoadSuccess(placementId);
                    }
                    // Plays as soon as loading succeeds; the caller's onVideoLoadSuccess runs
                    // first.
                    realShowRewardAd(userId);
                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    LogUtil.d( "onVideoLoadFail errorMsg:" + errorMsg);
                    if (listener != null) {
                        listener.onVideoLoadFailed(errorMsg);
                    }
                }

                // 视频广告播放失败会走这个回调
                @Override
                public void onShowFail(String errorMsg) {
                    LogUtil.d("onShowFail=" + errorMsg);
                    if (listener != null) {
                        listener.onShowFail(errorMsg);
                    }
                }

                // 视频开始播放的时候回调
                @Override
                public void onAdShow() {
                    LogUtil.d( "onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                // 视频广告播放被关闭的时候会被回调
                @Override
                public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout) {
                    LogUtil.d( "onAdClose rewardinfo :RewardName:" + RewardName + "RewardAmout:" + RewardAmout + " isCompleteView："+isCompleteView);
                    if (listener != null) {
                        listener.onAdClose(isCompleteView, RewardName, RewardAmout);
                    }
                }

                // 视频播放过程中被点击的时候会被回调
                @Override
                public void onVideoAdClicked(String placementId) {
                    LogUtil.d("onVideoAdClicked");
                    if (listener != null) {
                        listener.onVideoAdClicked(placementId);
                    }
                }

                // 视频播放完毕之后回调（激励视频播放完毕给予奖励逻辑可在此处添加）
                @Override
                public void onVideoComplete(String placementId) {
                    LogUtil.d( "onVideoComplete");
                    if (listener != null) {
                        listener.onVideoComplete(placementId);
                    }
                }

                // 在视频广告播放结束后，若Endcard展示成功会被回调
                @Override
                public void onEndcardShow(String placementId) {
                    LogUtil.d( "onEndcardShow");
                    if (listener != null) {
                        listener.onEndcardShow(placementId);
                    }
                }
            });
            // Results of the load arrive through the listener above, not as a return value.
            mMTGRewardVideoHandler.load();
        }catch (Exception e){
            // Any exception is only printed; the caller's listener gets no callback in that case.
            e.printStackTrace();
        }

    }

    private void realShowRewardAd(String userId){
        // If the handler is not ready nothing plays and the caller's listener is not told.
        if (mMTGRewardVideoHandler.isReady()) {
            mMTGRewardVideoHandler.playVideoMute(1);
            // When StringUtils.isEmpty reports the userId empty, the reward is shown without a
            // user id; otherwise the id is passed along.
            if(StringUtils.isEmpty(userId)){
                mMTGRewardVideoHandler.show(rewardId);
            }else {
                mMTGRewardVideoHandler.show(rewardId,userId);
            }
        }
    }

    public void destory(Context context){
        if(mNetStateOnReceive!=null){
            context.unregisterReceiver(mNetStateOnReceive);
            mNetStateOnReceive=null;
        }
        if (mMTGRewardVideoHandler != null) {
            // Detaching the listener stops later SDK callbacks from reaching the caller's
            // listener; the handler itself stays in the field.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
        }
    }
}
