/*
 * Shows one product's detail page. It reads a class id, product id and adzone id from the
 * launching intent, requests the product by class id and product id, and fills the banner, title,
 * prices, coupon block and a column of explanation images from the response. The response also
 * sets jumpUrl, discountUrl and adzoneId, which the buy and coupon buttons pass to
 * AppTools.openAliBaiChuan. Scroll listeners fade in the toolbar as the app bar collapses and show
 * a back-to-top button past a scroll threshold. The subscription is kept so that onDestroy can
 * cancel it.
 */
package com.peldavio.app.view.activity;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.peldavio.app.api.ShopApi;
import com.peldavio.app.model.ShopDetailEntity;
import com.peldavio.app.view.widget.NumIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.ShopDetailStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.presentation.home.GameCenterModel;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ShopDetailActivity extends LoveBaseActivity {

    private ImageView mImgTop;
    private TextView mDiscount;
    private TextView mTime;
    private LinearLayout mLinearLayout;

    private Toolbar mToolbar;
    private AppBarLayout appBarLayout;
    private RelativeLayout mReBack;
    private ImageView mBack;
    private Banner mBanner;

    private ImageView mtvSource;
    private TextView mSource;
    private TextView mTitle;
    private TextView mPrice;
    private TextView mSell;
    private TextView mPayPrice;
    private TextView mPay;
    private RelativeLayout mReBuy;
    private RelativeLayout mReGet;
    private NestedScrollView mNestedScrollView;
    /**
     * Bound to the same view id as appBarLayout, so both fields refer to one app bar.
     */
    private AppBarLayout mAppBarLayout;

    /**
     * Read from the intent in onCreate; classId and pid select the product, while adzoneId is
     * replaced by the response's tb_pid.
     */
    private int classId;
    private long pid;
    private String adzoneId;
    private ShopApi mShopApi;
    /**
     * Both are set only in loadData, and discountUrl only when the product has at least one
     * coupon.
     */
    private String jumpUrl;
    private String discountUrl;
    private Subscription mSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        StatusBarHelper.setStatusBarLightMode(ShopDetailActivity.this);

        mBanner = findViewById(R.id.banner);
        mToolbar = findViewById(R.id.tl_topbar);
        appBarLayout = findViewById(R.id.appbar_layout);
        mBack = findViewById(R.id.img_back);
        mReBack = findViewById(R.id.re_back);
        mPay = findViewById(R.id.tv_pay);
        mSource = findViewById(R.id.tv);
        mtvSource = findViewById(R.id.tv_source);
        mPrice = findViewById(R.id.tv_price);
        mTitle = findViewById(R.id.tv_title);
        mSell = findViewById(R.id.tv_sell);
        mDiscount = findViewById(R.id.tv_coupon_price);
        mTime = findViewById(R.id.tv_coupon_time);
        mPayPrice = findViewById(R.id.tv_pay_price);
        mLinearLayout = findViewById(R.id.linearLayout);
        mReBuy = findViewById(R.id.re_buy);
        mReGet = findViewById(R.id.re_get);
        mImgTop = findViewById(R.id.img_top);
        mNestedScrollView = findViewById(R.id.nestScrollView);
        mAppBarLayout = findViewById(R.id.appbar_layout);

        ShopDetailStation station = Router.Home.getShopDetailStation(getIntent());
        classId = station.getClassId();
        pid = station.getPid();
        adzoneId = station.getAdzoneId();

        // Collapse distance over which the toolbar fades in. The app bar offset is 0 when expanded
        // and grows negative as it collapses; beyond -alphaMaxOffset the toolbar is opaque and
        // mBack is shown.
        final int alphaMaxOffset = DisplayHelper.dpToPx(150);
        // The background is set here so that getBackground in the listener returns a drawable
        // whose alpha can change.
        mToolbar.setBackgroundResource(R.drawable.xea_top_bar_bg);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i > -alphaMaxOffset) {
                    // Multiplying before dividing keeps integer precision. Example with
                    // alphaMaxOffset 450 and offset -225: 225*255/450 = 127, while 225/450 would
                    // round to 0 first.
                    mToolbar.getBackground().setAlpha((-i) * 255 / alphaMaxOffset);
                    mBack.setVisibility(View.GONE);
                } else {
                    mToolbar.getBackground().setAlpha(255);
                    mBack.setVisibility(View.VISIBLE);
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mReBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mReBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both purchase buttons use adzoneId and the URL saved from the response.
                AppTools.openAliBaiChuan(ShopDetailActivity.this, adzoneId, jumpUrl);
            }
        });

        mReGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.openAliBaiChuan(ShopDetailActivity.this, adzoneId, discountUrl);
            }
        });

        mImgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parts are reset: the app bar is expanded and the nested content is scrolled
                // to its top.
                mAppBarLayout.setExpanded(true);
                mNestedScrollView.fullScroll(View.FOCUS_UP);
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtil.d("商品详情滚动的高度：{} {}",scrollY,oldScrollY);
                // The back-to-top button shows only after more than 200 pixels of scrolling.
                if (scrollY>200){
                    mImgTop.setVisibility(View.VISIBLE);
                }else {
                    mImgTop.setVisibility(View.GONE);
                }

            }
        });

        loadData();
    }

    /**
     * Requests the detail for classId and pid. A failure is posted as an exception event on the
     * main thread, and a null entity leaves the page unchanged.
     */
    private void loadData() {
        if (mShopApi == null) {
            mShopApi = new ShopApi();
        }
        mSubscription = mShopApi.obtainShopDetail(classId, pid)
                .subscribe(new Subscriber<ShopDetailEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                    }

                    @Override
                    public void onNext(ShopDetailEntity entity) {
                        if (entity != null) {
                            initBanner(entity.getPreview_pics());
                            mTitle.setText(entity.getTitle());
                            mPay.setText(entity.getTip_price());
                            mSource.setText(entity.getSource());
                            // Replaces the title just set with a logo image followed by the title;
                            // the logo is one of two drawables, chosen by whether the source text
                            // contains the fixed marker string.
                            setDrawableInText(mTitle, entity.getTitle(), entity.getSource().contains("淘宝") ? R.drawable.taobao : R.drawable.tmall);
                            mPrice.setText("¥" + entity.getPrice());
                            // setFlags replaces every paint flag, including anti-aliasing, so
                            // anti-aliasing is switched back on right after the strike-through.
                            mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );   //中划线
                            mPrice.getPaint().setAntiAlias(true);   //抗锯齿
                            mSell.setText(entity.getBuy_cnt());
                            // Only the first coupon is shown and its URL kept; with a null or
                            // empty list the coupon button is hidden.
                            if (entity.getCoupon()!=null&&!entity.getCoupon().isEmpty()){
                                mReGet.setVisibility(View.VISIBLE);
                                mDiscount.setText(entity.getCoupon().get(0).getPrice());
                                mTime.setText(entity.getCoupon().get(0).getUse_limit());
                                discountUrl = entity.getCoupon().get(0).getUrl();
                            }else {
                                mReGet.setVisibility(View.GONE);
                            }
                            mPayPrice.setText(String.format("补贴价¥%s", entity.getTip_price()));
                            // Each explanation URL becomes a full-width ImageView appended in
                            // order. adjustViewBounds with WRAP_CONTENT height lets each image
                            // keep its own aspect ratio.
                            if (entity.getExplain_pics() != null && entity.getExplain_pics().size() > 0) {
                                for (String picUrl : entity.getExplain_pics()) {
                                    ImageView imageView = new ImageView(ShopDetailActivity.this);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    imageView.setLayoutParams(layoutParams);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setAdjustViewBounds(true);
                                    GlideApp.with(imageView.getContext()).load(new GlideUriBuilder(picUrl).build()).into(imageView);
                                    mLinearLayout.addView(imageView);
                                }
                            }
                            // The response's tb_pid replaces the adzone id from the intent for the
                            // buy and coupon buttons.
                            jumpUrl = entity.getJump_url();
                            adzoneId = entity.getTb_pid();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the detail request so a late response does not fill views of a destroyed
        // activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Does nothing for a null or empty list. Otherwise each URL is loaded into a banner page
     * through Glide, with a number indicator on the right.
     */
    private void initBanner(List<String> itemShopModels) {
        if (itemShopModels != null && itemShopModels.size() > 0) {
            mBanner.setAdapter(new BannerImageAdapter<String>(itemShopModels) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    GlideApp.with(holder.itemView)
                            .load(new GlideUriBuilder(data).build())
                            .into(holder.imageView);
                }
            }).setIndicator(new NumIndicator(this)).setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Navigates only when the clicked item is a GameCenterModel.BannerListBean,
                    // using its jump URL as a router station; any exception from routing is
                    // printed and ignored.
                    if (data instanceof GameCenterModel.BannerListBean) {
                        try {
                            Router.createStationWithUri(((GameCenterModel.BannerListBean) data).getJump_url())
                                    .start(ShopDetailActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Puts a drawable before text: an ImageSpan covers all four characters of the placeholder
     * "logo" (range 0 to 4), then a space and s follow. Example: s = "Mug" shows as the image, a
     * space, then "Mug". setBounds gives the drawable its intrinsic size, which the span uses to
     * measure and draw it.
     */
    private void setDrawableInText(TextView textView, String s, int resId) {
        SpannableString ss = new SpannableString("logo");
        Drawable d = getResources().getDrawable(resId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_CENTER);
        ss.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Clearing first makes a repeat call replace the old logo and text instead of appending to
        // them.
        textView.setText("");
        textView.append(ss);
        textView.append(" " + s);
    }
}
