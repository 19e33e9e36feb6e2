/*
 * Binds the home feed's multi-type list: the constructor maps each numeric item type to a layout,
 * and convert() switches on the holder's view type to fill that layout. Content rows turn their
 * untyped payload into a typed model through a Gson round trip. They then share helpers:
 * loadSystemInfo or loadUserInfo fill the header, loadImagView loads circular images, and
 * initRecyclerView builds the inline reply list. Ad rows (types 16 to 19) get a fixed header icon
 * and pass the SDK object stored in the item to renderAdImage or renderCsjAd, which attach it to
 * the row for click and exposure reporting. Avatars and nicknames come from AccountManager's
 * couple info at bind time, and clearAd strips every ad row and refreshes the list.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.constant.UmengConstant;
import com.dorrotro.common.event.ADExposedEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.forum.view.widget.ForumImageView;
import com.ixvirio.app.feature.photoalbum.view.widget.UnScrollableGridView;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.model.HomeMultipleItem;
import com.ixvirio.app.presentation.home.view.widget.CommentItemView;
import com.ixvirio.app.presentation.home.view.widget.HomeCommentItemView;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row views are recycled, so each bind path that adds child views first empties the container it
 * fills (reply list, ad image strip, SDK frame). A new branch that adds views must do the same, or
 * a row will keep views from the item it showed before.
 */
