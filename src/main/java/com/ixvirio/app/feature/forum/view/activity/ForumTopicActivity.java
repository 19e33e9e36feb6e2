/*
 * Acts as the view half of ForumTopicPresenterImpl. onCreate reads the topic id, wires the list
 * and the send button, gives the presenter this view and an AdRepository, then requests the topic.
 * The presenter answers through the ForumTopicView methods, which all edit mDatas, the one list
 * shared with ForumTopicAdapter. Once loaded, index 0 holds the topic, and the rows after it are
 * replies, dividers and ad rows. Load-more stays on only while each page brings a full LIST_LIMIT
 * of replies, and the lifecycle calls are forwarded to the presenter.
 */
package com.ixvirio.app.feature.forum.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.internal.di.components.DaggerForumTopicActivityComponent;
import com.ixvirio.app.feature.forum.model.DividerItemModel;
import com.ixvirio.app.feature.forum.model.ForumReplyModel;
import com.ixvirio.app.feature.forum.model.ForumTopicModel;
import com.ixvirio.app.feature.forum.model.ItemModel;
import com.ixvirio.app.feature.forum.model.TopicReplyAdModel;
import com.ixvirio.app.feature.forum.presenter.impl.ForumTopicPresenterImpl;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.feature.forum.view.ForumTopicView;
import com.ixvirio.app.feature.forum.view.adapter.ForumTopicAdapter;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListItemBaseViewHolder;
import com.ixvirio.app.share.PlatformShareActionListener;
import com.ixvirio.app.share.ShareHelper;
import com.ixvirio.app.share.ShareInfo;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * A topic (route ixvirio.forum.topic, TopicStation's topic id) with its replies page by page:
 * replying to the topic or to a reply's author, collecting the topic, following its author, and
 * through the more buttons sharing, reporting and deleting.
 */
public class ForumTopicActivity extends LoveTitleBarActivity implements ForumTopicView,
        RefreshRecyclerView.OnRefreshListener, ForumTopicAdapter.OnItemViewClick {

    /**
     * The share platforms in the order of their channel numbers (1 ...) for the share count.
     */
    private static final List<String> SHARE_CHANNELS = Arrays.asList(ShareHelper.PLATFORM_WECHAT,
            ShareHelper.PLATFORM_MOMENTS, ShareHelper.PLATFORM_QQ, ShareHelper.PLATFORM_QZONE,
            ShareHelper.PLATFORM_WEIBO, ShareHelper.PLATFORM_COPY);

    /**
     * Both injected fields must be filled before onCreate's body runs, because it uses mPresenter
     * right after super.onCreate.
     */
    @Inject
    ForumTopicPresenterImpl mPresenter;
    @Inject
    AppSettingsRepository mAppSettingsRepository;

    /**
     * Read from the route once. It is used by every topic and reply request and is returned in the
     * delete result.
     */
    private int mTopicId;
    /**
     * Stays null until the first refreshList, so every method that reads it checks for null first.
     */
    private ForumTopicModel mTopicModel;
    /**
     * Stays false until setFollowStatus sets it. onFollowSucceed compares the new state with it
     * before overwriting it.
     */
    private boolean mIsFollow;
    /**
     * The user the next reply answers (0: the topic).
     */
    private int mReplyToId;
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private final List<ItemModel> mDatas = new ArrayList<>();
    private ForumTopicAdapter mAdapter;
    private RefreshRecyclerView mRlvReply;
    private EditText mEtReply;
    private Button mBtnCollect;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forum_topic;
    }

    @Override
    protected void initializeInjector() {
        DaggerForumTopicActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopicId = Router.Forum.getTopicStation(getIntent()).getTopicId();
        mRlvReply = findViewById(R.id.rlv_reply);
        mEtReply = findViewById(R.id.et_reply);
        // fillAd is handed to the adapter as the callback it uses for ad rows.
        mAdapter = new ForumTopicAdapter(this, mDatas, this, this::fillAd);
        mAdapter.setLoadMoreView(new ForumListItemBaseViewHolder(
                getLayoutInflater().inflate(R.layout.view_forum_loadmore_progress, mRlvReply, false)));
        mRlvReply.setAdapter(mAdapter);
        mRlvReply.setOnRefreshListener(this);
        // Load-more stays off until showPage receives a full page of replies.
        mRlvReply.disenableLoadmore();
        findViewById(R.id.btn_send).setOnClickListener(v -> sendReply());
        mPresenter.setView(this);
        // The AdRepository is built here with a new ForumApi rather than injected, and the
        // presenter must have it before getTopic.
        mPresenter.setAdRepository(new AdRepository(new RemoteDatasource(new ForumApi())));
        // The first load. A pull to refresh repeats the same call.
        mPresenter.getTopic(mTopicId, ForumConstant.INVALID_ID);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (baseStation.getTitle() == null || baseStation.getTitle().isEmpty()) {
            topBarLayout.setTitle(R.string.forum_topic_title);
        }
        // The collect button is kept in a field so that refreshList and collectTopic can switch
        // its text.
        topBarLayout.addRightTextButton(R.string.forum_more, R.id.forum_topbar_more).setOnClickListener(v -> showTopicActions());
        mBtnCollect = topBarLayout.addRightTextButton(R.string.forum_collect, R.id.forum_topbar_collect);
        mBtnCollect.setOnClickListener(v -> mPresenter.collectTopic());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity does and is destroyed before it.
        mPresenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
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
    public void onRefresh() {
        mPresenter.getTopic(mTopicId, ForumConstant.INVALID_ID);
    }

    /**
     * The page after the last reply shown (only once there are replies).
     */
    @Override
    public void onLoadMore() {
        // One ForumReplyModel is enough to request the next page. A list with only the topic,
        // dividers or ads turns load-more off instead.
        for (ItemModel model : mDatas) {
            if (model instanceof ForumReplyModel) {
                mPresenter.getReply(mTopicId, false, false);
                return;
            }
        }
        mRlvReply.disenableLoadmore();
    }

    @Override
    public void refreshList(ForumTopicModel forumTopicModel) {
        mTopicModel = forumTopicModel;
        // A refresh replaces the topic at index 0 instead of inserting it again. If replies
        // arrived first, the topic is inserted ahead of them.
        if (!mDatas.isEmpty() && mDatas.get(0) instanceof ForumTopicModel) {
            mDatas.set(0, forumTopicModel);
        } else {
            mDatas.add(0, forumTopicModel);
        }
        if (forumTopicModel.getReplyCount() == 0) {
            // No reply page follows: whatever was shown below the topic is gone.
            mDatas.subList(1, mDatas.size()).clear();
        }
        // The follow control is enabled only for another user's topic. mIsFollow may still be
        // false until the presenter calls setFollowStatus.
        mAdapter.setFollow(forumTopicModel.getOwnerId() != mPresenter.getUserId(), mIsFollow);
        // The auto-load image setting is read again on each refresh.
        mAdapter.setLoadImages(mPresenter.getAutoLoadingImage());
        mBtnCollect.setText(forumTopicModel.isFavor() ? R.string.forum_collected : R.string.forum_collect);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFail() {
        // Stops the refresh spinner but keeps the rows already shown.
        mRlvReply.getSwipeRefreshLayout().setRefreshing(false);
        ToastUtils.showShort(R.string.forum_topic_load_fail);
    }

    @Override
    public void refreshReplyList(List<ItemModel> replies, boolean changeOrder) {
        // Keeps index 0 and drops everything after it. If the list was empty, the replies start at
        // index 0 and a later refreshList inserts the topic in front of them.
        if (!mDatas.isEmpty()) {
            mDatas.subList(1, mDatas.size()).clear();
        }
        mDatas.addAll(replies);
        showPage(replies);
    }

    @Override
    public void addReplyList(List<ItemModel> replies) {
        // On a failed page the rows and the load-more state stay as they were, and the list is
        // only redrawn.
        if (replies == null) {
            mAdapter.notifyDataSetChanged();
            ToastUtils.showShort(R.string.forum_reply_load_fail);
            return;
        }
        mDatas.addAll(replies);
        showPage(replies);
    }

    /**
     * A page shorter than a full one is the last.
     */
    private void showPage(List<ItemModel> replies) {
        // Only ForumReplyModel rows count. A page of LIST_LIMIT replies plus two ad rows keeps
        // load-more on, while LIST_LIMIT − 1 replies with any number of ads turns it off.
        int count = 0;
        for (ItemModel model : replies) {
            if (model instanceof ForumReplyModel) {
                count++;
            }
        }
        if (count < ForumConstant.LIST_LIMIT) {
            mRlvReply.disenableLoadmore();
        } else {
            mRlvReply.enableLoadmore();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshNotificationReplyList(List<ItemModel> replies) {
        if (!mDatas.isEmpty()) {
            mDatas.subList(1, mDatas.size()).clear();
        }
        mDatas.addAll(replies);
        // Notification replies are not paged, so load-more is off.
        mRlvReply.disenableLoadmore();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addDivider(DividerItemModel dividerItemModel) {
        // The divider goes at the end of the current rows.
        mDatas.add(dividerItemModel);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReplySuccess(ForumReplyModel forumReplyModel) {
        mEtReply.setText("");
        mEtReply.setHint(R.string.forum_reply_hint);
        // The next reply goes to the topic again. A failed reply keeps the chosen target and text.
        mReplyToId = 0;
        // Oldest first: the new reply is the last one; newest first: right below the topic.
        if (mPresenter.getReplyOrder() == 1) {
            mDatas.add(forumReplyModel);
        } else {
            // The Math.min keeps the index valid when the list is empty. With five rows the new
            // reply lands at index 1, and with none at index 0.
            mDatas.add(Math.min(1, mDatas.size()), forumReplyModel);
        }
        changeReplyCount(1);
        ToastUtils.showShort(R.string.forum_reply_success);
    }

    @Override
    public void onReplyFail(String message) {
        ToastUtils.showShort(TextUtils.isEmpty(message) ? getString(R.string.forum_reply_fail) : message);
    }

    @Override
    public void deleteReply(ForumReplyModel forumReplyModel) {
        // The count drops only if the reply was in the list. A second callback for the same reply
        // therefore changes nothing.
        if (mDatas.remove(forumReplyModel)) {
            changeReplyCount(-1);
        }
    }

    private void changeReplyCount(int delta) {
        if (mTopicModel != null) {
            // The count never goes below zero: 0 with delta −1 stays 0.
            mTopicModel.setReplyCount(Math.max(0, mTopicModel.getReplyCount() + delta));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteTopicSuccess() {
        ToastUtils.showShort(R.string.forum_topic_deleted);
        // The result carries the delete action and the topic id, so the opening screen can remove
        // that topic.
        Intent data = new Intent(ForumConstant.ACTIVITY_RESULT_ACTION_DELETE);
        data.putExtra(ForumConstant.EXTRA_KEY_TOPIC_ID, mTopicId);
        setResult(RESULT_OK, data);
        back();
    }

    @Override
    public void reportSuccess() {
        ToastUtils.showShort(R.string.forum_report_success);
    }

    @Override
    public void collectTopic(boolean isCollected) {
        if (mTopicModel != null) {
            mTopicModel.setFavor(isCollected);
        }
        mBtnCollect.setText(isCollected ? R.string.forum_collected : R.string.forum_collect);
        ToastUtils.showShort(isCollected ? R.string.forum_collect_success : R.string.forum_collect_cancel);
    }

    @Override
    public void setFollowStatus(boolean isFollow) {
        // Stored even before the topic loads, and applied to the adapter by the next refreshList.
        mIsFollow = isFollow;
        if (mTopicModel != null) {
            mAdapter.setFollow(mTopicModel.getOwnerId() != mPresenter.getUserId(), isFollow);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowSucceed(boolean isFollow) {
        // Compared before setFollowStatus overwrites mIsFollow, so the toast shows only on a real
        // change.
        boolean changed = isFollow != mIsFollow;
        setFollowStatus(isFollow);
        if (changed) {
            ToastUtils.showShort(isFollow ? R.string.forum_follow_success : R.string.forum_follow_cancel);
        }
    }

    /**
     * The user may share: the share platforms are offered; a share done is counted.
     */
    @Override
    public void canShare() {
        // Nothing is offered until the topic has loaded.
        if (mTopicModel == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(mTopicModel.getTitle());
        shareInfo.setContent(mTopicModel.getContent());
        String url = mAppSettingsRepository.getString("forum_share_topic_url", "");
        if (!TextUtils.isEmpty(url)) {
            // The topic id is appended to the setting's text as it is: for topic 42 the link is
            // that text followed by 42. With an empty setting no link is set.
            shareInfo.setShareUrl(url + mTopicId);
        }
        new ShareHelper(this, shareInfo, new PlatformShareActionListener() {
            @Override
            public void onShareStart(String platformName) {
            }

            @Override
            public void onShareComplete(String platformName) {
                // The channel number is the index in SHARE_CHANNELS plus one: PLATFORM_QQ gives 3.
                // A platform not in the list gives 0.
                mPresenter.shareStatics(SHARE_CHANNELS.indexOf(platformName) + 1);
            }

            @Override
            public void onShareError(String platformName) {
            }

            @Override
            public void onShareCancel(String platformName) {
            }
        }).showShare(R.string.forum_share_title);
    }

    @Override
    public void onClick(View v, int clickType) {
        switch (clickType) {
            case ForumConstant.CLICK_TYPE_FOLLOW:
                if (mTopicModel != null) {
                    // Sends the opposite of the current state, so the button toggles.
                    mPresenter.followUser(mTopicModel.getOwnerId(), !mIsFollow);
                }
                break;
            case ForumConstant.CLICK_TYPE_IMAGE_PREVIEW:
                mPresenter.previewImage((Integer) v.getTag(R.id.tag_image_index));
                break;
            case ForumConstant.CLICK_TYPE_REPLY_EDIT:
                ForumReplyModel target = (ForumReplyModel) v.getTag(R.id.id_data);
                // The target stays set until a reply succeeds. Tapping another reply changes it.
                mReplyToId = target.getUserId();
                mEtReply.setHint(getString(R.string.forum_reply_to_hint, target.getNickName()));
                mEtReply.requestFocus();
                break;
            case ForumConstant.CLICK_TYPE_REPORT_WINDOW:
                showReplyActions((ForumReplyModel) v.getTag(R.id.id_data));
                break;
            case ForumConstant.CLICK_TYPE_CLOSE_AD:
                Object index = v.getTag(R.id.tag_item_index);
                if (index instanceof Integer && (Integer) index < mDatas.size()) {
                    // The double cast calls remove(int) by position. A plain Integer would call
                    // remove(Object) and remove nothing.
                    mDatas.remove((int) (Integer) index);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void sendReply() {
        showLoading();
        // A mReplyToId of 0 replies to the topic itself.
        mPresenter.postReplyTopicOrUser(mTopicId, mEtReply.getText().toString(), mReplyToId, 0);
    }

    /**
     * Share, report and, for the user's own young topic, delete.
     */
    private void showTopicActions() {
        BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(this)
                .addAction(R.string.forum_share, (sheet, index) -> {
                    sheet.dismiss();
                    mPresenter.checkShare();
                })
                .addAction(R.string.forum_report, (sheet, index) -> {
                    sheet.dismiss();
                    // Report id 0 stands for the topic rather than a reply.
                    showReportReasons(0);
                });
        // Delete is offered only for the user's own topic, and only when the presenter allows it.
        if (mTopicModel != null && mTopicModel.getOwnerId() == mPresenter.getUserId() && mPresenter.canDeleteMyTopic()) {
            builder.addAction(R.string.forum_delete, (sheet, index) -> {
                sheet.dismiss();
                mPresenter.deleteTopic(mTopicId);
            });
        }
        builder.build().show();
    }

    /**
     * Delete for the user's own reply, report for the others.
     */
    private void showReplyActions(ForumReplyModel reply) {
        BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(this);
        // On the user's own reply only delete is offered, and on others' replies only report.
        if (reply.getUserId() == mPresenter.getUserId()) {
            builder.addAction(R.string.forum_delete, (sheet, index) -> {
                sheet.dismiss();
                mPresenter.deleteReply(reply);
            });
        } else {
            builder.addAction(R.string.forum_report, (sheet, index) -> {
                sheet.dismiss();
                showReportReasons(reply.getReplyId());
            });
        }
        builder.build().show();
    }

    private void showReportReasons(int replyId) {
        BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(this)
                .setTitle(R.string.forum_report_title);
        for (String reason : getResources().getStringArray(R.array.forum_report_reasons)) {
            // Each action captures its own reason, and the chosen text is sent to the presenter as
            // it is.
            builder.addAction(reason, (sheet, index) -> {
                sheet.dismiss();
                mPresenter.report(replyId, reason);
            });
        }
        builder.build().show();
    }

    /**
     * An ad row still waiting: takes the ad kept for its site, if there is one.
     */
    private void fillAd(TopicReplyAdModel placeholder) {
        // Asks the presenter for the ad it holds for the placeholder's site. With none, the
        // placeholder stays unfilled.
        TopicReplyAdModel ad = mPresenter.getAdFromRemote(placeholder.getSite());
        if (ad != null && ad.getAdEntity() != null) {
            placeholder.setAdEntity(ad.getAdEntity());
            placeholder.setExpiryTs(ad.getExpiryTs());
            // Tells the presenter only after the entity and the expiry have been copied into the
            // row.
            mPresenter.onCacheAdAttached();
        }
    }
}
