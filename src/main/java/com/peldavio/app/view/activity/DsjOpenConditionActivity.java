/*
 * Presents a fixed list of ten answers, lets the user pick one through a chain of dialogs, and
 * sends the pick to a presenter to open the next screen. The chosen row index lives in
 * mSelectedIndex, which is restored from user preferences in onCreate and afterwards changed only
 * through updateSelectedState. That method also redraws the list, recolours the start button and
 * writes the index back. Row clicks show one or two dialogs whose callbacks either select that row
 * or reset the choice to -1. The start button passes the choice to DsjMainPresenter; successOpen
 * and failOpen, the view callbacks, clear the pending flag, and success also replaces this screen
 * with the main station.
 */
package com.peldavio.app.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavio.app.presenter.DsjMainPresenter;
import com.peldavio.app.view.DsjOpenConditionView;
import com.peldavio.app.view.dialog.DsjOpenConditionDialog;
import com.peldavio.app.view.dialog.DsjOpenConditionDialog2;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class DsjOpenConditionActivity extends LoveTitleBarActivity implements DsjOpenConditionView {
    public int getContentLayout() {
        return R.layout.activity_dsj_open_condition;
    }

    /**
     * Presenter for the open request; it is given this view in onCreate and detached again in
     * onDestroy.
     */
    DsjMainPresenter mDsjMainPresenter = new DsjMainPresenter();
    /**
     * Row labels; their order decides which branch of the click handler each row reaches.
     */
    List<String> itemDataList = new ArrayList<>();
    BaseRecyclerAdapter adapter;
    RecyclerView recycler_view;
    TextView tv_start;
    /**
     * Set when a request is sent and cleared by successOpen or failOpen, so taps on the start
     * button while a request is pending are ignored.
     */
    boolean isLoading = false;

    /**
     * Preference key for the chosen row index; read in onCreate and written on every
     * updateSelectedState call.
     */
    static final String SP_DATA = "sp_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDsjMainPresenter.setView(this);
        // Restores the earlier pick; with no stored value the default -1 leaves nothing selected.
        // NOT_SELECTED_INDEX_VALUE is declared further down, but it is a final field with a
        // constant initializer, so it already holds -1 here.
        mSelectedIndex = SPTools.getUserSP().getInt(SP_DATA, NOT_SELECTED_INDEX_VALUE);
        TopBarLayout tl_topbar = findViewById(R.id.tl_topbar);
        tl_topbar.removeAllLeftViews();
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        final DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_line_1px_e9e9e9));
        recycler_view.addItemDecoration(divider);
        // Ten labels at indices 0 to 9. The click handler branches on these indices and the start
        // button sends index + 1, so appending, removing or reordering entries changes both.
        itemDataList.add("我刚分手");
        itemDataList.add("我单身很久了");
        itemDataList.add("我不需要对象");
        itemDataList.add("我准备和现任一起恢复单身了");
        itemDataList.add("听说这个app突然就火了我来看看不行吗");
        itemDataList.add("我没有资格谈恋爱");
        itemDataList.add("配得上我的人还没出生");
        itemDataList.add("有完没完必须选一项才行吗");
        itemDataList.add("这个app对情侣太不友好了");
        itemDataList.add("我承认我有对象");
        adapter = new BaseRecyclerAdapter<String>(this, itemDataList, R.layout.activity_dsj_open_condition_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_title, item);
                // Only the row whose position equals mSelectedIndex gets the tint. Every other row
                // is reset to opaque white, which is needed because recycled holders may still
                // carry an old tint. With mSelectedIndex at -1 no row matches.
                if (mSelectedIndex == position) {
                    holder.getView(R.id.ll_item).setBackgroundColor(Color.parseColor("#FFE3FFFE"));
                } else {
                    holder.getView(R.id.ll_item).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }
            }
        };
        // Each position has its own dialog sequence. Rows 0, 1, 2, 5 and 6 always end selected.
        // Row 3 clears the choice on a true answer and selects itself after the follow-up
        // otherwise. Row 4 selects itself on true and clears the choice after the follow-up
        // otherwise. Rows 7, 8 and 9 always clear the choice. A position outside 0 to 9 does
        // nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (position == 0) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("给你一个抱抱要吗");
                    dialog.setLeftBtn("不需要", true);
                    dialog.setRightBtn("需要", true);
                    dialog.setCallback(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            // True selects this row at once; false shows a one-button follow-up
                            // whose callback selects it too, so both answers end with row 0
                            // selected.
                            if (value) {
                                updateSelectedState(position, true);
                            } else {
                                DsjOpenConditionDialog confirmDialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                                confirmDialog.setTitle("来~抱抱~");
                                confirmDialog.setLeftBtn("确定", true);
                                // Follow-ups pass an empty label and false for the right button,
                                // and their callback does not use the value it receives.
                                confirmDialog.setRightBtn("", false);
                                confirmDialog.setCallback(new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object value) {
                                        updateSelectedState(position, true);
                                    }
                                });
                                confirmDialog.show();
                            }
                        }
                    });
                    dialog.show();
                } else if (position == 1) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("此花为你栽，此app为你开发");
                    dialog.setLeftBtn("应该的", true);
                    dialog.setRightBtn("辛苦了", true);
                    dialog.setCallback(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            // Same pattern as row 0: both answers end with this row selected.
                            if (value) {
                                updateSelectedState(position, true);
                            } else {
                                DsjOpenConditionDialog confirmDialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                                confirmDialog.setTitle("不辛苦，谢谢你！");
                                confirmDialog.setLeftBtn("确定", true);
                                confirmDialog.setRightBtn("", false);
                                confirmDialog.setCallback(new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object value) {
                                        updateSelectedState(position, true);
                                    }
                                });
                                confirmDialog.show();
                            }
                        }
                    });
                    dialog.show();
                } else if (position == 2) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("但是你需要我们啊，你要加入我们吗");
                    dialog.setLeftBtn("我喜欢一个人", true);
                    dialog.setRightBtn("我要加入你们", true);
                    dialog.setCallback(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            // Same pattern again: both answers end with row 2 selected.
                            if (value) {
                                updateSelectedState(position, true);
                            } else {
                                DsjOpenConditionDialog confirmDialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                                confirmDialog.setTitle("行~你来吧~");
                                confirmDialog.setLeftBtn("确定", true);
                                confirmDialog.setRightBtn("", false);
                                confirmDialog.setCallback(new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object value) {
                                        updateSelectedState(position, true);
                                    }
                                });
                                confirmDialog.show();
                            }
                        }
                    });
                    dialog.show();
                } else if (position == 3) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("古人云~~~十年修得同船渡，百年修得共枕眠，宁拆十座庙不拆一桩婚...你可要想清楚了");
                    dialog.setLeftBtn("行我不分了", true);
                    dialog.setRightBtn("少废话", true);
                    dialog.setCallback(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            if (value) {
                                // Here true is the answer that resets the choice to -1 and greys
                                // the start button. Unlike the other branches, this callback also
                                // dismisses the first dialog itself.
                                updateSelectedState(NOT_SELECTED_INDEX_VALUE, false);
                                dialog.dismiss();
                            } else {
                                DsjOpenConditionDialog confirmDialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                                confirmDialog.setTitle("好的");
                                confirmDialog.setLeftBtn("确定", true);
                                confirmDialog.setRightBtn("", false);
                                confirmDialog.setCallback(new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object value) {
                                        // The other answer selects row 3 once the follow-up is
                                        // acknowledged.
                                        updateSelectedState(position, true);
                                    }
                                });
                                confirmDialog.show();
                            }
                        }
                    });
                    dialog.show();
                } else if (position == 4) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("如果你单身我会让你过去");
                    dialog.setLeftBtn("我单身", true);
                    dialog.setRightBtn("我不单身", true);
                    dialog.setCallback(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            if (value) {
                                // True selects row 4; false leads to a follow-up that clears the
                                // choice instead.
                                updateSelectedState(position, true);
                            } else {
                                DsjOpenConditionDialog confirmDialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                                confirmDialog.setTitle("不是单身就不让你过");
                                confirmDialog.setLeftBtn("确定", true);
                                confirmDialog.setRightBtn("", false);
                                // Typed as ValueCallback<Boolean>, unlike the other follow-ups,
                                // but the value is not used.
                                confirmDialog.setCallback(new ValueCallback<Boolean>() {
                                    @Override
                                    public void onReceiveValue(Boolean value) {
                                        updateSelectedState(NOT_SELECTED_INDEX_VALUE, false);
                                    }
                                });
                                confirmDialog.show();
                            }
                        }
                    });
                    dialog.show();
                } else if (position == 5) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("就算过去没有，不代表将来没有");
                    dialog.setLeftBtn("确定", true);
                    dialog.setRightBtn("", false);
                    // Rows 5 and 6 use a single-button dialog whose callback always selects the
                    // row.
                    dialog.setCallback(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            updateSelectedState(position, true);
                        }
                    });
                    dialog.show();
                } else if (position == 6) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("你凭实力单身，我没理由不放你过去");
                    dialog.setLeftBtn("确定", true);
                    dialog.setRightBtn("", false);
                    dialog.setCallback(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            updateSelectedState(position, true);
                        }
                    });
                    dialog.show();
                } else if (position == 7) {
                    // Row 7 uses the second dialog class, whose callback clears the choice
                    // whatever value it delivers.
                    DsjOpenConditionDialog2 dialog = new DsjOpenConditionDialog2(DsjOpenConditionActivity.this);
                    dialog.setCallback(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            updateSelectedState(NOT_SELECTED_INDEX_VALUE, false);
                        }
                    });
                    dialog.show();
                } else if (position == 8) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("我们旗下有个情侣App叫小恩爱，了解一下～");
                    dialog.setLeftBtn("确定", true);
                    dialog.setRightBtn("", false);
                    // Rows 8 and 9 also show one button and always clear the choice, so they can
                    // never enable the start button.
                    dialog.setCallback(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            updateSelectedState(NOT_SELECTED_INDEX_VALUE, false);
                        }
                    });
                    dialog.show();
                } else if (position == 9) {
                    DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(DsjOpenConditionActivity.this);
                    dialog.setTitle("诚实是传统美德，但是道不同不相为谋，所以我不能让你过去");
                    dialog.setLeftBtn("确定", true);
                    dialog.setRightBtn("", false);
                    dialog.setCallback(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            updateSelectedState(NOT_SELECTED_INDEX_VALUE, false);
                        }
                    });
                    dialog.show();
                }
            }
        });
        recycler_view.setAdapter(adapter);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while nothing is selected (-1) or a request is pending. The presenter
                // receives the zero-based row shifted to one-based, so row 3 is sent as 4.
                if (mSelectedIndex > -1 && !isLoading) {
                    isLoading = true;
                    mDsjMainPresenter.get_V1_Config_UpdateProfile(0, mSelectedIndex + 1);
                }
            }
        });
        // Reapplies the restored state so the start button colour matches it. An index of 0 or
        // more gives the selected colour and -1 gives the grey one. This call also writes the same
        // index back to preferences.
        updateSelectedState(mSelectedIndex, !(mSelectedIndex <= -1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter, reversing setView in onCreate.
        mDsjMainPresenter.setView(null);
    }

    /**
     * Marks that no row is chosen; row positions start at 0, so -1 never matches a row.
     */
    final int NOT_SELECTED_INDEX_VALUE = -1;
    int mSelectedIndex = NOT_SELECTED_INDEX_VALUE;
    /**
     * Start button background when no valid choice is active, an opaque grey; the selected colour
     * below is opaque as well.
     */
    int mStartBtnUnSelectedColor = Color.argb(255, 215, 216, 217);
    int mStartBtnSelectedColor = Color.argb(255, 37, 212, 208);

    /**
     * Single place where a dialog outcome takes effect. The button colour follows selectedValue,
     * not the index, and every caller pairs a real row with true and -1 with false.
     * notifyDataSetChanged rebinds every row, because both the old and the new highlighted row
     * must repaint. The index is persisted each time, so if row 4 was chosen it is highlighted
     * again after the screen is reopened.
     */
    public void updateSelectedState(int selectedIndex, boolean selectedValue) {
        mSelectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
        if (selectedValue) {
            tv_start.setBackgroundColor(mStartBtnSelectedColor);
        } else {
            tv_start.setBackgroundColor(mStartBtnUnSelectedColor);
        }
        SPTools.getUserSP().put(SP_DATA, selectedIndex);
    }

    @Override
    public void successOpen() {
        // Clears the pending flag, then closes this screen and opens the main station in its
        // place.
        isLoading = false;
        finish();
        Router.Peldavio.createDsjMainStation().start(this);
    }

    @Override
    public void failOpen() {
        // Only clears the pending flag, so the user can tap start again; the selection is kept.
        isLoading = false;
    }

    // The back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys fall through to the default handling. Within this class, finish is called
        // only from successOpen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
