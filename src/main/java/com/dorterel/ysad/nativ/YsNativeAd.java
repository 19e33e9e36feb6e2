package com.dorterel.ysad.nativ;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.iflytek.voiceads.listener.IFLYNativeListener;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.dorterel.ysad.R;
import com.dorterel.ysad.base.SdkInit;
import com.dorterel.ysad.base.YsSDK;
import com.dorterel.ysad.crash.CrashHandler;
import com.dorterel.ysad.data.AdPlatform;
import com.dorterel.ysad.data.AdResponse;
import com.dorterel.ysad.listener.ServerListener;
import com.dorterel.ysad.listener.YsNativeListener;
import com.dorterel.ysad.request.ActivityHandler;
import com.dorterel.ysad.request.AdCallback;
import com.dorterel.ysad.request.AdLoader2;
import com.dorterel.ysad.sys.FusionManager;
import com.dorterel.ysad.utils.ConfigCache;
import com.dorterel.ysad.utils.FileUtils2;
import com.dorterel.ysad.utils.ReportUtils;
import com.dorterel.ysad.utils.ScreenUtils2;
import com.dorterel.ysad.utils.TimeLogger;
import com.dorterel.ysad.utils.YsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YsNativeAd extends YsSDK {
    private String appId;
    private String appKey;
    private ViewGroup adContainer;
    private ArrayList<AdPlatform> platList = new ArrayList<>();
    private int platCount = 0;
    private ArrayList<AdPlatform> failedPlats = new ArrayList<>();
    private boolean useFusion;
    private Context context;
    private Activity activity;
    private FusionManager fusionManager;
    private NativeExpressADView gdtAd;
    private TTNativeExpressAd ttAd;
    private View adView;
    private ActivityHandler serverHandler;
    private NativeDataRef iflyAdData;
    private AdResponse adConfig;
    private boolean serverDone;
    private ArrayList<AdPlatform> succPlats = new ArrayList<>();
    // ------ time log -------
    private long ttStartTime, ttEndTime;
    private long gdtStartTime, gdtEndTime;
    private long iflyStartTime, iflyEndTime;
    private long serverStartTime, serverEndTime;
    private long showTime;
    private YsNativeListener listener;
    private AdPlatform currentPlat;
    private NativeDataRef iflyData;
    private AdError iflyError;
    private AdPlatform iflyPlat;
    private String selectedPlat;// 指定广告平台
    private boolean showed; // 控制最终返回结果
    private YsNativeView nativeView; // 原生广告根视图容器
    private boolean downloadAlert;
    private String oaid;

    public YsNativeAd(Activity context, String appId, String appKey, YsNativeListener listener) {
        this.activity = context;
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.listener = listener;
        CrashHandler.install(this.context);
        reset();
    }

    private void reset() {
        selectedPlat = "";
        iflyData = null;
        iflyError = null;
        currentPlat = null;
        adConfig = null;
        serverDone = false;
        platList.clear();
        platCount = 0;
        useFusion = false;
        destroy();
        succPlats.clear();
        failedPlats.clear();
        showed = false;
        nativeView = null;
        downloadAlert = false;
        oaid = "";
    }

    /**
     * 请求加载头条广告
     */
    private void loadTtAd(AdPlatform plat) {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (Throwable e) {
            onPlatFailed(plat, "no tt sdk");
            return;
        }
        YsLog.e_dev("", "load tt start");
        ttStartTime = System.currentTimeMillis();
        if (useFusion) {
            if (fusionManager.isInitialized()) {
                fusionManager.registerPackage(1, plat.pkgName);
                boolean enable = fusionManager.enableFeature(1);
                YsLog.e_dev("", "load tt pkg -> " + enable + " pkgName = " + context.getPackageName());
                if (!enable) {
                    onPlatFailed(plat, "load tt except");
                    return;
                }
            } else {
                onPlatFailed(plat, "tt fusion not initialized");
                return;
            }
        }
        SdkInit.init(context, plat.appId, plat.appKey);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(plat.posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(plat.width, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative ttAdNative = SdkInit.getAdManager().createAdNative(activity);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (useFusion) {
                    fusionManager.disableFeature(1);
                }
                onPlatFailed(plat, "load tt ad failed -> " + code + "--" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                YsLog.e_dev("", "load tt ad success -> " + list.size());
                ttEndTime = System.currentTimeMillis();
                TimeLogger.log("", ttStartTime, ttEndTime);
                if (useFusion) {
                    fusionManager.disableFeature(1);
                }
                if (list.size() == 0) {
                    onPlatFailed(plat, "load tt ad success but size = 0 ");
                    return;
                }
                ttAd = list.get(0);
                ttAd.render();
                ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        YsLog.e_dev("", "");
                        listener.clicked(nativeView);
                        // click monitor
                        ReportUtils.report(ReportUtils.buildReport("1", plat.posId, adConfig.sessionId, adConfig.monitor.click), "click");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        YsLog.e_dev("", "tt ad exposure");
                        listener.exposure(nativeView);
                        // impress monitor
                        ReportUtils.report(ReportUtils.buildReport("1", plat.posId, adConfig.sessionId, adConfig.monitor.impress), "impress");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        onPlatFailed(plat, "tt ad render fail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        YsLog.e_dev("", "tt ad render success");
                        onPlatSuccess(plat);
                    }
                });
                // response monitor
                ReportUtils.report(ReportUtils.buildReport("1", plat.posId, adConfig.sessionId, adConfig.monitor.response), "response");
            }
        });
        // request monitor
        ReportUtils.report(ReportUtils.buildReport("1", plat.posId, adConfig.sessionId, adConfig.monitor.request), "request");
    }

    /**
     * 常规渲染科大讯飞
     */
    private void renderIflyAd(final AdPlatform plat, final NativeDataRef ad, final boolean isFollow) {
        YsLog.e_dev("", "native load iFly ad image follow -> " + isFollow);
        try {
            Class.forName("com.bumptech.glide.Glide");
        } catch (Throwable e) {
            if (isFollow) {
                listener.failed(20204, "no ad fill!");
                return;
            }
            onPlatFailed(plat, "no implement glide");
            return;
        }
        View view = null;
        final int templateId = adConfig != null ? adConfig.templateId : 1;
        switch (templateId) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.ys_ifly_ad_native_1_template, null);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.ys_ifly_ad_native_2_template, null);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.ys_ifly_ad_native_3_template, null);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.ys_ifly_ad_native_4_template, null);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.ys_ifly_ad_native_5_template, null);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.ys_ifly_ad_native_6_template, null);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.ys_ifly_ad_native_7_template, null);
                break;
        }
        if (view == null) {
            if (isFollow) {
                listener.failed(20204, "no ad fill!");
                return;
            }
            onPlatFailed(plat, "iFly ad view inflater error");
            return;
        }
        final String adTitle = ad.getTitle();
        final String adDesc = ad.getDesc();
        final String adCtatext = ad.getCtatext();
        final String adImg = ad.getImgUrl();
        final List adImgList = ad.getImgList();
        YsLog.e_dev("", "" + adTitle + " desc=" + adDesc + "" + adCtatext
                + " adImg=" + adImg + " adImgList size=" + adImgList.size());
        if (templateId == 7) {
            if (adImgList.size() >= 3) {
                for (int i = 0; i < adImgList.size(); ++i) {
                    switch(i) {
                        case 0:
                            Glide.with(context)
                                    .load(((String)adImgList.get(i)))
                                    .into((ImageView) view.findViewById(R.id.native_7_img_1));
                            break;
                        case 1:
                            Glide.with(context)
                                    .load(((String)adImgList.get(i)))
                                    .into((ImageView) view.findViewById(R.id.native_7_img_2));
                            break;
                        case 2:
                            Glide.with(context)
                                    .load(((String)adImgList.get(i)))
                                    .into((ImageView) view.findViewById(R.id.native_7_img_3));
                            break;
                    }
                }
                // 设置标题
                ((TextView)view.findViewById(R.id.native_7_title)).setText(adTitle);
                // 关闭按钮
                view.findViewById(R.id.native_7_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAd();
                    }
                });
                iflyAdData = ad;
                adView = view;
                int width = ScreenUtils2.getScreenWidth(context);
                int imgHeight = plat.height * width / plat.width;
                YsLog.e_dev("", "" + width + " height -> " + imgHeight);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, imgHeight);
                adView.setLayoutParams(params);
                if (isFollow) {
                    showIflyAd(plat);
                } else {
                    onPlatSuccess(plat);
                }
            } else {
                if (isFollow) {
                    listener.failed(20204, "no ad fill!");
                } else {
                    onPlatFailed(plat, "iFly ad image list less error");
                }
            }
        } else {
            final View finalView = view;
            Glide.with(context)
                    .load(adImg)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            onDrawableReady(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (isFollow) {
                                listener.failed(20204, "no ad fill!");
                            } else {
                                onPlatFailed(plat, "glide load failed");
                            }
                        }

                        public void onDrawableReady(@NonNull final Drawable resource, Transition<? super Drawable> transition) {
                            YsLog.e_dev("", "glide load success");
                            switch(templateId) {
                                case 1:
                                    finalView.findViewById(R.id.native_1_img).setBackground(resource);
                                    TextView native_1_title = (TextView) finalView.findViewById(R.id.native_1_title);
                                    if (TextUtils.isEmpty(adTitle)) {
                                        native_1_title.setVisibility(View.GONE);
                                    } else {
                                        native_1_title.setText(adTitle);
                                    }
                                    finalView.findViewById(R.id.native_1_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeAd();
                                        }
                                    });
                                    break;
                                case 2:
                                    finalView.findViewById(R.id.native_2_img).setBackground(resource);
                                    TextView native_2_title = (TextView) finalView.findViewById(R.id.native_2_title);
                                    native_2_title.setText(adTitle);
                                    finalView.findViewById(R.id.native_2_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeAd();
                                        }
                                    });
                                    break;
                                case 3:
                                    finalView.findViewById(R.id.native_3_img).setBackground(resource);
                                    TextView native_3_title = (TextView) finalView.findViewById(R.id.native_3_title);
                                    native_3_title.setText(adTitle);
                                    finalView.findViewById(R.id.native_3_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeAd();
                                        }
                                    });
                                    break;
                                case 4:
                                    finalView.findViewById(R.id.native_4_img).setBackground(resource);
                                    TextView native_4_title = (TextView) finalView.findViewById(R.id.native_4_title);
                                    native_4_title.setText(adTitle);
                                    finalView.findViewById(R.id.native_4_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeAd();
                                        }
                                    });
                                    break;
                                case 5:
                                    finalView.findViewById(R.id.native_5_img).setBackground(resource);
                                    TextView native_5_title = (TextView) finalView.findViewById(R.id.native_5_title);
                                    native_5_title.setText(adTitle);
                                    TextView native_5_desc = (TextView) finalView.findViewById(R.id.native_5_desc);
                                    if (TextUtils.isEmpty(adDesc)) {
                                        native_5_desc.setVisibility(View.GONE);
                                    } else {
                                        native_5_desc.setText(adDesc);
                                    }
                                    finalView.findViewById(R.id.native_5_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeAd();
                                        }
                                    });
                                    break;
                                case 6:
                                    finalView.findViewById(R.id.native_6_img).setBackground(resource);
                                    TextView native_6_title = (TextView) finalView.findViewById(R.id.native_6_title);
                                    native_6_title.setText(adTitle);
                                    Button native_6_ctatext = (Button) finalView.findViewById(R.id.native_6_ctatext);
                                    if (!TextUtils.isEmpty(adCtatext)) {
                                        native_6_ctatext.setText(adCtatext);
                                        native_6_ctatext.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // click
                                                ad.onClick(v);
                                            }
                                        });
                                    } else {
                                        native_6_ctatext.setVisibility(View.GONE);
                                    }
                                    finalView.findViewById(R.id.native_6_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeAd();
                                        }
                                    });
                                    break;
                            }
                            iflyAdData = ad;
                            adView = finalView;
                            int width = ScreenUtils2.getScreenWidth(context);
                            int imgHeight = plat.height * width / plat.width;
                            YsLog.e_dev("", "" + width + " height -> " + imgHeight);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, imgHeight);
                            adView.setLayoutParams(params);
                            if (isFollow) {
                                showIflyAd(plat);
                            } else {
                                onPlatSuccess(plat);
                            }
                        }
                    });
        }
    }

    /**
     * 当前广告平台失败
     */
    private void onPlatFailed(AdPlatform plat, String msg) {
        YsLog.e_dev("", "currentAdFailed plat -> " + plat.type + " errorInfo -> " + msg);
        failedPlats.add(plat);
        if (failedPlats.size() == platCount) { // 广告全部返回失败
            if ("3".equals(selectedPlat) && iflyPlat != null && iflyData != null) {
                onIflyFollow("from xf sdk final");
            } else {
                YsLog.e_dev("", "currentAdFailed no fill");
                listener.failed(20204, "no ad fill!");
            }
        } else if (succPlats.size() + failedPlats.size() == platCount) {
            YsLog.e_dev("", "currentAdFailed -> get all ad plat result and select from suc list");
            AdPlatform lastSelectedPlat = null;
            switch (succPlats.size()) {
                case 1:
                    lastSelectedPlat = succPlats.get(0);
                    break;
                case 2:
                    if (succPlats.get(0).priority >= succPlats.get(1).priority) {
                        lastSelectedPlat = succPlats.get(1);
                    } else {
                        lastSelectedPlat = succPlats.get(0);
                    }
                    break;
            }
            if (lastSelectedPlat != null) {
                showFinal(lastSelectedPlat);
            }
        }
    }

    private void onIflyPostProcess(String msg) {
        AdPlatform plat = currentPlat;
        if (plat != null) {
            if (iflyData != null) {
                YsLog.e_dev("", "iFly post process suc " + msg);
                // request monitor
                ReportUtils.report(ReportUtils.buildReport("3", currentPlat.posId, adConfig.sessionId, adConfig.monitor.request), "request");
                // response monitor
                ReportUtils.report(ReportUtils.buildReport("3", currentPlat.posId, adConfig.sessionId, adConfig.monitor.response), "response");
                renderIflyAd(currentPlat, iflyData, false);
            } else if (iflyError != null) {
                onPlatFailed(plat, "iFly post process failed -> " + iflyError.getErrorCode() + " - " + iflyError.getErrorDescription());
            }
        }
    }

    private void dispatchPlats(List<AdPlatform> platList) {
        YsLog.e_dev("", "start ad plat size -> " + platList.size());
        if (adConfig.templateId > 7 || adConfig.templateId < 1) {
            YsLog.e_dev("", "template_id is out");
            adConfig.templateId = 1;
        }
        if (adConfig.strategy > 2 || adConfig.strategy < 1) {
            YsLog.e_dev("", "strategy is out");
            adConfig.strategy = 1;
        }
        // 只请求tt ,iFly ,gdt
        for (AdPlatform plat : platList) {
            int type = -1;
            switch (plat.type) {
                case "1":
                    type = 0;
                    break;
                case "2":
                    type = 1;
                    break;
                case "3":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                case 1: // tt、gdt开启多进程
                    if (!MultiProcessFlag.isMultiProcess()) {
                        MultiProcessFlag.setMultiProcess(true);
                    }
                    // fall through
                case 2:
                    this.platList.add(plat);
                    break;
            }
        }
        platCount = this.platList.size();
        YsLog.e_dev("", "final ad plat size -> " + platCount);
        if (platCount < 1) {
            listener.failed(20204, "no ad fill!");
            return;
        }
        nativeView = new YsNativeView(context);
        // 广告请求
        for (AdPlatform plat : this.platList) {
            String type = plat.type;
            int flag = -1;
            switch (type) {
                case "1":
                    flag = 0;
                    break;
                case "2":
                    flag = 1;
                    break;
                case "3":
                    flag = 2;
                    break;
                default:
                    break;
            }
            switch (flag) {
                case 0:
                    if ("1".equals(selectedPlat) && !useFusion) {
                        currentPlat = plat;
                    } else {
                        loadTtAd(plat);
                    }
                    break;
                case 1:
                    if ("2".equals(selectedPlat) && !useFusion) {
                        currentPlat = plat;
                    } else {
                        loadGdtAd(plat);
                    }
                    break;
                case 2:
                    if ("3".equals(selectedPlat) && !useFusion) {
                        currentPlat = plat;
                        onIflyPostProcess("from xf sdk load");
                    } else {
                        loadIflyAd(plat);
                    }
                    break;
            }
        }
    }

    /**
     * 请求自己的服务器
     */
    private void requestServer() {
        YsLog.e_dev("", "start server");
        platList.clear();
        succPlats.clear();
        failedPlats.clear();
        showed = false;
        serverDone = false;
        nativeView = null;
        serverStartTime = System.currentTimeMillis();
        serverHandler = new ActivityHandler(activity, new AdCallback() {
            @Override
            public void onSuccess() {
                dispatch();
            }

            @Override
            public void onError(int resultCode) {
                if (!"3".equals(selectedPlat) || iflyData != null || iflyError != null) {
                    // 1. 成功则显示数据；2. 错误则显示错误码
                    if ("3".equals(selectedPlat) && iflyPlat != null && iflyData != null) {
                        onIflyFollow("on error follow");
                    } else {
                        // 将服务器返回码转换为对外错误码
                        switch (resultCode) {
                            case 13204:
                                listener.failed(20204, "");
                                break;
                            case 13207:
                                listener.failed(20205, "");
                                break;
                            case 13208:
                                listener.failed(20206, "");
                                break;
                            case 20201:
                                listener.failed(20201, "");
                                break;
                            case 20202:
                                listener.failed(20202, "");
                                break;
                            default:
                                listener.failed(20207, "");
                        }
                    }
                }
                serverDone = true;
            }
        });

        AdLoader2.load(context, appId, appKey, new ServerListener() {
            @Override
            public void onFailed(int i) {
                YsLog.e_dev("", "server error  -> " + i);
                // 尝试加载本地数据
                String config = ConfigCache.getConfig(context);
                if (TextUtils.isEmpty(config)) {
                    if (!"3".equals(selectedPlat) || iflyData != null || iflyError != null) {
                        if ("3".equals(selectedPlat) && iflyPlat != null && iflyData != null) {
                            onIflyFollow("on error no config");
                        } else {
                            serverHandler.sendEmptyMessage(20202);
                        }
                    }
                    serverDone = true;
                } else {
                    YsLog.e_dev("", "native use config -> " + config);
                    adConfig = new AdResponse();
                    adConfig.parse(config);
                    adConfig.sessionId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
                    serverHandler.sendEmptyMessage(adConfig.resultCode);
                }
            }

            @Override
            public void onResponse(byte[] bytes) {
                serverEndTime = System.currentTimeMillis();
                TimeLogger.log("mGetReqServer - mStartReqServer", serverStartTime, serverEndTime);
                try {
                    String resp = new String(bytes, "utf-8");
                    YsLog.e_dev("", "native server response -> " + resp);
                    adConfig = new AdResponse();
                    adConfig.parse(resp);
                    serverHandler.sendEmptyMessage(adConfig.resultCode);
                    if (adConfig.resultCode == 13200) {
                        // 只有返回13200时，进行请求配置的保存
                        ConfigCache.saveConfig(context, resp);
                    }
                } catch (Throwable e) {
                    YsLog.e_dev("", "server exception ->" + e.toString());
                    serverHandler.sendEmptyMessage(20201);
                }
            }
        });
    }

    /**
     * 请求加载广点通广告
     */
    private void loadGdtAd(AdPlatform now) {
        try {
            Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD");
        } catch (Throwable e) {
            onPlatFailed(now, "");
            return;
        }
        YsLog.e_dev("", "load gdt start");
        gdtStartTime = System.currentTimeMillis();
        final AdPlatform plat = now;
        if (useFusion) {
            fusionManager.registerPackage(4, plat.pkgName);
            boolean enable = fusionManager.enableFeature(4);
            String name = context.getPackageName();
            YsLog.e_dev("", "load gdt pkg -> " + enable + " pkgName = " + name);
            if (!name.equals(plat.pkgName)) {
                onPlatFailed(plat, "load gdt except");
                return;
            }
        }
        ADSize adSize = new ADSize(-1, -2);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, plat.appId, plat.posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                if (useFusion) {
                    fusionManager.disableFeature(4);
                }
                onPlatFailed(plat, "load gdt ad failed -> " + adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                YsLog.e_dev("", "load gdt success -> " + list.size());
                gdtEndTime = System.currentTimeMillis();
                TimeLogger.log("", gdtStartTime, gdtEndTime);
                if (useFusion) {
                    fusionManager.disableFeature(4);
                }
                if (list.size() == 0) {
                    onPlatFailed(plat, "load gdt ad success but size = 0 ");
                    return;
                }
                gdtAd = list.get(0);
                gdtAd.render();
                // response monitor
                ReportUtils.report(ReportUtils.buildReport("2", plat.posId, adConfig.sessionId, adConfig.monitor.response), "response");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                onPlatFailed(plat, "gdt ad render failed");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                YsLog.e_dev("", "gdt ad render success");
                onPlatSuccess(plat);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                YsLog.e_dev("", "gdt ad exposure");
                listener.exposure(nativeView);
                // impress monitor
                ReportUtils.report(ReportUtils.buildReport("2", plat.posId, adConfig.sessionId, adConfig.monitor.impress), "impress");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                YsLog.e_dev("", "");
                listener.clicked(nativeView);
                // click monitor
                ReportUtils.report(ReportUtils.buildReport("2", plat.posId, adConfig.sessionId, adConfig.monitor.click), "click");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                YsLog.e_dev("", "");
                closeAd();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        int adCount = 1;
        nativeExpressAD.loadAD(adCount);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (useFusion) {
                    fusionManager.disableFeature(4);
                }
            }
        }, 500);
        // request monitor
        ReportUtils.report(ReportUtils.buildReport("2", plat.posId, adConfig.sessionId, adConfig.monitor.request), "request");
    }

    private void onPlatSuccess(AdPlatform plat) {
        YsLog.e_dev("", "currentAdSuccess plat -> " + plat.type);
        succPlats.add(plat);
        boolean conditionZero = adConfig.strategy == 1;
        boolean conditionOne = plat.type.equals(platList.get(0).type);
        boolean conditionTwo = false;
        boolean plat0Failed = false;
        if (platList.size() > 1) {
            for (int i = 0; i < failedPlats.size(); ++i) {
                if (platList.get(0).type.equals(failedPlats.get(i).type)) {
                    plat0Failed = true;
                }
            }
            conditionTwo = plat.type.equals(platList.get(1).type) && plat0Failed;
        }
        boolean conditionThree = false;
        boolean plat1Failed = false;
        if (platList.size() > 2) {
            for (int i = 0; i < failedPlats.size(); ++i) {
                if (platList.get(1).type.equals(failedPlats.get(i).type)) {
                    plat1Failed = true;
                }
            }
            conditionThree = plat.type.equals(platList.get(2).type) && plat0Failed && plat1Failed;
        }
        if (conditionZero || conditionOne || conditionTwo || conditionThree) {
            YsLog.e_dev("", "currentAdSuccess -> cur plat conditionZero=" + conditionZero + " conditionOne=" + conditionOne + " conditionTwo=" + conditionTwo + " conditionThree=" + conditionThree + " and show -> " + plat.type);
            showFinal(plat);
        }
    }

    /**
     * 显示最终的广告平台
     * @param plat 最终的广告
     */
    private void showFinal(AdPlatform plat) {
        try {
            if (showed) {
                return;
            }
            showed = true;
            YsLog.e_dev("", "final show with plat -> " + plat.type);
            String type = plat.type;
            int showMode = -1;
            switch (type) {
                case "1":
                    showMode = 0;
                    break;
                case "2":
                    showMode = 1;
                    break;
                case "3":
                    showMode = 2;
                    break;
                default:
                    break;
            }
            switch (showMode) {
                case 0:
                    showTtAd(plat);
                    break;
                case 1:
                    showGdtAd(plat);
                    break;
                case 2:
                    showIflyAd(plat);
                    break;
            }
            showTime = System.currentTimeMillis();
            TimeLogger.log("mRespResult - mStartReqServer", serverStartTime, showTime);
        } catch (Throwable e) {
            YsLog.e_dev("", "final show with plat -> " + plat.type + " error " + e.toString());
        }
    }

    private void showTtAd(AdPlatform plat) {
        YsLog.e_dev("", "");
        nativeView.addView(ttAd.getExpressAdView());
        if (adContainer != null) {
            adContainer.addView(nativeView);
        }
        listener.onAdLoad(nativeView);
        ttAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                closeAd();
            }

            @Override
            public void onCancel() {

            }
        });
        // win monitor
        ReportUtils.report(ReportUtils.buildReport("1", plat.posId, adConfig.sessionId, adConfig.monitor.win), "win");
    }

    private void showGdtAd(AdPlatform plat) {
        YsLog.e_dev("", "");
        nativeView.addView(gdtAd);
        if (adContainer != null) {
            adContainer.addView(nativeView);
        }
        listener.onAdLoad(nativeView);
        // win monitor
        ReportUtils.report(ReportUtils.buildReport("2", plat.posId, adConfig.sessionId, adConfig.monitor.win), "win");
    }

    private void showIflyAd(AdPlatform plat) {
        YsLog.e_dev("", "");
        nativeView.addView(adView);
        if (adContainer != null) {
            adContainer.addView(nativeView);
        }
        listener.onAdLoad(nativeView);
        if (iflyAdData.onExposure(nativeView)) {
            YsLog.e_dev("", "iFly ad exposure right now");
            listener.exposure(nativeView);
            if (adConfig != null && adConfig.monitor != null) {
                // impress monitor
                ReportUtils.report(ReportUtils.buildReport("3", plat.posId, adConfig.sessionId, adConfig.monitor.impress), "impress");
            }
        } else {
            ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (iflyAdData.onExposure(nativeView)) {
                        YsLog.e_dev("", "iFly ad exposure with scroll");
                        listener.exposure(nativeView);
                        if (adConfig != null && adConfig.monitor != null) {
                            // impress monitor
                            ReportUtils.report(ReportUtils.buildReport("3", plat.posId, adConfig.sessionId, adConfig.monitor.impress), "impress");
                        }
                        ViewTreeObserver obs = nativeView.getViewTreeObserver();
                        obs.removeOnScrollChangedListener(this);
                    }
                }
            };
            ViewTreeObserver obs = nativeView.getViewTreeObserver();
            obs.addOnScrollChangedListener(onScrollChangedListener);
        }
        if (adConfig != null && adConfig.monitor != null) {
            // win monitor
            ReportUtils.report(ReportUtils.buildReport("3", plat.posId, adConfig.sessionId, adConfig.monitor.win), "win");
        }
        nativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clicked(nativeView);
                if (iflyAdData.onClick(v) && adConfig != null && adConfig.monitor != null) {
                    // click monitor
                    ReportUtils.report(ReportUtils.buildReport("3", plat.posId, adConfig.sessionId, adConfig.monitor.click), "click");
                }
            }
        });
    }

    /**
     * 释放广告
     */
    public void destroy() {
        if (ttAd != null) {
            ttAd.destroy();
            ttAd = null;
        }
        if (gdtAd != null) {
            gdtAd.destroy();
            gdtAd = null;
        }
        if (iflyAdData != null) {
            iflyAdData = null;
        }
    }

    public synchronized void loadAndPresentAd(ViewGroup container) {
        this.adContainer = container;
        adContainer.removeAllViews();
        if (activity == null || listener == null || adContainer == null
                || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            YsLog.e_dev("", "request param defect");
            if (listener != null) {
                listener.failed(20203, "param defect!");
            }
            return;
        }
        requestServer();
    }

    /**
     * 加载广告view
     */
    public synchronized void loadNativeAd() {
        if (activity == null || listener == null
                || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            YsLog.e_dev("", "request param defect");
            if (listener != null) {
                listener.failed(20203, "param defect!");
            }
            return;
        }
        requestServer();
    }

    /**
     * 科大讯飞处理nativeAd
     */
    private void loadIflyAd(final AdPlatform plat) {
        try {
            Class.forName("com.iflytek.voiceads.IFLYNativeAd");
        } catch (Throwable e) {
            onPlatFailed(plat, "");
            return;
        }
        YsLog.e_dev("", "load iFly start");
        iflyStartTime = System.currentTimeMillis();
        if (useFusion) {
            fusionManager.registerPackage(2, plat.pkgName);
            boolean enable = fusionManager.enableFeature(2);
            YsLog.e_dev("", "load iFly pkg -> " + enable + " pkgName = " + context.getPackageName());
        }
        IFLYNativeAd iflyNativeAd = new IFLYNativeAd(activity, plat.posId, new IFLYNativeListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onAdFailed(AdError adError) {
                if (useFusion) {
                    fusionManager.disableFeature(2);
                }
                onPlatFailed(plat, "load iFly ad failed -> " + adError.getErrorCode() + " - " + adError.getErrorDescription());
            }

            @Override
            public void onAdLoaded(NativeDataRef adItem) {
                YsLog.e_dev("", "load iFly ad success");
                iflyEndTime = System.currentTimeMillis();
                TimeLogger.log("", iflyStartTime, iflyEndTime);
                if (useFusion) {
                    fusionManager.disableFeature(2);
                }
                renderIflyAd(plat, adItem, false);
                // response monitor
                ReportUtils.report(ReportUtils.buildReport("3", plat.posId, adConfig.sessionId, adConfig.monitor.response), "response");
            }
        });
        // 设置网络超时
        iflyNativeAd.setParameter("http_request_timeout", 2000);
        // 可指定是否需要弹窗(externalInputParam:oaid,downloadAlert)
        iflyNativeAd.setParameter("download_alert", downloadAlert);
        // 设置OAID
        iflyNativeAd.setParameter("oaid", oaid);
        iflyNativeAd.loadAd();
        // request monitor
        ReportUtils.report(ReportUtils.buildReport("3", plat.posId, adConfig.sessionId, adConfig.monitor.request), "request");
    }

    private void closeAd() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (nativeView != null) {
            listener.close(nativeView);
        }
    }

    /**
     * 直接渲染外部传入的讯飞广告数据
     */
    private void onIflyFollow(String msg) {
        YsLog.e_dev("", "iFly follow process suc " + msg);
        if (nativeView == null) {
            nativeView = new YsNativeView(context);
        }
        // 直接渲染
        renderIflyAd(iflyPlat, iflyData, true);
    }

    /**
     * 广告分发
     */
    private void dispatch() {
        if (adConfig.mixPlatInfos != null && adConfig.mixPlatInfos.size() > 0) {
            ArrayList<AdPlatform> osPlats = new ArrayList<>();
            int size = adConfig.mixPlatInfos.size();
            for (int i = 0; i < size; i++) {
                AdPlatform plat = adConfig.mixPlatInfos.get(i);
                boolean installed = FileUtils2.isAppInstalled(context, plat.pkgName);
                if (installed) {
                    osPlats.add(plat);
                    break;
                }
            }
            if (osPlats.size() > 0) {
                YsLog.e_dev("", "start ad dispatch -> true");
                useFusion = true;
                fusionManager = FusionManager.getInstance(context);
                dispatchPlats(osPlats);
            } else if (adConfig.platInfos != null && adConfig.platInfos.size() > 0) {
                YsLog.e_dev("", "start ad dispatch -> false");
                useFusion = false;
                dispatchPlats(adConfig.platInfos);
            } else {
                YsLog.e_dev("", "plat info is null");
                listener.failed(20204, "no ad fill!");
            }
        } else if (adConfig.platInfos != null && adConfig.platInfos.size() > 0) {
            YsLog.e_dev("", "start ad dispatch -> false");
            useFusion = false;
            dispatchPlats(adConfig.platInfos);
        } else {
            YsLog.e_dev("", "plat info is null");
            listener.failed(20204, "no ad fill!");
        }
    }

    /**
     * 设置外部参数
     * <p>1. 广告平台类型</p>
     * <p>2. 指定广告实例</p>
     * <p>3. 指定广告代码位</p>
     */
    public void setExternalParam(String key, Object... value) {
        try {
            switch (key) {
                case "EXTERNAL_INFO":
                    if (value == null) {
                        return;
                    }
                    if (value[0] instanceof String) {
                        selectedPlat = (String) value[0];
                    } else {
                        return;
                    }
                    if (value.length < 2) {
                        return;
                    }
                    int type = -1;
                    switch (selectedPlat) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                    }
                    switch (type) {
                        case 0:
                            ((TTAdNative) value[1]).loadNativeAd(null, null);
                            break;
                        case 1:
                            new SplashAD(activity, "", "", null).getExt();
                            break;
                        case 2:
                            if (value[1] instanceof NativeDataRef) {
                                iflyData = (NativeDataRef) value[1];
                            } else if (value[1] instanceof AdError) {
                                iflyError = (AdError) value[1];
                            }
                            onIflyPostProcess("from xf sdk set");
                            if (value.length > 2) {
                                if (value[2] instanceof String) {
                                    AdPlatform plat = new AdPlatform();
                                    plat.type = "";
                                    plat.posId = (String) value[2];
                                    iflyPlat = plat;
                                }
                            }
                            if (serverDone) {
                                if (iflyData != null && iflyPlat != null) {
                                    onIflyFollow("no data follow");
                                } else {
                                    listener.failed(20204, "no ad fill!");
                                }
                            }
                            break;
                    }
                    break;
                // 2. 是否需要显示下载弹窗 Boolean
                case "SHOW_ALERT":
                    if (value[0] instanceof Boolean) {
                        downloadAlert = (Boolean) value[0];
                    }
                    break;
                // 3. 设置OAID String
                case "OAID":
                    if (value[0] instanceof String) {
                        oaid = (String) value[0];
                    }
                    break;
                // 4. 是否调试模式 Boolean
                case "DEBUG_MODE":
                    if (value[0] instanceof Boolean) {
                        YsLog.setDebug((Boolean) value[0]);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            YsLog.e_dev("", "external param error -> " + e.toString());
        }
    }

}
