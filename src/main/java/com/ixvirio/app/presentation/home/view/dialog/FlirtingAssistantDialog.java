/*
 * Bottom sheet that lists ready-made text lines and hands the chosen one back through a
 * ValueCallback. Everything is built in the static showDialog: it inflates the layout, fills the
 * remaining-count title, sets up a RecyclerView over a copy of the list, and then shows the sheet
 * with a fixed peek height. Each row holds a ScrollView whose touch listener decides, move by
 * move, whether the parents may take over the gesture. This lets a long text scroll inside its row
 * and hands the drag to the list or the sheet at its top and bottom edges. Pressing a row's send
 * button delivers that row's text and dismisses the sheet.
 */
package com.ixvirio.app.presentation.home.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 撩妹神器 - 撩她界面
 */
public class FlirtingAssistantDialog extends BottomSheetDialog {
    public FlirtingAssistantDialog(@NonNull Context context) {
        super(context);
    }

    public FlirtingAssistantDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected FlirtingAssistantDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * The material bottom sheet container is looked up after super.setContentView has placed the
     * view in it, then made transparent so the layout's own background and corners show.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public static void showDialog(Context context, final ValueCallback<String> callback, final List<String> dataList, int currentIndex, boolean hideRemindTimes) {
        final FlirtingAssistantDialog bottomSheetDialog = new FlirtingAssistantDialog(context, R.style.BottomSheetDialogStyle);
        // Dim amount 0 leaves the screen behind the sheet undimmed.
        bottomSheetDialog.getWindow().setDimAmount(0);
        final View mView = View.inflate(context, R.layout.flirting_assistant_dialog, null);
        //显示剩余次数
        TextView tvBottomTitle = mView.findViewById(R.id.tv_bottom_title);
        // The title text from the layout serves as a format pattern with currentIndex as its
        // argument, so it must contain a matching specifier.
        tvBottomTitle.setText(String.format(tvBottomTitle.getText().toString(),currentIndex));
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // hideRemindTimes true removes the remaining-count row from the layout entirely.
        mView.findViewById(R.id.ll_remind_times).setVisibility(hideRemindTimes ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration lineDecoration = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        lineDecoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_recharge_line_14));
        recyclerView.addItemDecoration(lineDecoration);
        // Rows read from this copy, so later edits to the caller's dataList do not change what
        // send returns.
        final List<String> currentList = new ArrayList<>();
        currentList.addAll(dataList);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(context, currentList, R.layout.flirting_assistant_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final String info, final int position, boolean isScrolling) {
                ScrollView sv_content = (ScrollView) holder.getView(R.id.sv_content);
                sv_content.setOnTouchListener(new View.OnTouchListener() {
                    // These live in the listener, so they carry over between events of one
                    // gesture; moveDistance keeps its last value on events other than DOWN and
                    // MOVE.
                    float preY;
                    float curY;
                    float moveDistance;
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                preY = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                curY = event.getY();
                                // Negative when the finger moves up: preY 300 and curY 280 give
                                // -20, which scrolls the text toward its end.
                                moveDistance = curY - preY;
                                preY = curY;
                                break;
                        }
                        boolean needInterceptTouchEvent = false;
                        View child = sv_content.getChildAt(0);
                        if (child != null) {
                            int childHeight = child.getHeight();
                            int height = sv_content.getHeight();
                            // Keeps the touch only when the text is taller than its ScrollView;
                            // short texts always let the parents scroll.
                            needInterceptTouchEvent = height < childHeight;
                            if (needInterceptTouchEvent && Math.abs(moveDistance) > 0) {
                                if (moveDistance < 0) {
                                    // Moving up keeps the touch until the bottom is reached: with
                                    // child 500, height 200 and scrollY 250, 500 > 450 holds; at
                                    // scrollY 300, 500 > 500 fails and the parents may scroll.
                                    needInterceptTouchEvent = child.getMeasuredHeight() > sv_content.getScrollY() + sv_content.getHeight();
                                } else {
                                    // Moving down keeps the touch until the text is back at its
                                    // top, where scrollY is 0.
                                    needInterceptTouchEvent = sv_content.getScrollY() != 0;
                                }
                            }
                        }
                        // true stops the RecyclerView and the sheet from intercepting, so the
                        // ScrollView gets the drag.
                        if(needInterceptTouchEvent){
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }else{
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // Returning false lets the ScrollView still handle the event and scroll
                        // itself.
                        return false;
                    }
                });
                holder.setText(R.id.tv_content, info);
                holder.getView(R.id.fl_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback!=null){
                            // Uses the position captured when the row was bound, read from the
                            // copied list.
                            callback.onReceiveValue(currentList.get(position));
                        }
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        };
        // A touch on the list re-allows interception, undoing a hold left over from a row's
        // ScrollView; findViewById reaches only the first sv_content in the tree.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View svContent = mView.findViewById(R.id.sv_content);
                if (svContent != null) {
                    svContent.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        bottomSheetDialog.setContentView(mView);
        // The sheet container is mView's parent only after setContentView, so this must come after
        // it; the sheet opens at 441dp.
        BottomSheetBehavior.from(((View) mView.getParent())).setPeekHeight(DisplayHelper.dpToPx(441));
        bottomSheetDialog.show();
    }
}
