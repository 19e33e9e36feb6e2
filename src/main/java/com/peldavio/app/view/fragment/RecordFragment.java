/*
 * Shows a fragment with a list of record photos and lets the user add or delete them. The first
 * page is loaded with obtainData, and later pages are appended through the adapter's load-more
 * callback. imgCount tracks how many items are loaded, and mLoadGeneration lets a reload
 * invalidate load-more replies that are still in flight. Adding a photo runs a chain of steps:
 * pick a file, pass the server check, upload the file, register the result with the server, then
 * reload. The fragment registers on the event bus once its view exists and unregisters in
 * onDestroy, so record-update and network events can trigger reloads while it lives.
 */
package com.peldavio.app.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavio.app.api.DsjRecordApi;
import com.peldavio.app.model.RecordDataBean;
import com.peldavio.app.view.dialog.DsjSignInPhotoSuccessDialog;
import com.peldavio.app.view.event.RecordEvent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.NetWorkChangedEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.ui.component.view.shapeimage.ShapeImageView;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.extras.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.Subscriber;

public class RecordFragment extends BaseFragment implements RecordEvent, NetWorkChangedEvent {

    public static final String TAG = RecordFragment.class.getName();
    private TextView mNoData;
    private LinearLayout mTimeout;
    private RecyclerView mRecyclerView;
    /**
     * Count of list items loaded so far. It is passed as the second argument of obtainRecordData
     * when loading more, so the next request continues after them.
     */
    private int imgCount = 0;
    /**
     * Incremented by every obtainData call. A load-more request remembers the value it started
     * with and ignores its reply if a reload happened in the meantime.
     */
    private int mLoadGeneration = 0;

    private List<RecordDataBean.ListBean> mData = new ArrayList<>();
    private RecordImgAdapter mAdapter;

    private DsjRecordApi mDsjRecordApi;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so updateData and the network callbacks
        // can arrive at any point in between.
        EventBus.register(this);

        //初始化顶部工具栏
        TopBarLayout topBar = view.findViewById(R.id.tl_topbar);
        // The left views are removed so the top bar keeps only the title and the camera button
        // added below.
        topBar.removeAllLeftViews();
        topBar.setTitleTextColor(Color.BLACK);

