/*
 * Builds a picker with a tab strip of face categories above one ViewPager whose pages run across
 * all categories in a single sequence, plus a row of dots or a SeekBar that shows the page within
 * the current category. refresh rebuilds faceCategoryList with emoji first, then an optional
 * collection category, then sticker categories, sums their page counts into allPageNum and
 * notifies both adapters. getPositionByVpPosition turns a pager index into a category and a page
 * within it, and selectViewPager does the reverse. Page changes flow through onPageSelected into
 * updateIndicatorAndTabSelector, which syncs the tab, dots or seek bar and saves positions in
 * UserConfig. Cell taps are passed to the OnFaceSelectListener when one is set.
 */
package com.ixvirio.app.classes.chat.newinput;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.input.faces.FacePreviewWindow;
import com.ixvirio.app.classes.chat.input.faces.OnPreviewTouchListener;
import com.ixvirio.app.classes.chat.newinput.model.FaceCategory;
import com.ixvirio.app.classes.chat.newinput.model.Sticker;
import com.ixvirio.app.common.view.Emoji;
import com.ixvirio.app.common.view.EmojiManager;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.presentation.face.model.FaceCollectionModel;
import com.ixvirio.app.utils.BigFaceUtils;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.widget.CustomViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能：表情贴纸选择界面
 */
public class EmojiAndStickerPickerView extends RelativeLayout {


    /**
     * Number of dot views created in init; categories with more pages than this use the SeekBar
     * instead of dots.
     */
    public static final int MAX_DOTS_NUM = 18;

    private LinearLayout llDotsIndicator;
    private RecyclerView recyclerFaceTab;
    private CustomViewPager vpFace;
    private ImageView ivSetting;

    /**
     * Sum of getPageNum over faceCategoryList, recomputed by refresh; the pager adapter reports it
     * as its page count.
     */
    private int allPageNum;//总页数

    private FaceViewPagerAdapter faceViewPagerAdapter;
    private RecyclerTabAdapter recyclerTabAdapter;
    /**
     * Number of dots last made visible, so updateDotView only redoes visibility when the page
     * count changes.
     */
    private int currentDotCount = 0;

    private List<ImageView> dotList = new ArrayList<>();
    private List<FaceCategory<?>> faceCategoryList = new ArrayList<>();
    private FacePreviewWindow facePreviewWindow;
    private Handler handler = new Handler();

    /**
     * Tab adapter position of the selected tab, which is the category index plus one because tab 0
     * is the add button.
     */
    private int currentSelectPos = 0;//当前选中表情Pos
    private int oldSelectPos = 0;//上一次表情 Pos

    private ScrollSpeedLinearLayoutManger linearLayoutManager;

    /**
     * Current pager index across all categories, kept in step by onPageSelected and reset to 0 by
     * getPositionByVpPosition when the index falls outside every category.
     */
    private int currentVpFacePos = 0;

    private OnFaceSelectListener onFaceSelectListener;

    private Gson gson;
    private EmojiViewClickListener emojiViewClickListener = new EmojiViewClickListener();
    private StickerViewClickListener stickerViewClickListener = new StickerViewClickListener();
    private OnDotClickListener onDotClickListener = new OnDotClickListener();
    /**
     * Shared result object that getPositionByVpPosition overwrites and returns on every call, so
     * callers read its values before calling it again.
     */
    private VpPosition vpPosition = new VpPosition();
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar; it stops page changes from moving the thumb under
     * the finger.
     */
    private boolean isSeekBarScorlling = false;
    /**
     * Last page index viewed in each category, keyed by category name, restored from and saved to
     * UserConfig as JSON so a tab tap reopens that page.
     */
    private Map<String, Integer> lastPositionMap = new HashMap<>();
    private Type mapStringIntType = new TypeToken<Map<String, Integer>>() {
    }.getType();

    /**
     * Receives the items the user picks: emoji cells, sticker cells and collection cells.
     */
    public interface OnFaceSelectListener {

        /**
         * Called with the Emoji read from the tag of the tapped emoji cell.
         */
        void onEmojiSelect(Emoji emoji);

        /**
         * 大表情选中
         *
         * @param sticker 表情数据
         */
        void onStickerSelect(Sticker sticker);

