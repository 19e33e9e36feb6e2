/*
 * Binds a forum list row to a NativeDataRef ad, filling a title, description, large image, source
 * label and an optional author header from the ad's own fields. render either shows the row with
 * that content or collapses it to zero height and hides it when the ad object is null. The layout
 * params captured in the constructor are restored at the start of each ad bind, undoing an earlier
 * collapse. The model from each ad bind is kept for onClick and getForumDataAdModel, and onClick
 * tags the clicked view with it and a close or open action before the base class handles the
 * click.
 */
package com.ixvirio.app.feature.forum.view.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voiceads.conn.NativeDataRef;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ForumDataAuthorModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;
import com.ixvirio.app.utils.extras.ScreenUtils;

public class ForumListKdAdViewHolder extends ForumListItemBaseViewHolder implements HasSyncServerAdjust {

    private TextView mTextViewTitle;
    private TextView mTextViewDesc;
    private ImageView mImageAD;
    private ImageView mImageViewIcon;
    private TextView mTextViewName;
    private ImageView mImageViewGender;
    private TextView mTextViewTime;
    private View mLayoutClose;
    private View mAvatarLayout;
    private TextView mTextLogo;
    /**
     * Written at the end of every ad bind, including the collapsed case, so clicks and the getter
     * see the model even for a hidden row.
     */
    private ForumDataBaseAdModel mForumDataAdModel;
    private long mServerAdjust = 0;
    private final View rootView;
    private final SimpleLoadingListener<Drawable> mImageDisplayListener;
    /**
     * The root's params as they were at construction, reapplied on each bind after a collapse
     * replaced them.
     */
    private final ViewGroup.LayoutParams layoutParams;

