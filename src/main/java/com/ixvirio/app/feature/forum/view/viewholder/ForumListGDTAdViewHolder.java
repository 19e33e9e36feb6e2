/*
 * Binds a forum list row to a NativeExpressADView from a ForumDataBaseAdModel, where the ad object
 * is itself a View. render attaches that view to the mViewAd container and asks it to render. When
 * the author has an avatar, it also fills a header with the avatar, shortened nickname, time and
 * close button. Clicks on the close layout go through onClick, which tags the view with the last
 * rendered ad model and a close or open action before the base class handles it.
 */
package com.ixvirio.app.feature.forum.view.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ForumDataAuthorModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;

public class ForumListGDTAdViewHolder extends ForumListItemBaseViewHolder implements HasSyncServerAdjust {

    private ViewGroup mViewAd;
    private ImageView mImageViewIcon;
    private TextView mTextViewName;
    private ImageView mImageViewGender;
    private TextView mTextViewTime;
    private View mLayoutClose;
    private View mAvatarLayout;
    private TextView mTvAd;
    /**
     * Assigned only in render's ad branch and read by onClick to tag clicks.
     */
    private ForumDataBaseAdModel forumDataGDTAdModel;
    private long mServerAdjust = 0;
    private int mImageHeight = 0;
    /**
     * A single listener instance reused for every avatar load from this holder.
     */
    private final SimpleLoadingListener<Drawable> mImageDisplayListener;

    public ForumListGDTAdViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
        // Only the close layout has this holder registered as listener in this class.
        mLayoutClose.setOnClickListener(this);
        mImageViewGender.setVisibility(View.GONE);
        mImageDisplayListener = new SimpleLoadingListener<>();
    }

    private void initView(View itemView) {
        mViewAd = (ViewGroup) itemView.findViewById(R.id.ll_gdt_ad);
        mImageViewIcon = (ImageView) itemView.findViewById(R.id.image_icon);
        mTextViewName = (TextView) itemView.findViewById(R.id.txt_name);
        mImageViewGender = (ImageView) itemView.findViewById(R.id.image_gender);
        mTextViewTime = (TextView) itemView.findViewById(R.id.txt_time);
        mLayoutClose = itemView.findViewById(R.id.ll_close);
        mAvatarLayout = itemView.findViewById(R.id.avatar_layout);
        mTvAd = itemView.findViewById(R.id.tv_ad);
    }

    @Override
    public void setServerAdjust(long serverAdjust) {
        mServerAdjust = serverAdjust;
    }

    @Override
    public void render(ForumDataBaseModel model, boolean showCheckModel) {
        super.render(model, showCheckModel);
        if (model instanceof ForumDataBaseAdModel) {
            forumDataGDTAdModel = (ForumDataBaseAdModel) model;
            // Null and non-NativeExpressADView objects fail this test and leave the row as the
            // base render set it.
            if (forumDataGDTAdModel.getAdModel() instanceof NativeExpressADView) {
                NativeExpressADView nativeAD = (NativeExpressADView) forumDataGDTAdModel.getAdModel();
                LogUtil.e("gdt feed_ad position={},adview={}", forumDataGDTAdModel.getSite(), nativeAD);
                // When the same ad view is already the first child, render returns before anything
                // else. That skips re-rendering and leaves the header exactly as it was.
                if (mViewAd.getChildCount() > 0 && mViewAd.getChildAt(0) == nativeAD) {
                    return;
                }
                if (mViewAd.getChildCount() > 0) {
                    mViewAd.removeAllViews();
                }
                // A View accepts only one parent, so an ad still attached elsewhere is removed
                // from it first. The cast assumes that parent is a ViewGroup.
                if (nativeAD != null && nativeAD.getParent() != null) {
                    ((ViewGroup) nativeAD.getParent()).removeView(nativeAD);
                }
                if (nativeAD != null) {
                    mViewAd.addView(nativeAD);
                    // render is called after addView, and only when the view has just been
                    // attached here.
                    nativeAD.render();
                    // The header is shown only for an author with a non-empty avatar. Otherwise
                    // only the avatar layout is hidden, and the other header views keep their
                    // previous visibility.
                    if (forumDataGDTAdModel.getAuthorModel() != null && !TextUtils.isEmpty(forumDataGDTAdModel.getAuthorModel().getAvatar())) {
                        mAvatarLayout.setVisibility(View.VISIBLE);
                        mAvatarLayout.setVisibility(View.VISIBLE);
                        mTextViewTime.setVisibility(View.VISIBLE);
                        mLayoutClose.setVisibility(View.VISIBLE);
                        mTvAd.setVisibility(View.VISIBLE);
                        renderAuthor(forumDataGDTAdModel.getAuthorModel());
                    } else {
                        mAvatarLayout.setVisibility(View.GONE);
                    }
                    // The time text is the same fixed string for every ad.
                    mTextViewTime.setText(mTextViewTime.getContext().getString(R.string.the_just));
                } else {
                    mAvatarLayout.setVisibility(View.GONE);
                    mTextViewTime.setVisibility(View.GONE);
                    mLayoutClose.setVisibility(View.GONE);
                    mTvAd.setVisibility(View.GONE);
                }
            }
        }
    }

    //渲染作者
    private void renderAuthor(ForumDataAuthorModel authorModel) {
        if (authorModel == null) {
            return;
        }
        if (!StringUtils.isEmpty(authorModel.getAvatar())) {
            // The load is skipped when R.id.id_uri already holds this URL. A missing tag becomes
            // the text null, so it loads unless the avatar is that text.
            if (!String.valueOf(mImageViewIcon.getTag(R.id.id_uri)).equals(authorModel.getAvatar())) {
                GlideApp.with(mImageViewIcon.getContext())
                        .load(new GlideUriBuilder(authorModel.getAvatar()).build())
                        .addListener(mImageDisplayListener)
                        .defaultOptions(authorModel.getAvatar())
                        .into(mImageViewIcon);
            }
        } else {
            mImageViewIcon.setImageResource(R.color.transparent);
            // Dropping the remembered URL forces the next non-empty avatar to load.
            mImageViewIcon.setTag(R.id.id_uri, null);
        }
        mImageViewGender.setVisibility(View.GONE);

        String nickName = authorModel.getNickName();
        if (nickName != null) {
            // Six chars plus two dots: "abcdefgh" becomes "abcdef..", while "abcdef" or shorter
            // shows as is.
            nickName = nickName.length() > 6 ? nickName.substring(0, 6) + ".." : nickName;
        }
        mTextViewName.setText(nickName);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("onClick = {}",v);
        if (forumDataGDTAdModel != null) {
            // These tags ride on the clicked view into super.onClick, and they are written only
            // once render has stored an ad model.
            v.setTag(R.id.id_key_1, forumDataGDTAdModel);
            if (v.getId() == R.id.ll_close) {
                v.setTag(R.id.id_key_2, ForumConstant.CLICK_ACTION_TYPE_CLOSE);
            } else {
                v.setTag(R.id.id_key_2, ForumConstant.CLICK_ACTION_TYPE_OPEN);
            }
        }
        super.onClick(v);
    }
}
