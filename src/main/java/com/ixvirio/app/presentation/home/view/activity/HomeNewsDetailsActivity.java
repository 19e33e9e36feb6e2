/*
 * Shows one home-feed track in full, with its reply thread, and lets the user reply, delete their
 * own replies or delete the whole track. onCreate registers on EventBus, binds views and then
 * calls initData, which either renders a TrackList passed through the router station or asks the
 * presenter to load it by id. The presenter answers through setNewsList, setAddReply,
 * deleteTrackReply, deleteTrackUpdateView and setLessonInfo. setNewsList picks a layout by
 * data_type, fills it with one init*View method, and each of those calls initTitleView to render
 * replies and wire the delete and comment buttons. The field model holds the track on screen;
 * reply changes are applied to it, to the HomeNewsCacheUtils feed cache and to listeners through
 * DeleteTrackEvent, while unsent comment drafts are kept in the app cache per track and reply
 * target.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.provider.SongInfo;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.HomeTrackEvent;
import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.NewsDetailStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.UIDialogAction;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.event.DeleteTrackEvent;
import com.ixvirio.app.feature.forum.model.CollegeDataMusicModel;
import com.ixvirio.app.feature.forum.view.widget.ForumImageView;
import com.ixvirio.app.feature.photopreview.view.impl.SavePreviewPager;
import com.ixvirio.app.presentation.home.internal.di.components.DaggerHomeNewsDetailsActivityComponent;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.model.ReplyModel;
import com.ixvirio.app.presentation.home.presenter.HomeNewsDetailsPresenter;
import com.ixvirio.app.presentation.home.view.HomeNewsDetailsView;
import com.ixvirio.app.presentation.home.view.adapter.TrackDetailCommentAdapter;
import com.ixvirio.app.presentation.home.view.widget.HomeCommentItemView;
import com.ixvirio.app.presentation.home.view.widget.TrackCommentView;
import com.ixvirio.app.ui.component.view.ResizeLayout;
import com.ixvirio.app.utils.HomeNewsCacheUtils;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;
import com.ixvirio.app.utils.extras.AndroidUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Acts as the presenter's view, the comment input's listener, the root layout's keyboard-resize
 * listener and an EventBus receiver for track pushes, so most entry points are callbacks rather
 * than direct calls.
 */
public class HomeNewsDetailsActivity extends LoveTitleBarActivity implements HomeNewsDetailsView, TrackDetailCommentAdapter.CommentListener, DeleteTrackEvent, HomeTrackEvent, TrackCommentView.CommentInputListener, ResizeLayout.OnResizeListener {
    /**
     * TAG is also an argument of the comment-draft cache key in getCacheComment and cacheComment,
     * so changing it makes drafts that were already saved unreachable.
     */
    private static final String TAG = "HomeNewsDetailsActivity";
    /**
     * Despite its name this is a LinearLayout that holds the single inflated track item view;
     * setNewsList clears it and adds the new item on every render.
     */
    private LinearLayout mCommentRv;
    /**
     * Reply rows container inside the inflated item; initTitleView reassigns it on each render,
     * and initRecyclerView needs it set before it runs.
     */
    private LinearLayout mCommentContainer;
    /**
     * Shown instead of the track item when delete_status is 1 or 2.
     */
    private View mEmptyView;
    /**
     * Comment input panel; its tags tag_comment_track and tag_reply_comment carry the target track
     * and the reply being answered from pop through send or dismiss.
     */
    private TrackCommentView mTrackCommentView;
    private LinkedList<LoveTrackReplyEntity> mComments;
    /**
     * Track currently displayed; null until setNewsList runs, and the click, reply and delete
     * handlers dereference it.
     */
    private HomeDynamicModel.TrackList model;
    @Inject
    protected HomeNewsDetailsPresenter mPresenter;
    /**
     * Id used to reload the track when a comment push arrives.
     */
    private long mTrackId;
    private ScrollView scrollView;
    /**
     * Spacer at the bottom of the scroll content; onInputPop sizes it to the input panel so the
     * content can scroll up above the panel.
     */
    private TextView viewFooter;

    /**
     * bindViews casts views looked up in this layout, so it must contain rl_root, rv_comment,
     * comment_view, vg_empty, details_scroll_view and scroll_view_footer.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData uses both the bound views and mPresenter, so it must run after bindViews and
        // after injection has filled mPresenter.
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy; while registered, onPushAddComment can reload the
        // track.
        EventBus.register(this);
        bindViews();
        initData();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerHomeNewsDetailsActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void bindViews() {
        // The root reports keyboard show, hide and height changes back through onSoftPop,
        // onSoftClose and onSoftChangeHeight.
        ResizeLayout rootLayout = (ResizeLayout) findViewById(R.id.rl_root);
        mCommentRv = (LinearLayout) findViewById(R.id.rv_comment);
        mTrackCommentView = (TrackCommentView) findViewById(R.id.comment_view);
        mEmptyView = findViewById(R.id.vg_empty);
        scrollView = findViewById(R.id.details_scroll_view);
        viewFooter = findViewById(R.id.scroll_view_footer);
        rootLayout.setOnResizeListener(this);
        mTrackCommentView.setCommentListener(this);
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, so no push reaches this activity after it is
        // destroyed.
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * The presenter gets its view first so that getTrackDetails can call back into setNewsList.
     */
    private void initData() {
        mComments = new LinkedList<>();
        mPresenter.setView(this);

        NewsDetailStation newsDetailStation = Router.Home.getNewsDetailStation(getIntent());
        long trackId = newsDetailStation.getTrackId();
        HomeDynamicModel.TrackList trackObject = (HomeDynamicModel.TrackList) newsDetailStation.getTrackObject();
        // A track object passed in the intent is rendered straight away with no load; only when it
        // is absent is the bare id used to fetch the details.
        if (trackObject != null) {
            setNewsList(trackObject);
            mTrackId = trackObject.getId();
        } else {
            mTrackId = trackId;
            mPresenter.getTrackDetails(trackId, true);
        }

    }

