/*
 * Shows diary entries as a list, inflating one row per entry from the data held in DataAdapter.
 * Binding fills a row with the avatar of whoever last updated the entry, a relative update time,
 * the excerpt, an unread dot and a thumbnail of the first image. The unread dot asks
 * DiaryReadManager whether this entry has been read at its current update timestamp. Both avatars
 * come from the signed-in account's couple info.
 */
package com.ixvirio.app.diary.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.TimeUtils;
import com.ixvirio.app.common.utils.TimeUtil;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.model.DiaryReadManager;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.entry.ImageModel;

import java.util.List;

public class DiaryAdapter extends DataAdapter<DiaryModel> {
    private final DiaryReadManager diaryReadManager;
    private final AppSettingsRepository appSettingsRepository;

    public DiaryAdapter(DiaryReadManager diaryReadManager,
                        AppSettingsRepository appSettingsRepository) {
        this.diaryReadManager = diaryReadManager;
        this.appSettingsRepository = appSettingsRepository;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType) {
        // Every row uses the same item_diary layout, so viewType is ignored.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diary, parent, false));
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.setData(getData().get(position));
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconImageView;
        private final TextView timeTextView;
        private final TextView contentTextView;
        private final View redPointView;
        private final View firstImageEmptyView;
        private final ImageView firstImageView;
        private DiaryModel data;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.item_diary_shapeImageView);
            timeTextView = itemView.findViewById(R.id.item_diary_time_textView);
            contentTextView = itemView.findViewById(R.id.item_diary_content_textView);
            redPointView = itemView.findViewById(R.id.item_diary_redPoint_view);
            firstImageEmptyView = itemView.findViewById(R.id.item_diary_firstImageEmpty_view);
            firstImageView = itemView.findViewById(R.id.item_diary_firstImage_imageView);
        }

        /**
         * Rows are recycled, so every branch below sets each view's content and visibility
         * explicitly; otherwise a reused row could keep the previous entry's dot, placeholder or
         * thumbnail.
         */
        public void setData(DiaryModel data) {
            this.data = data;
            String avatarUrl = null;
            //设置头像
            if (data.isUpdatedByMe()) {
                avatarUrl = AccountManager.getAccount().getCoupleInfo().getAvatar();
            } else {
                avatarUrl = AccountManager.getAccount().getCoupleInfo().getLoverAvatar();
            }
            GlideApp.with(iconImageView.getContext())
                    .load(new GlideUriBuilder(ImageTools.getAvatarFormatUrl(avatarUrl)).build())
                    .defaultOptions(avatarUrl)
                    .into(iconImageView);
            //时间
            long now = TimeUtils.getNowMills() / 1000;
            String timeStr =
                    TimeUtil.timestampFormat(contentTextView.getContext(), now, data.getUpdatedTs());
            timeTextView.setText(timeStr);
            //内容
            contentTextView.setText(data.getExcerpt());
            //小红点
            if (!data.isUpdatedByMe()) {
                if (diaryReadManager.hasRead(data.getId(), data.getUpdatedTs())) {
                    redPointView.setVisibility(View.GONE);
                } else {
                    redPointView.setVisibility(View.VISIBLE);
                }
            } else {
                redPointView.setVisibility(View.GONE);
            }
            //首个照片
            List<ImageModel> imageList = data.getImageList();
            // A null or empty image list shows the placeholder view and hides the thumbnail.
            if (imageList == null || imageList.isEmpty()) {
                firstImageEmptyView.setVisibility(View.VISIBLE);
                firstImageView.setVisibility(View.GONE);
            } else {
                LogUtil.d("firstImage url :{}", imageList.get(0).getUrl());
                firstImageEmptyView.setVisibility(View.GONE);
                firstImageView.setVisibility(View.VISIBLE);
                // Asks ImageTools for a URL of the first image at 48dp by 48dp, converted to
                // pixels, to match the thumbnail slot.
                String imageUrl = ImageTools.getImageUrl(imageList.get(0).getUrl(), SizeUtils.dp2px(48), SizeUtils.dp2px(48));
                GlideApp.with(firstImageView.getContext())
                        .load(new GlideUriBuilder(imageUrl).build())
                        .defaultOptions(imageUrl)
                        .into(firstImageView);
            }
        }
    }
}
