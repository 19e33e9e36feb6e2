/*
 * Lets the user pick a background image for one anniversary item and shows it behind that item's
 * day count, title and date. getData parses the anniversary JSON from the launching intent, and
 * initView renders it, so both must run before the presenter's list arrives in
 * renderBackgroundList. Picking a list item, taking a camera photo or choosing a file all rewrite
 * mAnniversaryData's background URL and redraw the full image plus a blurred copy behind the root
 * layout. On done, backWithResult compares that URL with mCustomItem's starting URL. A changed
 * local path is captured from the view and uploaded first, then saved through the presenter or
 * returned to the caller.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.anniversary.AnniversaryChangeBackgroundStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.AnniversaryUtils;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.internal.di.components.DaggerAnniversaryActivityComponent;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryBackgroundPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryBackgroundView;
import com.ixvirio.app.feature.anniversary.view.adapter.AnniversaryBackgroundAdapter;
import com.ixvirio.app.feature.anniversary.view.listener.AnniversaryBackgroundItemListener;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.ui.component.view.recyclerview.ScrollSmoothLinearLayoutManager;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.BlurBitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AnniversaryChangeBackgroundActivity extends LoveTitleBarActivity implements AnniversaryBackgroundView, AnniversaryBackgroundItemListener {

    @Inject
    protected AppSettingsRepository mAppSettingsRepository;
    /**
     * Receives this activity as its view in initView; its answers come back through
     * renderBackgroundList, renderUpdateResult and renderUploadResult.
     */
    @Inject
    protected AnniversaryBackgroundPresenter mPresenter;

    private TextView mTvUntil;
    private TextView mTvContent;
    private TextView mTvDays;
    private TextView mTvDate;
    private RecyclerView mRlvBackground;
    private TextView mTvDownloading;
    private PhotoView mIvBackground;
    private LinearLayout mLlRoot;

    private AnniversaryBackgroundAdapter mAdapter;
    /**
     * Backing list shared with the adapter. After renderBackgroundList it holds, in order, a blank
     * item, mCustomItem, a default item with an empty URL when there is a current background, then
     * the presenter's items minus any duplicate of the current URL.
     */
    private List<ImageData> mDataList;

    private AnniversaryData mAnniversaryData;
    private ScrollSmoothLinearLayoutManager mLayoutManager;
    private BottomSheet mChoosePhotoDialog;

    /**
     * Snapshot of the background at launch. Its URL, never null, is the baseline that
     * backWithResult compares with mAnniversaryData to decide whether anything changed.
     */
    private ImageData mCustomItem;
    // 是否需要修改背景
    private boolean mIsNeedUpdateBackground;
    private CameraHelper mCameraHelper;
    private FileExplorerHelper fileExplorerHelper;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_change_background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView dereferences mAnniversaryData, and renderBackgroundList reads
        // mCustomItem and the adapter, so both must be set before the list request goes out.
        getData();
        initView();
        mPresenter.getBackgroundList();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Fills the two @Inject fields; mPresenter must be present before onCreate reaches
        // initView and getBackgroundList.
        DaggerAnniversaryActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // 右上角完成按钮
        Button doneBtn = topBarLayout.addRightTextButton(R.string.done, R.id.ui_topbar_item_rgiht);
        doneBtn.setOnClickListener(v -> {
            backWithResult();
        });
        // The done button is black under the default skin and white under any other skin.
        if (SkinManager.getInstance().isDefaultSkin()) {
            doneBtn.setTextColor(Color.BLACK);
        } else {
            doneBtn.setTextColor(Color.WHITE);
        }
    }

    private void getData() {
        AnniversaryChangeBackgroundStation station = Router.Anniversary.getAnniversaryChangeBackgroundStation(this.getIntent());
        mIsNeedUpdateBackground = station.getNeedUpdate();
        String data = station.getAnniversaryDataJson();
        if (!StringUtils.isEmpty(data)) {
            mAnniversaryData = AppTools.getGson().fromJson(data, AnniversaryData.class);
            if (mAnniversaryData != null) {
                mCustomItem = new ImageData();
                // A missing URL becomes "" so that the equals calls in backWithResult and
                // renderBackgroundList never see a null on mCustomItem.
                mCustomItem.setUrl(mAnniversaryData.getBackgroundUrl() != null ? mAnniversaryData.getBackgroundUrl() : "");
                mCustomItem.setSelected(true);
                if (!StringUtils.isEmpty(mAnniversaryData.getBackgroundUrl())) {
                    // Marked custom only when a background exists; renderBackgroundList clears the
                    // flag again if the URL turns out to be one of the presenter's items.
                    mCustomItem.setCustom(true);
                }
                // Any nonempty URL without a cached webp copy counts as not downloaded, a local
                // path included. An empty URL counts as downloaded because it maps to the bundled
                // default drawable.
                if (!StringUtils.isEmpty(mAnniversaryData.getBackgroundUrl()) && !GlideAppTools.hasDiskCacheWebpFile(mAnniversaryData.getBackgroundUrl())) {
                    mCustomItem.setDownloaded(false);
                } else {
                    mCustomItem.setDownloaded(true);
                }
            }
        }
    }


    private void initView() {

        mPresenter.setView(this);
        mTvUntil = findViewById(R.id.tv_until);
        mTvContent = findViewById(R.id.tv_content);
        mTvDays = findViewById(R.id.tv_days);
        mTvDate = findViewById(R.id.tv_date);
        mRlvBackground = findViewById(R.id.rlv_background);
        mTvDownloading = findViewById(R.id.tv_downloading);
        mIvBackground = findViewById(R.id.iv_background);
        mLlRoot = findViewById(R.id.ll_root);


        mLlRoot = findViewById(R.id.ll_root);
        mDataList = new ArrayList<>();
        mAdapter = new AnniversaryBackgroundAdapter(mDataList, this);
        mLayoutManager = new ScrollSmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRlvBackground.setLayoutManager(mLayoutManager);
        mRlvBackground.setAdapter(mAdapter);

        boolean isLunar;
        // Calendar type 0 is treated as lunar; every other value is treated as solar.
        isLunar = mAnniversaryData.getCalendarType() == 0 ? true : false;
        long curTime = TimeTools.getAdjustCurrentSeconds();
        long days = AnniversaryUtils.getDays(mAnniversaryData, curTime);
        boolean isPast = AnniversaryUtils.isPast(mAnniversaryData.getRepeatType(), mAnniversaryData.getType(), mAnniversaryData.getRemindTs(), curTime, isLunar, mAnniversaryData.getRemain_day());
        String content = mAnniversaryData.getContent();
        String date = AnniversaryUtils.getDateString(this, mAnniversaryData);
        // Type 1 keeps its stored content and date and shows a zero day count as 1. Other types
        // wrap the content in the past or upcoming format string, and a past one also gets a
        // suffix on the date.
        if (mAnniversaryData.getType() == 1) {
            if (days == 0) {
                days = 1;
            }
        } else {
            content = String.format(getString(isPast ? R.string.anniversary_detail_content_past_format : R.string.anniversary_detail_content_format), content);
            date = date + (isPast ? getString(R.string.anniversary_detail_date_format) : "");
        }
        // Once the date has passed, the "until" label is hidden and only the day count stays.
        if (isPast) {
            mTvUntil.setVisibility(View.GONE);
        }

        mTvDays.setText(String.valueOf(days));
        mTvContent.setText(content);
        mTvDate.setText(date);

        mIvBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 渲染背景
        renderBackground(mAnniversaryData.getBackgroundUrl());
    }

    /**
     * Four cases decide the outcome. A cached remote URL is decoded from the disk cache, and an
     * uncached one starts a Glide download whose completion re-enters onSelected. A local path is
     * decoded directly, and an empty URL shows background_001 with its blur. The "http" prefix
     * also matches "https".
     */
    private void renderBackground(String url) {
        if (!StringUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                // 判断本地是否存在
                if (GlideAppTools.hasDiskCacheWebpFile(url)) {
                    File file = GlideAppTools.getDiskCacheWebpFile(url);
                    // If the cache reports a hit but the file is gone, the path is empty and
                    // nothing is redrawn, so the previous image stays.
                    String filePath = FileUtils.isFileExists(file) ? file.getAbsolutePath() : "";
                    if (!StringUtils.isEmpty(filePath)) {
                        showBackground(filePath);
                    }
                } else {
                    // 网络图片
                    downloadImage(url);
                }
            } else {
                // 本地图片
                showBackground(url);
            }
        } else {
            // 没有线上图片，显示默认图片
            mIvBackground.setImageResource(R.drawable.background_001);
            BitmapDrawable defaultDrawable = getBackgroundBlur(BitmapFactory.decodeResource(getResources(), R.drawable.background_001));
            mLlRoot.setBackgroundDrawable(defaultDrawable);
        }
    }

    /**
     * Only the bounds are read here to get the aspect ratio. The target keeps that ratio with the
     * height fixed, so a 1000x2000 image gives scale 2.0 and a target of 1104x2208. If decoding
     * fails, the view and root background are left unchanged.
     */
    private void showBackground(String path) {
        // 按图片宽高比计算目标尺寸，高度固定为2208
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float scale = (float) options.outHeight / options.outWidth;
        int reqWidth = (int) (2208F / scale);
        int reqHeight = 2208;
        Bitmap newBitmap = decodeSampledBitmapFromFile(path, reqWidth, reqHeight);
        if (newBitmap != null) {
            mIvBackground.setImageBitmap(newBitmap);
            BitmapDrawable blurBitmap = getBackgroundBlur(newBitmap);
            mLlRoot.setBackgroundDrawable(blurBitmap);
        }
    }

    /**
     * Blurs with radius 20. A thrown exception is logged and sent to Bugly, and a null result or
     * failure falls back to the unblurred bitmap, so a drawable is always returned.
     */
    private BitmapDrawable getBackgroundBlur(Bitmap bitmap) {
        Bitmap blurBitmap = null;
        try {
            blurBitmap = BlurBitmapUtil.blurBitmap(this, bitmap, 20);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CrashReport.postCatchedException(e);
        }
        if (blurBitmap == null) {
            blurBitmap = bitmap;
        }
        BitmapDrawable background = new BitmapDrawable(getResources(), blurBitmap);
        return background;
    }

    /**
     * Decodes in two passes: bounds first to choose the sample size, then the pixels at that size.
     * The result is then scaled exactly to reqWidth x reqHeight, so the output size ignores the
     * source's ratio.
     */
    public Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(filename, options);
        return createScaleBitmap(src, reqWidth, reqHeight, options.inSampleSize);
    }

    /**
     * Picks the smaller of the two rounded ratios so that neither side drops far below the
     * request. For a 2000x4000 image and a 1104x2208 request, both ratios round 1.81 to 2, so the
     * image decodes at about 1000x2000. BitmapFactory itself rounds inSampleSize down to a power
     * of two. An image at or under the request on both sides keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Returns null when the decode failed. Otherwise the source is recycled only when a new bitmap
     * came back, because createScaledBitmap can return the same object when no resize is needed.
     */
    private Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight, int inSampleSize) {
        // 缩放到目标尺寸，不做平滑过滤
        Bitmap dst = null;
        if (src != null) {
            dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
            if (src != dst) { // 如果没有缩放，那么不回收
                src.recycle(); // 释放Bitmap的native像素数组
            }
        }
        return dst;
    }

    @Override
    public void showLoading() {
        showBlockLoading();
    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void renderBackgroundList(List<ImageData> datas) {
        // A null list keeps the current entries and still runs the rebuild below. getIndex also
        // rewrites every item's selected flag, so only the match for the current URL stays
        // selected. Example: if the current URL is at index 3 of 5 presenter items, the result has
        // 7 items: blank, mCustomItem, default "", then the other 4.
        if (datas != null) {
            mDataList.clear();
            mDataList.addAll(datas);
        }
        // 去掉重复项
        int pos = getIndex(mAnniversaryData.getBackgroundUrl());
        // 如果当前背景在列表中，则移除该项
        if (pos >= 0) {
            mDataList.remove(pos);
        }
        // 当前背景不为空时，添加默认背景项
        if (!StringUtils.isEmpty(mCustomItem.getUrl())) {
            ImageData custom = new ImageData();
            custom.setUrl("");
            custom.setDownloaded(true);
            custom.setCustom(false);
            mDataList.add(0, custom);
        }
        // 把自定义的背景加到第一个位置
        if (pos < 0) {
            mDataList.add(0, mCustomItem);
        } else {
            // 当前背景来自列表，不作为自定义项
            mCustomItem.setCustom(false);
            mDataList.add(0, mCustomItem);
        }
        //在第一位添加一个空白项
        ImageData item = new ImageData();
        mDataList.add(0, item);

        // Zooming is enabled only for custom images. cropImageAndUpload captures the view as
        // displayed, so the user's zoom and pan decide what gets uploaded.
        if (mCustomItem.isCustom()) {
            topBarLayout.setTitle(R.string.anniversary_background_custom_title);
            // 解锁缩放
            mIvBackground.setZoomable(true);
        } else {
            // 锁定缩放
            mIvBackground.setZoomable(false);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void renderUpdateResult(boolean result) {
        // On success the saved URL is returned under the "background" extra, the same key
        // backWithResult uses when no update is needed.
        if (result) {
            // 成功后关闭
            Intent i = new Intent();
            i.putExtra("background", mAnniversaryData.getBackgroundUrl());
            setResult(Activity.RESULT_OK, i);
            back();
        } else {
            // 失败提示
            AndroidUtils.showToast(this, R.string.anniversary_background_update_failed);
        }
    }

    @Override
    public void renderUploadResult(ImageResult result) {
        // The remote URL is base_url followed directly by key. Calling backWithResult again then
        // takes the non-local branch, because this URL does not start with "/".
        if (result != null && result.getImageModel() != null) {
            String url = result.getImageModel().getBase_url() + result.getImageModel().getKey();
            mAnniversaryData.setBackgroundUrl(url);
            backWithResult();
        } else {
            // 失败提示
            AndroidUtils.showToast(this, R.string.anniversary_background_upload_failed);
        }
    }

    @Override
    public void addBackground() {
        showChoosePhotoDialog();
    }

    @Override
    public void onSelected(ImageData data) {
        if (data != null) {
            if (data.isCustom()) {
                topBarLayout.setTitle(R.string.anniversary_background_custom_title);
                // 解锁缩放
                mIvBackground.setZoomable(true);
            } else {
                topBarLayout.setTitle(R.string.anniversary_background_title);
                // 锁定缩放
                mIvBackground.setZoomable(false);
            }

            if (!data.getUrl().equals(mAnniversaryData.getBackgroundUrl())) {
                mAnniversaryData.setBackgroundUrl(data.getUrl());
            }
            int pos = getIndex(data.getUrl());

            // 滚动到中心位置
            smoothScrollToCenter(pos);
            // 渲染背景
            renderBackground(data.getUrl());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadStart(ImageData data) {
        mTvDownloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadFailed(ImageData data) {
        mTvDownloading.setVisibility(View.GONE);
        AndroidUtils.showToast(this, R.string.anniversary_background_download_failed);
    }

    /**
     * Marking the item downloaded before re-selecting lets the adapter show it as ready, and the
     * second renderBackground call takes the cache path.
     */
    @Override
    public void onDownloadCompleted(ImageData data) {
        mTvDownloading.setVisibility(View.GONE);
        data.setDownloaded(true);
        onSelected(data);
    }

    private void showChoosePhotoDialog() {
        // The sheet is built once and reused for later taps, and each action dismisses it before
        // starting its picker.
        if (mChoosePhotoDialog == null) {
            mChoosePhotoDialog = new BottomSheet.BottomActionSheetBuilder(this)
                    .setTitle(R.string.anniversary_background_choose_photo_title)
                    .addAction(R.string.anniversary_background_choose_photo_from_camera,
                            (dialog, which) -> {
                                dialog.dismiss();
                                takePicFromCamera();
                            })
                    .addAction(R.string.anniversary_background_choose_photo_from_album,
                            (dialog, which) -> {
                                dialog.dismiss();
                                takePicFromPhoto();
                            })
                    .build();
        }
        mChoosePhotoDialog.show();
    }

    private void takePicFromPhoto() {
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        // FileExplorer
        fileExplorerHelper.start(this, 1,
                exploreFiles -> {
                    if (exploreFiles != null && !exploreFiles.isEmpty()) {
                        String path = exploreFiles.get(0).getPath();
                        LogUtil.d("FileExplorerHelper {} ", path);
                        handlerChoosePhoto(FileTools.toPath(path));
                    }
                });
    }


    private void takePicFromCamera() {
        if (mCameraHelper == null) {
            mCameraHelper = new CameraHelper();
        }
        // Camera
        mCameraHelper.start(this,
                path -> {
                    if (!StringUtils.isEmpty(path)) {
                        handlerChoosePhoto(path);
                    }
                });
    }

    /**
     * Has a side effect: every item matching the URL is selected and every other item is
     * deselected, and the last match's index is returned. Null matches nothing, so getIndex(null)
     * just clears all selections. An empty list or no match gives -1.
     */
    private int getIndex(String url) {
        int result = -1;
        if (!mDataList.isEmpty()) {
            // 选中Item
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getUrl() != null && mDataList.get(i).getUrl().equals(url)) {
                    mDataList.get(i).setSelected(true);
                    result = i;
                } else {
                    mDataList.get(i).setSelected(false);
                }
            }
        }
        return result;
    }

    private void smoothScrollToCenter(int position) {
        // Nothing happens when the target item is not laid out on screen. The offset centres the
        // child: a 1080-pixel list and a 200-pixel child give (1080/2) - (200/2) = 440.
        View child = mLayoutManager.findViewByPosition(position);
        if (child != null) {
            float offset = (mRlvBackground.getMeasuredWidth() / 2F) - (child.getMeasuredWidth() / 2F);
            mLayoutManager.smoothScrollToPosition(mRlvBackground, position, (int) offset);
        }
    }

    /**
     * Glide draws straight into the view. Start and failure report mCustomItem; completion reports
     * the list item with this URL, or mCustomItem if none. On completion, onSelected renders again,
     * and this time it hits the disk cache.
     */
    private void downloadImage(String url) {
        GlideApp
                .with(mIvBackground.getContext())
                .load(new GlideUriBuilder(url).build())
                .addListener(new SimpleLoadingListener<Drawable>() {
                    @Override
                    public void onLoadingStarted() {
                        super.onLoadingStarted();
                        onDownloadStart(mCustomItem);
                    }

                    @Override
                    public void onLoadingFailed(Exception ex) {
                        super.onLoadingFailed(ex);
                        onDownloadFailed(mCustomItem);
                    }

                    @Override
                    public void onLoadingComplete(Drawable data) {
                        super.onLoadingComplete(data);
                        int pos = getIndex(url);
                        onDownloadCompleted(pos >= 0 ? mDataList.get(pos) : mCustomItem);
                    }
                })
                .defaultOptions(url)
                .into(mIvBackground);
    }

    /**
     * Three outcomes. If the URL is unchanged, the screen closes with no result. A changed local
     * path starting with "/" goes through crop and upload, after which renderUploadResult
     * re-enters here with the remote URL. Any other change is saved by the presenter or returned
     * directly.
     */
    private void backWithResult() {
        // 判断背景是否有变化
        if (!mCustomItem.getUrl().equals(mAnniversaryData.getBackgroundUrl())) {
            // 本地图片需要先上传
            if (!StringUtils.isEmpty(mAnniversaryData.getBackgroundUrl())
                    && mAnniversaryData.getBackgroundUrl().startsWith("/")) {
                // 上传图片
                cropImageAndUpload();
            } else {
                if (mIsNeedUpdateBackground) {
                    mPresenter.updateAnniversary(mAnniversaryData);
                } else {
                    // 不需要更新，直接返回结果
                    Intent i = new Intent();
                    i.putExtra("background", mAnniversaryData.getBackgroundUrl());
                    setResult(Activity.RESULT_OK, i);
                    back();
                }
            }
        } else {
            back();
        }
    }

    // 本地图片
    private void handlerChoosePhoto(String path) {
        // 解锁缩放
        topBarLayout.setTitle(R.string.anniversary_background_custom_title);
        mIvBackground.setZoomable(true);

        // Uses the corrected copy when one was made, and the original path otherwise.
        path = rotateImage(path);
        ImageData custom = new ImageData();
        custom.setUrl(path);
        custom.setDownloaded(true);
        custom.setCustom(true);
        custom.setSelected(true);
        mAnniversaryData.setBackgroundUrl(path);

        // 清除所有选中状态
        getIndex(null);
        // Replaces the first custom item after the blank slot and puts the new photo at index 1,
        // right after the blank item. A list of one item or fewer just gets it appended.
        if (mDataList.size() > 1) {
            // 删除custom
            for (int i = 1; i < mDataList.size(); i++) {
                if (mDataList.get(i).isCustom()) {
                    mDataList.remove(i);
                    break;
                }
            }
            // 插入第二个
            mDataList.add(1, custom);
        } else {
            mDataList.add(custom);
        }
        showBackground(path);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Writes a corrected copy next to the source, named by the MD5 of the source file name. The
     * empty file is created first as the target. If rotateOriginImage returns false, the copy is
     * deleted and the source path is returned.
     */
    private String rotateImage(String path) {
        File file = new File(path);
        File outFile = new File(file.getParent(), Md5Utils.encrypt(file.getName()));
        if (!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 矫正图片
        boolean isRotate = ImageTools.rotateOriginImage(file.getAbsolutePath(), outFile.getAbsolutePath());
        if (!isRotate) {
            outFile.delete();
            outFile = file;
        }
        return outFile.getAbsolutePath();
    }

    /**
     * Captures the view's drawing cache, so the upload matches what is on screen, zoom and pan
     * included. The bitmap is saved to the app cache on a background thread under a key derived
     * from the current time. The upload is started on the UI thread once a cache path exists. If
     * saving fails and the path is empty, no upload starts and the screen stays open.
     */
    private void cropImageAndUpload() {
        if (mIvBackground != null) {
            mIvBackground.setDrawingCacheEnabled(true);
            mIvBackground.buildDrawingCache();
            Bitmap bitmap = mIvBackground.getDrawingCache();
            if (bitmap != null) {
                // 保存到本地
                AppTools.getAppExecutors().backThread().execute(() -> {
                    String imageKey = Md5Utils.encrypt(String.valueOf(System.currentTimeMillis()));
                    try {
                        AppTools.getAppCache().put(imageKey, bitmap);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    String path = AppTools.getAppCache().getPath(imageKey);
                    if (!StringUtils.isEmpty(path)) {
                        runOnUiThread(() -> {
                            mPresenter.uploadBackground(path);
                        });
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the drawing cache that cropImageAndUpload may have built and lets the presenter
        // release its own resources.
        super.onDestroy();
        if (mIvBackground != null) {
            mIvBackground.destroyDrawingCache();
        }
        mPresenter.destroy();
    }
}