        // The camera button opens the photo dialog. Picking and uploading only start from that
        // dialog's own button.
        topBar.addRightImageButton(R.drawable.xiangji, com.ixvirio.app.feature.forum.R.id.ui_topbar_item_rgiht)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(getContext())
                                .asCustom(new DsjPhotoDialog(getContext()))
                                .show();
                    }
                });

        mNoData = view.findViewById(R.id.tv_nodata);
        mTimeout = view.findViewById(R.id.le_timeout);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.shape_recharge_line_5));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter must exist before obtainData, because obtainData calls it immediately.
        initAdapter();

        obtainData();

        mTimeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("dsj 点击重试按钮");
                // The blocking loader is hidden again by either callback in obtainData.
                showBlockLoading("请稍后...");
                obtainData();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        // The adapter is given the fragment's mData list as its initial backing list.
        mAdapter = new RecordImgAdapter(R.layout.item_record_img, mData);
        mRecyclerView.setAdapter(mAdapter);

        // Child clicks come only from the delete icon, the one view registered in convert. The
        // position is used both to look up the item id and later to remove the row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecordDataBean.ListBean rb = (RecordDataBean.ListBean) adapter.getData().get(position);
                showDeletePhotoConfirmDialog(rb.getId(), position);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.d("dsj 加载更多数据");
                loadMoreData();
            }
        });
    }


    // region 拍照相关

    private FileExplorerHelper fileExplorerHelper;

    /**
     * 来自相册
     */
    private void takePicFromPhoto() {
        // The helper is created on first use and then reused for later picks.
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        fileExplorerHelper.start(this, 1, list -> {
            // An empty or null result, such as a cancelled pick, does nothing. Otherwise only the
            // first file is uploaded.
            if (list != null && !list.isEmpty()) {
                FileExplorerHelper.ExploreFile file = list.get(0);
                uploadPhotoToQiNiu(file.getPath());
            }
        });
    }

    // endregion


    // region 删除记录照片

    /**
     * 显示删除照片对话框
     */
    private void showDeletePhotoConfirmDialog(final int id, final int position) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setMessage("删除该照片");
        confirmDialog.hasCancelButton();
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // The dialog is dismissed before the request starts, so it cannot be confirmed
                // twice for the same id.
                deletePhoto(id, position);
            }
        });
        confirmDialog.show();
    }

    // endregion


    // region 获取更多数据

    /**
     * 首次加载
     */
    private void obtainData() {
        // Load-more is turned off while the first page is fetched. It is switched back on in
        // loadMoreData after a reply from the current generation.
        mAdapter.setEnableLoadMore(false);
        mLoadGeneration++;
        // Each request method creates the API on demand, so it works whichever entry point runs
        // first.
        if (mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }
        // The second argument is 0 for the first page, while loadMoreData passes imgCount.
        mDsjRecordApi.obtainRecordData(4, 0)
                .subscribe(new DefaultSubscriber<RecordDataBean>() {
                    @Override
                    public void onNext(RecordDataBean recordDataBean) {
                        super.onNext(recordDataBean);
                        hideBlockLoading();
                        mTimeout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        // A null reply, a null list or an empty list all show the no-data text,
                        // and the adapter is left unchanged.
                        if (recordDataBean != null && recordDataBean.getList() != null && recordDataBean.getList().size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                mAdapter.setNewData(recordDataBean.getList());
                            }
                            // imgCount is reset only when a non-empty first page arrives, so after
                            // a page of 4 items it becomes 4.
                            if (imgCount >= 0) {
                                imgCount = 0;
                            }
                            imgCount += recordDataBean.getList().size();

                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed first page hides both the list and the no-data text and shows
                        // the retry view, whose click calls obtainData again.
                        mRecyclerView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                        mTimeout.setVisibility(View.VISIBLE);
                        hideBlockLoading();
                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        if (mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }
        // The current generation is captured so a reply that arrives after a reload can be
        // detected.
        final int generation = mLoadGeneration;
        mDsjRecordApi.obtainRecordData(4, imgCount)
                .subscribe(new DefaultSubscriber<RecordDataBean>() {
                    @Override
                    public void onNext(RecordDataBean recordDataBean) {
                        super.onNext(recordDataBean);
                        // Example: the request starts at generation 3, then a delete triggers
                        // obtainData and the generation becomes 4. This reply is then dropped
                        // instead of appending an old page to the new list.
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        mTimeout.setVisibility(View.GONE);
                        mAdapter.setEnableLoadMore(true);
                        if (recordDataBean != null && recordDataBean.getList() != null && recordDataBean.getList().size() > 0) {
                            mAdapter.addData(recordDataBean.getList());
                            // Adding the page size keeps the next request after these items: 4
                            // loaded plus 4 new gives 8.
                            imgCount += recordDataBean.getList().size();
                            mAdapter.loadMoreComplete();
                        } else {
                            // An empty or missing page is treated as the end of the data, and the
                            // adapter stops asking for more.
                            mAdapter.loadMoreEnd();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        // On failure the loading footer is closed, but imgCount is unchanged, so
                        // the next load-more asks for the same items again.
                        mAdapter.loadMoreComplete();
                    }
                });
    }

    // endregion


    // region 删除指定照片

    /**
     * 删除指定照片
     */
    private void deletePhoto(int id, int position) {
        if (mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }
        mDsjRecordApi.deltePhoto(id)
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LogUtil.d("dsj 删除照片成功");
                        // The row is removed locally first, so it disappears at once. obtainData
                        // then reloads the first page from the server.
                        mAdapter.remove(position);
                        obtainData();

                        // This check reads the adapter right after the removal, before the reload
                        // replies.
                        if (mAdapter.getData().size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // endregion

    // region 上传照片到七牛
    private void uploadPhotoToQiNiu(final String path) {
        if (mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }

        // The loader stays up across all three steps. It is hidden on an error in any step, or on
        // success in uploadphotoToServices.
        showBlockLoading("请稍后...");

        //上传前校验
        mDsjRecordApi.checkUploadPhoto()
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideBlockLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        //上传照片到七牛
                        mDsjRecordApi.uploadRecordPhoto(path)
                                .subscribe(new Subscriber<ImageResult>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.d("dsj 上传图片到七牛失败：{}", e.getMessage());
                                        hideBlockLoading();
                                    }

                                    @Override
                                    public void onNext(ImageResult imageResult) {
                                        LogUtil.d("dsj 上传图片到七牛成功：{}", imageResult.toString());
                                        // The upload result's URL, height and width are passed on
                                        // to be registered with the server.
                                        uploadphotoToServices(imageResult);
                                    }
                                });

                    }
                });


    }

    // endregion

    // region 上传图片到服务器

    /**
     * 上传图片到服务器
     */
    private void uploadphotoToServices(ImageResult imageResult) {
        if (mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }
        mDsjRecordApi.uploadPhoto(imageResult.getUrl(), imageResult.getHeight(), imageResult.getWidth())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String photoId) {
                        super.onNext(photoId);
                        hideBlockLoading();
                        LogUtil.d("dsj 上传图片到服务器成功：{}", photoId);
                        // An analytics event is sent once the server accepts the photo.
                        MobclickAgent.onEvent(Utils.getApp(), "com.dsj.trends.upload.success");

                        // The reply string is parsed as JSON. If is_done is true, a success dialog
                        // is shown; its callback does nothing.
                        if (!StringUtils.isEmpty(photoId)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(photoId);
                                if (jsonObject.optBoolean("is_done")) {
                                    DsjSignInPhotoSuccessDialog dsjSignInPhotoSuccessDialog = new DsjSignInPhotoSuccessDialog(getActivity());
                                    dsjSignInPhotoSuccessDialog.setCallback(new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object o) {

                                        }
                                    });
                                    dsjSignInPhotoSuccessDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // The first page is reloaded and the list scrolled to the top, where the
                        // newly added photo is expected to appear.
                        obtainData();
                        mRecyclerView.smoothScrollToPosition(0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The loader is hidden when the server registration fails.
                        hideBlockLoading();
                    }
                });
    }

    // endregion


    /**
     * 点击拍照相册对话框
     */
    public class DsjPhotoDialog extends CenterPopupView {

        public DsjPhotoDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_photo_add;
        }


        @Override
        protected void onCreate() {
            super.onCreate();

            //打开相册
            TextView choosePhoto = findViewById(R.id.tv_photo);
            choosePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(Utils.getApp(), "com.dsj.trends.upload");
                    // If permission is already granted, the picker opens directly. Otherwise it
                    // opens later from onPermissionAllowWithStorage once the user grants it.
                    if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        dismiss();
                        takePicFromPhoto();
                    } else {
                        dismiss();
                        requestPermissionStorage();
                    }
                }
            });
        }
    }

    /**
     * RecordImgAdapter
     */
    public class RecordImgAdapter extends BaseQuickAdapter<RecordDataBean.ListBean, BaseViewHolder> {

        public RecordImgAdapter(int layoutResId, @Nullable List<RecordDataBean.ListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, RecordDataBean.ListBean item) {
            LogUtil.d("dsj 图片地址：{}", item.getImg_info().getUrl());

            ShapeImageView shapeImageView = helper.getView(R.id.img_shape);
            ViewGroup.LayoutParams layoutParams = shapeImageView.getLayoutParams();
            int width = item.getImg_info().getWidth();
            int height = item.getImg_info().getHeight();

            // Before the first layout the view's width is 0, so the screen width minus 20 dp
            // stands in for it. Example: a 1080 px screen at density 3 gives 1080 − 60 = 1020, and
            // an 800×600 image gives a height of 1020 × 600 / 800 = 765.
            if (shapeImageView.getWidth() == 0) {
                layoutParams.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(20)) * height / width;
                shapeImageView.setLayoutParams(layoutParams);
            } else {
                // Multiplying before dividing keeps integer precision. A 500 px wide view with a
                // 400×300 image gives 500 × 300 / 400 = 375.
                layoutParams.height = shapeImageView.getWidth() * height / width;
                shapeImageView.setLayoutParams(layoutParams);
            }

            GlideApp.with(shapeImageView.getContext()).load(item.getImg_info().getUrl())
                    .placeholder(R.drawable.bg_empty_img)
                    .into(shapeImageView);

            // Registering the delete icon here is what routes its clicks to the child-click
            // listener in initAdapter.
            helper.addOnClickListener(R.id.img_delete);
            helper.setText(R.id.tv_date, TimeUtils.getFormatTimetoChinese(item.getCreated_at()));
        }
    }

    //region 权限授权
    @Override
    public void onPermissionAllowWithStorage() {
        super.onPermissionAllowWithStorage();
        takePicFromPhoto();
    }

    //endregion


    // region 对依赖记录的Fragment进行刷新
    @Override
    public void updateData() {
        obtainData();
    }

    // endregion

    //region 网络状态改变
    @Override
    public void onNetWorkOpened() {
        hideBlockLoading();
        obtainData();
    }

    @Override
    public void onNetWorkClosed() {
        // Shows the same retry view as a failed first load, whatever data is loaded. Tapping it,
        // or the network returning, calls obtainData.
        mRecyclerView.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mTimeout.setVisibility(View.VISIBLE);
    }

    //endregion
}
