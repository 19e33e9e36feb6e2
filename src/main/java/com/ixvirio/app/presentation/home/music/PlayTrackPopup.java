/*
 * Bottom popup showing the playlist held in mSongInfos, with controls to close it, cycle the play
 * mode and flip the sort order by song id. Rows show the album name and a zero-padded id,
 * highlight the track the StarrySky player reports as playing or paused, and play a track when
 * tapped. A player event listener rebinds the list on switch, start, pause, stop, completion and
 * error, so the highlight follows playback. The list starts empty and is filled through the
 * adapter's setSongInfos, which the sort methods also call after sorting in place.
 */
package com.ixvirio.app.presentation.home.music;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.OnPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;
import com.ixvirio.app.R;
import com.ixvirio.app.feature.forum.view.widget.wave.SLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 播放列表
 *
 */
public class PlayTrackPopup extends BottomPopupView implements View.OnClickListener {
    private Context mContext;
    /**
     * Shared by the adapter and the sort methods. setSongInfos replaces this reference, so sorting
     * works on whatever list the caller handed in.
     */
    private List<SongInfo> mSongInfos = new ArrayList<>();
    private PlayTrackAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private ImageView ivShunxu;
    private TextView tvShunxu;
    private TextView tvSort;
    private ImageView ivSort;
    private OnPlayerEventListener mPlayerEventListener;

