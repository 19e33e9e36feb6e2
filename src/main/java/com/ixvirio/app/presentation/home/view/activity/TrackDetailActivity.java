/*
 * Shows one love-track entry with its comment thread, and lets the user comment, reply, delete
 * their own comments or delete the entry. On create, the injected presenter is handed this view
 * and asked for the track whose id comes from the launch intent. The presenter then answers
 * through the view callbacks: setLoveTrackData fills the list header and the comment list, and
 * onCommentSend and onCommentDeleted edit that list. The comment input, the keyboard-resize
 * callbacks and a footer spacer work together to scroll a tapped comment above the input. Unsent
 * input is saved per track and per reply target in the app cache, so a draft returns when the
 * input is reopened.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.UIDialogAction;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.event.LoveTrackEvent;
import com.ixvirio.app.feature.anniversary.AnniversaryUtils;
import com.ixvirio.app.feature.photopreview.view.impl.SavePreviewPager;
import com.ixvirio.app.presentation.home.internal.di.components.DaggerTrackDetailActivityComponent;
import com.ixvirio.app.presentation.home.presenter.TrackDetailPresenter;
import com.ixvirio.app.presentation.home.view.TrackDetailView;
import com.ixvirio.app.presentation.home.view.adapter.TrackDetailCommentAdapter;
import com.ixvirio.app.presentation.home.view.widget.TrackCommentView;
import com.ixvirio.app.ui.component.view.ResizeLayout;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;
import com.ixvirio.app.utils.extras.AndroidUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Track Detail
 *
 */
