/*
 * Turns a flat list of ItemModel into the rows of the topic screen. A row's view type is its
 * model's own type, except for TopicReplyGDTAdModel rows: their type is TYPE_SDK_AD_BASE plus
 * their platform, so one model class yields three holders. Binding tags each row with its position
 * and then chooses the render call by holder class. The head row also reads follow and image flags
 * that the adapter holds, so callers must set them and then notify for the change to show.
 */
package com.ixvirio.app.feature.forum.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.model.DividerItemModel;
import com.ixvirio.app.feature.forum.model.ForumReplyModel;
import com.ixvirio.app.feature.forum.model.ForumTopicModel;
import com.ixvirio.app.feature.forum.model.ItemModel;
import com.ixvirio.app.feature.forum.model.TopicReplyAdModel;
import com.ixvirio.app.feature.forum.model.TopicReplyGDTAdModel;
import com.ixvirio.app.feature.forum.view.viewholder.topic.impl.ForumKDADReplyHolder;
import com.ixvirio.app.feature.forum.view.viewholder.topic.impl.ForumReplyViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.topic.impl.ForumTopicAdViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.topic.impl.ForumTopicCSJAdViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.topic.impl.ForumTopicGDTAdViewHolder;
import com.ixvirio.app.feature.forum.view.viewholder.topic.impl.ForumTopicHeadViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerViewAdapter;

import java.util.List;

/**
 * The rows of the topic screen: the topic, its replies, dividers and the ads among the replies
 * (the app's own, and those of the ad SDKs by platform). Each row carries its position under
 * R.id.tag_item_index. An ad row of the app's own ads still waiting for its ad is offered to the
 * AdFiller before it is shown.
 */
public class ForumTopicAdapter extends RefreshRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * A click on a part of a row; clickType is a ForumConstant.CLICK_TYPE_*.
     */
    public interface OnItemViewClick {
        void onClick(View v, int clickType);
    }

    /**
     * Fills an ad row of the app's own ads that has no ad yet, if one is at hand.
     */
    public interface AdFiller {
        void fill(TopicReplyAdModel placeholder);
    }

    /**
     * View types of the SDK ads: this base plus the platform code.
     */
    private static final int TYPE_SDK_AD_BASE = 100;

    /**
     * This is passed only to the SDK ad holders.
     */
    private final Activity mActivity;
    private final List<ItemModel> mDatas;
    private final OnItemViewClick mOnItemViewClick;
    private final AdFiller mAdFiller;
    /**
     * These are read only when the head row binds, so changing them takes effect only after that
     * row is rebound.
     */
    private boolean showFollow;
    private boolean isFollow;
    /**
     * Images load unless a caller turns them off.
     */
    private boolean loadImages = true;

    public ForumTopicAdapter(Activity activity, List<ItemModel> datas, OnItemViewClick onItemViewClick, AdFiller adFiller) {
        this.mActivity = activity;
        this.mDatas = datas;
        this.mOnItemViewClick = onItemViewClick;
        this.mAdFiller = adFiller;
    }

    /**
     * How the head shows the author's follow button.
     */
    public void setFollow(boolean showFollow, boolean isFollow) {
        this.showFollow = showFollow;
        this.isFollow = isFollow;
    }

    public void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ItemModel.TYPE_TOPIC:
                return new ForumTopicHeadViewHolder(inflater.inflate(R.layout.item_forum_topic_head, parent, false), mOnItemViewClick);
            case ItemModel.TYPE_REPLY:
                return new ForumReplyViewHolder(inflater.inflate(R.layout.item_forum_reply, parent, false), mOnItemViewClick);
            case ItemModel.TYPE_AD:
                return new ForumTopicAdViewHolder(inflater.inflate(R.layout.item_forum_reply_ad, parent, false), mOnItemViewClick);
            // Example: a GDT model with platform 201 has view type 100 + 201 = 301 and lands here.
            // A platform outside 201 to 203 gives a type with no case and falls to the divider
            // layout.
            case TYPE_SDK_AD_BASE + 201:
                return new ForumKDADReplyHolder(mActivity, inflater.inflate(R.layout.item_forum_reply_ad, parent, false), mOnItemViewClick);
            case TYPE_SDK_AD_BASE + 202:
                return new ForumTopicCSJAdViewHolder(mActivity, inflater.inflate(R.layout.item_forum_reply_ad, parent, false), mOnItemViewClick);
            case TYPE_SDK_AD_BASE + 203:
                return new ForumTopicGDTAdViewHolder(mActivity, inflater.inflate(R.layout.item_forum_reply_ad, parent, false), mOnItemViewClick);
            // Dividers and any other type get the divider layout inside an anonymous subclass,
            // because RecyclerView.ViewHolder is abstract.
            default:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_forum_divider, parent, false)) {
                };
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        ItemModel model = mDatas.get(position);
        // The SDK ad kind comes from the model's platform, not from its ItemModel type.
        if (model instanceof TopicReplyGDTAdModel) {
            return TYPE_SDK_AD_BASE + ((TopicReplyGDTAdModel) model).getPlatform();
        }
        return model.getType();
    }

    @Override
    public void onBindAdapterViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemModel model = mDatas.get(position);
        // The position is stored on every bind, so a recycled row's view carries its current
        // position and not the one from its earlier model.
        holder.itemView.setTag(R.id.tag_item_index, position);
        // Dispatch goes by holder class, so each branch casts the model to the class implied by
        // the view type from onCreateAdapterViewHolder. A model of another class in that row would
        // throw ClassCastException.
        if (holder instanceof ForumTopicHeadViewHolder) {
            ((ForumTopicHeadViewHolder) holder).render((ForumTopicModel) model, showFollow, isFollow, loadImages);
        } else if (holder instanceof ForumReplyViewHolder) {
            ((ForumReplyViewHolder) holder).render((ForumReplyModel) model);
        } else if (holder instanceof ForumTopicAdViewHolder) {
            // Only an app ad with no entity goes to the filler, and it goes before render so a
            // filled placeholder is drawn at once. A null filler leaves the row as it is.
            if (((TopicReplyAdModel) model).getAdEntity() == null && mAdFiller != null) {
                mAdFiller.fill((TopicReplyAdModel) model);
            }
            ((ForumTopicAdViewHolder) holder).render((TopicReplyAdModel) model);
        } else if (holder instanceof ForumKDADReplyHolder) {
            ((ForumKDADReplyHolder) holder).render(model);
        } else if (holder instanceof ForumTopicCSJAdViewHolder) {
            ((ForumTopicCSJAdViewHolder) holder).render(model);
        } else if (holder instanceof ForumTopicGDTAdViewHolder) {
            ((ForumTopicGDTAdViewHolder) holder).render(model);
        } else if (model instanceof DividerItemModel) {
            // Only the anonymous divider holder reaches this branch. A row of unknown type whose
            // model is not a DividerItemModel keeps whatever the layout shows.
            TextView text = holder.itemView.findViewById(R.id.txt_divider);
            text.setText(((DividerItemModel) model).getmText());
        }
    }
}
