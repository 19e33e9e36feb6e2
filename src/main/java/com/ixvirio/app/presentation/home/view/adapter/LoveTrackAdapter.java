/*
 * Feeds the home activity list with a header row, then one row per LoveTrackEntity, then a footer
 * row. Each row's view type comes from the entity's data type. An entity with more than 20 replies
 * instead gets a view type of its own, and its holder is bound once when created, so it is never
 * rebound or emptied back into the pools. Holders receive this adapter both as the provider of
 * pooled ImageView and CommentItemView instances and as their click listener; clicks are passed on
 * to a HomeMainListener. The ad methods remove and insert ad entries directly in the caller's list
 * and then notify the adapter.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.core.util.Pools;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.presentation.home.view.lovetrack.AdTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.AlbumTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.AnniversaryTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.BaseTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.CsjAdTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.DairyTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.GDTAdTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.KdAdTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.MobAdTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.NormalTrackHolder;
import com.ixvirio.app.presentation.home.view.lovetrack.TopicTrackHolder;
import com.ixvirio.app.presentation.home.view.widget.CommentItemView;

import java.util.Iterator;
import java.util.List;

/**
 * 首页首页动态列表 RecyclerView 适配器
 */
public class LoveTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BaseTrackHolder.CommentItemProvider
        , AlbumTrackHolder.ImageViewProvider, AlbumTrackHolder.ImageClickListener
        , BaseTrackHolder.TrackItemListener
        , AdTrackHolder.OnAdClickedListener
        , TopicTrackHolder.TopicClickListener
        , GDTAdTrackHolder.OnAdClickedListener
        , MobAdTrackHolder.OnAdClickedListener
        , CsjAdTrackHolder.OnAdClickedListener
        , KdAdTrackHolder.OnAdClickedListener {
    /**
     * An entity whose reply list holds more than 20 entries (21 or more) becomes a special item
     * with its own view type.
     */
    private static final int SPECIAL_ITEM_COMMENT_LIMIT = 20;
    // 新广告首次可插入的位置
    public final static int FIRST_AD_INDEX = 1;
    // 新广告第二次可插入的位置
    public final static int SECOND_AD_INDEX = 4;
    // 至少需要4个数据才能显示广告
    public final static int AD_SHOW_THRESHOLD = 4;
    private Context mContext;
    /**
     * Held by reference, not copied; removeAd, removeGdtAd and insertNewAd change it in place, so
     * the caller's list changes too. Adapter position = list index + 1 because of the header.
     */
    private List<LoveTrackEntity> mContents;
    private HomeMainListener mListener;
    private View mHeaderView;
    private View mFooterView;
    private HomeLoadMoreListener mLoadMoreListener;
    private Pools.SimplePool<ImageView> mImageViews;
    private Pools.SimplePool<CommentItemView> mCommentViews;
    // 记录超出最大展开评论的Item索引
    private SparseArrayCompat<LoveTrackEntity> mSpecialItems;
    private AdRepository adRepository;


    @Override
    public ImageView getImageView() {
        // acquire returns null when the pool is empty, in which case a fresh view is created; the
        // pool only fills through recycleImageView.
        final ImageView result = mImageViews.acquire();
        return result == null ? new ImageView(mContext) : result;
    }

    @Override
    public void recycleImageView(ImageView imageView) {
        // Clears the listener, clickable state and bitmap before pooling so a reused view carries
        // neither the previous row's image nor its click handler.
        imageView.setOnClickListener(null);
        imageView.setClickable(false);
        imageView.setImageBitmap(null);
        mImageViews.release(imageView);
    }

    @Override
    public CommentItemView getCommentItemView() {
        final CommentItemView result = mCommentViews.acquire();
        return result == null ? new CommentItemView(mContext) : result;
    }

    @Override
    public void recycleCommentItem(CommentItemView commentItemView) {
        // Released unchanged; the holder that takes it next has to set its contents again.
        // SimplePool ignores a release once its 60 slots are full.
        mCommentViews.release(commentItemView);
    }

    public LoveTrackAdapter(Context context, List<LoveTrackEntity> list, HomeMainListener listener) {
        this.mContext = context;
        this.mContents = list;
        this.mListener = listener;
        // At most 25 idle image views and 60 idle comment views are kept; surplus views are left
        // for garbage collection.
        mImageViews = new Pools.SimplePool<>(25);
        mCommentViews = new Pools.SimplePool<>(60);
        mSpecialItems = new SparseArrayCompat<>();
        adRepository = new AdRepository(new RemoteDatasource(new ForumApi()));
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
    }

    public void setLoadMoreListener(HomeLoadMoreListener homeLoadMoreListener) {
        this.mLoadMoreListener = homeLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ViewType.album:
                holder = new AlbumTrackHolder(parent, this, this, this, this);
                break;
            case ViewType.dairy:
                holder = new DairyTrackHolder(parent, this, this);
                break;
            case ViewType.anniversary:
                holder = new AnniversaryTrackHolder(parent, this, this);
                break;
            case ViewType.normal:
                holder = new NormalTrackHolder(parent, this, this, this);
                break;
            case ViewType.ad:
                holder = new AdTrackHolder(parent, this, this, this, this);
                break;
            case ViewType.topic:
                holder = new TopicTrackHolder(parent, this, this, this, this);
                break;
            case ViewType.gdt_ad:
                holder = new GDTAdTrackHolder(parent, this, this, this, this);
                break;
            case ViewType.mob_ad:
                holder = new MobAdTrackHolder(parent, this, this, this, this);
                break;
            case ViewType.csj_ad:
                holder = new CsjAdTrackHolder(parent, this, this, this, this);
                break;
            case ViewType.kd_ad:
                holder = new KdAdTrackHolder(parent, this, this, this, this);
                break;
            case ViewType.header:
                // Created lazily only when no header was set; setHeaderView must therefore be
                // called before the first header holder is created. The Space is tagged
                // "no_divider" under R.id.tag_home_item_decoration.
                if (mHeaderView == null) {
                    mHeaderView = new Space(mContext);
                    mHeaderView.setTag(R.id.tag_home_item_decoration, "no_divider");
                }
                // The one header view is wrapped in an anonymous subclass because
                // RecyclerView.ViewHolder is abstract.
                holder = new RecyclerView.ViewHolder(mHeaderView) {
                };
                break;
            case ViewType.footer:
                if (mFooterView == null) {
                    mFooterView = new Space(mContext);
                    mFooterView.setTag(mFooterView);
                    mFooterView.setTag(R.id.tag_home_item_decoration, "no_divider");
                }
                holder = new RecyclerView.ViewHolder(mFooterView) {
                };
                break;
            // Types above ViewType.max are keys that getItemViewType registered in mSpecialItems.
            // A type without an entry, such as ViewType.def for an unknown data type, gets an
            // empty Space row.
            default: {
                final LoveTrackEntity entity = mSpecialItems.get(viewType, null);
                if (entity == null) {
                    // Just return an empty view
                    holder = new RecyclerView.ViewHolder(new Space(mContext)) {
                    };
                    break;
                }

                // Uses the same data type to holder mapping as the regular cases, so a special
                // item looks like its regular counterpart.
                switch (entity.getDataType()) {
                    case 0:
                        holder = new AlbumTrackHolder(parent, this, this, this, this);
                        break;
                    case 1:
                        holder = new DairyTrackHolder(parent, this, this);
                        break;
                    case 2:
                        holder = new AnniversaryTrackHolder(parent, this, this);
                        break;
                    case 3:
                    case 4:
                        holder = new NormalTrackHolder(parent, this, this, this);
                        break;
                    case -1:
                        holder = new AdTrackHolder(parent, this, this, this, this);
                        break;
                    case 5:
                        holder = new TopicTrackHolder(parent, this, this, this, this);
                        break;
                    case 6:
                        holder = new GDTAdTrackHolder(parent, this, this, this, this);
                        break;
                    case 7:
                        holder = new MobAdTrackHolder(parent, this, this, this, this);
                        break;
                    case 8:
                        holder = new CsjAdTrackHolder(parent, this, this, this, this);
                        break;
                    case 9:
                        holder = new KdAdTrackHolder(parent, this, this, this, this);
                        break;
                    default: {
                        holder = new RecyclerView.ViewHolder(new Space(mContext)) {
                        };
                    }
                    break;
                }

                // Binds the entity here and marks the holder special; onBindViewHolder then skips
                // it. Because each special entity has its own type, this holder is only ever
                // reused for that same entity.
                if (holder instanceof BaseTrackHolder) {
                    ((BaseTrackHolder) holder).setSpecial(true);
                    ((BaseTrackHolder) holder).setData(entity);
                }
                break;
            }
        }

        return holder;
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Fixed view type ids; def (0) is returned for an unknown data type, and max (12) is the
     * highest fixed id, so special types start at 13.
     */
    private interface ViewType {
        int def = 0;
        int header = 1;
        int footer = 2;
        int album = 3;
        int dairy = 4;
        int anniversary = 5;
        int normal = 6;
        int ad = 7;
        int topic = 8;
        int gdt_ad = 9;
        int mob_ad = 10;
        int csj_ad = 11;
        int kd_ad = 12;
        int max = 12;
    }

    public interface RefreshItemAction {
        int def = 0;
        int comment = 1;
        int unread = 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        LogUtil.d("payloads -> {} size -> {}", payloads, (payloads == null ? "0" : payloads.size()));
        // A full bind takes the entity at position - 1 (header offset). Special holders are
        // skipped because they were bound in onCreateViewHolder.
        if (payloads == null || payloads.isEmpty()) {
            if (holder instanceof BaseTrackHolder && !((BaseTrackHolder) holder).isSpecial()) {
                ((BaseTrackHolder) holder).setData(mContents.get(position - getHeadCount()));
            }
        } else {
            // A partial refresh uses only the first payload, which must be an Integer; it is
            // handed to refreshItem and any further payloads are ignored.
            if (holder instanceof BaseTrackHolder) {
                ((BaseTrackHolder) holder).refreshItem((Integer) payloads.get(0));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position size + 1 is the footer; with an empty list the
        // count is 2, so those are the only two rows.
        if (position == 0) {
            return ViewType.header;
        }
        if (position == getItemCount() - 1) {
            return ViewType.footer;
        }
        final LoveTrackEntity entity = mContents.get(position - getHeadCount());
        // SparseArrayCompat.indexOfValue compares by identity, so only the same entity object
        // registered earlier is found.
        final int specialIndex = mSpecialItems.indexOfValue(entity);
        if (specialIndex != -1) {
            // Keys are added in ascending order, so array index n matches key max + 1 + n. For
            // example, the first special entity has index 0 and type 13.
            return ViewType.max + 1 + specialIndex;
        }
        List<LoveTrackReplyEntity> mReplyList = entity.getTrackReplyDataList();
        if (mReplyList != null && mReplyList.size() > SPECIAL_ITEM_COMMENT_LIMIT) {
            // The next key is the current size + 13: 13 for the first registration, then 14, and
            // so on. The entity keeps this type even if its reply count later falls to 20 or
            // below.
            int key = mSpecialItems.size() + 1 + ViewType.max;
            mSpecialItems.put(key, entity);
            return key;
        }

        // Data types 3 and 4 share the normal layout, -1 is the ad row and 6 to 9 are the
        // third-party ad rows; anything else falls back to ViewType.def.
        switch (entity.getDataType()) {
            case 0:
                return ViewType.album;
            case 1:
                return ViewType.dairy;
            case 2:
                return ViewType.anniversary;
            case 3:
            case 4:
                return ViewType.normal;
            case -1:
                return ViewType.ad;
            case 5:
                return ViewType.topic;
            case 6:
                return ViewType.gdt_ad;
            case 7:
                return ViewType.mob_ad;
            case 8:
                return ViewType.csj_ad;
            case 9:
                return ViewType.kd_ad;
            default:
                return ViewType.def;
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The footer becoming visible is the load-more trigger; it fires on every attach, for
        // example again after scrolling away and back.
        if (!(holder instanceof BaseTrackHolder)) {
            if (mFooterView != null && mFooterView.equals(holder.itemView) && mLoadMoreListener != null) {
                mLoadMoreListener.onFootShow();
            }
        }

        // The row's entity is read from the item view's tag, and an AdEntity ad posts a show
        // report on the main thread each time the row is attached.
        if (holder instanceof AdTrackHolder) {
            LoveTrackEntity item = (LoveTrackEntity) holder.itemView.getTag();
            if (item.getAdEntity() instanceof AdEntity) {
                EventBus.postMain(AdReportEvent.class).onAdShowAction(mContext, (AdEntity) item.getAdEntity());
            }
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Special holders keep their child views because they are never bound again; other holders
        // return comment views and, for the listed types, image views to the pools.
        if (holder instanceof BaseTrackHolder) {
            if (!((BaseTrackHolder) holder).isSpecial()) {
                ((BaseTrackHolder) holder).recycleCommentItem();
                if (holder instanceof AlbumTrackHolder) {
                    ((AlbumTrackHolder) holder).recycleImageViews();
                } else if (holder instanceof AdTrackHolder) {
                    ((AdTrackHolder) holder).recycleImageViews();
                } else if (holder instanceof TopicTrackHolder) {
                    ((TopicTrackHolder) holder).recycleImageViews();
                } else if (holder instanceof NormalTrackHolder) {
                    ((NormalTrackHolder) holder).recycleImageViews();
                } else if (holder instanceof KdAdTrackHolder) {
                    ((KdAdTrackHolder) holder).recycleImageViews();
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header and one for the footer.
        return mContents.size() + 2;
    }

    /**
     * The callbacks below pass holder events straight on and do nothing when no listener was
     * given.
     */
    @Override
    public void onBodyClick(LoveTrackEntity item, View view) {
        if (mListener != null) {
            mListener.onItemClick(item, view);
        }
    }

    @Override
    public void onLongClick(LoveTrackEntity item, View view) {
        if (mListener != null) {
            mListener.onItemLongClick(item, view);
        }
    }

    @Override
    public void onContentClick(LoveTrackEntity item, View view) {
        if (null != mListener) {
            mListener.onContentClick(item, view);
        }
    }

    @Override
    public void onCommentBtnClick(LoveTrackEntity item, View view, View listenerView) {
        if (mListener != null) {
            mListener.onCommentBtnClick(item, view, listenerView);
        }
    }

    @Override
    public void onCommentClick(LoveTrackEntity track, LoveTrackReplyEntity item, View view, View listenerView) {
        if (mListener != null) {
            mListener.onCommentClick(track, item, view, listenerView);
        }
    }

    @Override
    public void onOptionClick(LoveTrackEntity item, View view, View listenerView) {
        if (null != mListener) {
            mListener.onItemOptionClick(item, view, listenerView);
        }
    }

    @Override
    public void onImageClick(LoveTrackEntity item, View view, int position) {
        if (null != mListener) {
            mListener.onImageClick(item, view, position);
        }
    }

    @Override
    public void onAdClicked(LoveTrackEntity item, View view) {
        if (null != mListener) {
            mListener.onAdClicked(item, view);
        }
    }

    /**
     * Topic clicks are reported through the same onContentClick as ordinary content clicks.
     */
    @Override
    public void onTopicClick(LoveTrackEntity item, View view) {
        if (null != mListener) {
            mListener.onContentClick(item, view);
        }
    }

    /**
     * Always 1; used to convert between adapter positions and list indexes.
     */
    private int getHeadCount() {
        return 1;
    }

    /**
     * Acts only on data type -1 entries. The entry is found by identity of its ad object, and the
     * removal is notified at index + 1 to account for the header.
     */
    public void removeAd(LoveTrackEntity adEntity) {
        if (adEntity.getDataType() != -1) {
            return;
        }
        if (mContents != null) {
            int index = indexOfAd(adEntity);
            if (index >= 0) {
                mContents.remove(index);
                notifyItemRemoved(getHeadCount() + index);
                LogUtil.i(" id = {} Ad was deleted index = {} ", adEntity.getAdEntity(), index);
            } else {
                LogUtil.d("Delete error ,not find this AD id = {} ", adEntity.getAdEntity());
            }
        }
    }

    /**
     * Unlike removeAd, this does not check the data type; any entry whose ad object is the same
     * instance is removed.
     */
    public void removeGdtAd(LoveTrackEntity adEntity) {
        if (adEntity != null && mContents != null) {
            int index = indexOfAd(adEntity);
            if (index >= 0) {
                mContents.remove(index);
                notifyItemRemoved(getHeadCount() + index);
                LogUtil.i(" id = {} Ad was deleted index = {} ", adEntity.getAdEntity(), index);
            } else {
                LogUtil.d("Delete error ,not find this AD id = {} ", adEntity.getAdEntity());
            }
        }
    }

    /**
     * First removes up to two existing data type -1 entries, taking the first ones found in list
     * order. It then inserts up to two new ads at positions taken from the ad config, which are
     * 1-based, or at FIRST_AD_INDEX and SECOND_AD_INDEX.
     */
    public void insertNewAd(@NonNull List<LoveTrackEntity> newAdsList) {
        // 先移除已有的广告，最多两条
        int count = 0;
        for (Iterator<LoveTrackEntity> iterator = mContents.iterator();
             iterator.hasNext(); ) {
            LoveTrackEntity item = iterator.next();
            if (item.getDataType() != -1) {
                continue;
            }
            iterator.remove();
            if (++count == 2) {
                break;
            }
        }
        // Checked after the removal, so at least 4 entries remain when an ad is inserted; only the
        // first two entries of newAdsList are ever used.
        if (allowInsertAd() && !newAdsList.isEmpty()) {
            LoveTrackEntity newAd = newAdsList.get(0);
            List<Integer> siteList = AdConfigManager.getInstance().getConfig().getSite().getLoveTrack();
            int site = FIRST_AD_INDEX;
            if (siteList != null && !siteList.isEmpty()) {
                // Converts the 1-based config value to a list index; for example, a configured 3
                // gives site 2.
                site = siteList.get(0) - 1;
            }
            LogUtil.d("ad show site={}", site);
            if (site >= 0 && site < mContents.size()) {
                // In range, the ad copies createdTs from the entry just before site (or from site
                // itself when site is 0). With site 2, it takes index 1's timestamp and is
                // inserted at index 2.
                newAd.setCreatedTs(mContents.get(site > 0 ? site - 1 : site).getCreatedTs());
                mContents.add(site, newAd);
            } else {
                // Out of range, the site is clamped to 0 or size - 1, so a too-large site puts the
                // ad just before the last entry, and the timestamp becomes the adjusted current
                // time.
                if (site < 0) {
                    site = 0;
                } else if (site >= mContents.size()) {
                    site = mContents.size() - 1;
                }
                newAd.setCreatedTs(TimeTools.getAdjustCurrentSeconds());
                mContents.add(site, newAd);
            }
            if (newAdsList.size() > 1) {
                LoveTrackEntity newAd1 = newAdsList.get(1);
                // Default second site is 4, or the second config value minus 1, capped at the size
                // after the first insert. Example: size 9 and a configured 8 give site1 7; the ad
                // copies index 6's timestamp and, since site1 - 1 > 0, is inserted at 6.
                int site1 = SECOND_AD_INDEX;
                if (siteList != null && siteList.size() > 1) {
                    site1 = siteList.get(1) - 1;
                }
                if (site1 > mContents.size()) {
                    site1 = mContents.size();
                }
                newAd1.setCreatedTs(mContents.get(site1 - 1).getCreatedTs());
                if (site1 - 1 > 0) site1 = site1 - 1;
                mContents.add(site1, newAd1);
            }

            // A full refresh is used because inserts and removals can shift rows at several
            // positions at once.
            notifyDataSetChanged();
            LogUtil.d("New Ad Insert size = {}", newAdsList.size());
        } else if (count > 0) {
            notifyDataSetChanged();
        }
    }

    private int indexOfAd(LoveTrackEntity adEntity) {
        for (int i = 0; i < mContents.size(); i++) {
            // Matches only when both entries share the same ad object instance; entries whose ad
            // object is null are skipped, and -1 means no match.
            if (mContents.get(i).getAdEntity() != null && mContents.get(i).getAdEntity() == adEntity.getAdEntity()) {
                return i;
            }
        }
        return -1;
    }

    public boolean allowInsertAd() {
        // A null list or fewer than 4 entries blocks ad insertion.
        return mContents != null && mContents.size() >= AD_SHOW_THRESHOLD;
    }

    /**
     * Receives the row events passed on by the adapter's holder callbacks.
     */
    public interface HomeMainListener {

        void onItemClick(LoveTrackEntity item, View view);

        void onItemLongClick(LoveTrackEntity item, View view);

        void onContentClick(LoveTrackEntity item, View view);

        void onItemOptionClick(LoveTrackEntity item, View view, View listenerView);

        void onCommentBtnClick(LoveTrackEntity item, View view, View listenerView);

        void onCommentClick(LoveTrackEntity item, LoveTrackReplyEntity commentItem, View view, View listenerView);

        void onImageClick(LoveTrackEntity item, View view, int position);

        void onAdClicked(LoveTrackEntity item, View view);
    }

    public interface HomeLoadMoreListener {
        /**
         * Called each time the footer row is attached to the window.
         */
        void onFootShow();
    }
}