    /**
     * Uses the first image as the cover and the list size as the "+N" badge, so image_list must
     * hold at least one entry; with three images the badge reads "+3" and, when action is empty,
     * the fallback text embeds 3.
     */
    private void initAlbumView(View view, final HomeDynamicModel.DynamicPhotoAlbum photoAlbum) {
        initTitleView(view);
        TextView photo_text = (TextView) view.findViewById(R.id.home_item_content);//相册文字
        final ForumImageView photo_image = (ForumImageView) view.findViewById(R.id.photo_image);// 图片
        TextView photo_number = (TextView) view.findViewById(R.id.photo_number);//图片个数
        GlideApp.with(this)
                .load(photoAlbum.getImage_list().get(0).getUrl())
                .into(photo_image.getImageView());
        photo_number.setText("+" + photoAlbum.getImage_list().size());
        if (!TextUtils.isEmpty(photoAlbum.getAction())) {
            photo_text.setText(photoAlbum.getAction());
        } else {
            photo_text.setText("上传了" + photoAlbum.getImage_list().size() + "张相片到相册");
        }
        // Taps on the cover go through jumpProtocol, which also handles tracks whose content was
        // deleted.
        photo_image.setOnClickListener((v) -> jumpProtocol());
    }

    /**
     * Dispatches on the track's jump_protocol: a deleted content flag shows an info dialog; four
     * protocols are matched exactly, the lesson-playing one is matched with contains, and any
     * other value is opened as a router URI.
     */
    private void jumpProtocol() {
        if (model.isContent_deleted()) {
            showDeletedDialog();
        } else {
            String jump_protocol = model.getJump_protocol();
            if (jump_protocol.equals("ixvirio://ixvirio.garden")) {// 恋爱果园,发送通知，传递图片数据，打开图片预览
                if (model == null) return;
                // Serializing getData() to JSON and parsing it back converts the generic payload
                // into the typed DynamicLovingOrchard; every data_type branch in this class uses
                // the same round trip.
                HomeDynamicModel.DynamicLovingOrchard dynamicLovingOrchard = AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicLovingOrchard.class);
                if (dynamicLovingOrchard != null) {
                    List<String> imageStringList = new ArrayList<>();
                    imageStringList.add(dynamicLovingOrchard.getImage_url());
                    // The image list is posted as a sticky event before the preview screen starts,
                    // so that screen can still receive it after it is created.
                    EventBus.postSticky(ImagePreviewEvent.class).onRecvImages(imageStringList);
                    Intent intent = new Intent(this, SavePreviewPager.class);
                    intent.putExtra("position", 1);
                    intent.putExtra("show_index_dot", imageStringList.size() > 1);
                    intent.putExtra("key_int_item_layout_type", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open_enter_faster, R.anim.activity_open_exit_faster);
                }

            } else if (jump_protocol.equals("ixvirio://ixvirio.couple.guard")) {//跳转爱的守护者页面
                // The target URL is read from app preferences under a fixed key; any failure to
                // read it or route to it is printed and ignored, leaving the user on this screen.
                try {
                    String raidersUrl = SPTools.getAppSP().getString("enai_raiders");
                    Router.createStationWithUri(raidersUrl).start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (jump_protocol.equals("ixvirio://ixvirio.level.college")) {//跳转大学堂
                try {
                    String schoolUrl = SPTools.getAppSP().getString("home_task_school");
                    Router.createStationWithUri(schoolUrl).start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (jump_protocol.equals("ixvirio://ixvirio.level")) {//跳转等级
                try {
                    String dynamiclevel = SPTools.getAppSP().getString("home_level_url");
                    Router.createStationWithUri(dynamiclevel).start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (jump_protocol.contains("ixvirio://ixvirio.college.toplay")) {//跳转大学堂录音
                HomeDynamicModel.DynamicCoupleCollege couple_college = AppTools.getGson().fromJson(
                        AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicCoupleCollege.class);
                // Only the lesson id is sent; the presenter answers with setLessonInfo, which
                // starts playback and opens the player.
                mPresenter.getCoupleCollegeInfo(couple_college.getLesson_id());

            } else {
                // Fallback for every other protocol: the string itself is treated as a router URI.
                try {
                    Router.createStationWithUri(jump_protocol).start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void deleteTrackReply(long trackId, long replyId) {
        //先修改model里面的数据
        long Id = model.getId();
        if (Id == trackId) {
            List<HomeDynamicModel.ReplyList> reply_list = model.getReply_list();

            for (int i = 0; i < reply_list.size(); i++) {
                if (reply_list.get(i).getId() == replyId) {
                    reply_list.remove(i);
                }
            }
            model.setReply_list(reply_list);
        }
        //然后缓存列表的数据
        List<HomeDynamicModel.TrackList> list = HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList();

        for (int i = 0; i < list.size(); i++) {
            long modelId = list.get(i).getId();
            // Only the first cached track with this id is updated, because of the break below.
            if (modelId == trackId) {
                List<HomeDynamicModel.ReplyList> replyCacheList = list.get(i).getReply_list();
                for (int r = 0; r < replyCacheList.size(); r++) {
                    if (replyCacheList.get(r).getId() == replyId) {
                        replyCacheList.remove(r);
                        // Stepping r back re-checks the element that shifted into index r after
                        // the removal, so adjacent matches are all removed.
                        r--;
                    }
                }
                list.get(i).setReply_list(replyCacheList);
                break;
            }
        }

        // Writes the edited list back so the feed shows the same replies when it is rebuilt from
        // cache.
        HomeNewsCacheUtils.getInstance().setDataDynamicList(list);
        //通知列表删除回复
        EventBus.postMain(DeleteTrackEvent.class).deleteReplyTrack(trackId, replyId);

        // Re-renders from model's list, which needs mCommentContainer to have been set by
        // initTitleView.
        initRecyclerView(model.getReply_list());
    }

    /**
     * No action on this screen: setAddReply has already updated the view before it posts this
     * event.
     */
    @Override
    public void addreplyTrack() {

    }

    /**
     * No action here; deleteTrackUpdateView closes this screen right after posting this event.
     */
    @Override
    public void deleteTrackUpdateData(long len) {

    }

    @Override
    public void setLessonInfo(CollegeDataMusicModel model) {
        if (model == null)
            return;
        SongInfo info = new SongInfo();
        info.setAlbumName(model.getTitle());
        info.setSongId(String.valueOf(model.getId()));
        info.setDownloadUrl(model.getUrl());
        info.setFavorites(2);
        //传递service
        StarrySky.with().playMusicByInfo(info);
        //打开音乐播放界面
        Router.Home.createMusicStation()
                .setIsLover(model.isLover_learned())
                .setIsMe(model.isUser_learned())
                .setIsCircle(false)
                .start(this);
    }

    /**
     * Informational only: both the confirm and the cancel callbacks just dismiss the dialog.
     */
    private void showDeletedDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmText(R.string.confirm);
        dialog.setMessage(R.string.content_delete);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills the diary card with action text, exact date, and weekday plus exact time joined by one
     * space.
     */
    private void initDiaryView(View view, HomeDynamicModel.DynamicDiary dynamicDiary) {
        initTitleView(view);
        TextView text = (TextView) view.findViewById(R.id.home_item_content);//内容
        TextView diary_time = (TextView) view.findViewById(R.id.item_diary_time);// 时间
        TextView item_date = (TextView) view.findViewById(R.id.item_date);//日期
        text.setText(dynamicDiary.getAction());
        diary_time.setText(dynamicDiary.getExact_date());
        item_date.setText(dynamicDiary.getWeek_day() + " " + dynamicDiary.getExact_time());
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    /**
     * 初始化纪念日
     */
    private void initAnniversaryView(View view, HomeDynamicModel.DynamicAnniversary dynamicAnniversary) {
        initTitleView(view);
        TextView text = (TextView) view.findViewById(R.id.home_item_content);
        TextView time = (TextView) view.findViewById(R.id.item_anniversary_time);
        TextView tvContent = view.findViewById(R.id.content);
        ImageView iv_bg = (ImageView) view.findViewById(R.id.item_bg);// 背景

        AnniversaryData anniversaryData = new AnniversaryData();
        // An empty or null background url falls back to the default url of a fresh
        // AnniversaryData.
        if (dynamicAnniversary.getBackground_url() != null && !dynamicAnniversary.getBackground_url().equals("")) {
            GlideApp.with(this).load(dynamicAnniversary.getBackground_url()).placeholder(R.drawable.empty).into(iv_bg);
        } else {
            GlideApp.with(this).load(anniversaryData.getBackgroundUrl()).placeholder(R.drawable.empty).into(iv_bg);
        }
        time.setText(dynamicAnniversary.getOrigin_date());
        if (dynamicAnniversary.getRemain_day() < 0) {
            // For remain_day -15 and content "A" the text is "A已经 15 天"; lastIndexOf finds the
            // inserted "15" at index 5 even if the content holds the same digits, and the span
            // from 4 to 7 makes " 15" bold at 22 dip.
            String dateUnit = String.valueOf(Math.abs(dynamicAnniversary.getRemain_day()));
            String sourceString = dynamicAnniversary.getContent() + "已经 " + dateUnit + " 天";
            int startPosition = sourceString.lastIndexOf(dateUnit);
            SpannableString sp = new SpannableString(sourceString);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            sp.setSpan(styleSpan, startPosition - 1, startPosition + dateUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);
            sp.setSpan(sizeSpan, startPosition - 1, startPosition + dateUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(sp);
        } else if (dynamicAnniversary.getRemain_day() == 0) {
            tvContent.setText("今天是" + dynamicAnniversary.getContent());
        } else {
            // For remain_day 7 and content "A" the text is "距离A还有 7 天"; the number sits at index
            // 6, so the bold 22 dip span covers " 7" from index 5 to 7.
            String dateUnit = String.valueOf(Math.abs(dynamicAnniversary.getRemain_day()));
            String sourceString = "距离" + dynamicAnniversary.getContent() + "还有 " + dateUnit + " 天";
            int startPosition = sourceString.lastIndexOf(dateUnit);
            SpannableString sp = new SpannableString(sourceString);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            sp.setSpan(styleSpan, startPosition - 1, startPosition + dateUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);
            sp.setSpan(sizeSpan, startPosition - 1, startPosition + dateUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(sp);
        }
        text.setText(dynamicAnniversary.getAction());
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    /**
     * Besides the header, shows the reply icon only when the track allows replies and shows the
     * first notice image as background, hiding it when the list is null or empty.
     */
    private void initAnnouncementView(View view, HomeDynamicModel.TrackList trackList, HomeDynamicModel.DynamicNotice dynamicNotice) {
        initTitleView(view);
        TextView tvContent = (TextView) view.findViewById(R.id.home_item_content);
        ImageView bgImage                         = (ImageView) view.findViewById(R.id.item_bg);
        View replay                         = view.findViewById(R.id.replay_view);
        if (trackList.isAllow_reply()) {// false 不可回复,隐藏回复图标
            replay.setVisibility(View.VISIBLE);
        } else {
            replay.setVisibility(View.GONE);
        }

        if (dynamicNotice.getImage_list() == null || dynamicNotice.getImage_list().size() == 0) {
            bgImage.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(dynamicNotice.getImage_list().get(0).getUrl()).placeholder(R.drawable.empty).into(bgImage);
            bgImage.setVisibility(View.VISIBLE);
        }

        tvContent.setText(dynamicNotice.getContent());
        view.findViewById(R.id.home_item_content).setOnClickListener((v) -> jumpProtocol());
    }


    /**
     * Shared by data types 4, 11, 12 and 13: shows the feedback content text, and tapping it runs
     * jumpProtocol.
     */
    private void initFeedbackView(View view, HomeDynamicModel.DynamicFeedback dynamicFeedback) {
        initTitleView(view);
        TextView titleTxt = (TextView) view.findViewById(R.id.home_item_content);//文字
        titleTxt.setText(dynamicFeedback.getContent());
        view.findViewById(R.id.home_item_content).setOnClickListener((v) -> jumpProtocol());
    }

    /*
     * 大学堂最新开课
     * */
    private void initUniversityNewsView(View view, HomeDynamicModel.DynamicCoupleCollege dynamicCoupleCollege) {
        initTitleView(view);
        TextView item_title = (TextView) view.findViewById(R.id.home_item_content);//课程
        ImageView item_head_me = (ImageView) view.findViewById(R.id.civ_head_me);//我
        ImageView item_head_lover = (ImageView) view.findViewById(R.id.civ_head_couple);
        TextView work_name = (TextView) view.findViewById(R.id.work_name);
        item_title.setText(dynamicCoupleCollege.getAction());
        work_name.setText(dynamicCoupleCollege.getLesson_title());
        RequestOptions options = RequestOptions.circleCropTransform();
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getAvatar()).apply(options).into(item_head_me);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).apply(options).into(item_head_lover);
    }

    /*
     * 初始化恋爱果园
     * */
    private void initOrchardNewsView(View view, HomeDynamicModel.DynamicLovingOrchard dynamicLovingOrchard) {
        initTitleView(view);
        TextView item_content = (TextView) view.findViewById(R.id.home_item_content);//果园内容
        ForumImageView orchardImage = (ForumImageView) view.findViewById(R.id.item_bg);
        GlideApp.with(this).load(dynamicLovingOrchard.getImage_url()).into(orchardImage.getImageView());
        item_content.setText(dynamicLovingOrchard.getAction());
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    /*
     * 初始化恩爱分店
     * */
    private void initEuniceBranchDynamicView(View view, HomeDynamicModel.DynamicCoupleLovePointsd dynamicCoupleLovePointsd) {
        initTitleView(view);
        TextView item_title = (TextView) view.findViewById(R.id.home_item_content);//恩爱分账号升级至Lv.1
        TextView loving_point_me = (TextView) view.findViewById(R.id.my_loving_point);//恩爱分
        TextView lover_point = (TextView) view.findViewById(R.id.lover_point);
        TextView lack_point = (TextView) view.findViewById(R.id.lack_lover_poing);//距离升级还差
        item_title.setText(dynamicCoupleLovePointsd.getAction());
        loving_point_me.setText("" + dynamicCoupleLovePointsd.getUser_score());
        lover_point.setText("" + dynamicCoupleLovePointsd.getLover_score());
        lack_point.setText("还差" + dynamicCoupleLovePointsd.getLack_score() + "恩爱分账号就升级啦");
        ImageView item_head_man = (ImageView) view.findViewById(R.id.item_head_man);//我
        ImageView item_head_woman = (ImageView) view.findViewById(R.id.item_head_woman);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_man);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_woman);
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    /*
     * 描述：情侣等级
     * */
    private void initCoupleLevelView(View view, HomeDynamicModel.DynamicCoupleLevel dynamicCoupleLevel) {
        initTitleView(view);
        TextView ray_title = (TextView) view.findViewById(R.id.home_item_content);
        TextView item_level = (TextView) view.findViewById(R.id.item_level_text);
        TextView designation = (TextView) view.findViewById(R.id.designation_text);
        ImageView item_head_me = (ImageView) view.findViewById(R.id.civ_head_me);
        ImageView item_head_lover = (ImageView) view.findViewById(R.id.civ_head_couple);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_me);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_lover);
        ray_title.setText(dynamicCoupleLevel.getAction());
        item_level.setText("Lv." + dynamicCoupleLevel.getLevel());
        designation.setText(dynamicCoupleLevel.getTitle());
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    /*
     * 描述：恋爱红娘，热爱指南
     * */
    private void initLoveGuideView(View view, HomeDynamicModel.DynamicLoveGuide dynamicLoveGuide) {
        initTitleView(view);
        TextView work_name = (TextView) view.findViewById(R.id.work_name);
        TextView ray_title = (TextView) view.findViewById(R.id.home_item_content);
        ImageView item_head_me = (ImageView) view.findViewById(R.id.civ_head_me);
        ImageView item_head_lover = (ImageView) view.findViewById(R.id.civ_head_couple);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_me);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_lover);
        work_name.setText(dynamicLoveGuide.getContent());
        ray_title.setText(dynamicLoveGuide.getAction());
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    /*
     * 描述：大学堂单身示爱
     * */
    private void initPlayRecording(View view, HomeDynamicModel.DynamicCoupleCollege dynamicCoupleCollege) {
        initTitleView(view);
        TextView item_title = (TextView) view.findViewById(R.id.home_item_content);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(dynamicCoupleCollege.getLesson_title());
        item_title.setText(dynamicCoupleCollege.getAction());
        ImageView head_img = (ImageView) view.findViewById(R.id.study_logo);
        GlideApp.with(this).load(new GlideUriBuilder(AccountManager.getAccount().getCoupleInfo().getCouplePhoto()).build())
                .preloadOptions().defaultOptions(AccountManager.getAccount().getCoupleInfo().getCouplePhoto()).into(head_img);
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    /**
     * Variant for couple-college type 2: the lesson title goes in work_name and both partners'
     * avatars are shown.
     */
    private void initStudyTogether(View view, HomeDynamicModel.DynamicCoupleCollege coupleCollege) {
        initTitleView(view);
        TextView work_name = (TextView) view.findViewById(R.id.work_name);
        TextView item_title = (TextView) view.findViewById(R.id.home_item_content);//名称
        ImageView item_head_me = (ImageView) view.findViewById(R.id.civ_head_me);
        ImageView item_head_lover = (ImageView) view.findViewById(R.id.civ_head_couple);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_me);
        GlideApp.with(this).load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).apply(RequestOptions.circleCropTransform()).into(item_head_lover);
        work_name.setText(coupleCollege.getLesson_title());
        item_title.setText(coupleCollege.getAction());
        view.findViewById(R.id.item_bg).setOnClickListener((v) -> jumpProtocol());
    }

    @Override
    public void deleteTrackUpdateView(long trackId) {
        //修改缓存的删除状态
        HomeNewsCacheUtils.getInstance().updateNewsDeleteStatus(trackId);
        //通知动态 删除
        EventBus.postMain(DeleteTrackEvent.class).deleteTrackUpdateData(trackId);
        finish();
    }


    @Override
    public void setNewsList(HomeDynamicModel.TrackList model) {
        if (model == null) return;
        this.model = model;
        if (mCommentRv != null)
            mCommentRv.removeAllViews();
        // Status 0 shows the item, 1 and 2 hide it behind the empty view, and any other value
        // leaves the visibility as it was.
        int delete_status = model.getDelete_status();
        switch (delete_status) {
            case 0:
                mCommentRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case 1:
                mCommentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                break;
            case 2://新增数据删除的状态  被伴侣删除，留有记录
                mCommentRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                break;
        }
        View view = null;
        // data_type picks both layout and payload class; type 6 further splits on the college
        // sub-type 1 or 2, and types without a case, or a type 6 with another sub-type, leave view
        // null so nothing is added.
        switch (model.getData_type()) {
            case 0://相册
                // Inflating with a null parent means the item root's own layout_ attributes are
                // not applied; addView below gives it the container's default params.
                view = getLayoutInflater().inflate(R.layout.item_photot_layout, null);
                initAlbumView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicPhotoAlbum.class));
                break;
            case 1://日记
                view = getLayoutInflater().inflate(R.layout.item_diary_layout, null);
                initDiaryView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicDiary.class));
                break;
            case 2://纪念日
                view = getLayoutInflater().inflate(R.layout.item_anniversary_layout, null);
                initAnniversaryView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicAnniversary.class));
                break;
            case 3://公告
                view = getLayoutInflater().inflate(R.layout.item_notice_layout, null);
                initAnnouncementView(view, model, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicNotice.class));
                break;
            case 4://反馈已读
            case 11:
            case 12:
            case 13:
                view = getLayoutInflater().inflate(R.layout.item_feedback_layout, null);
                initFeedbackView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicFeedback.class));
                break;
            case 6://大学堂    一起学,单身示爱
                HomeDynamicModel.DynamicCoupleCollege couplecollege = AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicCoupleCollege.class);
                if (couplecollege.getType() == 1) {
                    view = getLayoutInflater().inflate(R.layout.item_single_learn_layout, null);
                    initPlayRecording(view, couplecollege);
                } else if (couplecollege.getType() == 2) {
                    view = getLayoutInflater().inflate(R.layout.item_lovers_university_layout, null);
                    initStudyTogether(view, couplecollege);
                }
                break;
            case 7://恋爱果园
                view = getLayoutInflater().inflate(R.layout.item_single_photo_layout, null);
                initOrchardNewsView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicLovingOrchard.class));
                break;
            case 8://恩爱分
                view = getLayoutInflater().inflate(R.layout.item_bg_loving_points_layout, null);
                initEuniceBranchDynamicView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicCoupleLovePointsd.class));
                break;
            case 9://等级
                view = getLayoutInflater().inflate(R.layout.item_bg_green_layout, null);
                initCoupleLevelView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicCoupleLevel.class));
                break;
            case 10://恋爱红娘，热爱指南
                view = getLayoutInflater().inflate(R.layout.item_lovers_university_layout, null);
                initLoveGuideView(view, AppTools.getGson().fromJson(AppTools.getGson().toJson(model.getData()), HomeDynamicModel.DynamicLoveGuide.class));
                break;
        }
        // 未知类型没有对应的布局
        if (view != null) {
            mCommentRv.addView(view);
        }
    }

    /**
     * Asks for confirmation before deleting the track; the message comes from a string array
     * chosen by data type (album index 0, anniversary 1, diary 2, anything else 3), so the array
     * needs at least four entries.
     */
    private void showDeleteTrackDialog() {
        if (model == null) return;
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.hasCancelButton();
        dialog.setConfirmText(R.string.delete);
        String[] titles = getResources().getStringArray(R.array.txt_home_dialog_confirm);
        switch (model.getData_type()) {
            case 0:///相册
                dialog.setMessage(titles[0]);
                break;
            case 1://日记
                dialog.setMessage(titles[2]);
                break;
            case 2://纪念日
                dialog.setMessage(titles[1]);
                break;
            default:
                dialog.setMessage(titles[3]);
                break;
        }
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // The blocking loader stays up while the presenter deletes; a successful delete
                // ends in deleteTrackUpdateView, which closes the screen.
                showBlockLoading(getString(R.string.txt_hint_deleting));
                mPresenter.deleteTrackDetails(model.getId(), model.getTrack_type(), model.getData_type());//删除
            }
        });
        dialog.show();
    }

    /**
     * Fills the header shared by every card (author avatar, name, time), swaps the more button for
     * the delete button, renders the reply rows and wires the comment button; it reads model, so
     * it must run after setNewsList has assigned it.
     */
    private void initTitleView(View view) {
        if (view == null) {
            return;
        }
        ImageView home_item_icon = (ImageView) view.findViewById(R.id.home_item_icon);//头像
        ImageView item_bot_head_img = (ImageView) view.findViewById(R.id.item_bot_head_img);//发布者头像
        TextView home_item_title_text = (TextView) view.findViewById(R.id.home_item_title_text);//发布者
        TextView home_item_time = (TextView) view.findViewById(R.id.home_item_time);//时间

        View home_item_more                = view.findViewById(R.id.home_item_more);//更多选项
        home_item_more.setVisibility(View.GONE);
        View home_item_delete              = view.findViewById(R.id.home_item_delete);
        home_item_delete.setVisibility(View.VISIBLE);//删除
        View comment_layout                = view.findViewById(R.id.comment_layout);//评论输入区

        View reCommentView                 = view.findViewById(R.id.re_comment);
        // Must be set before initRecyclerView below, which clears and fills this container.
        mCommentContainer = (LinearLayout) view.findViewById(R.id.comment_list);  //评论列表
        List<HomeDynamicModel.ReplyList> replyListList = model.getReply_list();
        initRecyclerView(replyListList);


        // A deleted track only shows a toast; otherwise the input is targeted at the track itself
        // and the draft stored under user uid 0 is restored, matching the key onInputDismiss uses
        // when no reply is tagged.
        reCommentView.setOnClickListener(view1 -> {
            ViewGroup group = (ViewGroup) view1.getParent();
            if (model.isContent_deleted()) {
                AndroidUtils.showToast(HomeNewsDetailsActivity.this, R.string.txt_already_deleted_by);
            } else {
                if (mTrackCommentView != null) {
                    mTrackCommentView.setTag(R.id.tag_comment_track, model);
                    mTrackCommentView.pop();
                    mTrackCommentView.setHint(getString(R.string.hint_love_track_comment));
                    String string = getCacheComment(model.getId(), 0);
                    if (!StringUtils.isEmpty(string)) {
                        mTrackCommentView.setText(string);
                    }
                }
            }
        });

        home_item_delete.setOnClickListener((v) -> showDeleteTrackDialog());


        // The author is chosen by is_mine: the account's own avatar and nickname when true, the
        // lover's when false; the same avatar goes into both image views.
        GlideApp.with(this).load(new GlideUriBuilder(
                model.isIs_mine() ? AccountManager.getAccount().getCoupleInfo().getAvatar() : AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).
                build()).circleCrop(SizeUtils.dp2px(17)).defaultOptions(model.isIs_mine() ? AccountManager.getAccount().getCoupleInfo().getAvatar() : AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).
                into(home_item_icon);
        GlideApp.with(this).load(new GlideUriBuilder(
                model.isIs_mine() ? AccountManager.getAccount().getCoupleInfo().getAvatar() : AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).
                build()).circleCrop(SizeUtils.dp2px(17)).defaultOptions(model.isIs_mine() ? AccountManager.getAccount().getCoupleInfo().getAvatar() : AccountManager.getAccount().getCoupleInfo().getLoverAvatar()).
                into(item_bot_head_img);

        home_item_title_text.setText(model.isIs_mine() ? AccountManager.getAccount().getCoupleInfo().getNickname() : AccountManager.getAccount().getCoupleInfo().getLoverNickname());
        // created_ts is scaled by 1000 to milliseconds; the L suffix keeps the product a long even
        // if the getter returns an int.
        home_item_time.setText(TimeUtils.forumUpdateTimestampFormat(model.getCreated_ts() * 1000L));
    }

    /**
     * Rebuilds every reply row from scratch on each call, so the list must be non-null; the author
     * avatar follows is_mine, and a reply to the lover passes the author name plus a trailing
     * space and the other partner's name with a leading space, otherwise only the author name.
     */
    private void initRecyclerView(List<HomeDynamicModel.ReplyList> replyListList) {
        mCommentContainer.removeAllViews();
        String meName = AccountManager.getAccount().getCoupleInfo().getNickname();
        String txt_name = AccountManager.getAccount().getCoupleInfo().getLoverNickname();
        for (HomeDynamicModel.ReplyList reply : replyListList) {
            HomeCommentItemView commentItemView = new HomeCommentItemView(this);
            // A freshly built row normally has no params yet, so the fallback with a wrap-content
            // size and a 10 px bottom margin is what applies.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentItemView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
            }
            commentItemView.setLayoutParams(params);
            if (reply.isIs_mine()) {
                if (reply.isReply_to_lover()) {
                    commentItemView.setHead(AccountManager.getAccount().getCoupleInfo().getAvatar());
                    commentItemView.setComment(meName + " ", " " + txt_name, reply.getContent());
                } else {
                    commentItemView.setHead(AccountManager.getAccount().getCoupleInfo().getAvatar());
                    commentItemView.setComment(meName, null, reply.getContent());
                }
            } else {
                if (reply.isReply_to_lover()) {
                    commentItemView.setHead(AccountManager.getAccount().getCoupleInfo().getLoverAvatar());
                    commentItemView.setComment(txt_name + " ", " " + meName, reply.getContent());
                } else {
                    commentItemView.setHead(AccountManager.getAccount().getCoupleInfo().getLoverAvatar());
                    commentItemView.setComment(txt_name, null, reply.getContent());
                }
            }
            mCommentContainer.addView(commentItemView);
            // The click captures this loop's reply and the current model, and hands both to the
            // private onCommentClick.
            commentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentClick(model, reply, view, view);
                }
            });
        }
    }

    /**
     * Own replies open the delete sheet; the partner's replies, unless already deleted, pop the
     * input as a reply and restore the draft keyed by the reply's track id and the lover uid.
     */
    private void onCommentClick(HomeDynamicModel.TrackList model, HomeDynamicModel.ReplyList reply, View view, View parent) {
        if (reply.isIs_mine()) {
            showDelCommentDialog(reply);
        } else {
            if (reply.getDelete_status() != 0) {
                AndroidUtils.showToast(HomeNewsDetailsActivity.this, R.string.txt_already_deleted_by);
                return;
            }
            if (mTrackCommentView != null) {
                mTrackCommentView.setTag(R.id.tag_comment_track, model);
                mTrackCommentView.setTag(R.id.tag_reply_comment, reply);
                mTrackCommentView.pop();
                mTrackCommentView.setHint(getString(R.string.hint_love_track_reply, AccountManager.getAccount().getCoupleInfo().getLoverNickname()));
                String string = getCacheComment(reply.getTrack_id(), AccountManager.getAccount().getCoupleInfo().getLoverUid());
                if (!StringUtils.isEmpty(string)) {
                    mTrackCommentView.setText(string);
                }
            }
        }
    }

    /**
     * The key is formatted from a string resource with track id, user uid and TAG; a missing entry
     * yields the empty string, which callers treat as no draft.
     */
    private String getCacheComment(long trackId, long userUid) {
        String cacheKey = getString(R.string.key_love_track_comment_cache, trackId, userUid, TAG);
        return AppTools.getAppCache().getString(cacheKey, "");
    }

    /**
     * The delete action asks the presenter to remove the reply; on success the presenter calls
     * back deleteTrackReply, which updates the model, cache and rows.
     */
    private void showDelCommentDialog(HomeDynamicModel.ReplyList reply) {
        new BottomSheet.BottomActionSheetBuilder(this)
                .setTitle(R.string.txt_delete_my_comment)
                .addAction(new UIDialogAction(this, R.string.delete, 2, (dialog, index) -> {
                    mPresenter.deleteTrackReply(reply.getTrack_id(), reply.getId());//删除评论
                    dialog.dismiss();
                }))
                .build()
                .show();
    }

    /**
     * Both loading callbacks map to the base activity's blocking loader.
     */
    @Override
    public void showLoading() {
        showBlockLoading();
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public Context context() {
        return null;
    }

    /* ---------------------评论相关--------------------------- */
    private void cacheComment(long trackId, long userUid, String comment) {
        String cacheKey = getString(R.string.key_love_track_comment_cache, trackId, userUid, TAG);
        if (!StringUtils.isEmpty(comment)) {
            AppTools.getAppCache().put(cacheKey, comment);
        } else {
            AppTools.getAppCache().remove(cacheKey);
        }
    }

    /**
     * No action: reply rows on this screen are plain views whose clicks are wired in
     * initRecyclerView.
     */
    @Override
    public void onCommentClick(LoveTrackReplyEntity entity, View trackCommentItemView) {
    }

    @Override
    public void onInputDismiss() {
        viewFooter.setVisibility(View.GONE);
        String inputString = mTrackCommentView.getContent();
        Object comment = mTrackCommentView.getTag(R.id.tag_comment_track);
        Object commentReplay = mTrackCommentView.getTag(R.id.tag_reply_comment);
        long trackid = 0;//关闭的时候要缓存
        long userid = 0;
        if (comment instanceof HomeDynamicModel.TrackList) {
            trackid = ((HomeDynamicModel.TrackList) comment).getId();
        }

        if (commentReplay instanceof HomeDynamicModel.ReplyList) {
            userid = AccountManager.getAccount().getCoupleInfo().getLoverUid();
        }
        // Content and tags are read above before clearContent and the tag resets below, which
        // would otherwise lose them.
        cacheComment(trackid, userid, inputString);
        mTrackCommentView.clearContent();
        mTrackCommentView.setTag(R.id.tag_comment_track, null);
        mTrackCommentView.setTag(R.id.tag_reply_comment, null);
    }

    @Override
    public void onSendClick(String content) {
        if (content.length() <= 1000) {
            HomeDynamicModel.TrackList track = (HomeDynamicModel.TrackList) mTrackCommentView.getTag(R.id.tag_comment_track);
            HomeDynamicModel.ReplyList reply = (HomeDynamicModel.ReplyList) mTrackCommentView.getTag(R.id.tag_reply_comment);
            long trackId = track.getId();
            long userid = 0;
            if (reply != null && !reply.isIs_mine()) {
                userid = AccountManager.getAccount().getCoupleInfo().getLoverUid();
            }
            // Clears the draft under the key that was used when this input was opened, so the sent
            // text does not come back as a draft.
            cacheComment(trackId, userid, "");

            int to_lover = 0;
            // to_lover is 1 only when answering a reply written by the partner; a top-level
            // comment or a reply with no target sends 0.
            if (reply != null && !reply.isIs_mine()) {
                to_lover = 1;
            }
            // The presenter posts the reply and, on success, calls setAddReply with the server's
            // reply info.
            mPresenter.addReply(trackId, to_lover, track.getData_type(), content);//发送评论
            mTrackCommentView.clearContent();
            mTrackCommentView.dismiss();
        } else {
            AndroidUtils.showToast(this, R.string.toast_track_comment_limit);
        }
    }

    @Override
    public void onInputPop(int height) {
        if (height > 0) {
            viewFooter.setHeight(height);
            viewFooter.setVisibility(View.VISIBLE);
            slideScrollView(scrollView, height);
        }
    }

    /**
     * 滚动指定的距离
     */
    public void slideScrollView(final ScrollView target, int scrollLen) {
        ValueAnimator animatorStop = ValueAnimator
                .ofFloat(0, 1).setDuration(300);
        animatorStop.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorStop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animatorStop.cancel();
            }
        });
        final int oldScrollLen = scrollLen;
        // A one-element array lets the update lambda keep a running total across frames.
        final int[] scrolled = {0};
        animatorStop.addUpdateListener(animator -> {
            float value = (float) animator.getAnimatedValue();
            int per = Math.round(oldScrollLen * value) - scrolled[0];
            scrolled[0] += per;
            target.smoothScrollBy(0, per);
        });
        animatorStop.start();
    }

    @Override
    public void onSoftPop(int height) {
        if (mTrackCommentView != null && mTrackCommentView.getTag(R.id.tag_comment_track) != null) {
            ScreenUtils.setDefKeyboardHeight(height);
            mTrackCommentView.adjustInputHeight(height);
        }
    }

    @Override
    public void onSoftClose(int height) {
        if (mTrackCommentView != null) {
            mTrackCommentView.onInputDismiss();
        }
    }

    @Override
    public void onSoftChangeHeight(int height) {
        if (mTrackCommentView != null && mTrackCommentView.getTag(R.id.tag_comment_track) != null) {
            ScreenUtils.setDefKeyboardHeight(height);
            mTrackCommentView.adjustInputHeight(height);
        }
    }

    @Override
    public void setAddReply(long Id, ReplyModel replyModel) {
        //1.添加到reply_list里面，2.修改缓存,3.通知刷新
        List<HomeDynamicModel.ReplyList> reply_list = model.getReply_list();
        HomeDynamicModel.ReplyList reply = new HomeDynamicModel.ReplyList();
        reply.setContent(replyModel.getReply_info().getContent());
        reply.setCreated_ts(replyModel.getReply_info().getCreated_ts());
        reply.setId(replyModel.getReply_info().getId());
        reply.setDelete_status(replyModel.getReply_info().getDelete_status());
        reply.setIs_mine(replyModel.getReply_info().isIs_mine());
        reply.setReply_to_lover(replyModel.getReply_info().isReply_to_lover());
        reply.setTrack_id(replyModel.getReply_info().getTrack_id());
        reply_list.add(reply);
        model.setReply_list(reply_list);
        initRecyclerView(reply_list);
        //然后缓存列表的数据
        List<HomeDynamicModel.TrackList> list = HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == Id) {
                List<HomeDynamicModel.ReplyList> lists = list.get(i).getReply_list();
                HomeDynamicModel.ReplyList reply1 = new HomeDynamicModel.ReplyList();
                reply1.setContent(replyModel.getReply_info().getContent());
                reply1.setCreated_ts(replyModel.getReply_info().getCreated_ts());
                reply1.setId(replyModel.getReply_info().getId());
                reply1.setDelete_status(replyModel.getReply_info().getDelete_status());
                reply1.setIs_mine(replyModel.getReply_info().isIs_mine());
                reply1.setReply_to_lover(replyModel.getReply_info().isReply_to_lover());
                reply1.setTrack_id(replyModel.getReply_info().getTrack_id());
                lists.add(reply);
                list.get(i).setReply_list(lists);
            }
        }

        // Saving the edited list lets the feed show the new reply when it is rebuilt from cache.
        HomeNewsCacheUtils.getInstance().setDataDynamicList(list);
        //通知列表新增回复
        EventBus.postMain(DeleteTrackEvent.class).addreplyTrack();
    }

    @Override
    public void onPushAddTrack(Object track) {

    }

    @Override
    public void onPushAddComment(Object obj) {
        String reuslt = ((XTcpPush) obj).getPushMsg().getData();
        LogUtil.e("推送 onPushAddComment 详情页面 = {} ", reuslt);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(reuslt);
            boolean result = jsonObject.getBoolean("HasNew");
            if (result) {
                mPresenter.getTrackDetails(mTrackId, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
