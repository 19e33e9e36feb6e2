/*
 * Renders one anniversary row from AnniversaryData. Type 2 rows show only their content with add
 * and remove buttons; other rows show a day count, a unit and a timeline marker whose selected
 * state marks a past date, with a title formatted by past or upcoming. Every click goes through
 * onClick, which forwards to the listener by view id once both the listener (set through
 * setListener after construction) and a rendered item exist.
 */
package com.ixvirio.app.feature.anniversary.view.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.common.tools.TimeTools;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.AnniversaryUtils;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.view.listener.AnniversaryItemListener;
import com.ixvirio.app.utils.extras.ScreenUtils;

public class AnniversaryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private AnniversaryData mAnniversaryData;

    TextView mTvAnniversaryTitle;

    TextView mTvAnniversaryDay;

    TextView mTvAnniversaryUnit;

    ImageView mIvRemove;

    ImageView mIvAdd;

    ImageView mIvTimeline;

    private AppSettingsRepository mAppSettingsRepository;

    private AnniversaryItemListener mListener;

    public AnniversaryItemViewHolder(View view, AppSettingsRepository appSettingsRepository) {
        super(view);
        mAppSettingsRepository = appSettingsRepository;
        mTvAnniversaryTitle = view.findViewById(R.id.tv_anniversary_title);
        mTvAnniversaryDay = view.findViewById(R.id.tv_anniversary_day);
        mTvAnniversaryUnit = view.findViewById(R.id.tv_anniversary_unit);
        mIvRemove = view.findViewById(R.id.iv_remove);
        mIvAdd = view.findViewById(R.id.iv_add);
        mIvTimeline = view.findViewById(R.id.iv_timeline);
        // One handler serves the remove, add and root views and dispatches on the clicked view's
        // id.
        mIvRemove.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        view.findViewById(R.id.ll_root).setOnClickListener(this);
    }

    public void setListener(AnniversaryItemListener listener) {
        mListener = listener;
    }

    public void render(AnniversaryData anniversaryData, boolean isLast) {
        if (anniversaryData == null) {
            return;
        }

        mAnniversaryData = anniversaryData;

        // Every row gets 11 dp of top padding; only the last row also gets 11 dp at the bottom.
        if (isLast) {
            itemView.setPadding(0, ScreenUtils.dip2px(itemView.getContext(), 11), 0, ScreenUtils.dip2px(itemView.getContext(), 11));
        } else {
            itemView.setPadding(0, ScreenUtils.dip2px(itemView.getContext(), 11), 0, 0);
        }


        // Type 2 rows hide the day and unit; the timeline is INVISIBLE so it keeps its space and
        // the row layout stays aligned.
        if (2 == anniversaryData.getType()) {
            mTvAnniversaryTitle.setText(anniversaryData.getContent());
            mTvAnniversaryDay.setVisibility(View.GONE);
            mTvAnniversaryUnit.setVisibility(View.GONE);
            mIvTimeline.setVisibility(View.INVISIBLE);
            mIvAdd.setVisibility(View.VISIBLE);
            mIvRemove.setVisibility(View.VISIBLE);
        } else {
            // One current time in seconds is shared by getDays and isPast so both judge the same
            // instant.
            long currentDate = TimeTools.getAdjustCurrentSeconds();
            long dayNum = AnniversaryUtils.getDays(anniversaryData, currentDate);
            // Calendar type 0 is treated as lunar when deciding whether the date is past.
            boolean isLunar = anniversaryData.getCalendarType() == 0;
            String dayNumStr = getDaysStr(dayNum, anniversaryData.getType());
            // Type 1 shows the raw number even for 0, while dayNumStr, which becomes "1" in that
            // case, still decides the text size.
            if (anniversaryData.getType() == 1) {
                mTvAnniversaryDay.setText(String.valueOf(dayNum));
            } else {
                mTvAnniversaryDay.setText(dayNumStr);
            }
            boolean isPast = AnniversaryUtils.isPast(anniversaryData.getRepeatType(), anniversaryData.getType(),
                    anniversaryData.getRemindTs(), currentDate, isLunar, anniversaryData.getRemain_day());
            renderTimeline(isPast);
            // The absolute value lets a negative count still reach getContent's formatting: -3
            // days becomes 3, which passes its greater-than-zero check.
            mTvAnniversaryTitle.setText(getContent(anniversaryData, Math.abs(dayNum)));
            // Text size is chosen from string length, including a minus sign or the "today"
            // string: "123456" gets 16 sp, "12345" gets 20 sp and "1234" gets 22 sp.
            if (dayNumStr.length() > 5) {
                mTvAnniversaryDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else if (dayNumStr.length() > 4) {
                mTvAnniversaryDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                mTvAnniversaryDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
            mTvAnniversaryDay.setVisibility(View.VISIBLE);
            mTvAnniversaryUnit.setVisibility(View.VISIBLE);
            // The add and remove buttons are hidden on counting rows.
            mIvAdd.setVisibility(View.GONE);
            mIvRemove.setVisibility(View.GONE);
        }

    }

    /**
     * The selected flag on the timeline, day and unit views is what marks a row as past.
     */
    private void renderTimeline(boolean isPast) {
        mIvTimeline.setVisibility(View.VISIBLE);
        mIvTimeline.setSelected(isPast);
        mTvAnniversaryDay.setSelected(isPast);
        mTvAnniversaryUnit.setSelected(isPast);
    }

    @Override
    public void onClick(View v) {
        // The click is recorded by Tracker before the guards, so clicks that are then ignored are
        // still tracked.
        Tracker.onClick(v);
        if (mListener == null || mAnniversaryData == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_remove) {
            mListener.onRemove(mAnniversaryData);
        } else if (id == R.id.iv_add) {
            mListener.onAdd(mAnniversaryData);
        } else if (id == R.id.ll_root) {
            // Root clicks on type 2 rows are ignored; those rows react only to add and remove.
            if (2 != mAnniversaryData.getType()) {
                mListener.onItemClick(mAnniversaryData);
            }
        }
    }

    private String getContent(AnniversaryData anniversaryData, long dayNumLong) {
        String content = anniversaryData.getContent();
        // Type 1 rows and a zero day count keep the plain content; other rows use the past or
        // upcoming format string, with isPast worked out again using a fresh current time.
        if (1 != anniversaryData.getType() && dayNumLong > 0) {
            boolean isLunar = anniversaryData.getCalendarType() == 0;
            long currentDate = TimeTools.getAdjustCurrentSeconds();
            boolean isPastText = AnniversaryUtils.isPast(anniversaryData.getRepeatType(), anniversaryData.getType(),
                    anniversaryData.getRemindTs(), currentDate, isLunar, anniversaryData.getRemain_day());
            if (isPastText) {
                content = String.format(itemView.getResources().getString(R.string.anniversary_detail_content_past_format), content);
            } else {
                content = String.format(itemView.getResources().getString(R.string.anniversary_content_format), content);
            }
        }
        return content;
    }


    /**
     * A zero count becomes the "today" string, except for type 1, where it becomes "1"; for
     * example a count of 0 with type 3 yields "today", and a count of 7 yields "7".
     */
    private String getDaysStr(long dayNum, int type) {
        String text;
        if (dayNum == 0) {
            text = itemView.getResources().getString(R.string.anniversary_today);
        } else {
            text = String.valueOf(dayNum);
        }
        if (1 == type && dayNum == 0) {
            text = "1";
        }
        return text;
    }
}
