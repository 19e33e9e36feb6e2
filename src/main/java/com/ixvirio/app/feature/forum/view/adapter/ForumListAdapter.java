/*
 * Maps a list of forum models onto RecyclerView rows. A row's view type is its model's data type,
 * which picks the holder class and layout, and binding passes the model to the holder's render.
 * The list is held by reference, so the owner changes it and then notifies the adapter. An ad
 * model that has no ad entity goes to the AdFiller just before render, and the filler may fill it
 * in place so that the same bind shows the ad. Recycling is passed on to the forum holders' own
 * onViewRecycled.
 */
package com.ixvirio.app.feature.forum.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.model.ForumDataAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListAdViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListBannerViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListCSJAdViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListGDTAdViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListItemBaseViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListKdAdViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListTopicViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerViewAdapter;

import java.util.List;

/**
 * The rows of a forum list: topics, the banner row and ads (the app's own and those of the ad
 * SDKs). An ad row still waiting for its ad is offered to the AdFiller before it is shown.
 */
public class ForumListAdapter extends RefreshRecyclerViewAdapter<ForumListItemBaseViewHolder> {

    /**
     * Fills an ad row of the app's own ads that has no ad yet, if one is at hand.
     */
    public interface AdFiller {
        void fill(ForumDataAdModel placeholder);
    }

    /**
     * This is the owner's list, not a copy. Count, type and bind all read it directly, so a change
     * to it shows only after a notify call.
     */
    private final List<ForumDataBaseModel> mDatas;
    private final View.OnClickListener mOnItemClickListener;
    /**
     * This may be null, and then an empty ad row is rendered as it is.
     */
    private final AdFiller mAdFiller;

    public ForumListAdapter(List<ForumDataBaseModel> datas, View.OnClickListener onItemClickListener, AdFiller adFiller) {
        this.mDatas = datas;
        this.mOnItemClickListener = onItemClickListener;
        this.mAdFiller = adFiller;
    }

    @Override
    public ForumListItemBaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ForumListItemBaseViewHolder holder;
        switch (viewType) {
            case ForumDataBaseModel.DATA_TYPE_TOPIC:
                holder = new ForumListTopicViewHolder(inflater.inflate(R.layout.item_forum_topic, parent, false));
                break;
            case ForumDataBaseModel.DATA_TYPE_BANNER:
                holder = new ForumListBannerViewHolder(inflater.inflate(R.layout.item_forum_banner, parent, false));
                break;
            // All four ad kinds share one layout and differ only in their holder class.
            case ForumDataBaseModel.DATA_TYPE_GDT_AD:
                holder = new ForumListGDTAdViewHolder(inflater.inflate(R.layout.item_forum_list_ad, parent, false));
                break;
            case ForumDataBaseModel.DATA_TYPE_CSJ_AD:
                holder = new ForumListCSJAdViewHolder(inflater.inflate(R.layout.item_forum_list_ad, parent, false));
                break;
            case ForumDataBaseModel.DATA_TYPE_KD_AD:
                holder = new ForumListKdAdViewHolder(inflater.inflate(R.layout.item_forum_list_ad, parent, false));
                break;
            case ForumDataBaseModel.DATA_TYPE_AD:
                holder = new ForumListAdViewHolder(inflater.inflate(R.layout.item_forum_list_ad, parent, false));
                break;
            // An unknown data type gets a bare empty View, so the row shows nothing instead of
            // failing.
            default:
                holder = new ForumListItemBaseViewHolder(new View(parent.getContext()));
                break;
        }
        // Every holder gets the same listener. ForumListAdViewHolder tags the clicked view with
        // its model and its action before passing the click on.
        holder.setOnItemClickListener(mOnItemClickListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The data type is returned unchanged. It must match one of the DATA_TYPE_* cases in
        // onCreateAdapterViewHolder, or the row falls to the empty default.
        return mDatas.get(position).getDataType();
    }

    @Override
    public void onBindAdapterViewHolder(ForumListItemBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        ForumDataBaseModel model = mDatas.get(position);
        // Only an ad model with no entity yet is offered, and the offer comes before render, so
        // anything the filler sets is drawn in this same bind. A model that is already filled is
        // not offered again. For example, an empty placeholder is filled from a kept ad and then
        // rendered as a visible ad.
        if (model instanceof ForumDataAdModel && ((ForumDataAdModel) model).getAdEntity() == null && mAdFiller != null) {
            mAdFiller.fill((ForumDataAdModel) model);
        }
        // Every row gets false as showCheckModel.
        holder.render(model, false);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Holders of any other type get only RecyclerView's default recycling.
        if (holder instanceof ForumListItemBaseViewHolder) {
            ((ForumListItemBaseViewHolder) holder).onViewRecycled();
        }
    }
}
