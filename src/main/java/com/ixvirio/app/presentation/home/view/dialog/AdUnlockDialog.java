/*
 * Dialog that offers to unlock a feature by watching a reward video ad, showing the given text
 * with an unlock button and a close button. Unlock starts a chain of requests and then dismisses
 * the dialog: it asks AdApi for the video tactics for site SITE, plays a reward video with them
 * through RewardVideoHelper, reports the watch through UniversityRepository.postHomeAd, and, once
 * that report emits a value, posts a couple-VIP-opened event. A failed tactics request shows a
 * toast, while failures later in the chain are dropped. Close only dismisses.
 */
package com.ixvirio.app.presentation.home.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.entity.ad.RewardAdTacticsEntity;
import com.dorrotro.common.event.VipEvent;
import com.dorrotro.common.tools.RewardVideoHelper;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.repository.UniversityRepository;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 广告弹窗 - 看视频广告解锁
 */
public class AdUnlockDialog extends UIDialog implements View.OnClickListener {
    private View mView;
    private RelativeLayout mUnlock;
    private ImageView mClose;
    private TextView mContent;



    private Context mContext;


    private final AdApi adApi;
    private final RewardVideoHelper rewardVideoHelper;
    private UniversityRepository mUniversityRepository;

    public AdUnlockDialog(Context context, String content) {
        super(context);
        mContext = context;
        // Inflated without a parent and then set as the whole dialog content.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_ad_unlock, null);
        mUnlock = mView.findViewById(R.id.re_unlock);
        mClose = mView.findViewById(R.id.img_close_ad);
        mContent = mView.findViewById(R.id.text);
        mContent.setText(content);
        setContentView(mView);
        adApi = new AdApi();
        rewardVideoHelper = new RewardVideoHelper();
        // Repository built right here on a remote data source over ForumApi; it is used only for
        // the watch report.
        mUniversityRepository = new UniversityRepository(new RemoteDatasource(new ForumApi()));
        mUnlock.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The ad request starts before dismiss and keeps running afterwards, since its callbacks
        // hold mContext, not the dialog's views.
        if(view == mUnlock){
            getvideoAd();
            dismiss();
        }else if(view == mClose){
            dismiss();
        }

    }
    /**
     * Sent as the "site" value of the video tactics request.
     */
    private static final int SITE = 2000;

    private void getvideoAd() {
        Map<String, Integer> map = new HashMap<>();
        map.put("site", SITE);
        Subscriber<List<RewardAdTacticsEntity>> subscriber = new Subscriber<List<RewardAdTacticsEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Toast uses mContext because the dialog is already dismissed by the time this
                // runs.
                Toast.makeText(mContext, "网络不给力，请稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(List<RewardAdTacticsEntity> rewardAdTacticsEntities) {
                LogUtil.e("请求广告配置成功：{}", rewardAdTacticsEntities);
                // The context passed to the constructor must be a BaseCompatActivity, otherwise
                // this cast throws.
                rewardVideoHelper.showRewardVideo((BaseCompatActivity) mContext, rewardAdTacticsEntities, new RewardVideoHelper.OnResultListener() {
                    @Override
                    public void onSuccess(boolean isWatch, int ecpm) {
                        // Only after the video reports success is the watch sent to the server;
                        // the VIP event waits for this call's result.
                        mUniversityRepository.postHomeAd(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Report errors are ignored, so no VIP event is posted in that case.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String str) {
                                //完成视频观看，通知会员已开通
                                EventBus.postMain(VipEvent.class).onCoupleVipOpened();
                            }
                        });
                    }

                    // Video errors are ignored, so nothing is reported and no toast is shown.
                    @Override
                    public void onError(String msg) {

                    }
                });
            }
        };

        // Subscribing is what sends the request; nothing runs before this line.
        adApi.getVideoTactics(map).subscribe(subscriber);
    }


}
