/*
 * Bottom popup that lets the user pick a sleep timer for playback from five options: off, finish
 * the current track, or 15, 30 or 60 minutes. The chosen row index is kept in the shared
 * Constant.mSelectedPos, so the selection survives the popup being closed and reopened. Each
 * choice is passed to CountDownUtils to start or cancel a countdown in seconds. All rows are
 * rebound after every change, so only the selected row shows its radio check and time view.
 */
package com.ixvirio.app.presentation.home.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lzx.starrysky.StarrySky;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;

/**
 * 定时关闭
 *
 */
public class PlaySchedulePopup extends BottomPopupView {
   private Context mContext;
    public PlaySchedulePopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RecyclerView recyclerView = findViewById(R.id.rv_schedule);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new PlaySchedeuleAdapter());
        findViewById(R.id.tv_close).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_dialog_play_schedule;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("mPlaySchedulePopup销毁={}","mPlaySchedulePopup销毁");
    }

    public class PlaySchedeuleAdapter extends RecyclerView.Adapter<PlaySchedeuleAdapter.PlaySchedeuleHolder> {

        /**
         * Order matters: the click handler maps positions 0 to 4 onto these labels by index.
         */
        private String[] mSchedules = new String[]{"不开启", "播完当前这一集", "15分钟", "30分钟", "60分钟"};

        @NonNull
        @Override
        public PlaySchedeuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_play_schedule, null, false);
            PlaySchedeuleHolder holder = new PlaySchedeuleHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PlaySchedeuleHolder holder, int position) {
            holder.mTextView.setText(mSchedules[position]);
            // The checked state comes only from the shared selected index, not from the
            // RadioButton itself, so each rebind redraws the selection. Every row's time view is
            // registered with CountDownUtils, and only the selected row keeps it visible.
            holder.mRadioButton.setChecked(Constant.mSelectedPos == position);
            CountDownUtils.addViewList(holder.mTime);

            if (holder.mRadioButton.isChecked()) {
                holder.mTime.setVisibility(View.VISIBLE);
            } else {
                holder.mTime.setVisibility(View.GONE);
            }
            // Only unselected rows get a click listener. Clicking one computes a duration in
            // seconds, starts or cancels the countdown, stores the new index and rebinds all rows.
            if (!holder.mRadioButton.isChecked()) {
                holder.mRadioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constant.mSelectedPos != position) {
                            holder.mRadioButton.setChecked(true);

                            long duration = 0;
                            switch (position) {
                                case 1:
                                    // Time left in the current track, divided by 1000 to match the
                                    // second-based fixed options. For example, a duration of
                                    // 180000 at position 60000 gives 120. Constant.isCurrentMusic
                                    // marks that the timer is tied to the current track.
                                    duration = (StarrySky.with().getDuration() - StarrySky.with().getPlayingPosition()) / 1000;
                                    Constant.isCurrentMusic = true;
                                    break;
                                case 2:
                                    duration = 60 * 15;
                                    Constant.isCurrentMusic = false;
                                    break;
                                case 3:
                                    duration = 60 * 30;
                                    Constant.isCurrentMusic = false;
                                    break;
                                case 4:
                                    duration = 60 * 60;
                                    Constant.isCurrentMusic = false;
                                    break;
                                default:
                                    duration = 0;
                                    Constant.isCurrentMusic = false;
                                    break;
                            }

                            // A zero duration cancels any running countdown instead of starting
                            // one. It comes from the off row, or from a current track with under
                            // 1000 left, where the division rounds down to 0.
                            if (duration != 0) {
                                CountDownUtils.startTime(duration);
                            } else {
                                //关闭倒计时功能
                                CountDownUtils.cancelTime();
                            }
                            Constant.mSelectedPos = position;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mSchedules.length;
        }

        class PlaySchedeuleHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            TextView mTime;
            RadioButton mRadioButton;

            public PlaySchedeuleHolder(@NonNull View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.tv_label);
                mTime = itemView.findViewById(R.id.tv_time);
                mRadioButton = itemView.findViewById(R.id.check_time);
            }
        }
    }
}