    public PlayTrackPopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_dialog_play_track;
    }

    public PlayTrackAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        ivShunxu = findViewById(R.id.iv_shunxu);
        tvShunxu = findViewById(R.id.tv_shunxu);
        tvSort = findViewById(R.id.tv_sort);
        ivSort = findViewById(R.id.iv_sort);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PlayTrackAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The sort control starts in the same state that the ascending branch of onClick sets.
        ivSort.setBackgroundResource(R.drawable.btn_reverse_order);
        tvSort.setText("正序");
        findViewById(R.id.ll_shuxu).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.ll_sort).setOnClickListener(this);

        // A listener is added in onCreate and removed when the popup leaves the window. Each player
        // event rebinds the whole list so the playing and paused highlight follows the player.
        mPlayerEventListener = new OnPlayerEventListener() {
            @Override
            public void onMusicSwitch(SongInfo songInfo) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayerStart() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayerPause() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayerStop() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayCompletion(SongInfo songInfo) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        StarrySky.with().addPlayerEventListener(mPlayerEventListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is null until onCreate has built it. Once built, every attach adds it to
        // the player and every detach removes it.
        if (mPlayerEventListener != null) {
            StarrySky.with().addPlayerEventListener(mPlayerEventListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPlayerEventListener != null) {
            StarrySky.with().removePlayerEventListener(mPlayerEventListener);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_close) {
            dismiss();
        } else if (i == R.id.ll_shuxu) {
            setShunxuStatus();
        } else if (i == R.id.ll_sort) {
            //排序
            if (mSongInfos == null || mSongInfos.size() < 2) {
                return;
            }
            // Ids are parsed as integers, so a non-numeric id throws NumberFormatException here.
            // If the first id is larger, the list is taken as descending and made ascending;
            // otherwise it is made descending. For example, ids 3, 1, 2 give 3 > 1 and sort to 1,
            // 2, 3, and a second tap sorts them to 3, 2, 1.
            if (Integer.valueOf(mSongInfos.get(0).getSongId()) > Integer.valueOf(mSongInfos.get(1).getSongId())) {//倒序
                ascending();
                ivSort.setBackgroundResource(R.drawable.btn_reverse_order);
                tvSort.setText("正序");
            } else { //正序
                DescenDing();
                ivSort.setBackgroundResource(R.drawable.btn_positive_order);
                tvSort.setText("倒序");
            }
        }
    }

    public class PlayTrackAdapter extends RecyclerView.Adapter<PlayTrackAdapter.PlayTrackHolder> {

        @NonNull
        @Override
        public PlayTrackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_play_track, null, false);
            PlayTrackHolder holder = new PlayTrackHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PlayTrackHolder holder, int position) {
            SongInfo songInfo = mSongInfos.get(position);
            holder.mTextView.setText(songInfo.getAlbumName());
            // Ids of one or two characters are left-padded with zeros to three, so 7 shows as 007
            // and 42 as 042. Longer ids are shown as they are.
            if (songInfo.getSongId().length() == 1) {
                holder.mId.setText("00" + songInfo.getSongId());
            } else if (songInfo.getSongId().length() == 2) {
                holder.mId.setText("0" + songInfo.getSongId());
            } else {
                holder.mId.setText(songInfo.getSongId());
            }
            // The wave indicator shows only for the track that is playing, while the colour
            // highlight also covers a paused current track.
            if (StarrySky.with().isCurrMusicIsPlaying(songInfo.getSongId())) {
                holder.mSLoadingIndicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.mSLoadingIndicatorView.setVisibility(View.GONE);
            }

            if (StarrySky.with().isCurrMusicIsPlaying(songInfo.getSongId()) || StarrySky.with().isCurrMusicIsPaused(songInfo.getSongId())) {
                // The primary colour from the forum feature's resources marks the current track,
                // and every other row gets a fixed dark grey.
                holder.mTextView.setTextColor(holder.mTextView.getContext().getResources().getColor(com.ixvirio.app.feature.forum.R.color.colorPrimary));
                holder.mId.setTextColor(holder.mId.getContext().getResources().getColor(com.ixvirio.app.feature.forum.R.color.colorPrimary));
            } else {
                holder.mTextView.setTextColor(Color.parseColor("#333333"));
                holder.mId.setTextColor(Color.parseColor("#333333"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the whole SongInfo to the player. The list rebinds when the player
                    // reports the switch through the event listener.
                    StarrySky.with().playMusicByInfo(songInfo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSongInfos.size();
        }

        /**
         * Keeps the given list itself rather than a copy, then rebinds every row.
         */
        public void setSongInfos(List<SongInfo> songInfos) {
            mSongInfos = songInfos;
            notifyDataSetChanged();
        }

        public List<SongInfo> getSongInfos() {
            return mSongInfos;
        }

        /**
         * Passes a payload, but only the full onBindViewHolder is overridden here, so the row is
         * still rebound in full.
         */
        public void updateItemProgress(int position) {
            notifyItemChanged(position, "position");
        }

        class PlayTrackHolder extends RecyclerView.ViewHolder {
            LottieAnimationView mLottieAnimationView;
            TextView mTextView;
            TextView mId;
            SLoadingIndicatorView mSLoadingIndicatorView;

            public PlayTrackHolder(@NonNull View itemView) {
                super(itemView);
                mLottieAnimationView = itemView.findViewById(R.id.lav_playing);
                mTextView = itemView.findViewById(R.id.tv_title);
                mId = itemView.findViewById(R.id.tv_id);
                mSLoadingIndicatorView = itemView.findViewById(R.id.wave_view);
            }
        }
    }

    // 点击排序
    private void ascending() {
        // Compares parsed integer ids, so 10 sorts after 9 rather than in text order. Equal ids
        // keep their relative order because Collections.sort is stable.
        Collections.sort(mSongInfos, new Comparator<SongInfo>() {
            @Override
            public int compare(SongInfo song1, SongInfo song2) {
                if (Integer.valueOf(song1.getSongId()) > Integer.valueOf(song2.getSongId())) {
                    return 1;
                } else if (Integer.valueOf(song1.getSongId()).equals(Integer.valueOf(song2.getSongId()))) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        mAdapter.setSongInfos(mSongInfos);
    }


    /**
     * Uses the same comparison with the signs reversed, putting the largest id first.
     */
    private void DescenDing() {
        Collections.sort(mSongInfos, new Comparator<SongInfo>() {
            @Override
            public int compare(SongInfo song1, SongInfo song2) {
                if (Integer.valueOf(song1.getSongId()) > Integer.valueOf(song2.getSongId())) {
                    return -1;
                } else if (Integer.valueOf(song1.getSongId()).equals(Integer.valueOf(song2.getSongId()))) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        mAdapter.setSongInfos(mSongInfos);
    }

    /**
     * Guards the repeat-mode-2 branch so shuffle is switched on only once, until the shuffle-on
     * branch clears the flag.
     */
    private boolean isSettingShuffleMode = false;

    /**
     * Each tap moves to the next mode: repeat mode 0 goes to 1 (single-loop label), 1 goes to 2
     * (list-loop label), and 2 turns shuffle on. With shuffle on, a tap turns shuffle off and sets
     * repeat mode 0 (list-play label). The repeat mode is read before the shuffle check, but only
     * the non-shuffle branch uses it.
     */
    private void setShunxuStatus() {
        int playMode = StarrySky.with().getRepeatMode();
        if (StarrySky.with().getShuffleMode() == 1) {
            StarrySky.with().setShuffleMode(0);
            StarrySky.with().setRepeatMode(0);
            tvShunxu.setText("列表播放");
            ivShunxu.setImageResource(R.drawable.ic_home_play_shunxu);
            isSettingShuffleMode = false;
        } else {
            if (playMode == 1) {
                //列表循环
                StarrySky.with().setRepeatMode(2);
                tvShunxu.setText("列表循环");
                ivShunxu.setImageResource(R.drawable.ic_home_play_listloop);

            } else if (playMode == 2) {
                //随机播放
                if (!isSettingShuffleMode) {
                    StarrySky.with().setShuffleMode(1);
                    tvShunxu.setText("随机播放");
                    ivShunxu.setImageResource(R.drawable.ic_home_play_random);
                    isSettingShuffleMode = true;
                }

            } else if (playMode == 0) {
                //单曲循环
                StarrySky.with().setRepeatMode(1);
                tvShunxu.setText("单曲循环");
                ivShunxu.setImageResource(R.drawable.ic_home_play_singleloop);
            }
        }
    }
}
