/*
 * Loads one image ad at a time through FoxCustomerTm and keeps the current ad object and its
 * parsed data in this singleton. loadTuiAAdsBanner replaces the ad object; when a response
 * arrives, it parses it into a DataBean and hands the four URLs to the listener as JSON under the
 * key constants. loadTuiAImgSuccess and clickBannerAds then report exposure and click on that same
 * object, and destroy releases both. Each of these three methods does nothing when no ad object
 * exists, so calls made before a load or after destroy are ignored.
 */
package com.dorrotro.lib.ads.tuiasdk;

import android.app.Application;
import android.content.Context;

import com.lechuan.midunovel.base.util.FoxBaseCommonUtils;
import com.lechuan.midunovel.base.util.FoxBaseGsonUtil;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.FoxNsTmListener;
import com.lechuan.midunovel.view.FoxSDK;
import com.lechuan.midunovel.view.video.bean.FoxResponseBean;
import com.dorrotro.lib.ads.utils.AdJsonUtils;

/**
 * 推啊图片广告实现类
 */
public class TuiAAdUtils {

    private static final String TAG = "TuiAAdUtils";

    private static TuiAAdUtils instance;

    /**
     * These four constants are the JSON keys in the string passed to loadAdSuccess.
     */
    public static final String activityUrl ="activityUrl";//跳转地址
    public static final String imageUrl ="imageUrl";//图片地址
    public static final String reportClickUrl ="reportClickUrl";//点击数据上报地址
    public static final String reportExposureUrl ="reportExposureUrl";//展示数据上报地址

    /**
     * Current ad object, replaced by each loadTuiAAdsBanner call and cleared by destroy.
     */
    private FoxCustomerTm mOxCustomerTm;
    /**
     * Last successfully parsed ad data; an empty or unparseable response leaves the previous value
     * in place.
     */
    private FoxResponseBean.DataBean mDataBean;

    public static TuiAAdUtils getInstance() {
        if (instance == null) {
            synchronized (TuiAAdUtils.class) {
                if (instance == null) {
                    instance = new TuiAAdUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @desctiption:初始化SDK
     * @param application
     */
    public void initTuiASdk(Application application) {
        FoxSDK.init(application);
    }

    /**
     * @param context
     * @param position              广告位ID
     * @description: 请求图片广告
     */
    public void loadTuiAAdsBanner(Context context, int position, String id, TuiAAdListener tuiAAdListener){
        mOxCustomerTm = new FoxCustomerTm(context);
        mOxCustomerTm.setAdListener(new FoxNsTmListener() {

            @Override
            public void onReceiveAd(String obj) {
                // Because mDataBean is kept on an empty or failed parse, the listener still gets
                // success with data from an earlier load, if any. It gets failure only when
                // nothing has been parsed since the last destroy.
                if (!FoxBaseCommonUtils.isEmpty(obj)) {
                    FoxResponseBean.DataBean dataBean = FoxBaseGsonUtil.GsonToBean(obj, FoxResponseBean.DataBean.class);
                    if (dataBean != null) {
                        mDataBean = dataBean;
                    }
                }

                if(tuiAAdListener != null && mDataBean == null){
                    tuiAAdListener.loadAdFailed();
                } else if(tuiAAdListener != null){
                    // Packs alternating key/value pairs into one JSON string for the listener.
                    tuiAAdListener.loadAdSuccess(AdJsonUtils.strFromJsonStr(
                            activityUrl, mDataBean.getActivityUrl(),
                            imageUrl, mDataBean.getImageUrl(),
                            reportClickUrl, mDataBean.getReportClickUrl(),
                            reportExposureUrl, mDataBean.getReportExposureUrl()));
                }
            }

            @Override
            public void onFailedToReceiveAd() {
                if(tuiAAdListener != null){
                    tuiAAdListener.loadAdFailed();
                }
            }

            @Override
            public void onAdActivityClose(String s) {
                if(tuiAAdListener != null){
                   tuiAAdListener.onAdActivityClose(s);
                }
            }
        });
        // The listener is attached before the request is made, so the response reaches the
        // callbacks above.
        if(mOxCustomerTm != null){
           mOxCustomerTm.loadAd(position,id);
        }
    }

    /**
     * @description:上报推啊广告曝光
     */
    public void loadTuiAImgSuccess(){
        // Exposure is reported on the current ad object only.
        if(mOxCustomerTm != null){
           mOxCustomerTm.adExposed();
        }
    }

    /**
     * @description:点击Banner广告 打开Activity
     */
    public void clickBannerAds(){
        if(mOxCustomerTm != null){
            if(mDataBean != null){
                // A click is recorded and the landing page opened only with an ad object, parsed
                // data and a non-empty activityUrl; otherwise nothing happens and no click is
                // reported.
                if(!FoxBaseCommonUtils.isEmpty(mDataBean.getActivityUrl())){
                    mOxCustomerTm.adClicked();
                    mOxCustomerTm.openFoxActivity(mDataBean.getActivityUrl());
                }
            }
        }
    }

    /**
     * @description:销毁广告
     */
    public void destroy(){
        // Destroys and drops the ad object and clears the data, so later exposure and click calls
        // do nothing and the next load starts without old data.
        if(mOxCustomerTm != null){
            mOxCustomerTm.destroy();
            mOxCustomerTm = null;
        }
        mDataBean = null;
    }
}
