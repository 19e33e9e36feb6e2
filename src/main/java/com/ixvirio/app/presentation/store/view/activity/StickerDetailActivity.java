/*
 * Shows one sticker pack's cover, background, name, intro and a grid of its faces, with a download
 * button. The pack is read from the launching intent through Router, and its items are requested
 * from the presenter and arrive in renderStickerItems. Touches on the grid go through
 * OnPreviewTouchListener, whose child index is looked up in mStickerItemList for preview URLs. If
 * the pack is not downloaded, the button opens the download screen for a result. A successful
 * result marks the pack downloaded and passes its id back with RESULT_OK.
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.input.faces.FacePreviewWindow;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.presentation.store.internal.di.components.DaggerStoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule;
import com.ixvirio.app.presentation.store.model.StickerItemModel;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;
import com.ixvirio.app.presentation.store.view.OnPreviewTouchListener;
import com.ixvirio.app.presentation.store.view.StickerDetailView;
import com.ixvirio.app.presentation.store.view.adapter.StickerDetailItemAdapter;
import com.ixvirio.app.ui.component.view.recyclerview.CustomGridLayoutManager;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.extras.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 贴纸详情界面
 */
public class StickerDetailActivity extends LoveTitleBarActivity implements StickerDetailView {

    private ImageView mIvCoverBg;        //封面背景
    private ImageView mIvCover;          //封面
    private TextView mTvName;            //分组名
    private Button mBtnDownload;         //下载按钮
    private TextView mTvIntroduce;       //简介
    private RecyclerView mRecyclerView;  //表情列表
    private ScrollView mStoreScrollView; //滚动视图
    private FacePreviewWindow mFacePreviewWindow; //面板预览

    private StickerModel mStickerModel;                 //贴纸模型
    private StickerDetailItemAdapter mAdapter;
    private List<StickerItemModel> mStickerItemList;

    private StoreActivityComponent mComponent;
    /**
     * Request code that onActivityResult matches to recognise the download screen's result.
     */
    private final int REQUESTCODE_DOWNLOAD = 20;//下载请求码

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sticker_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        mComponent = DaggerStoreActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .storeActivityModule(new StoreActivityModule())
                .build();
        mComponent.inject(this);
    }

    @Inject
    protected StickerDetailPresenter mPresenter;

    private void init() {
        mIvCoverBg = (ImageView) findViewById(R.id.iv_cover_bg);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mBtnDownload = (Button) findViewById(R.id.btn_download);
        mTvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_face);
        mStoreScrollView = (ScrollView) findViewById(R.id.store_scrollView);

        mPresenter.setView(this);

        // The preview window is created once and shared with the touch listener below.
        if (null == mFacePreviewWindow) {
            mFacePreviewWindow = new FacePreviewWindow(this);
        }

        // A grid of four columns; the last argument is ScreenUtils.dip2px of 10.
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this, 4, ScreenUtils.dip2px(this, 10));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mStickerItemList = new ArrayList<>();
        mAdapter = new StickerDetailItemAdapter(this, mStickerItemList);
        mRecyclerView.setAdapter(mAdapter);
        // With focus off, the grid does not take focus; together with smoothScrollTo(0, 0) this
        // keeps the page at its top.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        //滚动视图停在顶部
        mStoreScrollView.smoothScrollTo(0, 0);
        IxvirioUtils.setViewOverScrollMode(mStoreScrollView);

        // onClick and onBannedScroll are empty here, so only getImageUrl takes part: taps do
        // nothing and preview state is not passed on.
        mRecyclerView.setOnTouchListener(new OnPreviewTouchListener(mFacePreviewWindow, new OnPreviewTouchListener.OnFaceListener() {
            @Override
            public void onClick(String imageUrl) {

            }

            @Override
            public String getImageUrl(int datasPosition) {
                // datasPosition is the child index from the listener, used directly as an index
                // into mStickerItemList.
                LogUtil.d("getImageUrl:{} {}", datasPosition, mStickerItemList.get(datasPosition).getUrl());
                return mStickerItemList.get(datasPosition).getUrl();
            }

            @Override
            public void onBannedScroll(boolean isForbidden) {

            }
        }));

        initView();
    }

    private void initView() {
        // With no model, nothing is loaded, the download button gets no listener and no items are
        // requested.
        mStickerModel = (StickerModel) Router.FaceStore.getStickerDetailStation(this.getIntent()).getStickerModel();
        if (null != mStickerModel) {
            GlideApp.with(this)
                    .load(new GlideUriBuilder(mStickerModel.getCoverUrl()).build())
                    .defaultOptions(mStickerModel.getCoverUrl())
                    .into(mIvCover);
            GlideApp.with(this)
                    .load(new GlideUriBuilder(mStickerModel.getCoverBgUrl()).build())
                    .defaultOptions(mStickerModel.getCoverBgUrl())
                    .into(mIvCoverBg);
            mTvName.setText(mStickerModel.getName());
            mTvIntroduce.setText(mStickerModel.getIntro());
            renderDownloadState();
            mPresenter.getAllStickerItem(mStickerModel.getId());
        }

    }

    /**
     * description:根据状态渲染下载
     */
    private void renderDownloadState() {
        // A downloaded pack gets a grey label and no click listener; otherwise purchase attaches
        // the download click.
        if (mStickerModel.isDownload()) {
            mBtnDownload.setTextColor(0xFFC1C8CD);
            mBtnDownload.setText(getResources().getString(R.string.store_already_download));
            mBtnDownload.setBackgroundResource(R.drawable.store_download_btn);
            // Clearing matters after a download result, because the button still has the listener
            // that purchase attached.
            mBtnDownload.setOnClickListener(null);
        } else {
            purchase();
        }
    }

    @Override
    public void renderStickerItems(List<StickerItemModel> list) {
        // list must be non-null, since size() is called first. It is copied into the adapter's own
        // backing list, which keeps the adapter's reference valid.
        LogUtil.d("renderStickerItems list size {}", list.size());
        mStickerItemList.clear();
        mStickerItemList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 未下载时设置下载按钮的点击事件
     */
    public void purchase() {
        // Checked again so that a direct call for a downloaded pack attaches no listener.
        if (!mStickerModel.isDownload()) {
            mBtnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If external storage is not available, a toast is shown and the download
                    // screen is not opened.
                    if (!IxvirioUtils.getExternalStorageState()) {
                        ToastUtils.showShort(R.string.sdcard_unmounted_tip3);
                        return;
                    }
                    getDownload();
                }
            });
        }
    }

    /**
     * description:跳转至下载页面
     */
    public void getDownload() {
        // Started for a result with REQUESTCODE_DOWNLOAD so that onActivityResult can update the
        // button.
        Router.FaceStore.createStickerDownloadStation()
                .setStickerModel(mStickerModel)
                .startForResult(this, REQUESTCODE_DOWNLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the download request counts. The model is then marked downloaded, the
        // button is redrawn and "sticker_id" is returned to the caller.
        if (Activity.RESULT_OK == resultCode && REQUESTCODE_DOWNLOAD == requestCode) {
            mStickerModel.setDownload(true);
            renderDownloadState();
            Intent intent = new Intent();
            intent.putExtra("sticker_id", mStickerModel.getId());
            setResult(Activity.RESULT_OK, intent);
        }
    }

}