public class TrackDetailActivity extends LoveTitleBarActivity
        implements TrackDetailCommentAdapter.CommentListener, View.OnClickListener,
                   TrackCommentView.CommentInputListener, ResizeLayout.OnResizeListener, TrackDetailView, LoveTrackEvent {

    /**
     * Part of every draft cache key built in cacheComment and getCacheComment, so changing it
     * orphans drafts already saved.
     */
    public static final String TAG = "TrackDetailActivity";
    @Inject
    protected AppSettingsRepository mAppSettingsRepository;
    @Inject
    protected TrackDetailPresenter mPresenter;

    /**
     * Bottom input panel; its visibility decides whether Back closes it or leaves the screen, and
     * its R.id.tag_reply_comment tag holds the comment being replied to.
     */
    private TrackCommentView mCommentView;
    private View mEmptyView, mCommentBtn, mTipView;
    private RecyclerView mCommentRv;
    private Space mFooterView;
    private ImageView mAvatarIv;
    private TextView mNameTv, mContentTv, mTimeTv, mFromTv, mDairyTv, mAnniversaryTitleTv, mAnniversaryCountTv, mDeletedTv;
    private View mAnniversaryUnitTv;
    private View mAnniversaryView, mDairyView;
    private ImageView mDairyIv;
    private GridLayout mAlbumGl;

    /**
     * Taken from the launch route in initData and used only to ask the presenter for the track.
     */
    private long mTrackId;

    /**
     * Bottom edge in pixels of the comment row tapped for a reply, as y plus height. Zero means no
     * scroll is pending; onInputPop consumes it once and resets it to zero.
     */
    private int mScrollTargetHeight;
    /**
     * Null until the presenter first calls setLoveTrackData, which is why most click handlers
     * check it before use.
     */
    private LoveTrackEntity mContent;
    /**
     * The same list instance is given to the adapter in bindViews, so every change here must be
     * followed by notifyDataSetChanged.
     */
    private LinkedList<LoveTrackReplyEntity> mComments;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_track_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is used in initData, so injection must already have run inside the super
        // call.
        super.onCreate(savedInstanceState);
        // initData must run before bindViews, because the adapter built there captures mComments.
        // Views must be bound before getData, because the presenter's answer writes into them.
        initData();
        bindViews();
        getData();
        // Registers for the LoveTrackEvent callback syncLoveTrack; onDestroy unregisters so the
        // bus stops calling a finished screen.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the comment panel is open, Back only closes it and the event is consumed;
        // otherwise normal Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCommentView.getVisibility() == View.VISIBLE) {
            mCommentView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerTrackDetailActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initData() {
        // Created here rather than in bindViews because the adapter needs a non-null list to wrap.
        mComments = new LinkedList<>();
        mPresenter.setTrackDetailView(this);
        mTrackId = Router.Home.getTrackDetailStation(getIntent()).getTrackId();
    }

    private void bindViews() {
        ResizeLayout rootLayout = (ResizeLayout) findViewById(R.id.rl_root);
        mCommentRv = (RecyclerView) findViewById(R.id.rv_comment);
        mCommentView = (TrackCommentView) findViewById(R.id.comment_view);
        mEmptyView = findViewById(R.id.vg_empty);

        // 列表header
        View layoutContent = getLayoutInflater().inflate(R.layout.layout_love_track_detail, mCommentRv, false);
        mAvatarIv = layoutContent.findViewById(R.id.iv_avatar);
        TextView deleteBtn = layoutContent.findViewById(R.id.btn_delete);
        mNameTv = layoutContent.findViewById(R.id.tv_name);
        mContentTv = layoutContent.findViewById(R.id.tv_content);
        mAlbumGl = layoutContent.findViewById(R.id.gl_album);
        mDairyView = layoutContent.findViewById(R.id.v_dairy);
        mDairyTv = layoutContent.findViewById(R.id.tv_dairy);
        mDairyIv = layoutContent.findViewById(R.id.iv_dairy);
        mAnniversaryView = layoutContent.findViewById(R.id.ll_anniversary);
        mAnniversaryTitleTv = layoutContent.findViewById(R.id.tv_anniversary_title);
        mAnniversaryCountTv = layoutContent.findViewById(R.id.tv_anniversary_day);
        mAnniversaryUnitTv = layoutContent.findViewById(R.id.tv_anniversary_unit);
        mTimeTv = layoutContent.findViewById(R.id.tv_time);
        mFromTv = layoutContent.findViewById(R.id.tv_from);
        mCommentBtn = layoutContent.findViewById(R.id.btn_comment);
        mDeletedTv = layoutContent.findViewById(R.id.tv_content_deleted);
        mTipView = layoutContent.findViewById(R.id.iv_tip);

        //列表footer操作
        mFooterView = new Space(this);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(41));
        mFooterView.setLayoutParams(params);
        TrackDetailCommentAdapter adapter = new TrackDetailCommentAdapter(mComments, this);
        adapter.setHeaderView(layoutContent);
        adapter.setFooterView(mFooterView);

        mCommentRv.setAdapter(adapter);

        mContentTv.setOnClickListener(this.customClickListener);
        mCommentBtn.setOnClickListener(this.customClickListener);
        deleteBtn.setOnClickListener(this.customClickListener);
        mCommentView.setCommentListener(this);
        mAnniversaryView.setOnClickListener(this.customClickListener);
        mDairyTv.setOnClickListener(this.customClickListener);

        rootLayout.setOnResizeListener(this);
    }

    private void getData() {
        mPresenter.getLoveTrackData(mTrackId);
    }

    /**
     * Bottom sheet with a single delete action; the presenter reports the result through
     * onCommentDeleted.
     */
    private void showDelCommentDialog(LoveTrackReplyEntity entity) {

        BottomSheet bottomSheet = new BottomSheet.BottomActionSheetBuilder(this)
                .setTitle(R.string.txt_delete_my_comment)
                .addAction(new UIDialogAction(this, R.string.delete, 2, (dialog, which) -> {
                    mPresenter.deleteComment(entity);
                    dialog.dismiss();
                }))
                .build();
        bottomSheet.show();
    }

    /**
     * Draft key combines track id, reply target and TAG. A toLoveId of 0 marks the top-level
     * comment draft, and the lover's uid marks the reply draft. Empty content removes the entry
     * instead of storing an empty string, so getCacheComment falls back to "".
     */
    private void cacheComment(long trackId, long toLoveId, String content) {
        String cacheKey = getString(R.string.key_love_track_comment_cache, trackId, toLoveId, TAG);
        if (!StringUtils.isEmpty(content)) {
            AppTools.getAppCache().put(cacheKey, content);
        } else {
            AppTools.getAppCache().remove(cacheKey);
        }
    }

    /**
     * Returns "" when no draft is stored for this track and target.
     */
    private String getCacheComment(long trackId, long toLoveId) {
        String cacheKey = getString(R.string.key_love_track_comment_cache, trackId, toLoveId, TAG);
        return AppTools.getAppCache().getString(cacheKey, "");
    }

    @Override
    public void onCommentClick(LoveTrackReplyEntity comment, View commentView) {
        // Tapping one's own comment offers deletion, and the entry's data type is copied onto the
        // comment so the presenter's delete call has it. Replying is refused when either partner
        // has deleted the entry.
        if (comment.isMine()) {
            comment.setDataType(mContent.getDataType());
            showDelCommentDialog(comment);
        } else if (mContent.isUserDelete() || mContent.isLoverDelete()) {
            ToastUtils.showShort(R.string.txt_already_deleted_by);
        } else {
            // Pixel bottom of the tapped row inside the list. Example: row y 1000 and height 200
            // give 1200, which onInputPop uses to scroll that row just above the input.
            mScrollTargetHeight = (int) (commentView.getHeight() + commentView.getY());
            // The tagged comment marks the input as a reply; onSendClick and onInputDismiss read
            // this tag to choose the draft key and reply flag.
            mCommentView.setTag(R.id.tag_reply_comment, comment);
            mCommentView.pop();
            mCommentView.setHint(getString(R.string.hint_love_track_reply, comment.getSenderName()));
            // Reply drafts are keyed by the lover's uid rather than by the comment, so one reply
            // draft is shared across all of the partner's comments on this track.
            String tempCache = getCacheComment(mContent.getTrackId(), AccountManager.getAccount().getCoupleInfo().getLoverUid());
            if (!StringUtils.isEmpty(tempCache)) {
                mCommentView.setText(tempCache);
            }
        }
    }

    @Override
    public void onInputDismiss() {
        //记录未评论的内容
        if (mContent != null) {
            String comment = mCommentView.getContent();
            long toLLoveId = mCommentView.getTag(R.id.tag_reply_comment) == null || !(mCommentView.getTag(R.id.tag_reply_comment) instanceof LoveTrackReplyEntity) ?
                    0 :
                    AccountManager.getAccount().getCoupleInfo().getLoverUid();
            cacheComment(mContent.getTrackId(), toLLoveId, comment);

            //恢复footer的高度
            mCommentView.clearContent();
            mCommentView.setTag(R.id.tag_reply_comment, null);
            ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(41);
            mFooterView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSendClick(String content) {
        // The limit counts Java chars, so 1000 characters are accepted and 1001 show the limit
        // toast with the input left open.
        if (content.length() <= 1000) {
            // Read and cleared before building the comment, so a later dismiss of the input does
            // not treat it as a reply.
            LoveTrackReplyEntity replyEntity = (LoveTrackReplyEntity) mCommentView.getTag(R.id.tag_reply_comment);
            mCommentView.setTag(R.id.tag_reply_comment, null);
            LoveTrackReplyEntity entity = new LoveTrackReplyEntity();
            entity.setTrackId(mContent.getTrackId());
            // A reply to one's own comment is sent as a plain comment: no reply-to-lover flag, and
            // the draft key used is 0.
            if (replyEntity != null && !replyEntity.isMine()) {
                entity.setReplyToLover(true);
            }
            entity.setContent(content);
            entity.setDataType(mContent.getDataType());
            // Sending removes the matching draft by caching an empty string, which deletes the
            // key.
            cacheComment(mContent.getTrackId(), (null == replyEntity || replyEntity.isMine()) ? 0 : AccountManager.getAccount().getCoupleInfo().getLoverUid(), "");
            mPresenter.sendComment(entity);
            mCommentView.clearContent();
            mCommentView.dismiss();
        } else {
            AndroidUtils.showToast(this, R.string.toast_track_comment_limit);
        }
    }

    /**
     * Runs only after a reply tap has set mScrollTargetHeight; opening the input from the comment
     * button scrolls nothing.
     */
    @Override
    public void onInputPop(int height) {
        if (mScrollTargetHeight != 0) {
            ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
            // Stretching the footer to full height leaves enough list below the target row that
            // the scroll is not stopped at the end of the list.
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mFooterView.setLayoutParams(layoutParams);
            // Moves the target row's bottom to the input's top edge. Example: list height 1600,
            // row bottom 1200, input height 900 scroll by 500, putting the row bottom at 700,
            // which is 1600 minus 900.
            mCommentRv.smoothScrollBy(0, height + mScrollTargetHeight - mCommentRv.getHeight());
            mScrollTargetHeight = 0;
        }
    }

    @Override
    public void onSoftPop(int height) {
        // Keyboard height is stored as the app default and the input panel is resized to sit above
        // the keyboard.
        ScreenUtils.setDefKeyboardHeight(height);
        mCommentView.adjustInputHeight(height);
    }

    @Override
    public void onSoftClose(int height) {
        // When the keyboard closes, the comment panel is told to close too; the null check covers
        // calls that come before bindViews has run.
        if (mCommentView != null) {
            mCommentView.onInputDismiss();
        }
    }

    @Override
    public void onSoftChangeHeight(int height) {
        ScreenUtils.setDefKeyboardHeight(height);
        mCommentView.adjustInputHeight(height);
    }


    @Override
    public void onClick(View v) {
        // Opens the input for a top-level comment with the draft saved under key 0. Nothing
        // happens before data has loaded, and a toast shows if either partner deleted the entry.
        if (v.getId() == R.id.btn_comment) {
            if (mContent != null) {
                if (mContent.isLoverDelete() || mContent.isUserDelete()) {
                    AndroidUtils.showToast(this, R.string.txt_already_deleted_by);
                } else {
                    mCommentView.pop();
                    mCommentView.setHint(getString(R.string.hint_love_track_comment));
                    String tempCache = getCacheComment(mContent.getTrackId(), 0);
                    if (!StringUtils.isEmpty(tempCache)) {
                        mCommentView.setText(tempCache);
                    }
                }
            }
        } else if (v.getId() == R.id.btn_delete) {
            if (mContent == null) {
                return;
            }
            // When the partner already deleted the entry or its content is gone, deletion starts
            // at once with a blocking loader and no confirmation; otherwise a type-specific
            // confirm dialog is shown first.
            if (mContent.isLoverDelete() || mContent.isContentDelete()) {
                showBlockLoading(getString(R.string.txt_hint_deleting));
                mPresenter.deleteLoveTrack(mContent.getTrackId(), mContent.getTrackType(), mContent.getDataType());
            } else {
                showDeleteTrackDialog();
            }
        } else if (v.getId() == R.id.tv_content) {
            // Only data types 4, 3, -1 and 5 make the body text open the entry's jump protocol;
            // for other types a tap on the text does nothing.
            if (mContent != null && (mContent.getDataType() == 4
                    || mContent.getDataType() == 3
                    || mContent.getDataType() == -1
                    || mContent.getDataType() == 5)) {
                jumpWithProtocol();
            }
        } else if (v.getId() == R.id.ll_anniversary || v.getId() == R.id.tv_dairy) {
            if (mContent != null) {
                jumpWithProtocol();
            }
        } else if (v.getId() == R.id.ui_topbar_item_left_back) {
            back();
        } else if (v instanceof ImageView) {
            if (mContent.getDataType() == 5) {
                jumpWithProtocol();
            } else {
                onImageClick((ImageView) v);
            }
        }

    }

    /**
     * Any exception from building or starting the route is caught and printed, so a malformed
     * protocol leaves the user on this screen.
     */
    private void jumpWithProtocol() {
        LogUtil.d("love track content jump with protocol -> {}", mContent.getJumpProtocol());
        try {
            Router.createStationWithUri(mContent.getJumpProtocol())
                    .setFrom("main")
                    .start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onImageClick(ImageView v) {
        // Position comes from the tag set in renderAlbum; a missing or non-Integer tag opens the
        // first image.
        int index = v.getTag(R.id.tag_image_index) instanceof Integer ? (int) v.getTag(R.id.tag_image_index) :
                0;
        List<LoveTrackEntity.DataBean.ImageListBean> moments = mContent.getData().getImageList();
        if (moments != null) {
            List<String> dynamics = new ArrayList<>();
            for (int i = 0; i < moments.size(); i++) {
                dynamics.add(moments.get(i).getUrl());
            }
            // URLs are posted as a sticky event before the preview is started, so it can read them
            // once it subscribes. The index dots appear only when there is more than one image.
            EventBus.postSticky(ImagePreviewEvent.class).onRecvImages(dynamics);
            Intent intent = new Intent(this, SavePreviewPager.class);
            intent.putExtra("position", index);
            intent.putExtra("show_index_dot", dynamics.size() > 1);
            intent.putExtra("key_int_item_layout_type", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_open_enter_faster, R.anim.activity_open_exit_faster);
        }
    }

    private void showDeleteTrackDialog() {
        if (mContent != null) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.hasCancelButton();
            dialog.setConfirmText(R.string.delete);
            // Message index by data type: 0 uses entry 0, 2 uses entry 1, 1 uses entry 2, and
            // every other type uses entry 3, so the array needs at least four items.
            String[] texts = getResources().getStringArray(R.array.txt_home_dialog_confirm);
            switch (mContent.getDataType()) {
                case 0:
                    dialog.setMessage(texts[0]);
                    break;
                case 2:
                    dialog.setMessage(texts[1]);
                    break;
                case 1:
                    dialog.setMessage(texts[2]);
                    break;
                default:
                    dialog.setMessage(texts[3]);
                    break;
            }
            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    // The loader stays up until onLoveTrackDeleted hides it.
                    dialog.dismiss();
                    showBlockLoading(getString(R.string.txt_hint_deleting));
                    mPresenter.deleteLoveTrack(mContent.getTrackId(), mContent.getTrackType(), mContent.getDataType());
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    /**
     * Called by the presenter after each load, including reloads from syncLoveTrack, so every
     * branch sets visibility both ways rather than assuming a fresh layout.
     */
    @Override
    public void setLoveTrackData(LoveTrackEntity data) {
        mCommentRv.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        mContent = data;
        GlideApp.with(mAvatarIv.getContext())
                .load(new GlideUriBuilder(data.getIconUrl()).build())
                .circleCrop(SizeUtils.dp2px(18))
                .defaultOptions(data.getIconUrl())
                .into(mAvatarIv);
        mNameTv.setText(data.getTitle());
        // createdTs is in seconds; multiplying by 1000L turns it into milliseconds without int
        // overflow.
        mTimeTv.setText(TimeUtils.forumUpdateTimestampFormat(mContent.getCreatedTs() * 1000L));
        mFromTv.setText(mContent.getSource());

        // With no payload, a lover delete or a content delete, the whole body is hidden. The
        // notice text shows lover delete first, then content delete, and stays hidden when only
        // the payload is missing.
        if (data.getData() == null || mContent.isLoverDelete() || mContent.isContentDelete()) {
            mAlbumGl.setVisibility(View.GONE);
            mDairyTv.setVisibility(View.GONE);
            mAnniversaryView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the text's space in the header layout.
            mContentTv.setVisibility(View.INVISIBLE);
            if (mContent.isLoverDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_deleted);
            } else if (mContent.isContentDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_content_deleted);
            } else {
                mDeletedTv.setVisibility(View.GONE);
            }
        } else {
            // Types 4, -1 and 3 show the payload's content text; other types show its action text,
            // and hide the body when that is empty.
            if (data.getDataType() == 4 || data.getDataType() == -1 || data.getDataType() == 3) {
                mContentTv.setText(mContent.getData().getContent());
            } else {
                String content = mContent.getData().getAction();
                if (StringUtils.isEmpty(content)) {
                    mContentTv.setVisibility(View.GONE);
                } else {
                    mContentTv.setVisibility(View.VISIBLE);
                    mContentTv.setText(content);
                }
            }
            switch (data.getDataType()) {
                case 0:
                    // Only a null list is checked here, so an empty list still calls renderAlbum,
                    // which then adds no images and sets a 3-column grid.
                    boolean hasImages = mContent.getData().getImageList() != null;
                    mAlbumGl.setVisibility(hasImages ? View.VISIBLE : View.GONE);
                    mDairyView.setVisibility(View.GONE);
                    mAnniversaryView.setVisibility(View.GONE);
                    if (hasImages) {
                        renderAlbum();
                    }
                    break;
                case 5:
                    // Unlike type 0, the album is shown only for a non-empty list.
                    List<LoveTrackEntity.DataBean.ImageListBean> imageList = mContent.getData().getImageList();
                    if (imageList == null || imageList.size() <= 0) {
                        mAlbumGl.setVisibility(View.GONE);
                        mDairyView.setVisibility(View.GONE);
                        mAnniversaryView.setVisibility(View.GONE);
                    } else {
                        mAlbumGl.setVisibility(View.VISIBLE);
                        mDairyView.setVisibility(View.GONE);
                        mAnniversaryView.setVisibility(View.GONE);
                        renderAlbum();
                    }
                    break;
                case 2:
                    mAlbumGl.setVisibility(View.GONE);
                    mDairyView.setVisibility(View.GONE);
                    mAnniversaryView.setVisibility(View.VISIBLE);
                    renderAnniversary();
                    break;
                case 1:
                    mAlbumGl.setVisibility(View.GONE);
                    mDairyView.setVisibility(View.VISIBLE);
                    mAnniversaryView.setVisibility(View.GONE);
                    renderDairy();
                    break;
                default:
                    mAlbumGl.setVisibility(View.GONE);
                    mDairyView.setVisibility(View.GONE);
                    mAnniversaryView.setVisibility(View.GONE);
                    break;
            }
        }

        // For deleted entries the comment button and tip are hidden and the list is emptied.
        // Otherwise the list is replaced with the loaded replies, which must not be null because
        // addAll would throw.
        if (mContent.isContentDelete() || mContent.isLoverDelete()) {
            mCommentBtn.setVisibility(View.GONE);
            mTipView.setVisibility(View.GONE);
            mComments.clear();
            mCommentRv.getAdapter().notifyDataSetChanged();
        } else {
            mComments.clear();
            mComments.addAll(mContent.getTrackReplyDataList());
            mCommentRv.getAdapter().notifyDataSetChanged();
            if (mComments.isEmpty()) {
                mTipView.setVisibility(View.GONE);
            } else {
                mTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoveTrackNotFound() {
        mCommentRv.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }


    /**
     * One image is sized from its own dimensions; two or more are laid out as equal squares in a
     * grid. Old children are removed first so reloads do not duplicate images.
     */
    private void renderAlbum() {
        mAlbumGl.removeAllViews();
        List<LoveTrackEntity.DataBean.ImageListBean> list = mContent.getData().getImageList();
        if (list.size() == 1) {
            int padding = ScreenUtils.dip2px(2.5f);
            // maxHeight (180dp) and minHeight (60dp) limit both width and height, despite their
            // names.
            int maxHeight = ScreenUtils.dip2px(180);
            int minHeight = ScreenUtils.dip2px(60);
            LoveTrackEntity.DataBean.ImageListBean item = list.get(0);
            ImageView iv = new ImageView(TrackDetailActivity.this);
            iv.setBackgroundResource(R.color.color_bg_grey);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) iv.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new GridLayout.LayoutParams();
            }
            layoutParams.setMargins(padding, padding, padding, padding);
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
            // Unknown dimensions fall back to wrap-content with adjustViewBounds, bounded between
            // 60dp and 180dp on each side.
            if (item.getWidth() == 0 || item.getHeight() == 0) {
                //自适应等比缩放
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                iv.setMaxWidth(maxHeight);
                iv.setMaxHeight(maxHeight);
                iv.setMinimumWidth(minHeight);
                iv.setMinimumHeight(minHeight);
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (item.getWidth() > item.getHeight()) {
                layoutParams.width = item.getWidth();
                layoutParams.height = item.getHeight();
                // height << 2 is height times 4. Example: 800x100 gives 400 < 800, so the image
                // becomes a 180dp by 60dp center crop.
                if (item.getHeight() << 2 < item.getWidth()) {
                    //表示宽度超过高度的4倍, 直接填充显示
                    layoutParams.width = maxHeight;
                    layoutParams.height = minHeight;
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (item.getWidth() > maxHeight) {
                    //表示宽度超过限制
                    layoutParams.width = maxHeight;
                    // Scales to width maxHeight while keeping the ratio. Example at 540px max:
                    // 1200x900 becomes 540 by 540*900/1200 = 405.
                    layoutParams.height = maxHeight * item.getHeight() / item.getWidth();
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                } else if (item.getHeight() < minHeight) {
                    //表示高度低于限制
                    layoutParams.width = Math.min(maxHeight, minHeight * item.getWidth() / item.getHeight());
                    layoutParams.height = minHeight;
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                layoutParams.width = item.getWidth();
                layoutParams.height = item.getHeight();
                // Mirrors the landscape rules with width and height swapped.
                if (item.getWidth() << 2 < item.getHeight()) {
                    //表示高度超过宽度的4倍, 直接填充显示
                    layoutParams.width = minHeight;
                    layoutParams.height = maxHeight;
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (item.getHeight() > maxHeight) {
                    //表示高度超过限制
                    layoutParams.width = item.getWidth() * maxHeight / item.getHeight();
                    layoutParams.height = maxHeight;
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                } else if (item.getWidth() < minHeight) {
                    //表示宽度低于限制
                    layoutParams.width = minHeight;
                    layoutParams.height = Math.min(maxHeight, minHeight * item.getHeight() / item.getWidth());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            iv.setLayoutParams(layoutParams);
            mAlbumGl.addView(iv);
            iv.setTag(R.id.tag_image_index, 0);
            iv.setOnClickListener(TrackDetailActivity.this.customClickListener);
            // The image URL is requested at the final layout size, so the server can send a scaled
            // image.
            String url = ImageTools.getImageUrl(item.getUrl(), layoutParams.width, layoutParams.height);
            GlideApp.with(iv.getContext())
                    .load(new GlideUriBuilder(url).build())
                    .placeholder(R.drawable.bg_loading_placeholder)
                    .defaultOptions(url)
                    .into(iv);
        } else {
            // Four images form a 2x2 grid; every other count uses 3 columns.
            mAlbumGl.setColumnCount(list.size() == 4 ? 2 : 3);
            int padding = ScreenUtils.dip2px(2.5f);
            int ivWidth = ScreenUtils.dip2px(86);
            // On screens narrower than 355dp, three cells share the width left after 88dp.
            // Example: 640px at 2x density is (640 - 176) / 3 = 154px per cell.
            if (ScreenUtils.getScreenWidth() < ScreenUtils.dip2px(355)) {
                ivWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(44 + 44)) / 3;
            }
            for (int index = 0; index < list.size(); index++) {
                ImageView iv = new ImageView(TrackDetailActivity.this);
                iv.setBackgroundResource(R.color.color_bg_grey);
                GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) iv.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new GridLayout.LayoutParams();
                }
                layoutParams.width = ivWidth;
                layoutParams.height = ivWidth;
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
                layoutParams.setMargins(padding, padding, padding, padding);
                iv.setLayoutParams(layoutParams);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mAlbumGl.addView(iv);
                // The index tag is the preview start position read in onImageClick.
                iv.setTag(R.id.tag_image_index, index);
                iv.setOnClickListener(TrackDetailActivity.this.customClickListener);
                String url = ImageTools.getImageUrl(list.get(index).getUrl(), ivWidth, ivWidth);
                GlideApp.with(iv.getContext())
                        .load(new GlideUriBuilder(url).build())
                        .placeholder(R.drawable.bg_loading_placeholder)
                        .defaultOptions(url)
                        .into(iv);
            }
        }
    }

    private void renderDairy() {
        if (mContent.getData() != null) {
            // The diary picture is hidden when there is no image or its URL is empty; the text is
            // set either way.
            if (mContent.getData().getImage() == null || StringUtils.isEmpty(mContent.getData().getImage().getUrl())) {
                mDairyIv.setVisibility(View.GONE);
            } else {
                mDairyIv.setVisibility(View.VISIBLE);
                // Sizes come from the image view's layout params, so the requested image matches
                // its declared size.
                String url = ImageTools.getImageUrl(mContent.getData().getImage().getUrl(), mDairyIv.getLayoutParams().width, mDairyIv.getLayoutParams().height);
                GlideApp.with(mDairyIv.getContext())
                        .load(new GlideUriBuilder(url).build())
                        .defaultOptions(url)
                        .into(mDairyIv);
            }
            mDairyTv.setText(mContent.getData().getContent());
        }
    }


    private void renderAnniversary() {
        long time = mContent.getData().getRemindTs();
        long now = TimeTools.getAdjustCurrentSeconds();
        String remindTime = getResources().getString(R.string.anniversary_today);
        int replay = mContent.getData().getRepeatType();
        // Day count to the next occurrence for this repeat type; 0 shows the "today" string
        // instead of a number.
        long days = AnniversaryUtils.getDays(time, replay, 1, 0, now);
        if (days != 0) {
            remindTime = String.valueOf(days);
        }
        String title = getString(R.string.txt_love_track_title_forward, mContent.getData().getContent());
        mAnniversaryTitleTv.setText(mContent.getData().getContent());
        // Long values get a smaller font. Example: 1000 days gives "1000" (4 chars) at 18sp, and
        // 365 gives 22sp.
        if (remindTime.length() >= 4) {
            mAnniversaryCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else {
            mAnniversaryCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        }
        mAnniversaryCountTv.setText(remindTime);
        mAnniversaryCountTv.setSelected(false);
        mAnniversaryUnitTv.setSelected(false);
    }

    @Override
    public void onLoveTrackDeleted() {
        hideBlockLoading();
        // The activity finishes right after the tip is posted, which closes this screen once the
        // entry is deleted.
        TipDialogTools.showOk(this, R.string.txt_love_track_delete_succeed, 1000L);
        finish();
    }

    @Override
    public void onCommentDeleted(LoveTrackReplyEntity delComment, boolean isSuccess) {
        // A failed delete changes nothing. On success only the first comment with a matching reply
        // id is removed, and the loop stops because the list was changed.
        if(isSuccess) {
            TipDialogTools.showOk(this, R.string.txt_love_track_delete_succeed, 1000L);
            for (int index = 0; index < mComments.size(); index++) {
                LoveTrackReplyEntity item = mComments.get(index);
                if (item.getReplyId() == delComment.getReplyId()) {
                    mComments.remove(item);
                    mCommentRv.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
            if(mComments.isEmpty()) {
                mTipView.setVisibility(View.GONE);
            } else {
                mTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCommentSend(LoveTrackReplyEntity comment) {
        // Comments missing a sender name or content are not added; valid ones go to the end of the
        // list and make the tip visible.
        if (comment != null && !StringUtils.isEmpty(comment.getSenderName()) && !StringUtils.isEmpty(comment.getContent())) {
            mComments.add(comment);
            mCommentRv.getAdapter().notifyDataSetChanged();
            mTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void syncLoveTrack() {
        // Bus notice that the track changed; it reloads the whole track, replacing the header and
        // all comments.
        getData();
    }

    @Override
    public Context context() {
        return this;
    }
}
