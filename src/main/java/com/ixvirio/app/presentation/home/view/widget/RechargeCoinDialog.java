/*
 * Shows a bottom-sheet recharge screen in two modes that share one layout: the user's own balance
 * with the package list fetched with type 1, or a partner mode that shows the partner's avatar and
 * balance and fetches type 2. Each mode builds a fresh dialog, shows it, and then fills the nested
 * adapter when the package list arrives. Tapping a package dismisses the sheet and opens
 * PayCoinDialog with that package, the mode flag and the caller's listener. The give-other and
 * back views switch modes by dismissing the current sheet and building the other one with the same
 * listener.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.CoinModel;
import com.ixvirio.app.presentation.home.model.EnAiCoinModel;
import com.ixvirio.app.presentation.home.repository.PayRepository;
import com.ixvirio.app.presentation.home.repository.api.PayApi;
import com.ixvirio.app.presentation.home.repository.datasource.PayRemoteDatasource;

import java.util.ArrayList;
import java.util.List;

public class RechargeCoinDialog extends BottomSheetDialog {
    public RechargeCoinDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public static void showDialog(Context context, PayCoinDialog.PayCoinListener payCoinListener) {
        View inflate = View.inflate(context, R.layout.dialog_recharge_coin, null);
        RechargeCoinDialog bottomSheetDialog = new RechargeCoinDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(inflate);
        // The content view gains its sheet container only after setContentView, so the behavior is
        // looked up on the parent here; 485 dp is the height shown when the sheet is collapsed.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) inflate.getParent());
        behavior.setPeekHeight(DisplayHelper.dpToPx(485));
        View imgBack = inflate.findViewById(R.id.img_back);
        ImageView head = inflate.findViewById(R.id.head);
        TextView myBill = inflate.findViewById(R.id.my_bill);
        TextView giveOther = inflate.findViewById(R.id.give_other);

        TextView title = inflate.findViewById(R.id.title);
        TextView text = inflate.findViewById(R.id.text);
        TextView balance = inflate.findViewById(R.id.balance);

        // These visibilities set up own-balance mode; showOtherDialog inverts back and head and
        // also hides the bill link.
        imgBack.setVisibility(View.GONE);
        head.setVisibility(View.GONE);
        myBill.setVisibility(View.VISIBLE);
        giveOther.setVisibility(View.GONE);

        text.setText("余额：");
        title.setText("单身币充值");

        PayRepository payRepository = new PayRepository(new PayRemoteDatasource(new PayApi()));
        // The balance is filled asynchronously, so the text view keeps its layout default until
        // onNext arrives.
        payRepository.getMyCoin(new DefaultSubscriber<CoinModel>() {
            @Override
            public void onNext(CoinModel coinModel) {
                super.onNext(coinModel);
                balance.setText(String.valueOf(coinModel.getCoin()));
            }
        });

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_recharge_line));
        recyclerView.addItemDecoration(decoration);

        // false marks own-balance mode; the flag reaches PayCoinDialog when a row is tapped.
        RechargeCoinDialog.RechargeAdapter adapter = new RechargeCoinDialog.RechargeAdapter(bottomSheetDialog, false, payCoinListener);
        recyclerView.setAdapter(adapter);
        // The sheet is shown before the list request starts; the adapter begins with an empty
        // list, so no rows appear until onNext replaces it.
        bottomSheetDialog.show();

        // Type 1 asks for the user's own packages; the partner sheet asks for type 2.
        payRepository.obtainCoinList(1, new DefaultSubscriber<EnAiCoinModel>() {
            @Override
            public void onNext(EnAiCoinModel enAiCoinModel) {
                super.onNext(enAiCoinModel);
                if (adapter != null) {
                    adapter.setDataList(enAiCoinModel.getList());
                }
            }
        });

        // Opens the transaction records screen without dismissing this sheet.
        myBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.Home.createTransactionRecordsStation().start(context);
            }
        });
        // The current sheet is dismissed first, so only the partner sheet remains on screen.
        giveOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                showOtherDialog(context, payCoinListener);
            }
        });
    }

    public static void showOtherDialog(Context context, PayCoinDialog.PayCoinListener payCoinListener) {
        View inflate = View.inflate(context, R.layout.dialog_recharge_coin, null);
        RechargeCoinDialog bottomSheetDialog = new RechargeCoinDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(inflate);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) inflate.getParent());
        behavior.setPeekHeight(DisplayHelper.dpToPx(485));
        View imgBack = inflate.findViewById(R.id.img_back);
        ImageView head = inflate.findViewById(R.id.head);
        // The partner avatar comes from the account's couple info, is cropped to a circle, and
        // shows the empty-item drawable while it loads.
        GlideApp.with(head.getContext())
                .load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                .placeholder(R.drawable.item_empty)
                .apply(RequestOptions.circleCropTransform())
                .into(head);
        TextView myBill = inflate.findViewById(R.id.my_bill);
        TextView giveOther = inflate.findViewById(R.id.give_other);

        TextView title = inflate.findViewById(R.id.title);
        TextView text = inflate.findViewById(R.id.text);
        TextView balance = inflate.findViewById(R.id.balance);

        imgBack.setVisibility(View.VISIBLE);
        head.setVisibility(View.VISIBLE);
        myBill.setVisibility(View.GONE);
        giveOther.setVisibility(View.GONE);

        text.setText("另一半的余额：");
        title.setText("为另一半充值恩爱币");

        PayRepository payRepository = new PayRepository(new PayRemoteDatasource(new PayApi()));
        // Same asynchronous fill as the own sheet, but with the partner's coin count.
        payRepository.getLoverCoin(new DefaultSubscriber<CoinModel>() {
            @Override
            public void onNext(CoinModel coinModel) {
                super.onNext(coinModel);
                balance.setText(String.valueOf(coinModel.getCoin()));
            }
        });

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_recharge_line));
        recyclerView.addItemDecoration(decoration);

        // true marks partner mode for the rows and for PayCoinDialog.
        RechargeCoinDialog.RechargeAdapter adapter = new RechargeCoinDialog.RechargeAdapter(bottomSheetDialog, true, payCoinListener);
        recyclerView.setAdapter(adapter);
        bottomSheetDialog.show();

        payRepository.obtainCoinList(2, new DefaultSubscriber<EnAiCoinModel>() {
            @Override
            public void onNext(EnAiCoinModel enAiCoinModel) {
                super.onNext(enAiCoinModel);
                if (adapter != null) {
                    adapter.setDataList(enAiCoinModel.getList());
                }
            }
        });
        // Back returns to the own-balance sheet and passes the same listener on, so payment
        // results still reach the original caller.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                showDialog(context, payCoinListener);
            }
        });
    }

    /**
     * Lists recharge packages and turns a tap into a PayCoinDialog for that package; it holds the
     * dialog to dismiss, the mode flag and the listener.
     */
    static class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder> {
        private Context mContext;
        private PayCoinDialog.PayCoinListener mPayCoinListener;
        private boolean isOther;
        List<EnAiCoinModel.ListBean> dataList = new ArrayList<>();
        private RechargeCoinDialog bottomSheetDialog;

        public RechargeAdapter(RechargeCoinDialog bottomSheetDialog, boolean isOther, PayCoinDialog.PayCoinListener payCoinListener) {
            this.bottomSheetDialog = bottomSheetDialog;
            this.isOther = isOther;
            this.mPayCoinListener = payCoinListener;
        }

        /**
         * Replaces the whole list with the object that is passed in and redraws every row.
         */
        public void setDataList(List<EnAiCoinModel.ListBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The context is taken from the parent, so it is set before any row is bound or
            // tapped.
            mContext = viewGroup.getContext();
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge_coin, viewGroup, false);
            return new RechargeViewHolder(inflate);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(@NonNull RechargeViewHolder viewHolder, int i) {
            // Concatenating with an empty string gives setText a string, so a numeric count is
            // shown as text, for example a count of 100 becomes "100".
            viewHolder.mTvPrice.setText("¥" + dataList.get(i).getPrice());
            viewHolder.mTvXinBi.setText("" + dataList.get(i).getCount());
            // Rows are recycled, so the description view must be made visible again in the else
            // branch after an earlier row hid it.
            if (StringUtils.isEmpty(dataList.get(i).getDesc())) {
                viewHolder.mTvGive.setVisibility(View.GONE);
            } else {
                viewHolder.mTvGive.setVisibility(View.VISIBLE);
                viewHolder.mTvGive.setText(dataList.get(i).getDesc());
            }
            // The anonymous listener needs an effectively final index; the package is looked up in
            // dataList when the tap happens.
            int position = i;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                    // The package's price, count and full entry are passed on together with the
                    // mode flag and the caller's listener.
                    PayCoinDialog.showDialog(mContext, dataList.get(position).getPrice(), dataList.get(position).getCount(),dataList.get(position),isOther,mPayCoinListener);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class RechargeViewHolder extends RecyclerView.ViewHolder {
            TextView mTvXinBi;
            TextView mTvPrice;
            TextView mTvGive;

            public RechargeViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvXinBi = itemView.findViewById(R.id.tv_xinbi);
                mTvPrice = itemView.findViewById(R.id.tv_price);
                mTvGive = itemView.findViewById(R.id.tv_give);
            }
        }
    }
}
