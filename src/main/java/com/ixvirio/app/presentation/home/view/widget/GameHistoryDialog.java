/*
 * Shows a bottom sheet listing past game matches. Each row has the reward, kill and death counts,
 * a formatted time, the result and up to two player avatars. A null or empty list shows the
 * empty-state view instead of the list container, but the adapter is still built from the same
 * list. The sheet peeks at 487dp once shown.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.GameCombatModel;
import com.ixvirio.app.ui.component.view.shapeimage.ShapeImageView;
import com.ixvirio.app.utils.TimeUtils;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.List;

public class GameHistoryDialog extends BottomSheetDialog {

    public GameHistoryDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public static void showDialog(Context context, List<GameCombatModel.ListBean> listBeans) {
        View view = View.inflate(context, R.layout.dialog_game_history, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        View tvEmpty = view.findViewById(R.id.tv_empty);
        View llView = view.findViewById(R.id.le_view);
        // Only a non-null, non-empty list shows the list container; null and empty both fall
        // through to the empty-state view.
        if (listBeans != null && listBeans.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            llView.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            llView.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // Rows in the vertical list are separated by a custom line drawable.
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_recharge_line_5));
        recyclerView.addItemDecoration(dividerItemDecoration);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<GameCombatModel.ListBean>(context, listBeans, R.layout.item_game_history) {
            @Override
            public void convert(BaseRecyclerHolder helper, GameCombatModel.ListBean item, int position, boolean isScrolling) {
                helper.setText(R.id.tv_coin, String.valueOf(item.getReward()));
                // Shows the beat and dead counts as "beat / dead".
                helper.setText(R.id.tv_kill, item.getBeat_cnt() + " / " + item.getDead_cnt());

                TextView tvResult = helper.getView(R.id.tv_result);
                // The layout's original text colours are cached on the view, under its own id, the
                // first time it is bound and before any result colour is set. Row views are
                // reused, so without this cache a draw row could not undo the win or loss colour
                // left by an earlier row.
                if (tvResult.getTag(R.id.tv_result) == null) {
                    tvResult.setTag(R.id.tv_result, tvResult.getTextColors());
                }
                TextView tvTime = helper.getView(R.id.tv_time);
                // When the formatted time contains a dash, the text is split into two lines right
                // after the two characters that follow the last dash. For example, with "ab-cdxyz"
                // the last dash is at index 2, so last is 5 and the text becomes "ab-cd" with
                // "xyz" on the next line. Text without a dash stays on one line.
                if (TimeUtils.timestampFormatMsg(item.getTs()).contains("-")) {
                    String timeStr = TimeUtils.timestampFormatMsg(item.getTs());
                    int last = timeStr.lastIndexOf("-") + 3;
                    tvTime.setText(timeStr.substring(0, last) + "\n" + timeStr.substring(last, timeStr.length()));
                } else {
                    tvTime.setText(TimeUtils.timestampFormatMsg(item.getTs()));
                }

                // A result of 0 is a loss and 1 is a win. Any other value is shown as a draw in
                // the layout's own text colour.
                int result = item.getResult();
                if (result == 0) { //输了
                    tvResult.setText("失败");
                    tvResult.setTextColor(Color.parseColor("#E02020"));
                } else if (result == 1) { //赢了
                    tvResult.setText("胜利");
                    tvResult.setTextColor(Color.parseColor("#3370FF"));
                } else { //平局
                    tvResult.setText("平局");
                    tvResult.setTextColor((ColorStateList) tvResult.getTag(R.id.tv_result));
                }

                ShapeImageView gameHeadOne = helper.getView(R.id.game_head_one);
                ShapeImageView gameHeadTwo = helper.getView(R.id.game_head_two);

                // The first avatar is always loaded; whether the second slot is shown depends on
                // how many avatars the item has.
                GlideApp.with(gameHeadOne.getContext())
                        .load(item.getAvatars().get(0))
                        .placeholder(R.drawable.item_empty)
                        .into(gameHeadOne);
                // With fewer than two avatars the second head is made INVISIBLE rather than GONE,
                // so the row keeps its space.
                if (item.getAvatars() != null && item.getAvatars().size() < 2) {
                    gameHeadTwo.setVisibility(View.INVISIBLE);
                } else {
                    gameHeadTwo.setVisibility(View.VISIBLE);
                    GlideApp.with(gameHeadTwo.getContext())
                            .load(item.getAvatars().get(1))
                            .placeholder(R.drawable.item_empty)
                            .into(gameHeadTwo);
                }
            }
        };
        recyclerView.setAdapter(adapter);

        GameHistoryDialog bottomSheetDialog = new GameHistoryDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(view);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(DisplayHelper.dpToPx(487));
        bottomSheetDialog.show();
    }
}
