/*
 * Binds a forum list row to a TTNativeExpressAd carried by a ForumDataBaseAdModel. render moves
 * the ad's prebuilt express view into the mViewAd container. When the model has an author with an
 * avatar, it also fills a header with the avatar, a shortened nickname, a time label and a close
 * button. Clicks on the close layout reach onClick, which tags the view with the last rendered ad
 * model and an action type and then hands it to the base class. Until render has stored an ad
 * model, onClick forwards the view without those tags.
 */
package com.ixvirio.app.feature.forum.view.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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

public class ForumListCSJAdViewHolder extends ForumListItemBaseViewHolder implements HasSyncServerAdjust {

    private ViewGroup mViewAd;
    private ImageView mImageViewIcon;
    private TextView mTextViewName;
    private ImageView mImageViewGender;
    private TextView mTextViewTime;
    private View mLayoutClose;
    private View mAvatarLayout;
    private TextView mTvAd;
    /**
     * Set only inside render's ad branch, so a later non-ad model leaves the previous ad here for
     * onClick to report.
     */
    private ForumDataBaseAdModel forumDataGDTAdModel;
    private long mServerAdjust = 0;
    private int mImageHeight = 0;
    /**
     * Created once and attached to every avatar load this holder starts.
     */
    private final SimpleLoadingListener<Drawable> mImageDisplayListener;

    public ForumListCSJAdViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
        // Within this class only the close layout is registered with this holder as click
        // listener.
        mLayoutClose.setOnClickListener(this);
        mImageViewGender.setVisibility(View.GONE);
        mImageDisplayListener = new SimpleLoadingListener<>();
    }

    private void initView(View itemView) {
        // findViewById returns a plain View, so ll_gdt_ad must be a ViewGroup or construction
        // fails with ClassCastException.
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
        // The base binding runs first, and the ad-specific views are set on top of it.
        super.render(model, showCheckModel);
        // Models that are not ads leave this holder's own views exactly as the last bind set them.
        if (model instanceof ForumDataBaseAdModel) {
            forumDataGDTAdModel = (ForumDataBaseAdModel) model;
            // instanceof is false for null and for other SDK types, so either case stops here with
            // only the base render applied.
            if (forumDataGDTAdModel.getAdModel() instanceof TTNativeExpressAd) {
                TTNativeExpressAd nativeAD = (TTNativeExpressAd) forumDataGDTAdModel.getAdModel();
                LogUtil.e("gdt feed_ad position={},adview={}", forumDataGDTAdModel.getSite(), nativeAD);
                if (nativeAD != null) {
                    View adView = nativeAD.getExpressAdView();
                    LogUtil.d("csj 广告view：{}",adView);
                    if (adView != null) {
                        // Emptying the container first keeps a recycled row from showing the
                        // previous item's ad beside the new one.
                        mViewAd.removeAllViews();
                        LogUtil.d("csj 广告view父类：{}",adView.getParent());
                        // A View can have only one parent, and addView throws
                        // IllegalStateException otherwise. An ad view still attached elsewhere is
                        // therefore detached from that parent first.
                        if (adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        // This check follows the detach step. If the parent was not a ViewGroup,
                        // the view is still attached and is not added.
                        if(adView.getParent() == null){
                            LogUtil.d("csj 广告view add");
                            mViewAd.addView(adView);
                        }
                    }
                    // The header appears only when the author has a non-empty avatar URL.
                    // Otherwise only the avatar layout is hidden, and the time, close and label
                    // views keep their earlier visibility.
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
                    // Every ad gets the same fixed time text, whichever header branch ran.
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
            // A matching URL under R.id.id_uri skips the Glide load. String.valueOf turns a
            // missing tag into the text null, so an untagged view loads unless the avatar is
            // literally that text.
            if (!String.valueOf(mImageViewIcon.getTag(R.id.id_uri)).equals(authorModel.getAvatar())) {
                GlideApp.with(mImageViewIcon.getContext())
                        .load(new GlideUriBuilder(authorModel.getAvatar()).build())
                        .addListener(mImageDisplayListener)
                        .defaultOptions(authorModel.getAvatar())
                        .into(mImageViewIcon);
            }
        } else {
            // Clearing the remembered URL makes the next non-empty avatar load even if it matches
            // an earlier one.
            mImageViewIcon.setImageResource(R.color.transparent);
            mImageViewIcon.setTag(R.id.id_uri, null);
        }
        mImageViewGender.setVisibility(View.GONE);

        String nickName = authorModel.getNickName();
        if (nickName != null) {
            // Names longer than six chars keep six plus two dots: "abcdefgh" becomes "abcdef..",
            // while "abcdef" stays unchanged.
            nickName = nickName.length() > 6 ? nickName.substring(0, 6) + ".." : nickName;
        }
        // A null nickname reaches setText as null, which TextView shows as empty text.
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
            // The model and action travel on the clicked view itself into super.onClick. A view
            // clicked before any ad render carries neither.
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
