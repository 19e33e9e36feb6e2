/*
 * Presents ticket options in a horizontal list inside a bottom sheet, chosen by use_open_num,
 * along with an agreement checkbox, a clickable agreement link and an open button. Tapping a
 * ticket that requires the agreement moves the highlight to it; tapping one that does not runs its
 * action at once. The open button runs the highlighted ticket's action only when the checkbox is
 * ticked. Otherwise it shows a toast and shakes the agreement row. Ticket actions either report 1,
 * 2 or 3 to the caller's callback or show a toast. The built sheet is kept in a static field for
 * closeDialog.
 */
package com.peldavio.app.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class DsjWaitOpenSheetDialog2 extends BottomSheetDialog {

    /**
     * One option card. agreement decides two things: whether a tap selects the card (true) or runs
     * callback at once (false), and whether the open button requires the checkbox.
     */
    public static class Ticket {
        public boolean agreement;     //是否签协议
        public int originalPrice; //原价
        public int discountPrice; //折后价
        public String topTip;     //顶部描述
        public String title;      //标题
        public String bottomTip;  //底部描述

        /**
         * Called with null by both the item click and the open button; the actions built in
         * showDialog ignore the argument.
         */
        public ValueCallback callback;

        public Ticket(boolean agreement, String topTip, String title, int originalPrice, int discountPrice, String bottomTip, ValueCallback callback) {
            this.agreement = agreement;
            this.topTip = topTip;
            this.title = title;
            this.originalPrice = originalPrice;
            this.discountPrice = discountPrice;
            this.bottomTip = bottomTip;
            this.callback = callback;
        }
    }

    public DsjWaitOpenSheetDialog2(@NonNull Context context) {
        super(context);
    }

    public DsjWaitOpenSheetDialog2(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public DsjWaitOpenSheetDialog2(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // The container exists only after super.setContentView, so it is found afterwards and made
        // transparent to let the layout's own background show.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * Only the most recently built sheet is held; each showDialog call replaces it.
     */
    static BottomSheet bottomSheet;


    public static void showDialog(Activity activity, int use_open_num, ValueCallback<Integer> callback) {
        // One-element arrays let the anonymous listeners below change these values. selected
        // starts at 0, so the first card is highlighted before any tap. isCheck starts false
        // whatever the checkbox's initial state in the layout.
        int[] selected = {0};
        final boolean[] isCheck = {false};

        bottomSheet = new BottomSheet.BottomSheetBuilder(activity).setContentView(R.layout.dialog_dsj_wait_open2).build();
        View view = bottomSheet.getContentView();

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The drawable is drawn between cards to space them horizontally.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_line_10pd_fffefefe));
        recyclerView.addItemDecoration(dividerItemDecoration);
        List<Ticket> tickets = new ArrayList<>();

        Ticket ticket1 = new Ticket(true, "限时免费", "打卡门票", 298, 0, "限时免费，机不可失，失不再来", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                if (callback != null) {
                    // The free ticket reports 1 to the caller.
                    callback.onReceiveValue(1);
                }
            }
        });

        Ticket ticket2 = new Ticket(true, "6.6折", "打卡门票", 298, 198, "原价¥298，立省¥100", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                // Confirming with this card selected only shows an error toast; the caller's
                // callback is not called.
                ToastUtils.showShort("连接服务器错误，请联系管理员");
            }
        });

        Ticket ticket3 = new Ticket(true, "送1张补签卡", "打卡门票", 328, 208, "原价¥328，立省¥120", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                ToastUtils.showShort("连接服务器错误，请联系管理员");
            }
        });

        // This is the one ticket with agreement false, and its topTip is empty. Its card therefore
        // hides the top tip, and a tap on it reports 2 without selecting it.
        Ticket ticket4 = new Ticket(false, "", "使用兑换码", 298, 0, "好友赠送兑换码", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                if (callback != null) {
                    callback.onReceiveValue(2);
                }
            }
        });

        Ticket ticket5 = new Ticket(true, "限时活动", "打卡门票", 298, 0, "邀请1位好友即可0元购买门票", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                if (callback != null) {
                    // The invite-a-friend ticket reports 3.
                    callback.onReceiveValue(3);
                }
            }
        });
        // Order within each list fixes the positions used by selected. For 3, the cards are
        // ticket2, ticket3, ticket4, so position 2 is the redeem-code card. Values other than 1 to
        // 4 leave the list empty, and a tap on the open view would then fail at tickets.get(0).
        if(use_open_num == 1){
            tickets.add(ticket1);
        }else if(use_open_num == 2){
            tickets.add(ticket1);
            tickets.add(ticket2);
            tickets.add(ticket3);
        }else if(use_open_num == 3){
            tickets.add(ticket2);
            tickets.add(ticket3);
            tickets.add(ticket4);
        }else if(use_open_num == 4){
            tickets.add(ticket2);
            tickets.add(ticket5);
        }

        // Each card is bound from the tickets list by position, using the per-card layout.
        BaseRecyclerAdapter<Ticket> adapter = new BaseRecyclerAdapter<Ticket>(view.getContext(), tickets, R.layout.dialog_dsj_wait_open2_ticket) {
            @Override
            public void convert(BaseRecyclerHolder holder, Ticket item, int position, boolean isScrolling) {

                ConstraintLayout cl_challenge_qualification = holder.getView(R.id.cl_challenge_qualification);
                TextView tv_challenge_qualification_top_tip = holder.getView(R.id.tv_challenge_qualification_top_tip);
                TextView tv_challenge_qualification_title = holder.getView(R.id.tv_challenge_qualification_title);
                TextView tv_challenge_qualification_rmb_symbol = holder.getView(R.id.tv_challenge_qualification_rmb_symbol);
                TextView tv_challenge_qualification_discount_price = holder.getView(R.id.tv_challenge_qualification_discount_price);
                TextView tv_challenge_qualification_original_price = holder.getView(R.id.tv_challenge_qualification_original_price);
                // Setting the flag on every bind is harmless, because OR-ing a flag that is
                // already set changes nothing.
                tv_challenge_qualification_original_price.getPaint().setFlags(tv_challenge_qualification_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                TextView tv_challenge_qualification_bottom_tip = holder.getView(R.id.tv_challenge_qualification_bottom_tip);

                // Covers both null and empty tips; ticket4's empty tip hides the view.
                if (tickets.get(position).topTip == null || tickets.get(position).topTip.length() == 0) {
                    tv_challenge_qualification_top_tip.setVisibility(View.GONE);
                } else {
                    tv_challenge_qualification_top_tip.setVisibility(View.VISIBLE);
                }

                tv_challenge_qualification_top_tip.setText(tickets.get(position).topTip);

                tv_challenge_qualification_title.setText(tickets.get(position).title);

                // Prices are whole numbers shown as-is, for example 298 and 0.
                tv_challenge_qualification_original_price.setText(String.valueOf(tickets.get(position).originalPrice));

                tv_challenge_qualification_discount_price.setText(String.valueOf(tickets.get(position).discountPrice));

                tv_challenge_qualification_bottom_tip.setText(tickets.get(position).bottomTip);

                // Every bind compares against selected[0], so the full refresh after a selection
                // change restyles the old card as unselected and the new one as selected.
                if (selected[0] == position) {
                    //选中的
                    cl_challenge_qualification.setBackgroundResource(R.drawable.dsj_wait_open_2_option_selected);
                    tv_challenge_qualification_title.setTextColor(Color.argb(255, 0, 0, 0));
                    tv_challenge_qualification_rmb_symbol.setTextColor(Color.argb(255, 37, 212, 208));
                    tv_challenge_qualification_discount_price.setTextColor(Color.argb(255, 37, 212, 208));
                    tv_challenge_qualification_bottom_tip.setTextColor(Color.argb(255, 0, 0, 0));
                    tv_challenge_qualification_bottom_tip.setBackgroundResource(R.drawable.shape_dsj_rectangle_2dp_ffe2f6f5);
                } else {
                    //其他未选中的
                    cl_challenge_qualification.setBackgroundResource(R.drawable.dsj_wait_open_2_option_unselected);
                    tv_challenge_qualification_title.setTextColor(Color.argb(255, 139, 139, 139));
                    tv_challenge_qualification_rmb_symbol.setTextColor(Color.argb(255, 51, 51, 51));
                    tv_challenge_qualification_discount_price.setTextColor(Color.argb(255, 51, 51, 51));
                    tv_challenge_qualification_bottom_tip.setTextColor(Color.argb(255, 153, 153, 153));
                    tv_challenge_qualification_bottom_tip.setBackgroundResource(R.drawable.shape_dsj_rectangle_2dp_fff3f3f3);
                }
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // Example with use_open_num 3: tapping position 1 (ticket3) moves the highlight
                // there. Tapping position 2 (ticket4) keeps the current highlight and reports 2.
                if (tickets.get(position).agreement) {
                    selected[0] = position;
                    adapter.notifyDataSetChanged();
                } else {
                    // Every ticket built above has a callback, so this runs directly without a
                    // null check.
                    tickets.get(position).callback.onReceiveValue(null);
                }
            }
        });

        recyclerView.setAdapter(adapter);

        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the box state for the open-button handler.
                isCheck[0] = b;
            }
        });


        // This is the view that shakes when the agreement is not accepted.
        View re = view.findViewById(R.id.re);

        TextView tv_protocol_policy = view.findViewById(R.id.tv_protocol_policy);

        // Spans the text the layout already set. The span below covers characters 7 up to 19
        // exclusive, so the text must be at least 19 characters long or setSpan throws.
        SpannableString spannableString = new SpannableString(tv_protocol_policy.getText().toString());
        ClickableSpan protectClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                // The link target is read from the app's shared preferences at click time, so a
                // change to that value takes effect without rebuilding the sheet.
                String uri = SPTools.getAppSP().getString("clock_open_agreement");

                try {
                    Router.createStationWithUri(uri).start(activity);
                } catch (Exception e) {
                    // Routing errors are printed and swallowed; the sheet stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Uses a colour resource from the account module and drops the default underline.
                ds.setColor(ContextCompat.getColor(tv_protocol_policy.getContext(), com.dorrotro.feature.account.R.color.account_protocol_policy));
                ds.setUnderlineText(false);
            }
        };
        //协议名称在文案中的字符范围
        spannableString.setSpan(protectClickableSpan, 7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_protocol_policy.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tv_protocol_policy.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.tv_oepn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected[0] only ever points at an agreement ticket. Index 0 is one in every
                // non-empty list, and taps move the selection only to agreement tickets.
                if (tickets.get(selected[0]).agreement) {
                    if (isCheck[0]) {
                        if (tickets.get(selected[0]).callback != null) {
                            tickets.get(selected[0]).callback.onReceiveValue(null);
                        }
                    }else {
                        // Unchecked box: no callback runs, and the user gets a toast and a visual
                        // cue instead.
                        ToastUtils.showShort("请勾选同意365天打卡挑战协议");
                        /*添加动画*/
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 20, 0, 0);
                        translateAnimation.setInterpolator(new CycleInterpolator(2));//来回晃动2次
                        // re moves between -20 and +20 pixels along X, 150 ms per cycle. It ends
                        // back at its start because the interpolated sine is 0 at the end.
                        translateAnimation.setDuration(300);
                        re.startAnimation(translateAnimation);
                    }
                }
            }
        });

        // Shown only after every listener is attached; the static field already refers to this
        // sheet.
        bottomSheet.show();
    }

    public static void closeDialog() {
        // Null until the first showDialog call; after that it dismisses only the most recently
        // built sheet.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }
}
