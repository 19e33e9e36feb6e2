/*
 * Binds a diary entry of the love-track feed to a row inflated from item_dairy_track. render()
 * loads the circular avatar and sets name, source and time from mContent. It then either shows a
 * deleted notice or the diary block with its text, action line and an optional picture. Each
 * branch sets the visibility of every view it touches, so the picture and notice follow the
 * current entry only. refresh() does nothing for this row type.
 */
package com.ixvirio.app.presentation.home.view.lovetrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.TimeUtils;

public class DairyTrackHolder extends BaseTrackHolder{

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mContentTv;
    private View mDairyView;
    private TextView mDairyTv;
    private ImageView mDairyIv;
    private TextView mTimeTv;
    private TextView mFromTv;
    private TextView mDeletedTv;

    public DairyTrackHolder(ViewGroup parent, TrackItemListener listener, CommentItemProvider commentProvider) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dairy_track, parent, false), listener, commentProvider);
        mAvatarIv = itemView.findViewById(R.id.iv_avatar);
        mNameTv = itemView.findViewById(R.id.tv_name);
        mContentTv = itemView.findViewById(R.id.tv_content);
        mDairyView = itemView.findViewById(R.id.v_love_track_content);
        mDairyTv = itemView.findViewById(R.id.tv_dairy);
        mDairyIv = itemView.findViewById(R.id.iv_dairy);
        mTimeTv = itemView.findViewById(R.id.tv_time);
        mFromTv = itemView.findViewById(R.id.tv_from);
        mDeletedTv = itemView.findViewById(R.id.tv_content_deleted);
    }

    @Override
    protected void render() {

        // The crop radius is half the avatar's layout width, e.g. 48 for a width of 96.
        GlideApp.with(mAvatarIv.getContext())
                .load(new GlideUriBuilder(mContent.getIconUrl()).build())
                .placeholder(R.color.holder_home_avatar)
                .error(R.color.holder_home_avatar)
                .circleCrop(mAvatarIv.getLayoutParams().width >> 1)
                .defaultOptions(mContent.getIconUrl())
                .into(mAvatarIv);
        mNameTv.setText(mContent.getTitle());
        mFromTv.setText(mContent.getSource());
        // Seconds are turned into milliseconds as a long before formatting, which avoids int
        // overflow for current timestamps.
        mTimeTv.setText(TimeUtils.forumUpdateTimestampFormat(mContent.getCreatedTs()*1000L));
        // The selected option button marks an entry whose content or partner link was deleted.
        mOptionBtn.setSelected(mContent.isContentDelete()||mContent.isLoverDelete());

        if (mContent.isContentDelete() || mContent.isLoverDelete()) {
            // The content line keeps its space while the whole diary block is removed from layout.
            mContentTv.setVisibility(View.INVISIBLE);
            mDairyView.setVisibility(View.GONE);
            // When both flags are set, the content-deleted text is used because it is checked
            // first.
            if (mContent.isContentDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_content_deleted);
            } else if (mContent.isLoverDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_deleted);
            } else {
                mDeletedTv.setVisibility(View.GONE);
            }
        } else {
            mContentTv.setVisibility(View.VISIBLE);
            mDeletedTv.setVisibility(View.GONE);
            mDairyView.setVisibility(View.VISIBLE);
            if (mContent.getData() != null) {
                // The picture is shown only when the image object exists and its URL is non-empty.
                // A null image or an empty URL both hide it.
                if (mContent.getData()
                        .getImage() != null && !StringUtils.isEmpty(mContent.getData()
                        .getImage()
                        .getUrl())) {
                    mDairyIv.setVisibility(View.VISIBLE);
                    // The URL is passed to ImageTools together with the picture view's layout
                    // width and height.
                    String url = ImageTools.getImageUrl(mContent.getData()
                            .getImage()
                            .getUrl(), mDairyIv.getLayoutParams().width, mDairyIv.getLayoutParams().height);
                    // Unlike the avatar, the diary picture is loaded without a circular crop.
                    GlideApp.with(mDairyIv.getContext()).load(new GlideUriBuilder(url).build()).placeholder(R.color
                            .holder_home_avatar)
                            .error(R.color.holder_home_avatar)
                            .defaultOptions(url)
                            .into(mDairyIv);
                } else {
                    mDairyIv.setVisibility(View.GONE);
                }
                mDairyTv.setText(mContent.getData()
                        .getContent());
                mContentTv.setText(mContent.getData()
                        .getAction());
            } else {
                // Without data the picture is hidden and both texts are cleared, so nothing from a
                // previous entry remains.
                mDairyIv.setVisibility(View.GONE);
                mContentTv.setText("");
                mDairyTv.setText("");
            }
        }

    }

    @Override
    protected void refresh(int refreshType) {

    }
}
