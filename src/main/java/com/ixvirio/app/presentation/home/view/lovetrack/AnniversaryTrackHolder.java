/*
 * Binds one anniversary entry of the love-track feed to a row inflated from
 * item_anniversary_track, using the mContent set up by BaseTrackHolder. render() loads the
 * circular avatar and fills the name, time and source fields. It then takes one of two paths: a
 * deleted entry shows a notice in place of the content, and a live entry shows the anniversary
 * title and a day count with a unit label. Every view whose visibility either path changes is set
 * explicitly, so the result does not depend on what an earlier render left. refresh() does nothing
 * for this row type.
 */
package com.ixvirio.app.presentation.home.view.lovetrack;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.feature.anniversary.AnniversaryUtils;
import com.ixvirio.app.utils.TimeUtils;

public class AnniversaryTrackHolder extends BaseTrackHolder {

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mContentTv;
    private TextView mTitleTv;
    private TextView mDayTv;
    private View mUnitTv;
    private TextView mTimeTv;
    private TextView mFromTv;
    private TextView mDeletedTv;
    private View mContentView;

    public AnniversaryTrackHolder(ViewGroup parent, TrackItemListener listener, CommentItemProvider commentProvider) {
        // super() must inflate the layout first, because itemView only exists once the base
        // constructor has run.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anniversary_track, parent, false), listener, commentProvider);
        mAvatarIv = itemView.findViewById(R.id.iv_avatar);
        mNameTv = itemView.findViewById(R.id.tv_name);
        mContentTv = itemView.findViewById(R.id.tv_content);
        mTitleTv = itemView.findViewById(R.id.tv_anniversary_title);
        mDayTv = itemView.findViewById(R.id.tv_anniversary_day);
        mUnitTv = itemView.findViewById(R.id.tv_anniversary_unit);
        mTimeTv = itemView.findViewById(R.id.tv_time);
        mFromTv = itemView.findViewById(R.id.tv_from);
        mDeletedTv = itemView.findViewById(R.id.tv_content_deleted);
        mContentView = itemView.findViewById(R.id.v_love_track_content);
    }

    @Override
    protected void render() {


        // The crop radius is half the view's layout width, so a 96 px avatar is cropped to a
        // circle of radius 48. The holder colour is shown while loading and on failure.
        GlideApp.with(mAvatarIv.getContext()).load(new GlideUriBuilder(mContent.getIconUrl()).build()).placeholder(R.color.holder_home_avatar)
                .error(R.color.holder_home_avatar)
                .circleCrop(mAvatarIv.getLayoutParams().width >> 1)
                .defaultOptions(mContent.getIconUrl())
                .into(mAvatarIv);
        mNameTv.setText(mContent.getTitle());
        // The timestamp is in seconds. The L suffix makes the product a long, so a value such as
        // 1700000000 becomes 1700000000000 ms instead of overflowing int.
        mTimeTv.setText(TimeUtils.forumUpdateTimestampFormat(mContent.getCreatedTs() * 1000L));
        mFromTv.setText(mContent.getSource());
        // The option button's selected state marks entries whose content or partner link was
        // deleted.
        mOptionBtn.setSelected(mContent.isContentDelete() || mContent.isLoverDelete());
        // INVISIBLE keeps the content line's space, while GONE removes the whole anniversary
        // block.
        if (mContent.isContentDelete() || mContent.isLoverDelete()) {
            mContentTv.setVisibility(View.INVISIBLE);
            mContentView.setVisibility(View.GONE);
            // If both delete flags are set, the content-deleted message wins because it is checked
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
        }else {
            // These three visibilities undo the deleted branch, so the same views can show either
            // kind of entry.
            mContentTv.setVisibility(View.VISIBLE);
            mDeletedTv.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            //内容动态
            if (mContent.getData() != null) {
                LogUtil.d("render Content : {}",mContent.toString());
                mContentTv.setText(mContent.getData()
                        .getAction());
                long closeTs = mContent.getData()
                        .getRemindTs();
                // The current time is in seconds, matching the remind timestamp passed with it to
                // getDays.
                long nowTs = TimeTools.getAdjustCurrentSeconds();
                // The day label shows the anniversary_today string on the day itself, else the
                // count of days.
                String txt = mDayTv.getResources().getString(R.string.anniversary_today);
                // A result of 0 keeps the "today" string. Any other value, such as 15, replaces it
                // with the digits "15".
                long days = AnniversaryUtils.getDays(closeTs, mContent.getData()
                        .getRepeatType(), 1, 0, nowTs);
                if (days != 0) {
                    txt = String.valueOf(days);
                }
                String anniversaryTitle = getContext().getString(R.string.txt_love_track_title_forward, mContent.getData()
                        .getContent());
                //限制为1行，超过会抛异常
                try {
                    // The title is first tried on one line. If setting the text then throws
                    // IndexOutOfBoundsException, the catch allows two lines and sets the same text
                    // again.
                    mTitleTv.setSingleLine();
                    mTitleTv.setText(mContent.getData()
                            .getContent());
                }catch (IndexOutOfBoundsException e){
                    mTitleTv.setMaxLines(2);
                    mTitleTv.setText(mContent.getData()
                            .getContent());
                }
                // 超过4个字改小
                if (txt.length() >= 4) {
                    mDayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    mDayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
                mDayTv.setText(txt);
                // The day and unit views are always shown deselected for anniversary rows.
                mDayTv.setSelected(false);
                mUnitTv.setSelected(false);
            } else {
                // With no data the texts are blanked. Title line limits and day text size keep
                // whatever an earlier render set.
                mContentTv.setText("");
                mTitleTv.setText("");
                mDayTv.setText("");
            }
        }


    }

    @Override
    protected void refresh(int refreshType) {

    }

}