    public ForumListKdAdViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        initView(itemView);
        mLayoutClose.setOnClickListener(this);
        mImageViewGender.setVisibility(View.GONE);
        mImageDisplayListener = new SimpleLoadingListener<>();
        layoutParams = rootView.getLayoutParams();
    }

    private void initView(View itemView) {
        mTextViewTitle = (TextView) itemView.findViewById(R.id.txt_title);
        mTextViewDesc = (TextView) itemView.findViewById(R.id.txt_desc);
        mImageAD = (ImageView) itemView.findViewById(R.id.image_ad);
        mImageViewIcon = (ImageView) itemView.findViewById(R.id.image_icon);
        mTextViewName = (TextView) itemView.findViewById(R.id.txt_name);
        mImageViewGender = (ImageView) itemView.findViewById(R.id.image_gender);
        mTextViewTime = (TextView) itemView.findViewById(R.id.txt_time);
        mLayoutClose = itemView.findViewById(R.id.ll_close);
        mAvatarLayout = itemView.findViewById(R.id.avatar_layout);
        mTextLogo = itemView.findViewById(R.id.ad_logo);
    }

    @Override
    public void setServerAdjust(long serverAdjust) {
        mServerAdjust = serverAdjust;
    }

    @Override
    public void render(ForumDataBaseModel model, boolean showCheckModel) {
        super.render(model, showCheckModel);
        if (model instanceof ForumDataBaseAdModel) {
            // Restoring the saved params first lets a row collapsed for an empty ad regain its
            // normal size when rebound to a real one.
            rootView.setLayoutParams(layoutParams);
            ForumDataBaseAdModel baseAdModel = (ForumDataBaseAdModel) model;
            // This cast has no type check, so the model's ad object must be a NativeDataRef or
            // null. Any other type throws ClassCastException.
            NativeDataRef refAD = (NativeDataRef) baseAdModel.getAdModel();
            if (refAD != null) {
                rootView.setVisibility(View.VISIBLE);
                // The header shows only for an author with a non-empty avatar, and renderAuthor
                // runs only in that case.
                if (baseAdModel.getAuthorModel() != null && !TextUtils.isEmpty(baseAdModel.getAuthorModel().getAvatar())) {
                    mAvatarLayout.setVisibility(View.VISIBLE);
                    renderAuthor(baseAdModel.getAuthorModel());
                } else {
                    mAvatarLayout.setVisibility(View.GONE);
                }
                // Title and description are each hidden when empty, so a missing field takes no
                // space.
                if (refAD != null && !StringUtils.isEmpty(refAD.getDesc())) {
                    mTextViewDesc.setVisibility(View.VISIBLE);
                    mTextViewDesc.setText(refAD.getDesc());
                } else {
                    mTextViewDesc.setVisibility(View.GONE);
                }
                if (refAD != null && !StringUtils.isEmpty(refAD.getTitle())) {
                    mTextViewTitle.setVisibility(View.VISIBLE);
                    mTextViewTitle.setText(refAD.getTitle());
                } else {
                    mTextViewTitle.setVisibility(View.GONE);
                }
                mTextViewTime.setText("刚刚");
                // The label is the fixed prefix followed by getAdSourceMark, concatenated as
                // given, so a null mark shows as the text null.
                mTextLogo.setText("广告 " + refAD.getAdSourceMark());
                renderImages(refAD, showCheckModel);
            } else {
                // A null ad collapses the row to screen width by zero height and GONE. This way it
                // takes no space until a later ad bind restores the saved params.
                rootView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(itemView.getContext()), 0));
                rootView.setVisibility(View.GONE);
            }
            mForumDataAdModel = baseAdModel;
        }
    }

    public ForumDataBaseAdModel getForumDataAdModel() {
        return mForumDataAdModel;
    }

    //渲染作者
    private void renderAuthor(ForumDataAuthorModel authorModel) {
        if (authorModel == null) {
            return;
        }
        if (!StringUtils.isEmpty(authorModel.getAvatar())) {
            // The load is skipped when R.id.id_uri already holds this URL. An absent tag becomes
            // the text null, so it loads unless the avatar equals that text.
            if (!String.valueOf(mImageViewIcon.getTag(R.id.id_uri)).equals(authorModel.getAvatar())) {
                GlideApp.with(mImageViewIcon.getContext())
                        .load(new GlideUriBuilder(authorModel.getAvatar()).build())
                        .addListener(mImageDisplayListener)
                        .defaultOptions(authorModel.getAvatar())
                        .into(mImageViewIcon);
            }
        } else {
            // Clearing the remembered URL ensures a later non-empty avatar is loaded.
            mImageViewIcon.setImageResource(R.color.transparent);
            mImageViewIcon.setTag(R.id.id_uri, null);
        }
        mImageViewGender.setVisibility(View.GONE);

        String nickName = authorModel.getNickName();
        if (nickName != null) {
            // Longer names keep six chars plus two dots: "abcdefgh" becomes "abcdef..", while
            // "abcdef" stays unchanged.
            nickName = nickName.length() > 6 ? nickName.substring(0, 6) + ".." : nickName;
        }
        mTextViewName.setText(nickName);
    }

    private void renderImages(NativeDataRef refAD, boolean showCheckModel) {
        final String imgUrl = refAD.getImgUrl();
        // getImgUrl() must be non-null here. An empty URL clears the image view and hides it.
        if (!imgUrl.isEmpty()) {
            mImageAD.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mImageAD.getLayoutParams();
            // The width is the screen width less 20 dp and the height is 200 dp, both converted by
            // dip2px. At 60 px for 20 dp and 600 px for 200 dp on a 1080 px screen, the image is
            // 1020 x 600.
            params.width = ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dip2px(itemView.getContext(), 20);
            params.height = ScreenUtils.dip2px(itemView.getContext(), 200);
            LogUtil.d("params.width, params.height {} {} ", params.width, params.height);
            mImageAD.setLayoutParams(params);
            GlideApp.with(mImageAD.getContext())
                    .load(new GlideUriBuilder(imgUrl).build())
                    .defaultOptions(imgUrl)
                    .into(mImageAD);
        } else {
            // Glide's clear cancels any pending request into this recycled view, so an earlier
            // ad's image cannot arrive after it has been hidden.
            GlideApp.with(mImageAD.getContext()).clear(mImageAD);
            mImageAD.setImageDrawable(null);
            mImageAD.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("onClick = {}", v);
        if (mForumDataAdModel != null) {
            // The model and action ride on the clicked view into super.onClick, and they are set
            // only after an ad bind has stored a model.
            v.setTag(R.id.id_key_1, mForumDataAdModel);
            if (v.getId() == R.id.ll_close) {
                v.setTag(R.id.id_key_2, ForumConstant.CLICK_ACTION_TYPE_CLOSE);
            } else {
                v.setTag(R.id.id_key_2, ForumConstant.CLICK_ACTION_TYPE_OPEN);
            }
        }
        super.onClick(v);
    }
}
