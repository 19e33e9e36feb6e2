/*
 * Provides a search entry screen with a text box showing a hint from the launching intent, a panel
 * of saved-history and hot-keyword chips, and a suggestion list that replaces that panel while the
 * box holds text. Typing calls searchList, which fetches suggestion words through ShopApi and
 * keeps only the reply that still matches the box; loadData fetches hot words once at creation,
 * and hotContent turns them into chips. The search button, the keyboard search action, suggestion
 * rows, hot chips and history chips all start the results screen with REQUEST_CODE. All of them
 * except history chips first add the term to the front of mHistoryList when it is absent, and save
 * the list as JSON under "search_history". onResume reloads that list and rebuilds the history
 * chips, and onActivityResult writes the term returned from the results screen back into the box.
 */
package com.peldavio.app.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavio.app.api.ShopApi;
import com.peldavio.app.model.SearchBoxEntity;
import com.peldavio.app.model.SearchContactWordsEntity;
import com.peldavio.app.view.widget.FlowLayout;
import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Implements FinshImp so the results screen can close this one through finshActivity; the
 * registration happens in onCreate.
 */
public class SearchActivity extends LoveBaseActivity implements SearchContentActivity.FinshImp {

    /**
     * Passed to every results launch and checked in onActivityResult, so only replies from those
     * launches refill the box.
     */
    private static final int REQUEST_CODE = 390;
    private FlowLayout mFlowLayoutHistory;
    private FlowLayout mFlowLayoutHot;
    private RecyclerView mRecyclerView;
    private EditText mEditText;
    private TextView mTvSearch;
    private ShopApi mShopApi;
    private BaseRecyclerAdapter<String> mAdapter;
    private List<String> mSearchList;
    /**
     * Latest text reported by the watcher; the suggestion adapter uses its length as the split
     * point between the two colors of each row.
     */
    private CharSequence mSearchContent;
    private LinearLayout mLayout;
    private TextView mTvHistory;
    /**
     * Newest first, mirrored in user preferences as a JSON list under "search_history"; it stays
     * null until the first onResume, which is why the click handlers test it.
     */
    private List<String> mHistoryList;
    /**
     * When the box is empty, the search uses a substring of this hint as its query.
     */
    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_search);
        mFlowLayoutHistory = findViewById(R.id.history_content);
        mFlowLayoutHot = findViewById(R.id.hot_content);
        mRecyclerView = findViewById(R.id.recyclerView);
        mEditText = findViewById(R.id.et_search_content);
        mTvSearch = findViewById(R.id.tv_search);
        mLayout = findViewById(R.id.le);
        mTvHistory = findViewById(R.id.tv_history);
        // Starts with the history/hot panel visible and suggestions hidden; the text watcher swaps
        // the two as the box gains or loses text.
        mLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchText = Router.Home.getSearchStation(getIntent()).getSearchText();
        mEditText.setHint(searchText);
        // Registers this instance as the static callback target, so SearchContentActivity can call
        // finshActivity.
        SearchContentActivity.setFinshImp(this);
        // Posted to the main handler with a 200 ms delay, so the keyboard request runs after
        // onCreate has returned.
        AppTools.mainHandler().postDelayed(() -> {
            KeyboardUtils.showSoftInput(mEditText);
        }, 200);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditText.getText().toString().isEmpty()) {
                    // Empty input: search the keyword from the hint, skipping its 6-character prefix
                    String s = searchText.substring(6);
                    // Only unseen terms are inserted at position 0 and saved; a term already in
                    // history keeps its place and does not move to the front.
                    if (mHistoryList != null && !mHistoryList.contains(s)) {
                        mHistoryList.add(0, s);
                        SPTools.getUserSP().put("search_history", AppTools.getGson().toJson(mHistoryList));
                    }
                    Router.Home.createSearchContentStation()
                            .setSearchContnet(s)
                            .startForResult(SearchActivity.this, REQUEST_CODE);
                } else {
                    // Same save rule as the empty-input branch, applied to the typed text.
                    if (mHistoryList != null && !mHistoryList.contains(mEditText.getText().toString())) {
                        mHistoryList.add(0, mEditText.getText().toString());
                        SPTools.getUserSP().put("search_history", AppTools.getGson().toJson(mHistoryList));
                    }
                    Router.Home.createSearchContentStation()
                            .setSearchContnet(mEditText.getText().toString())
                            .startForResult(SearchActivity.this, REQUEST_CODE);
                }

            }
        });
        // Removes the stored key, empties the in-memory list and hides both the title and the
        // chips; the list object itself is kept, so later inserts still work.
        mTvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvHistory.setVisibility(View.GONE);
                SPTools.getUserSP().remove("search_history");
                mHistoryList.clear();
                mFlowLayoutHistory.setVisibility(View.GONE);
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before branching, so rows bound from searchList's results split their
                // colors at the current text length.
                mSearchContent = s;
                // Any non-empty text swaps the panel for the suggestion list and sends a request
                // on every change; clearing the box restores the panel without a request.
                if (s.length() > 0) {
                    mLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    searchList(s.toString());
                } else {
                    mLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action: it hides the keyboard, then follows
                // the same path as the search button. Returning true consumes the action, and
                // false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(mEditText);
                    if (mEditText.getText().toString().isEmpty()) {
                        String s = searchText.substring(6);
                        if (mHistoryList != null && !mHistoryList.contains(s)) {
                            mHistoryList.add(0, s);
                            SPTools.getUserSP().put("search_history", AppTools.getGson().toJson(mHistoryList));
                        }
                        Router.Home.createSearchContentStation()
                                .setSearchContnet(s)
                                .startForResult(SearchActivity.this, REQUEST_CODE);
                    } else {
                        if (mHistoryList != null && !mHistoryList.contains(mEditText.getText().toString())) {
                            mHistoryList.add(0, mEditText.getText().toString());
                            SPTools.getUserSP().put("search_history", AppTools.getGson().toJson(mHistoryList));
                            // Reads the stored JSON back and logs the parsed list, showing what
                            // was actually written.
                            LogUtil.d("devlog 存储历史数据:{}", AppTools.getGson().fromJson(SPTools.getUserSP()
                                    .getString("search_history"), new TypeToken<List<String>>() {
                            }.getType()).toString());
                        }
                        Router.Home.createSearchContentStation()
                                .setSearchContnet(mEditText.getText().toString())
                                .startForResult(SearchActivity.this, REQUEST_CODE);
                    }
                    return true;
                }
                return false;
            }
        });

        mSearchList = new ArrayList<>();
        // Colors each row in two parts: the first mSearchContent.length() characters get one color
        // and the rest get another.
        mAdapter = new BaseRecyclerAdapter<String>(SearchActivity.this, mSearchList, R.layout.item_search) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                TextView view = (TextView) holder.getView(R.id.tv_content);
                SpannableStringBuilder text = new SpannableStringBuilder(item);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#A6A6A6"));
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#000000"));
                // Example: typed "ca" with item "camera" puts the first span over 0..2 and the
                // second over 2..6. If the typed text is as long as the item or longer, the first
                // span is empty and the second is skipped, so the row keeps the view's default
                // color.
                text.setSpan(colorSpan, 0, mSearchContent.length() < item.length() ? mSearchContent.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (mSearchContent.length() < item.length()) {
                    text.setSpan(colorSpan1, mSearchContent.length(), item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                view.setText(text);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                LogUtil.d("搜索词下标位置：{} {}", position, mSearchList);
                // Suggestion taps follow the same history rule, then launch the results screen
                // with that row's word.
                if (mHistoryList != null && !mHistoryList.contains(mAdapter.get(position))) {
                    mHistoryList.add(0, mAdapter.get(position));
                    SPTools.getUserSP().put("search_history", AppTools.getGson().toJson(mHistoryList));
                }

                Router.Home.createSearchContentStation()
                        .setSearchContnet(mAdapter.get(position))
                        .startForResult(SearchActivity.this, REQUEST_CODE);
            }
        });
        // Hot words are fetched once here, while history is loaded in onResume so it is reread
        // each time the screen returns to the foreground.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old list is cleared and then replaced by a fresh parse of the stored JSON, so terms
        // saved before a results launch appear on return.
        if (mHistoryList != null) {
            mHistoryList.clear();
        }
        mHistoryList = AppTools.getGson().fromJson(SPTools.getUserSP()
                .getString("search_history"), new TypeToken<List<String>>() {
        }.getType());
        // If the parse yields null, an empty list stands in, so later inserts have a list to work
        // on.
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<>();
        }
        if (mHistoryList != null && mHistoryList.size() > 0) {
            mTvHistory.setVisibility(View.VISIBLE);
            mFlowLayoutHistory.setVisibility(View.VISIBLE);
            historyContent();
        } else {
            mFlowLayoutHistory.setVisibility(View.GONE);
            mTvHistory.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground, for example while the
        // results screen opens.
        KeyboardUtil.hideKeyboard(mEditText);
    }

    /**
     * Creates ShopApi on first use, empties the current suggestions at once so stale rows vanish
     * while waiting, then requests words for str.
     */
    private void searchList(String str) {
        if (mShopApi == null) {
            mShopApi = new ShopApi();
        }
        mSearchList.clear();
        mAdapter.notifyDataSetChanged();
        // Completion and errors are ignored, so a failed request leaves the list empty.
        mShopApi.obtainSearchWords(str).subscribe(new Subscriber<SearchContactWordsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SearchContactWordsEntity searchContactWordsEntity) {
                // Drops replies for text no longer in the box. If "ca" was sent and the box now
                // holds "cam", the "ca" reply is ignored and only the "cam" reply fills the list.
                if (!str.equals(mEditText.getText().toString())) {
                    return;
                }
                mSearchList.clear();
                mSearchList.addAll(searchContactWordsEntity.getList());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shares the lazily created ShopApi with searchList and hands the hot word list from the reply
     * to hotContent.
     */
    private void loadData() {
        if (mShopApi == null) {
            mShopApi = new ShopApi();
        }
        mShopApi.obtainSearchBox()
                .subscribe(new Subscriber<SearchBoxEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SearchBoxEntity searchBoxEntity) {
                        hotContent(searchBoxEntity.getHot_words());
                    }
                });
    }

    /**
     * Rebuilds the history chips from mHistoryList. removeAllViews comes first because onResume
     * calls this on every resume, and without it chips would repeat.
     */
    private void historyContent() {
        if (mHistoryList != null && mHistoryList.size() > 0) {
            // Shared by all chips: wrap-content size with 10 dp right and bottom margins for
            // spacing inside the flow layout.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            int rightMargin = DisplayHelper.dpToPx(10);
            int bottomMargin = DisplayHelper.dpToPx(10);
            params.setMargins(0, 0, rightMargin, bottomMargin);
            mFlowLayoutHistory.removeAllViews();
            if (mHistoryList != null && mHistoryList.size() > 0) {
                for (int i = 0; i < mHistoryList.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setText(mHistoryList.get(i));
                    textView.setBackgroundResource(R.drawable.shape_search);
                    textView.setTextColor(Color.parseColor("#545454"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setPadding(DisplayHelper.dpToPx(13),
                            DisplayHelper.dpToPx(6),
                            DisplayHelper.dpToPx(13),
                            DisplayHelper.dpToPx(6));

                    mFlowLayoutHistory.addView(textView, params);
                }
            }
            // Listeners are attached in a second pass over the children. History chips launch the
            // results screen without touching history, since their term is already stored.
            if (mFlowLayoutHistory != null && mFlowLayoutHistory.getChildCount() > 0) {
                for (int i = 0; i < mFlowLayoutHistory.getChildCount(); i++) {
                    TextView view = (TextView) mFlowLayoutHistory.getChildAt(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.Home.createSearchContentStation()
                                    .setSearchContnet(view.getText().toString())
                                    .startForResult(SearchActivity.this, REQUEST_CODE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds hot chips styled the same way as history chips and adds them to mFlowLayoutHot; each
     * tap saves the term to history if it is new, then launches the results screen.
     */
    private void hotContent(List<String> hotContentList) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int rightMargin = DisplayHelper.dpToPx(10);
        int bottomMargin = DisplayHelper.dpToPx(10);
        params.setMargins(0, 0, rightMargin, bottomMargin);
        if (hotContentList != null && hotContentList.size() > 0) {
            for (int i = 0; i < hotContentList.size(); i++) {
                TextView textView = new TextView(this);
                textView.setText(hotContentList.get(i));
                textView.setBackgroundResource(R.drawable.shape_search);
                textView.setTextColor(Color.parseColor("#545454"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setPadding(DisplayHelper.dpToPx(13),
                        DisplayHelper.dpToPx(6),
                        DisplayHelper.dpToPx(13),
                        DisplayHelper.dpToPx(6));

                mFlowLayoutHot.addView(textView, params);
            }
        }
        if (mFlowLayoutHot != null && mFlowLayoutHot.getChildCount() > 0) {
            for (int i = 0; i < mFlowLayoutHot.getChildCount(); i++) {
                // The listener captures this chip, so it reads the chip's text at tap time.
                TextView view = (TextView) mFlowLayoutHot.getChildAt(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHistoryList != null && !mHistoryList.contains(view.getText().toString())) {
                            mHistoryList.add(0, view.getText().toString());
                            SPTools.getUserSP().put("search_history", AppTools.getGson().toJson(mHistoryList));
                        }
                        Router.Home.createSearchContentStation()
                                .setSearchContnet(view.getText().toString())
                                .startForResult(SearchActivity.this, REQUEST_CODE);
                    }
                });
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a REQUEST_CODE launch is handled. setText fires the text watcher,
        // which hides the panel and requests suggestions for the returned term, and the cursor is
        // placed at the end of the text.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            String stringExtra = data.getStringExtra("search_text");
            mEditText.setText(stringExtra);
            mEditText.setSelection(stringExtra.length());
        }
    }

    @Override
    public void finshActivity() {
        finish();
    }
}