        /**
         * 点击表情收集item
         *
         * @param faceCollection
         */
        void onCollectionFaceSelect(FaceCollectionModel faceCollection);
    }

    /**
     * Rebuilds the category list in order: emoji, collection, stickers. The collection list is
     * added only when it holds exactly one category. When the host is a ChatActivity and the list
     * is null or empty, an empty collection category with one page is added instead. A collection
     * list with several entries adds nothing.
     */
    public void refresh(List<FaceCategory<FaceCollectionModel>> collectionCategoryList, List<FaceCategory<Sticker>> categoryList) {

        // Cleared first so repeated refreshes don't stack categories; loadEmoji then puts the
        // emoji category at index 0.
        faceCategoryList.clear();

        loadEmoji();
        //更新收藏
        if (collectionCategoryList != null && collectionCategoryList.size() == 1) {
            faceCategoryList.addAll(collectionCategoryList);
        }
        //如果自己没有收藏加上默认的收藏表情
        if (getContext() instanceof ChatActivity) {
            if (collectionCategoryList == null || collectionCategoryList.size() == 0) {
                FaceCategory<FaceCollectionModel> faceCollectionCategory = new FaceCategory<>();
                faceCollectionCategory.setType(1);
                faceCollectionCategory.setCategoryName("COLLECTION_FACE");
                faceCollectionCategory.setPageNum(1);
                faceCollectionCategory.setFaceList(new ArrayList<>());
                faceCategoryList.add(faceCollectionCategory);
            }
        }
        //更新表情、贴纸及图标列表
        if (categoryList != null && categoryList.size() > 0) {
            faceCategoryList.addAll(categoryList);
        }

        // Page totals must be recomputed before notifying, because the pager adapter's getCount
        // returns allPageNum. For example, 6 emoji pages plus 1 collection page plus 2 sticker
        // pages gives 9.
        allPageNum = 0;
        for (FaceCategory<?> category : faceCategoryList) {
            allPageNum += category.getPageNum();
        }
        // Because getItemPosition returns POSITION_NONE, this notification makes the pager rebuild
        // every page.
        faceViewPagerAdapter.notifyDataSetChanged();
        recyclerTabAdapter.notifyDataSetChanged();
        // Deferred to a later message on the handler's queue so the restore runs after this call
        // returns. A saved index beyond the new page total falls back to category 0, page 0
        // through getPositionByVpPosition. updateIndicatorAndTabSelector is called directly
        // because onPageSelected only fires when the page actually changes.
        handler.post(() -> {
            //恢复上次选中Tab表情
            currentVpFacePos = UserConfig.getInt("face_last_position", 0);

            VpPosition vpPosition = getPositionByVpPosition(currentVpFacePos);
            selectViewPager(vpPosition.getCategoryIndex(), vpPosition.getIndexInCategory());
            updateIndicatorAndTabSelector(currentVpFacePos);
        });
    }

    /**
     * Each constructor runs init, which inflates the layout and wires the pager, tabs, dots and
     * seek bar.
     */
    public EmojiAndStickerPickerView(Context context) {
        super(context);
        init();
    }