public class HometemQuickAdapter extends BaseMultiItemQuickAdapter<HomeMultipleItem, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Owning fragment; Glide requests started with it follow the fragment's lifecycle, and its
     * context is handed to the album grid adapter.
     */
    private Fragment fragment;
    /**
     * Overwritten by every ad bind with that holder's adapter position minus one, so it holds the
     * position of whichever ad row was bound last, not a list of all ad positions.
     */
    public int adPosition;
    /**
     * May stay null; reply rows read it when clicked, not when built, so it can be set after the
     * list has been bound.
     */
    private HometemQuickAdapter.onCommentClickListener mCommentClickListener;
    private Pools.SimplePool<CommentItemView> mCommentViews;

    /**
     * Reply views that are already built pick up the new listener too, because their click handler
     * reads this field at click time.
     */
    public void setCommentClickListener(HometemQuickAdapter.onCommentClickListener commentClickListener) {
        mCommentClickListener = commentClickListener;
    }

    /**
     * Types 3 and 11 share the notice layout, and 16 and 17 share the ad layout, so convert() must
     * tell them apart by view type rather than by which views exist. The ad types registered here
     * (16 to 19) are the same set that clearAd removes, so adding an ad type means updating both
     * places.
     */
    public HometemQuickAdapter(List<HomeMultipleItem> data, Fragment fragment) {
        super(data);
        this.fragment = fragment;
        addItemType(1, R.layout.item_bg_green_layout);
        addItemType(2, R.layout.item_bg_loving_points_layout);
        addItemType(3, R.layout.item_notice_layout);
        addItemType(11, R.layout.item_notice_layout);
        addItemType(4, R.layout.item_diary_layout);
        addItemType(5, R.layout.item_anniversary_layout);
        addItemType(6, R.layout.item_feedback_layout);
        addItemType(7, R.layout.item_lovers_university_layout);
        addItemType(8, R.layout.item_single_learn_layout);
        addItemType(9, R.layout.item_single_photo_layout);
        addItemType(10, R.layout.item_photo_layout_new);
        addItemType(12, R.layout.item_delete_layout);
        addItemType(13, R.layout.item_record_layout);
        addItemType(16, R.layout.item_ad_layout);
        addItemType(17, R.layout.item_ad_layout);
        addItemType(18, R.layout.item_gdt_ad_layout);
        addItemType(19, R.layout.item_csj_ad_layout);
        addItemType(14, R.layout.item_enai_layout);
        addItemType(15, R.layout.item_regret_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeMultipleItem item) {
        // These lookups run for every type, even when the layout lacks the id; loadImagView
        // ignores a null view, but the text setters in loadSystemInfo do not check for null.
        ImageView itemIcon = helper.getView(R.id.home_item_icon);
        TextView itemName = helper.getView(R.id.home_item_title_text);
        ImageView itemAvatar = helper.getView(R.id.item_bot_head_img);
        TextView homeItemTime = helper.getView(R.id.home_item_time);
        // Same id as itemName; the two variables refer to one title view and are used by different
        // helpers.
        TextView homeItemTitleText = helper.getView(R.id.home_item_title_text);
        // The TrackList holds the header fields (icon, title, timestamp, ownership, replies),
        // while getData() holds the type-specific payload, or the SDK ad object for ad rows.
        HomeDynamicModel.TrackList dynamic = item.getData();
        Object itemData = dynamic.getData(); //内容 对象
        HomeDynamicModel.DynamicCoupleLevel dynamicCoupleLevel;
        HomeDynamicModel.DynamicLoveGuide dynamicLoveGuide;
        HomeDynamicModel.DynamicCoupleLovePointsd dynamicCoupleLovePointsd;
        HomeDynamicModel.DynamicNotice dynamicNotice;
        HomeDynamicModel.DynamicDiary dynamicDiary; //日记，我说
        HomeDynamicModel.DynamicAnniversary dynamicAnniversary;
        HomeDynamicModel.DynamicFeedback dynamicFeedback;
        HomeDynamicModel.DynamicCoupleCollege dynamicCoupleCollege;
        HomeDynamicModel.DynamicLovingOrchard dynamicLovingOrchard;
        HomeDynamicModel.DynamicPhotoAlbum dynamicPhotoAlbum;
        UnScrollableGridView gridView;//图片gridView


        // One circle-crop option shared by the avatar loads of types 1 and 2; the other types go
        // through loadImagView, which builds its own.
        RequestOptions mCircleCrop = RequestOptions.circleCropTransform();
        LogUtil.d("home type={}",helper.getItemViewType());
        switch (helper.getItemViewType()) {
            case 1: //系统-绿色(恩爱等级)

                // Serialising the untyped payload back to JSON and parsing it as the type's model
                // class converts it whatever concrete object it was first parsed into. Every
                // content case repeats this, each with its own class.
                dynamicCoupleLevel = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicCoupleLevel.class);
                // Passing itemAvatar makes loadSystemInfo also put the current user's avatar into
                // the bottom head image, next to the item's own icon.
                loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, itemAvatar, itemName, homeItemTime);
                // The ids passed to addOnClickListener are only registered; the fragment's
                // item-child click listener decides what a tap on the card, the more button or the
                // reply button does.
                helper.setText(R.id.home_item_content, dynamicCoupleLevel.getAction())
                        .setText(R.id.item_level_text, "Lv." + dynamicCoupleLevel.getLevel())
                        .setText(R.id.designation_text, dynamicCoupleLevel.getTitle() + "")
                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);
                // The two couple heads always show the current user and the partner, taken from
                // the account rather than from the item.
                ImageView userHead = helper.getView(R.id.civ_head_me);
                GlideApp.with(fragment)
                        .load(AccountManager.getAccount().getCoupleInfo().getAvatar())
                        .placeholder(R.drawable.item_empty)
                        .apply(mCircleCrop).into(userHead);
                ImageView loverHead = helper.getView(R.id.civ_head_couple);
                GlideApp.with(fragment)
                        .load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                        .placeholder(R.drawable.item_empty)
                        .apply(mCircleCrop).into(loverHead);
                initRecyclerView(helper, item);
                break;
            case 2://系统-红色(恩爱分)
                // Love-points card: the text shows how many points are still missing before the
                // next level, using getLack_score().
                dynamicCoupleLovePointsd = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicCoupleLovePointsd.class);
                helper.setText(R.id.home_item_content, dynamicCoupleLovePointsd.getAction())
                        .setText(R.id.lack_lover_poing, "还差" + dynamicCoupleLovePointsd.getLack_score() + "恩爱分账号就升级啦")
                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);
                loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, itemAvatar, itemName, homeItemTime);
                ImageView manHead = helper.getView(R.id.item_head_man);
                ImageView womanHead = helper.getView(R.id.item_head_woman);
                GlideApp.with(fragment)
                        .load(AccountManager.getAccount().getCoupleInfo().getAvatar())
                        .placeholder(R.drawable.item_empty)
                        .apply(mCircleCrop).into(manHead);
                GlideApp.with(fragment)
                        .load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                        .placeholder(R.drawable.item_empty)
                        .apply(mCircleCrop).into(womanHead);
                // Scores are stored relative to the item's author. When the viewer is the author,
                // user_score goes to "my" slot; otherwise the author is the partner, so the values
                // swap. For example, user_score 30 and lover_score 50 on a partner's item show 50
                // as mine and 30 as the lover's.
                if (item.getData().isIs_mine()) {
                    helper.setText(R.id.my_loving_point, dynamicCoupleLovePointsd.getUser_score() + "").
                            setText(R.id.lover_point, dynamicCoupleLovePointsd.getLover_score() + "");
                } else {
                    helper.setText(R.id.lover_point, dynamicCoupleLovePointsd.getUser_score() + "").
                            setText(R.id.my_loving_point, dynamicCoupleLovePointsd.getLover_score() + "");
                }
                initRecyclerView(helper, item);
                break;
            case 3: //系统-通知栏
                // Notice card: it shows text plus at most the first listed image, and replies are
                // optional.
                dynamicNotice = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicNotice.class);
                helper.setText(R.id.home_item_content, dynamicNotice.getContent())

                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_content)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);

                //图片地址
                ImageView iamge = helper.getView(R.id.item_bg);
                // The else branch has to set VISIBLE again, because a recycled row may have been
                // hidden while it showed a notice with no images.
                if (((dynamicNotice.getImage_list() == null) || dynamicNotice.getImage_list().size() == 0)) {
                    iamge.setVisibility(View.GONE);
                } else {
                    GlideApp.with(iamge.getContext())
                            .load(dynamicNotice.getImage_list().get(0).getUrl())
                            .placeholder(R.drawable.empty)
                            .into(iamge);
                    iamge.setVisibility(View.VISIBLE);
                }
                LogUtil.d("是否展示评论框：{}", dynamic.isAllow_reply());
                // When replies are allowed, the reply list and the user's bottom avatar are shown.
                // When they are not, passing null to loadSystemInfo skips that avatar and the
                // whole reply area is hidden.
                if (dynamic.isAllow_reply()) {
                    initRecyclerView(helper, item);
                    loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, itemAvatar, itemName, homeItemTime);
                    helper.getView(R.id.replay_view).setVisibility(View.VISIBLE);
                } else {
                    loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, null, itemName, homeItemTime);
                    helper.getView(R.id.replay_view).setVisibility(View.GONE);
                }

                break;

            case 4: //日记
                // Diary entry: a user-authored header, then the exact date, weekday plus time, and
                // the relative post time.
                dynamicDiary = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicDiary.class);
                loadUserInfo(item.getData(), homeItemTitleText, itemIcon, itemAvatar);
                helper.setText(R.id.home_item_content, dynamicDiary.getAction())
                        .setText(R.id.item_diary_time, dynamicDiary.getExact_date())
                        .setText(R.id.item_date, dynamicDiary.getWeek_day() + " " + dynamicDiary.getExact_time())
                        .setText(R.id.home_item_time, TimeUtils.forumUpdateTimestampFormat(item.getData().getCreated_ts() * 1000L))
                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);

                initRecyclerView(helper, item);
                break;
            case 5: //纪念日

                dynamicAnniversary = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicAnniversary.class);
                // An anniversary without a title is treated as a user entry (nickname and avatar
                // fallbacks), and one with a title as a system card with its own icon.
                if (StringUtils.isEmpty(item.getData().getTitle())) {
                    loadUserInfo(item.getData(), homeItemTitleText, itemIcon, itemAvatar);
                } else {
                    loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, itemAvatar, itemName, homeItemTime);
                }
                TextView dayTxt = helper.getView(R.id.content);
                helper.setText(R.id.home_item_content, dynamicAnniversary.getAction())
                        .setText(R.id.home_item_time, TimeUtils.forumUpdateTimestampFormat(item.getData().getCreated_ts() * 1000L))
                        .setText(R.id.item_anniversary_time, dynamicAnniversary.getOrigin_date())

                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);
                // remain_day below zero means the date is already past; its absolute value is
                // shown as elapsed days.
                if (dynamicAnniversary.getRemain_day() < 0) {
                    String day = String.valueOf(Math.abs(dynamicAnniversary.getRemain_day()));
                    String txt = dynamicAnniversary.getContent() + "已经 " + day + " 天";
                    SpannableString ss = new SpannableString(txt);
                    // The span starts at the first digit and ends before the final character. With
                    // day "12", the text ends in "12 天", and the bold, 22dp range covers "12 " but
                    // not the last glyph. The other branch uses the same range because its text
                    // ends the same way.
                    ss.setSpan(new StyleSpan(Typeface.BOLD), txt.length() - day.length() - 2, txt.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(22, true), txt.length() - day.length() - 2, txt.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dayTxt.setText(ss);
                } else if (dynamicAnniversary.getRemain_day() == 0) {
                    dayTxt.setText("今天是" + dynamicAnniversary.getContent());
                } else {
                    // A positive remain_day counts down to the date, with the same bold, enlarged
                    // day number.
                    String day = String.valueOf(Math.abs(dynamicAnniversary.getRemain_day()));

                    String txt = "距离" + dynamicAnniversary.getContent() + "还有 " + day + " 天";
                    SpannableString ss = new SpannableString(txt);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), txt.length() - day.length() - 2, txt.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(22, true), txt.length() - day.length() - 2, txt.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dayTxt.setText(ss);

                }

                ImageView anniversaryBg = helper.getView(R.id.item_bg);
                // The item's own background URL wins. If it is null or empty, the URL from a newly
                // built AnniversaryData is tried. If both are empty, no load starts and the view
                // keeps whatever it showed before.
                AnniversaryData data= new AnniversaryData();
                if (dynamicAnniversary.getBackground_url() !=null && !dynamicAnniversary.getBackground_url().equals("")){
                    GlideApp.with(anniversaryBg.getContext())
                            .load(dynamicAnniversary.getBackground_url())
                            .placeholder(R.drawable.empty)
                            .into(anniversaryBg);
                }else if(!StringUtils.isEmpty(data.getBackgroundUrl())){
                    GlideApp.with(anniversaryBg.getContext())
                            .load(data.getBackgroundUrl())
                            .placeholder(R.drawable.empty)
                            .into(anniversaryBg);
                }

                initRecyclerView(helper, item);
                break;
            case 6: //意见反馈
                dynamicFeedback = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicFeedback.class);
                // Feedback cards get no bottom avatar and no reply list; only the content and the
                // more button are clickable.
                loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, null, itemName, homeItemTime);

                helper.setText(R.id.home_item_content, dynamicFeedback.getContent());
                helper.addOnClickListener(R.id.home_item_content)
                        .addOnClickListener(R.id.home_item_more);

                break;
            case 7: //恋爱大学

                // College card: the lesson title goes into work_name, and the couple heads load
                // without an explicit crop option, unlike types 1 and 2.
                dynamicCoupleCollege = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicCoupleCollege.class);
                loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, itemAvatar, itemName, homeItemTime);


                CircleImageView circleImageView1 = helper.getView(R.id.civ_head_me);
                CircleImageView circleImageView2 = helper.getView(R.id.civ_head_couple);

                GlideApp.with(fragment)
                        .load(AccountManager.getAccount().getCoupleInfo().getAvatar())
                        .placeholder(R.drawable.item_empty)
                        .into(circleImageView1);
                GlideApp.with(fragment)
                        .load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                        .placeholder(R.drawable.item_empty)
                        .into(circleImageView2);
                initRecyclerView(helper, item);
                helper.setText(R.id.work_name, dynamicCoupleCollege.getLesson_title())
                        .setText(R.id.home_item_content, dynamicCoupleCollege.getAction())
                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);

                break;
            case 8: //上课
                // Lesson card: a user header, the lesson title, and the couple photo from the
                // account as the banner image.
                dynamicCoupleCollege = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicCoupleCollege.class);
                loadUserInfo(item.getData(), homeItemTitleText, itemIcon, itemAvatar);
                helper.setText(R.id.home_item_time, TimeUtils.forumUpdateTimestampFormat(item.getData().getCreated_ts() * 1000L))
                        .setText(R.id.title, dynamicCoupleCollege.getLesson_title())
                        .setText(R.id.home_item_content, dynamicCoupleCollege.getAction())
                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);
                ImageView studyBg = helper.getView(R.id.study_logo);
                GlideApp.with(studyBg.getContext())
                        .load(new GlideUriBuilder(AccountManager.getAccount().getCoupleInfo().getCouplePhoto()).build())
                        .placeholder(R.drawable.empty)
                        .preloadOptions()
                        .defaultOptions(AccountManager.getAccount().getCoupleInfo().getCouplePhoto())
                        .into(studyBg);

                initRecyclerView(helper, item);
                break;
            case 9: //恩爱果园
                // Orchard card: the picture is loaded into the inner ImageView exposed by
                // ForumImageView, not into the wrapper view.
                dynamicLovingOrchard = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicLovingOrchard.class);
                loadUserInfo(item.getData(), homeItemTitleText, itemIcon, itemAvatar);
                helper.setText(R.id.home_item_content, dynamicLovingOrchard.getAction())
                        .setText(R.id.home_item_time, TimeUtils.forumUpdateTimestampFormat(item.getData().getCreated_ts() * 1000L))
                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);
                ForumImageView orchardBg = helper.getView(R.id.item_bg);
                GlideApp.with(orchardBg.getContext())
                        .load(dynamicLovingOrchard.getImage_url())
                        .placeholder(R.drawable.empty)
                        .into(orchardBg.getImageView());

                initRecyclerView(helper, item);
                break;
            case 10: //我们的相册
                // Album card: the grid's column count and exact pixel size are computed from the
                // number of images, then a fresh grid adapter is set on every bind.
                dynamicPhotoAlbum = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicPhotoAlbum.class);
                gridView = helper.getView(R.id.aibum_gridview);

                int columnCount;

                ViewGroup.LayoutParams layoutParamsnew = gridView.getLayoutParams();
                int usedLength;
                // At most nine images count toward the number of rows; with 12 images usedLength
                // is 9 and the grid still gets three rows.
                int count = dynamicPhotoAlbum.getImage_list().size();
                if (count > 9) {
                    usedLength = 9;
                } else {
                    usedLength = count;
                }
                // Rows are rounded up, so 5 images give ceil(5/3) = 2 rows and 9 images give 3.
                int lineNum = (int) Math.ceil(usedLength * 1.0f / 3);
                int imageHeight = 0;
                int imageWidth = 0;

                // The switch uses the raw count, not usedLength, so any count of 5 or more,
                // including above 9, takes the three-column default.
                switch (count) {
                    // Zero or one image: a single cell sized from the photo, capped at 196dp on
                    // either side. With no image the grid is a 196dp square.
                    case 0:
                    case 1:
                        int maxWidth = ScreenUtils.dip2px(196);
                        int maxHeight = ScreenUtils.dip2px(196);
                        layoutParamsnew.width = maxWidth;
                        layoutParamsnew.height = maxHeight;
                        if (count > 0) {
                            HomeDynamicModel.DynamicPhotoAlbum.PhotoImage photoImage = dynamicPhotoAlbum.getImage_list().get(0);
                            // Landscape photo: the width is capped at 196dp and the height follows
                            // the aspect ratio, but never below 49dp. If 196dp converts to 392px,
                            // an 800×400 photo becomes 392×196, and an 800×100 photo's height of
                            // 49 is raised to the 49dp floor.
                            if (photoImage.getWidth() > photoImage.getHeight()) {
                                layoutParamsnew.width = Math.min(photoImage.getWidth(), maxWidth);
                                layoutParamsnew.height = Math.max(Math.round(layoutParamsnew.width * photoImage.getHeight() * 1.0f / photoImage.getWidth()), ScreenUtils.dip2px(49));
                            } else if (photoImage.getWidth() < photoImage.getHeight()) {
                                layoutParamsnew.height = Math.min(photoImage.getHeight(), maxHeight);
                                layoutParamsnew.width = Math.max(Math.round(layoutParamsnew.height * photoImage.getWidth() * 1.0f / photoImage.getHeight()), ScreenUtils.dip2px(49));
                            }
                        }
                        columnCount = 1;
                        imageHeight = layoutParamsnew.height;
                        imageWidth = layoutParamsnew.width;
                        break;
                    case 2:
                        imageHeight = imageWidth = ScreenUtils.dip2px(98);
                        // Two 98dp cells plus one 2dp gap; lineNum is 1 here, so the height is a
                        // single cell.
                        layoutParamsnew.width = imageWidth * 2 + ScreenUtils.dip2px(2.0F);
                        layoutParamsnew.height = imageHeight * lineNum + ScreenUtils.dip2px(2.0F) * (lineNum - 1);
                        columnCount = 2;
                        break;
                    case 3:
                        imageHeight = imageWidth = ScreenUtils.dip2px(94);
                        // Three 94dp cells with two 2dp gaps between them.
                        layoutParamsnew.width = imageWidth * 3 + ScreenUtils.dip2px(2.0F) * 2;
                        layoutParamsnew.height = imageHeight * lineNum + ScreenUtils.dip2px(2.0F) * (lineNum - 1);
                        columnCount = 3;
                        break;
                    case 4:
                        // Four images are laid out 2×2 rather than 3+1. Because lineNum is
                        // ceil(4/3) = 2, the height is two 98dp cells plus one gap.
                        imageHeight = imageWidth = ScreenUtils.dip2px(98);
                        layoutParamsnew.width = imageWidth * 2 + ScreenUtils.dip2px(2.0F);
                        layoutParamsnew.height = imageHeight * lineNum + ScreenUtils.dip2px(2.0F) * (lineNum - 1);
                        columnCount = 2;
                        break;
                    default:
                        // Five or more images use three 94dp columns. With 7 images, lineNum 3
                        // gives a height of 3×94dp plus two gaps.
                        imageHeight = imageWidth = ScreenUtils.dip2px(94);
                        layoutParamsnew.width = imageWidth * 3 + ScreenUtils.dip2px(2.0F) * 2;
                        layoutParamsnew.height = imageHeight * lineNum + ScreenUtils.dip2px(2.0F) * (lineNum - 1);
                        columnCount = 3;
                        break;
                }
                gridView.setNumColumns(columnCount);
                gridView.setLayoutParams(layoutParamsnew);
                // The computed cell size is passed in so each grid cell matches the width and
                // height set on the grid above.
                HomeDynamicAIbumAdapter albumAlbumAdapter = new HomeDynamicAIbumAdapter(fragment.getContext(), dynamicPhotoAlbum.getImage_list(), imageWidth, imageHeight,9);
                gridView.setAdapter(albumAlbumAdapter);
                helper.setText(R.id.home_item_time, TimeUtils.forumUpdateTimestampFormat(item.getData().getCreated_ts() * 1000L))
                        .addOnClickListener(R.id.item_bg)
                        .addOnClickListener(R.id.home_item_more)
                        .addOnClickListener(R.id.re_comment);

                loadUserInfo(item.getData(), homeItemTitleText, itemIcon, itemAvatar);
                // When the payload has no action text, a count-based sentence is built from the
                // full image list size, not the capped usedLength.
                if (dynamicPhotoAlbum.getAction() == null || dynamicPhotoAlbum.getAction().equals("")) {
                    helper.setText(R.id.home_item_content, "上传了" + dynamicPhotoAlbum.getImage_list().size() + "张相片到相册");
                } else {
                    helper.setText(R.id.home_item_content, dynamicPhotoAlbum.getAction());

                }
                initRecyclerView(helper, item);
                break;
            case 12: //get_started
                // This card has only a user header (no bottom avatar), its time, and a delete
                // button.
                loadUserInfo(item.getData(), homeItemTitleText, itemIcon, null);
                helper.setText(R.id.home_item_time, TimeUtils.forumUpdateTimestampFormat(item.getData().getCreated_ts() * 1000L));
                helper.addOnClickListener(R.id.item_delete);
                break;

            case 11: //借用系统框
                // Type 11 reuses the notice layout but a feedback-style payload and a user header.
                // The notice image view is always hidden, since a recycled notice row may have
                // shown it.
                dynamicFeedback = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicFeedback.class);
                loadUserInfo(item.getData(), homeItemTitleText, itemIcon, itemAvatar);
                helper.setText(R.id.home_item_content, dynamicFeedback.getContent())
                        .setText(R.id.home_item_time,TimeUtils.forumUpdateTimestampFormat(item.getData().getCreated_ts() * 1000L))
                        .addOnClickListener(R.id.home_item_content)
                        .addOnClickListener(R.id.home_item_more);
                ImageView recordBg = helper.getView(R.id.item_bg);
                recordBg.setVisibility(View.GONE);
                break;
            case 16:
                // Ad rows store their position in the shared field before binding. Types 16, 17
                // and 18 then render the SDK object through renderAdImage, and type 19 through
                // renderCsjAd.
                adPosition = helper.getAdapterPosition()-1;
                helper.addOnClickListener(R.id.img_close_ad);
                loadInfo(helper);
                renderAdImage(0, helper, item);
                break;
            case 17: // 科大广告

                adPosition = helper.getAdapterPosition()-1;
                LogUtil.d("科大广告首页位置={},广告数据={}", adPosition, itemData);
                helper.addOnClickListener(R.id.img_close_ad);
                // Types 17 and 18 also forward taps on view_ad; type 16 registers only the close
                // button.
                helper.addOnClickListener(R.id.view_ad);
                loadInfo(helper);
                renderAdImage(0, helper, item);
                break;
            case 18://广点通广告
                adPosition = helper.getAdapterPosition()-1;
                helper.addOnClickListener(R.id.img_close_ad);
                helper.addOnClickListener(R.id.view_ad);
                loadInfo(helper);
                renderAdImage(0, helper, item);
                break;
            case 19://穿山甲
                adPosition = helper.getAdapterPosition()-1;
                helper.addOnClickListener(R.id.img_close_ad);
                loadInfo(helper);
                renderCsjAd(helper, item);
                break;
            case 14://恋爱指南
            case 15:
                // Types 14 and 15 differ only in whether the two couple heads are loaded; both
                // parse the same model and fill the same texts.
                if (helper.getItemViewType() == 14) {
                    dynamicLoveGuide = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicLoveGuide.class);
                    loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, itemAvatar, itemName, homeItemTime);

                    CircleImageView meHead = helper.getView(R.id.civ_head_me);
                    CircleImageView coupleHead = helper.getView(R.id.civ_head_couple);

                    GlideApp.with(fragment)
                            .load(AccountManager.getAccount().getCoupleInfo().getAvatar())
                            .placeholder(R.drawable.item_empty)
                            .into(meHead);
                    GlideApp.with(fragment)
                            .load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                            .placeholder(R.drawable.item_empty)
                            .into(coupleHead);
                    initRecyclerView(helper, item);
                    helper.setText(R.id.work_name, dynamicLoveGuide.getContent())
                            .setText(R.id.home_item_content, dynamicLoveGuide.getAction())
                            .addOnClickListener(R.id.item_bg)
                            .addOnClickListener(R.id.home_item_more)
                            .addOnClickListener(R.id.re_comment);
                } else {
                    dynamicLoveGuide = AppTools.getGson().fromJson(AppTools.getGson().toJson(itemData), HomeDynamicModel.DynamicLoveGuide.class);
                    loadSystemInfo(item.getData().getIcon_url(), item.getData().getTitle(), item.getData().getCreated_ts(), itemIcon, itemAvatar, itemName, homeItemTime);
                    initRecyclerView(helper, item);
                    helper.setText(R.id.work_name, dynamicLoveGuide.getContent())
                            .setText(R.id.home_item_content, dynamicLoveGuide.getAction())
                            .addOnClickListener(R.id.item_bg)
                            .addOnClickListener(R.id.home_item_more)
                            .addOnClickListener(R.id.re_comment);
                }

                break;


        }
    }



    /**
     * 加载广告默认头像
     */
    private void loadInfo(@NonNull BaseViewHolder helper) {
        // Every ad row shows the same fixed recommend icon, circle-cropped with a radius of half
        // the icon's layout width. Both the placeholder and the error state fall back to a flat
        // colour.
        ImageView itemIcon = helper.getView(R.id.home_item_icon);
        GlideApp.with(itemIcon.getContext())
                .load(new GlideUriBuilder("https://statics.app.example/icon/recommend_icon.jpg").build())
                .placeholder(R.color.holder_home_avatar)
                .error(R.color.holder_home_avatar)
                .circleCrop(itemIcon.getLayoutParams().width >> 1)
                .defaultOptions("https://statics.app.example/icon/recommend_icon.jpg")
                .into(itemIcon);
    }

    /**
     * 穿山甲 广告
     *
     * @param helper
     * @param item
     */
    private void renderCsjAd(@NonNull BaseViewHolder helper, HomeMultipleItem item) {
        // Only a TTNativeExpressAd payload is rendered; anything else leaves the frame as it was.
        Object data = item.getData().getData();
        if (data instanceof TTNativeExpressAd){
            TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) data;
            FrameLayout frameLayout = helper.getView(R.id.csj_framelayout);
            View mTTAdView = ttNativeExpressAd.getExpressAdView();
            LogUtil.d("csj 广告view：{}",mTTAdView);
            // With no express view, the frame is not cleared, so a recycled row keeps its previous
            // ad view.
            if (mTTAdView!=null){
                // A view cannot be added to a ViewGroup while it still has a parent; Android
                // throws in that case. So the frame is cleared first and the ad view is detached
                // from any earlier row.
                frameLayout.removeAllViews();
                //广告view的父类不为空，直接就会崩溃。
                LogUtil.d("csj 广告view父类：{}",mTTAdView.getParent());
                // If the SDK view is still attached to another parent, it is detached from it
                // first.
                if (mTTAdView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mTTAdView.getParent()).removeView(mTTAdView);
                }
                // The parent check runs again after detaching, so the view is only added once the
                // removal has actually succeeded.
                if (mTTAdView.getParent() ==null){
                    LogUtil.d("csj 广告view add");
                    frameLayout.addView(mTTAdView);
                }

            }


        }
    }

    /**
     * 渲染广告图片
     *
     * @param position
     * @param helper
     * @param item
     */
    private void renderAdImage(int position, @NonNull BaseViewHolder helper, HomeMultipleItem item) {
        //显示广告
        Object data = item.getData().getData();
        // Builds the ad's image strip inside gl_album and binds the SDK object for click and
        // exposure reporting. The first branch that matches the payload's class fills albumList,
        // and the layout code after the branches then shows either one full-width image or the
        // first three images side by side.
        LinearLayout gl_album = helper.getView(R.id.gl_album);
        List<String> albumList = new ArrayList<>();
        albumList.clear();
        // The strip is rebuilt on every bind, so old image views from a recycled row are removed
        // first.
        gl_album.removeAllViews();
        if (data instanceof RecyclerAdData) {
            RecyclerAdData recyclerAdData1 = (RecyclerAdData) data;
            helper.setText(R.id.home_item_content, recyclerAdData1.getTitle());
            helper.setText(R.id.tv_ad_label, recyclerAdData1.getFrom());
            // getImgUrls() is wrapped as a fixed-size list; the code after this only reads from
            // it.
            albumList = Arrays.asList(recyclerAdData1.getImgUrls());
            List<View> clickViews = new ArrayList<>();
            clickViews.add(gl_album);
            // This SDK takes the whole row as its container, with only the image strip as a
            // clickable view. Its callback logs the click and sends a click event to MobclickAgent
            // tagged with this platform's code and the item title.
            recyclerAdData1.bindAdToView(mContext, (ViewGroup) helper.itemView, clickViews, () -> {
                com.dorrotro.lib.log.LogUtil.d("首页 美数广告点击={}", item.getData().getTitle());
                MobclickAgent.onEvent(com.dorrotro.lib.utils.Utils.getApp(), "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, item.getData().getTitle(), "1800"));
            });

        } else if (data instanceof NativeDataRef) {
            final NativeDataRef nativeDataRef = (NativeDataRef) data;
            helper.setText(R.id.home_item_content, nativeDataRef.getTitle());
            // When the ad has no source mark, the label falls back to a fixed text.
            helper.setText(R.id.tv_ad_label, StringUtils.isEmpty(nativeDataRef.getAdSourceMark()) ? "voiceAds" : nativeDataRef.getAdSourceMark());
            LogUtil.d("广告图片地址原生={}",nativeDataRef.getImgUrl());
            // A single image URL takes priority; the image list is used only when that URL is
            // empty.
            if (StringUtils.isEmpty(nativeDataRef.getImgUrl())) {
                albumList.addAll(nativeDataRef.getImgList());
            } else {
                albumList.add(nativeDataRef.getImgUrl());
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // nativeDataRef.onClick(v) is called inside the log arguments, so the SDK
                    // click report depends on this log call; removing the log line would drop the
                    // report.
                    LogUtil.d("科大广告点击成功={}{}", nativeDataRef.onClick(v), item.getData().getTitle());
                    MobclickAgent.onEvent(com.dorrotro.lib.utils.Utils.getApp(), "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, item.getData().getTitle(), "1800"));
                }
            });

        } else if (data instanceof NativeUnifiedADData) {
            // Here the SDK binds to the layout's own NativeAdContainer rather than the row root,
            // and only gl_album is registered as clickable.
            NativeAdContainer nativeAdContainer = helper.getView(R.id.nativeAdContainer);
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) data;
            helper.setText(R.id.home_item_content, nativeUnifiedADData.getTitle());

            if (StringUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {
                albumList.addAll(nativeUnifiedADData.getImgList());
            } else {
                albumList.add(nativeUnifiedADData.getImgUrl());
            }
            List<View> clickViews = new ArrayList<>();
            clickViews.add(helper.getView(R.id.gl_album));
            nativeUnifiedADData.bindAdToView(mContext, nativeAdContainer, null, clickViews);
            nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    MobclickAgent.onEvent(com.dorrotro.lib.utils.Utils.getApp(), "com.ixvirio.ads.sdk.display", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, item.getData().getTitle(), "1800"));
                    // On exposure, besides the analytics event, an ADExposedEvent is posted on the
                    // main thread. It carries the row's position at that moment, the platform code
                    // and the item's cache timestamp.
                    EventBus.postMain(ADExposedEvent.class).onADExposed(helper.getAdapterPosition(), AdApi.PLATFORM_GDT_CODE, item.getCache_ts());
                    LogUtil.d("load gdt ad onADExposed:{}", item.getData().getTitle());
                }

                @Override
                public void onADClicked() {
                    LogUtil.d("load gdt ad onADClicked");
                    MobclickAgent.onEvent(com.dorrotro.lib.utils.Utils.getApp(), "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, item.getData().getTitle(), "1800"));
                }

                @Override
                public void onADError(AdError error) {
                }

                @Override
                public void onADStatusChanged() {
                }
            });
        }


        // Exactly one URL gives one full-width image. Three or more URLs show the first three in
        // equal-weight cells. With zero or two URLs the strip stays empty.
        if (albumList != null && albumList.size() == 1) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the NativeUnifiedADData strip drops the right margin; the other SDKs keep a 3dp
            // gap after the image.
            if ((data instanceof NativeUnifiedADData)) {
                linearLayout.setMargins(0, 0, 0, 0);
            } else {
                linearLayout.setMargins(0, 0, ScreenUtils.dip2px(3.0F), 0);
            }
            imageView.setLayoutParams(linearLayout);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            gl_album.addView(imageView);
            GlideApp.with(imageView.getContext())
                    .load(new GlideUriBuilder(albumList.get(0)).build())
                    .placeholder(R.drawable.bg_home_loading_placeholder)
                    .error(R.drawable.bg_home_loading_placeholder)
                    .defaultOptions(albumList.get(0))
                    .into(imageView);
        } else if (albumList != null && albumList.size() >= 3) {
            // Exactly three images are shown even if the ad supplies more.
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(mContext);
                // Width 0 with weight 1 splits the strip into three equal cells, each 65dp tall.
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(0, ScreenUtils.dip2px(65.0F), 1);

                if ((data instanceof NativeUnifiedADData)) {
                    // For NativeUnifiedADData the last cell gets no right margin and the others a
                    // raw 3-pixel gap. The other SDKs give every cell a 3dp right margin.
                    if (i == 2) {
                        linearLayout.setMargins(0, 0, 0, 0);
                    } else {
                        linearLayout.setMargins(0, 0, 3, 0);
                    }

                } else {
                    linearLayout.setMargins(0, 0, ScreenUtils.dip2px(3.0F), 0);
                }
                imageView.setLayoutParams(linearLayout);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                gl_album.addView(imageView);
                // Each image is tagged with its index in the strip, from 0 to 2.
                imageView.setTag(R.id.id_position, i);
                GlideApp.with(imageView.getContext())
                        .load(new GlideUriBuilder(albumList.get(i)).build())
                        .placeholder(R.drawable.bg_loading_placeholder)
                        .error(R.drawable.bg_loading_placeholder)
                        .defaultOptions(albumList.get(i))
                        .into(imageView);
            }
        }
    }

    /**
     * 系统通知
     */
    private void loadSystemInfo(String iconurl, String title, Long created_ts, ImageView icon, ImageView loadImagView, TextView nameText, TextView timeText) {
        // Both branches load the item icon and set the title and formatted time. A non-null
        // loadImagView additionally gets the current user's avatar; callers pass null to hide that
        // avatar.
        if (loadImagView != null) {
            this.loadImagView(iconurl, icon);
            this.loadImagView(AccountManager.getAccount().getCoupleInfo().getAvatar(), loadImagView);
            nameText.setText(title);
            // created_ts is unboxed here and converted from seconds to milliseconds for the
            // formatter.
            timeText.setText(TimeUtils.forumUpdateTimestampFormat(created_ts * 1000L));

        } else {
            this.loadImagView(iconurl, icon);
            nameText.setText(title);
            timeText.setText(TimeUtils.forumUpdateTimestampFormat(created_ts * 1000L));
        }
    }

    /**
     * 根据是否是自己加载name
     */
    private void loadUserInfo(HomeDynamicModel.TrackList dynamic, TextView itemName, ImageView loadImageView, ImageView loadImagView2) {
        // The bottom avatar is always the current user's own. Callers that pass null skip it,
        // because loadImagView returns early on a null view.
        this.loadImagView(AccountManager.getAccount().getCoupleInfo().getAvatar(), loadImagView2);
        // With no icon URL on the item, the header icon falls back to the author's avatar: the
        // user's own when is_mine is set, the partner's otherwise.
        if (dynamic.getIcon_url() == null || dynamic.getIcon_url().length() == 0) {
            if (dynamic.isIs_mine()) {

                this.loadImagView(AccountManager.getAccount().getCoupleInfo().getAvatar(), loadImageView);
            } else {
                this.loadImagView(AccountManager.getAccount().getCoupleInfo().getLoverAvatar(), loadImageView);
            }
        } else {
            this.loadImagView(dynamic.getIcon_url(), loadImageView);
        }

        // The title falls back the same way, to the author's nickname from the couple info, when
        // it is null or empty.
        if (dynamic.getTitle() == null || dynamic.getTitle().length() == 0) {
            if (dynamic.isIs_mine()) {
                itemName.setText(AccountManager.getAccount().getCoupleInfo().getNickname());
            } else {
                itemName.setText(AccountManager.getAccount().getCoupleInfo().getLoverNickname());
            }
        } else {
            itemName.setText(dynamic.getTitle());
        }
    }

    private void loadImagView(String photoUrl, ImageView loadImageView) {
        // A null URL or a null view does nothing, which lets callers pass optional views and
        // avatars freely.
        if (photoUrl == null || loadImageView == null)
            return;
        RequestOptions mCircleCrop = RequestOptions.circleCropTransform();
        // Tied to the fragment, so the request follows the fragment's lifecycle; every image is
        // circle-cropped over the item_empty placeholder.
        GlideApp.with(fragment)
                .load(photoUrl)
                .placeholder(R.drawable.item_empty)
                .apply(mCircleCrop)
                .into(loadImageView);
    }

    /**
     * 评论列表
     *
     * @param helper
     * @param item
     */
    private void initRecyclerView(BaseViewHolder helper, HomeMultipleItem item) {
        // Rebuilds the reply list under a card as a plain LinearLayout, one HomeCommentItemView
        // per reply in list order. Names and avatars are resolved from the couple info, and the
        // reply model is stored in each view for the click callback.
        LinearLayout container = helper.getView(R.id.comment_list);
        // Replies from the item this row showed before are removed first.
        container.removeAllViews();
        String userName = AccountManager.getAccount().getCoupleInfo().getNickname();
        String loverName = AccountManager.getAccount().getCoupleInfo().getLoverNickname();
        // A null reply list leaves the container empty; an empty list does the same.
        if (item.getData().getReply_list() != null) {
            List<HomeDynamicModel.ReplyList> replyLists = item.getData().getReply_list();
            final HomeDynamicModel.TrackList itemData = item.getData();
            for (HomeDynamicModel.ReplyList replyList : replyLists) {
                // A new view is created for every reply on every bind; none are reused.
                HomeCommentItemView itemView = new HomeCommentItemView(mContext);
                // A newly created view normally has no layout params yet, so the fallback
                // wrap-content params with a 10px bottom margin are the ones normally applied.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 10);
                }
                itemView.setLayoutParams(params);
                // The speaker is the viewer or the partner, depending on is_mine. reply_to_lover
                // adds the other person as the target: the speaker name gets a trailing space, the
                // target name a leading one. A plain reply passes null as the target.
                if (replyList.isIs_mine()) {
                    if (replyList.isReply_to_lover()) {
                        itemView.setHead(AccountManager.getAccount().getCoupleInfo().getAvatar());
                        itemView.setComment(userName + " ", " " + loverName, replyList.getContent());
                    } else {
                        itemView.setHead(AccountManager.getAccount().getCoupleInfo().getAvatar());
                        itemView.setComment(userName, null, replyList.getContent());
                    }
                } else {
                    if (replyList.isReply_to_lover()) {
                        itemView.setHead(AccountManager.getAccount().getCoupleInfo().getLoverAvatar());
                        itemView.setComment(loverName + " ", " " + userName, replyList.getContent());
                    } else {
                        itemView.setHead(AccountManager.getAccount().getCoupleInfo().getLoverAvatar());
                        itemView.setComment(loverName, null, replyList.getContent());
                    }
                }


                // The listener reads the reply back from the tag, not from the loop variable.
                itemView.setTag(replyList);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommentClickListener != null) {
                            // Passes the whole card's TrackList, the tapped reply, the card's root
                            // view and the tapped reply view.
                            mCommentClickListener.onCommentClick(itemData, (HomeDynamicModel.ReplyList) v.getTag(), helper.itemView, v);
                        }
                    }
                });
                container.addView(itemView);
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Removes every ad row (types 16 to 19) from the backing list in place, then refreshes the
     * whole list with notifyDataSetChanged.
     */
    public void clearAd() {
        //删除所有广告
        List<HomeMultipleItem> data = getData();
        if (data == null) {
            return;
        }
        // Removing shifts the later items left, so the index is stepped back after each removal;
        // otherwise the item that moves into slot i would be skipped. With ads at indices 2 and 3,
        // removing index 2 moves the second ad to 2, and the decrement makes the next pass check
        // index 2 again.
        for (int i = 0; i < data.size(); i++) {
            HomeMultipleItem homeMultipleItem = data.get(i);
            if (homeMultipleItem == null) {
                return;
            }
            switch (homeMultipleItem.getItemType()) {
                case 16:
                case 17:
                case 18:
                case 19:
                    data.remove(i);
                    i = i - 1;
                    break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Callback for taps on a single reply in a card's reply list; it receives the card data, the
     * reply, the card root and the tapped reply view.
     */
    public interface onCommentClickListener {
        void onCommentClick(HomeDynamicModel.TrackList itemData, HomeDynamicModel.ReplyList itemReplay, View root, View container);
    }
}