    public EmojiAndStickerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmojiAndStickerPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiAndStickerPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Must run before refresh, since it creates the adapters that refresh notifies. It also loads
     * the per-category page map saved by updateIndicatorAndTabSelector.
     */
    private void init() {
        gson = AppTools.getGson();
        inflate(getContext(), R.layout.view_face, this);

        vpFace = findViewById(R.id.vp_face);
        llDotsIndicator = findViewById(R.id.ll_dots_indicator);
        recyclerFaceTab = findViewById(R.id.recycler_view_scroll_face_tab);
        ivSetting = findViewById(R.id.iv_setting);
        seekBar = findViewById(R.id.seekBar);
        ivSetting.setOnClickListener(view -> {
            goToMineSticker();
        });

        facePreviewWindow = new FacePreviewWindow(getContext());
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getContext(), RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setSpeedSlow();
        recyclerFaceTab.setLayoutManager(linearLayoutManager);
        recyclerFaceTab.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL_LIST, R.drawable.divider_face));
        //创建dots指示器
        LinearLayout.LayoutParams params;
        // Creates all MAX_DOTS_NUM dots once; updateDotView later only shows, hides or selects
        // them. The tag holds the dot's page index within the category, which OnDotClickListener
        // reads.
        for (int i = 0; i < MAX_DOTS_NUM; i++) {
            ImageView ivTab = new ImageView(getContext());
            ivTab.setImageResource(R.drawable.selector_face_viewpager_tab);
            params = (LinearLayout.LayoutParams) ivTab.getLayoutParams();
            params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int dp1 = ScreenUtils.dip2px(5);
            int dp2 = ScreenUtils.dip2px(6);
            ivTab.setPadding(dp1, dp2, dp1, dp2);
            llDotsIndicator.addView(ivTab, params);
            dotList.add(ivTab);
            ivTab.setTag(i);
            ivTab.setOnClickListener(onDotClickListener);
        }

        faceViewPagerAdapter = new FaceViewPagerAdapter();
        vpFace.setAdapter(faceViewPagerAdapter);
        vpFace.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentVpFacePos = position;
                // Saves the pager index so the next refresh can reopen this page.
                UserConfig.setInt("face_last_position", currentVpFacePos);
                updateIndicatorAndTabSelector(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        recyclerTabAdapter = new RecyclerTabAdapter();
        recyclerFaceTab.setAdapter(recyclerTabAdapter);

        // Restores the category-name-to-page map saved as JSON; when nothing is stored, the empty
        // map from the field initializer is kept.
        String str = UserConfig.getString("face_category_index_map", null);
        if (!StringUtils.isEmpty(str)) {
            lastPositionMap = gson.fromJson(str, mapStringIntType);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, whether or not it comes from the user. A
                // progress set by updateSeekBar rounds back to the same page, so it does not move
                // the pager.
                updateSeekBarByProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarScorlling = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Once the drag ends, the thumb snaps to the exact position of the page now shown.
                isSeekBarScorlling = false;
                VpPosition vpPosition = getPositionByVpPosition(currentVpFacePos);
                // Assumes faceCategoryList is not empty when the drag ends, as get would otherwise
                // fail.
                int pageNum = faceCategoryList.get(vpPosition.getCategoryIndex()).getPageNum();
                updateSeekBar(vpPosition.getIndexInCategory(), pageNum);
            }
        });
    }


    /**
     * 更新表情键盘高度及显示状态
     *
     * @param visible
     * @param height
     */
    public void updateFaceViewHigh(boolean visible, int height) {
        // Needs the view to already have layout params, as it does once it has been added to a
        // parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);

        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void goToMineSticker() {
        LogUtil.d("goToMineSticker");
        // Opens the user's sticker screen through the router, tagged as coming from "chat", with
        // bottom-to-top enter and top-to-bottom exit animations.
        Router.FaceStore.createMineStickerStation().setFrom("chat").setAnimal(AnimalStation.ANIMAL_DOWN2TOP, AnimalStation.ANIMAL_TOP2DOWN).start(getContext());
    }

    /**
     * Reverse of getPositionByVpPosition. It adds the page counts of all earlier categories to the
     * page within the category. With page counts [6, 1, 3], category 2 page 1 gives 6 + 1 + 1 = 8.
     * The loop stops at the list size, so a categoryIndex past the end simply adds every
     * category's pages.
     */
    private void selectViewPager(int categoryIndex, int position) {
        LogUtil.d("selectViewPager:{} {}", categoryIndex, position);
        //查找position值对应的viewPage
        int offset = 0;
        for (int i = 0; i < faceCategoryList.size() && i < categoryIndex; i++) {
            offset += faceCategoryList.get(i).getPageNum();
        }
        vpFace.setCurrentItem(position + offset, true);
    }

    private void updateSelectTabView(int position) {
        // Scrolls the tab strip even when the selection has not changed, so the selected tab is
        // brought into view again.
        recyclerFaceTab.smoothScrollToPosition(position);
        if (currentSelectPos == position) {
            return;
        }
        oldSelectPos = currentSelectPos;
        currentSelectPos = position;

        // Only holders currently laid out are found; off-screen tabs get their selected state in
        // onViewAttachedToWindow.
        RecyclerTabAdapter.TabViewHolder tabViewHolder = (RecyclerTabAdapter.TabViewHolder) recyclerFaceTab.findViewHolderForAdapterPosition(position);
        if (tabViewHolder != null) {
            tabViewHolder.setSelected(true);
        }

        RecyclerTabAdapter.TabViewHolder oldTabViewHolder = (RecyclerTabAdapter.TabViewHolder) recyclerFaceTab.findViewHolderForAdapterPosition(oldSelectPos);
        if (oldTabViewHolder != null) {
            oldTabViewHolder.setSelected(false);
        }

    }

    public void setOnFaceSelectListener(OnFaceSelectListener listener) {
        this.onFaceSelectListener = listener;
    }

    /**
     * 根据当前位置更新dots和Tab的状态
     */
    private void updateIndicatorAndTabSelector(int position) {
        // Central sync after a page change: it saves the category's page, selects its tab, then
        // picks an indicator. A single page shows no indicator, up to MAX_DOTS_NUM pages shows
        // dots, and more pages show the seek bar.
        LogUtil.d("updateIndicatorAndTabSelector:{}", position);
        VpPosition vpPosition = getPositionByVpPosition(position);

        FaceCategory<?> faceCategory = faceCategoryList.get(vpPosition.getCategoryIndex());
        // Overwrites this category's entry with the current page and writes the whole map back to
        // UserConfig on every page change.
        lastPositionMap.put(faceCategory.getCategoryName(), vpPosition.getIndexInCategory());
        UserConfig.setString("face_category_index_map", gson.toJson(lastPositionMap));

        int categoryPageNum = faceCategory.getPageNum();//获取分类页数

        // The tab index is offset by one to skip the leading add tab.
        updateSelectTabView(vpPosition.getCategoryIndex() + 1);

        if (categoryPageNum == 1) {
            hideAllIndicator();
        } else if (categoryPageNum <= MAX_DOTS_NUM) {
            showDotsIndicator();
            updateDotView(vpPosition.getIndexInCategory(), categoryPageNum);
        } else {
            showSeekBar();
            if (!isSeekBarScorlling) {
                updateSeekBar(vpPosition.getIndexInCategory(), categoryPageNum);
            }
        }
    }

    private void showSeekBar() {
        llDotsIndicator.setVisibility(GONE);
        seekBar.setVisibility(VISIBLE);
    }

    private void showDotsIndicator() {
        seekBar.setVisibility(GONE);
        llDotsIndicator.setVisibility(VISIBLE);
    }

    private void hideAllIndicator() {
        llDotsIndicator.setVisibility(GONE);
        seekBar.setVisibility(GONE);
    }

    /**
     * Maps a seek bar progress to the nearest page. Page i sits at progress i * 2 * temp, and the
     * +1 then /2 rounds to the nearer page. With max 100 and 5 pages, temp is 100 / 8 = 12.5.
     * Progress 30 gives 30 / 12.5 = 2.4, cut to 2, then (2 + 1) / 2 = 1, which is page 1. The
     * clamp keeps progress at max inside the last page.
     */
    private void updateSeekBarByProgress(int progress) {
        LogUtil.d("updateSeekBarByProgress:{}", progress);
        VpPosition vpPosition = getPositionByVpPosition(currentVpFacePos);
        if (!faceCategoryList.isEmpty()) {
            int pageNum = faceCategoryList.get(vpPosition.getCategoryIndex()).getPageNum();
            float temp;
            // For one page the divisor 2 * pageNum - 2 would be zero, so the whole range maps to
            // page 0 instead.
            if (pageNum > 1) {
                temp = (float) seekBar.getMax() / ((pageNum * 2 - 2));
            } else {
                temp = seekBar.getMax();
            }
            int index = ((int) (progress / temp) + 1) / 2;
            if (index >= pageNum) {
                index = pageNum - 1;
            }
            selectViewPager(vpPosition.getCategoryIndex(), index);
        }
    }

    /**
     * Places the thumb at index * 2 * temp. With max 100 and 5 pages, page 3 gives 3 * 2 * 12.5 =
     * 75. Truncating to int can leave progress just below 2 * index steps, which the +1 in
     * updateSeekBarByProgress rounds back to the same page.
     */
    private void updateSeekBar(int index, int categoryPageNum) {
        LogUtil.d("updateSeekBar:{} {}", index, categoryPageNum);
        if (categoryPageNum == 1) {
            seekBar.setProgress(seekBar.getMax());
        } else {
            float temp = (float) seekBar.getMax() / ((categoryPageNum * 2 - 2));
            seekBar.setProgress((int) (index * 2 * temp));
        }
    }

    /**
     * 更新dots指示器状态
     *
     * @param position 当前页在表情类别中的索引
     * @param dotCount 表情类别页数
     */
    private void updateDotView(int position, int dotCount) {
        LogUtil.d("updateDotView startIndex:{} count:{}", position, dotCount);
        // Changes visibility only when the page count differs from the last call: the first
        // dotCount dots are shown and the rest are hidden.
        if (dotCount != currentDotCount) {
            for (int i = 0; i < dotList.size(); i++) {
                if (i < dotCount) {
                    dotList.get(i).setVisibility(VISIBLE);
                } else {
                    dotList.get(i).setVisibility(GONE);
                }
            }
            currentDotCount = dotCount;
        }
        for (ImageView dot : dotList) {
            dot.setSelected(false);
        }
        // The caller only uses dots when the page count is at most MAX_DOTS_NUM, which keeps
        // position inside dotList.
        dotList.get(position).setSelected(true);
    }

    /**
     * 加载emoji
     */
    private void loadEmoji() {
        // Drops the first entry, scanning from the end, whose file name is "face074", then builds
        // the emoji category from what is left.
        List<Emoji> emojiList = EmojiManager.getDefaultEmojiList();
        if (emojiList != null && !emojiList.isEmpty()) {
            for (int i = emojiList.size() - 1; i >= 0; i--) {
                if ("face074".equals(emojiList.get(i).getFile())) {
                    emojiList.remove(i);
                    break;
                }
            }
        }
        FaceCategory<Emoji> emojiCategory = new FaceCategory<>();
        emojiCategory.setType(0);
        emojiCategory.setCategoryName("EMOJI_FACE");
        emojiCategory.setFaceList(emojiList);
        // Twenty emoji per page, matching the pageIndex * 20 start offset in instantiateItem. For
        // example, 104 emoji give ceil(5.2) = 6 pages.
        emojiCategory.setPageNum((int) Math.ceil(emojiList.size() / 20.0));
        faceCategoryList.add(emojiCategory);
    }


    /**
     * Walks the categories, adding up page counts until the index falls inside one. With page
     * counts [3, 1, 5], index 4 passes category 0 (end 3) and category 1 (end 4) and lands in
     * category 2 at page 4 - 4 = 0. An index at or past the total also resets currentVpFacePos to
     * 0 and returns category 0, page 0.
     */
    private VpPosition getPositionByVpPosition(int vpPostion) {
        int offset = 0;
        boolean find = false;
        for (int i = 0; i < faceCategoryList.size(); i++) {
            int currentCategoryEndPos = offset + faceCategoryList.get(i).getPageNum();
            if (vpPostion <= currentCategoryEndPos - 1) {
                vpPosition.setCategoryIndex(i);
                find = true;
                break;
            }
            offset = currentCategoryEndPos;
        }
        if (!find) {
            currentVpFacePos = 0;
            vpPosition.setCategoryIndex(0);
            vpPosition.setIndexInCategory(0);
        } else {
            vpPosition.setIndexInCategory(vpPostion - offset);
        }
        return vpPosition;
    }

    /**
     * 表情包翻页控制器
     */
    private class FaceViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Must equal the sum of category page counts, which refresh keeps in allPageNum.
            return allPageNum;
        }

        /**
         * Builds one grid page for the category and page that the pager index maps to. Emoji pages
         * use 7 columns starting at pageIndex * 20. Collection pages pass the page index itself to
         * their adapter. Sticker pages use 4 columns starting at pageIndex * 8. A category type
         * other than 0, 1 or 2 adds a grid with no adapter.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VpPosition vpPosition = getPositionByVpPosition(position);
            final int faceCategoryPosition = vpPosition.getCategoryIndex();
            final int pageIndex = vpPosition.getIndexInCategory();

            final FaceCategory faceCategory = faceCategoryList.get(faceCategoryPosition);//分类的列表
            final GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.chat_view_face_view_pager_content, container, false);
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            gridView.setHorizontalScrollBarEnabled(false);
            gridView.setVerticalScrollBarEnabled(false);
            LogUtil.d("faceCategory.getType:{}", faceCategory.getType());
            switch (faceCategory.getType()) {
                case 0://emoji
                    int vs = ScreenUtils.dip2px(20);
                    int pt = ScreenUtils.dip2px(20);
                    gridView.setOnItemClickListener(emojiViewClickListener);
                    gridView.setNumColumns(7);
                    gridView.setAdapter(new EmojiAdapter(getContext(), pageIndex * 20));
                    gridView.setVerticalSpacing(vs);
                    gridView.setGravity(Gravity.CENTER);
                    gridView.setPadding(0, pt, 0, 0);
                    break;
                case 1:
                    gridView.setOnItemClickListener(stickerViewClickListener);
                    gridView.setAdapter(new FaceCollectionAdapter(getContext(), pageIndex, faceCategory.getFaceList()));
                    gridView.setNumColumns(4);
                    // The preview touch listener handles taps and long-press previews on
                    // collection cells. It turns pager paging off through onBannedScroll while a
                    // preview is shown, so the page does not slide away.
                    gridView.setOnTouchListener(new OnPreviewTouchListener(vpFace, facePreviewWindow, new OnPreviewTouchListener.OnFaceListener() {
                        @Override
                        public void onClickByPosition(int position) {
                            LogUtil.d("onClickByPosition position:{}", position);
                            if (onFaceSelectListener == null) {
                                return;
                            }
                            // The first cell of the first collection page opens the collection
                            // manager screen instead of sending a selection, and it has no preview
                            // image.
                            if (pageIndex == 0 && position == 0) {
                                Router.Chat.createFaceCollectionManagerStation().setAnimal(AnimalStation.ANIMAL_DOWN2TOP, AnimalStation.ANIMAL_TOP2DOWN).start(getContext());
                            } else {
                                FaceCollectionModel faceCollection = (FaceCollectionModel) gridView.getAdapter().getItem(position);
                                onFaceSelectListener.onCollectionFaceSelect(faceCollection);
                            }
                        }

                        @Override
                        public String getImageUrl(int position) {
                            if (pageIndex == 0 && position == 0) {
                                return null;
                            } else {
                                FaceCollectionModel faceCollection = (FaceCollectionModel) gridView.getAdapter().getItem(position);
                                if (faceCollection == null) {
                                    return null;
                                }
                                return faceCollection.getUrl();
                            }
                        }

                        @Override
                        public void onClick(String url) {
                        }

                        @Override
                        public void onBannedScroll(boolean isAllow) {
                            if (vpFace != null)
                                vpFace.setPagingEnabled(isAllow);
                        }
                    }, 1));
                    gridView.setGravity(Gravity.CENTER);
                    break;
                // Sticker pages report taps through onStickerSelect and preview the sticker's URL;
                // an empty string is returned when the adapter has no item at the position.
                case 2://大表情
                    gridView.setOnItemClickListener(stickerViewClickListener);
                    gridView.setAdapter(new StickerAdapter(getContext(), pageIndex * 8, faceCategory.getFaceList()));
                    gridView.setNumColumns(4);
                    gridView.setOnTouchListener(new OnPreviewTouchListener(vpFace, facePreviewWindow, new OnPreviewTouchListener.OnFaceListener() {
                        @Override
                        public void onClickByPosition(int position) {
                            LogUtil.d("onClickByPosition position:{}", position);
                            if (onFaceSelectListener == null) {
                                return;
                            }
                            Sticker sticker = (Sticker) gridView.getAdapter().getItem(position);
                            onFaceSelectListener.onStickerSelect(sticker);
                        }

                        @Override
                        public String getImageUrl(int position) {
                            Sticker sticker = (Sticker) gridView.getAdapter().getItem(position);
                            if (sticker != null) {
                                return sticker.getUrl();
                            }
                            return "";

                        }

                        @Override
                        public void onClick(String url) {
                        }


                        @Override
                        public void onBannedScroll(boolean isAllow) {
                            if (vpFace != null)
                                vpFace.setPagingEnabled(isAllow);
                        }
                    }, 1));
                    gridView.setGravity(Gravity.CENTER);
                    break;
            }
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager discard and rebuild every page on
            // notifyDataSetChanged, so pages never show a stale category layout after refresh.
            return POSITION_NONE;
        }
    }

    private class RecyclerTabAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_face_tab, parent, false);
            return new TabViewHolder(view);
        }

        /**
         * Recycled holders may carry an old selected state; this reapplies the state from
         * currentSelectPos whenever a tab becomes visible.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (currentSelectPos == holder.getAdapterPosition()) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TabViewHolder tabViewHolder = (TabViewHolder) holder;
            // Tab 0 is the add button that opens the sticker list; it is never shown as selected.
            if (position == 0) {
                tabViewHolder.ivFaceTab.setImageResource(R.drawable.icon_face_input_add);
                tabViewHolder.itemView.setSelected(false);
                tabViewHolder.itemView.setOnClickListener(view -> {
                    Router.FaceStore.createStickerListStation().setFrom("FacesFragment").setAnimal(AnimalStation.ANIMAL_DOWN2TOP, AnimalStation.ANIMAL_TOP2DOWN).start(getContext());
                });
            } else {
                position -= 1;
                FaceCategory<?> faceCategory = faceCategoryList.get(position);
                tabViewHolder.itemView.setOnClickListener(view -> {
                    // The category is read again at click time from the holder's current adapter
                    // position, minus one for the add tab, so a rebound holder still opens the
                    // right category.
                    int adapterPosition = tabViewHolder.getAdapterPosition() - 1;
                    if (adapterPosition < faceCategoryList.size()) {
                        FaceCategory<?> faceCategoryTemp = faceCategoryList.get(adapterPosition);
                        int index = 0;
                        Integer tempIndex = lastPositionMap.get(faceCategoryTemp.getCategoryName());
                        if (tempIndex != null) {
                            index = tempIndex;
                        }
                        // A saved page index outside the category's range opens its last page. For
                        // example, a saved 5 with 3 pages opens page 2.
                        if (index < 0 || index >= faceCategoryTemp.getPageNum()) {
                            index = faceCategoryTemp.getPageNum() - 1;
                        }
                        selectViewPager(adapterPosition, index);
                    }
                });
                switch (faceCategory.getType()) {
                    case 0://emoji
                        tabViewHolder.ivFaceTab.setImageResource(R.drawable.icon_face_input_face);
                        break;
                    case 1:
                        tabViewHolder.ivFaceTab.setImageResource(R.drawable.icon_chat_face_collection);
                        break;
                    case 2:
                        // Sticker category tabs load "tab_icon.png" from the category's directory
                        // when BigFaceUtils returns a path for it.
                        String path = BigFaceUtils.getFaceRealDirPath(faceCategory.getCategoryName());
                        if (path != null) {
                            path += "/tab_icon.png";
                        }
                        GlideApp.with(tabViewHolder.ivFaceTab.getContext()).load(new GlideUriBuilder(path).build()).defaultOptions(path).into(tabViewHolder.ivFaceTab);
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the leading add tab.
            return faceCategoryList.size() + 1;
        }

        private class TabViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivFaceTab;

            public TabViewHolder(View itemView) {
                super(itemView);
                ivFaceTab = itemView.findViewById(R.id.iv_face_tab);
            }

            public void setSelected(boolean selected) {
                this.itemView.setSelected(selected);
            }
        }
    }

    /**
     * Draws a divider drawable between list items and reserves room for it: below each item in
     * vertical mode, to the right of each item in horizontal mode. The constructor takes a
     * drawable resource id rather than using the theme's list divider.
     */
    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {

        public static final int HORIZONTAL_LIST = 0;
        public static final int VERTICAL_LIST = 1;

        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private Drawable mDivider;

        private int mOrientation;

        public DividerItemDecoration(Context context, int orientation, int divider) {

            mDivider = ContextCompat.getDrawable(context, divider);
            setOrientation(orientation);
        }

        /**
         * Accepts only HORIZONTAL_LIST or VERTICAL_LIST and throws for any other value.
         */
        public void setOrientation(int orientation) {
            if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            if (mOrientation == VERTICAL_LIST) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }

        }

        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

        /**
         * Draws each divider in the gap that getItemOffsets leaves to the right of each child,
         * spanning the parent's height minus its padding. The divider is inset vertically by the
         * drawable's own padding.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                Rect rect = new Rect();
                mDivider.getPadding(rect);
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicWidth();

                mDivider.setBounds(left, top + rect.top, right, bottom - rect.bottom);
                mDivider.draw(c);
            }
        }

        /**
         * Reserves the divider's intrinsic height below each item, or its intrinsic width to the
         * right, so the drawn divider never overlaps a child.
         */
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }
    }


    /**
     * Layout manager whose smooth scrolls move at a set time per pixel, so the tab strip's scroll
     * speed can be tuned.
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        private Context contxt;

        public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            contxt = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {

                    return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                }

                // The result is milliseconds per pixel. After setSpeedSlow it is 0.3f * density /
                // density = 0.3 ms, so 1000 px take about 300 ms. With the initial value it is
                // 0.03 / density.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return ScrollSpeedLinearLayoutManger.this.MILLISECONDS_PER_INCH / displayMetrics.density;
                    //返回滑动一个pixel需要多少毫秒
                }

            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }


        /**
         * Scroll speed value used by calculateSpeedPerPixel. It starts at 0.03 without density
         * scaling until setSpeedSlow or setSpeedFast multiplies by the display density.
         */
        private float MILLISECONDS_PER_INCH = 0.03f;

        public void setSpeedSlow() {
            DisplayMetrics displayMetrics = contxt.getResources().getDisplayMetrics();
            MILLISECONDS_PER_INCH = 0.3f * displayMetrics.density;
        }

        /**
         * Sets a pace ten times faster than setSpeedSlow: 0.03 ms per pixel once divided by
         * density.
         */
        public void setSpeedFast() {
            DisplayMetrics displayMetrics = contxt.getResources().getDisplayMetrics();
            MILLISECONDS_PER_INCH = 0.03f * displayMetrics.density;
        }

    }

    private class OnDotClickListener implements OnClickListener {

        /**
         * Jumps to the dot's page, read from the tag set in init, within the category of the
         * current page.
         */
        @Override
        public void onClick(View v) {
            int categoryIndex = getPositionByVpPosition(currentVpFacePos).getCategoryIndex();
            int index = (int) v.getTag();
            selectViewPager(categoryIndex, index);
        }
    }

    private class StickerViewClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped cell's tag is cast to Sticker, so the adapter in use must tag its item
            // views with Sticker objects.
            if (onFaceSelectListener != null) {
                Sticker sticker = (Sticker) view.getTag();
                onFaceSelectListener.onStickerSelect(sticker);
            }
        }
    }

    private class EmojiViewClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped cell's tag is cast to Emoji, so the emoji adapter must tag its item views
            // with Emoji objects.
            if (onFaceSelectListener != null) {
                Emoji emoji = (Emoji) view.getTag();
                onFaceSelectListener.onEmojiSelect(emoji);
            }
        }
    }

    /**
     * Category index and page within that category for one pager index, as filled in by
     * getPositionByVpPosition.
     */
    private static class VpPosition {
        private int categoryIndex = 0;//所属表情分类的索引
        private int indexInCategory = 0;//在所属表情分类中的页索引

        public VpPosition(int categoryIndex, int indexInCategory) {
            this.categoryIndex = categoryIndex;
            this.indexInCategory = indexInCategory;
        }

        public VpPosition() {
            this(0, 0);
        }

        public int getCategoryIndex() {
            return categoryIndex;
        }

        public void setCategoryIndex(int categoryIndex) {
            this.categoryIndex = categoryIndex;
        }

        public int getIndexInCategory() {
            return indexInCategory;
        }

        public void setIndexInCategory(int indexInCategory) {
            this.indexInCategory = indexInCategory;
        }
    }
}
