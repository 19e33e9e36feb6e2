/*
 * Shows a bottom sheet that confirms a coin purchase, then runs the payment and reports the
 * outcome through PayCoinListener. The sheet shows the price and coin amount. The pay button opens
 * a channel picker whose choice calls pay, the back button returns to a RechargeCoinDialog, and
 * the agreement text opens a page whose URI comes from app preferences. pay sends a recharge
 * request for the chosen item and turns success, cancellation and errors into listener calls and
 * toasts.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.common.exception.PayException;
import com.dorrotro.common.pay.PayManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.http.HttpException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.feature.forum.view.widget.showlove.LoveShowPayBuilder;
import com.ixvirio.app.presentation.home.model.EnAiCoinModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayCoinDialog extends BottomSheetDialog {

    /**
     * Payment outcome callbacks. Each error reported to pay's subscriber leads to either payCancel
     * or payFail, and a successful result leads to paySuccess; every call is skipped when the
     * listener is null.
     */
    public interface PayCoinListener{
        void paySuccess();
        void payFail();
        void payCancel();
    }
    public PayCoinDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * price is displayed as given, and xinbi is the coin count shown with a unit suffix. data is
     * the item whose module and product are sent to recharge, and isOther chooses which recharge
     * dialog the back button reopens.
     */
    public static void showDialog(Context context, String price, int xinbi, EnAiCoinModel.ListBean data, boolean isOther,PayCoinListener payCoinListener) {
        View view = View.inflate(context, R.layout.dialog_pay_xinbi, null);
        TextView tvPay = view.findViewById(R.id.tv_pay);
        TextView tvAgreement = view.findViewById(R.id.tv_agreement);
        View imgBack = view.findViewById(R.id.img_back);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvXinbi = view.findViewById(R.id.tv_xinbi);
        tvPrice.setText(price);
        tvXinbi.setText(xinbi + "单身币");
        // The agreement string resource is parsed as HTML so its markup is rendered as styled
        // text.
        tvAgreement.setText(Html.fromHtml(context.getString(R.string.pay_config)));

        PayCoinDialog bottomSheetDialog = new PayCoinDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(view);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(DisplayHelper.dpToPx(485));
        bottomSheetDialog.show();

        // Going back closes this sheet and reopens the chosen recharge dialog, passing the same
        // listener along.
        imgBack.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (isOther){
                RechargeCoinDialog.showOtherDialog(context,payCoinListener);
            }else {
                RechargeCoinDialog.showDialog(context,payCoinListener);
            }

        });

        tvPay.setOnClickListener((v) -> {
            // The picker title uses the item's own price rather than the price argument, and it
            // offers the wx and alipay channels.
            BottomSheet shareSheet = new LoveShowPayBuilder(context)
                    .title("需支付" + data.getPrice())
                    .amount("")
                    .channel("wx,alipay")
                    .setOnBottomDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    })
                    .setActionListener((sheet, channel) -> {
                        // The picker closes before the payment starts, while this confirmation
                        // sheet stays open until the payment succeeds.
                        sheet.dismiss();
                        pay(context, channel, data, bottomSheetDialog,payCoinListener);
                    }).build();
            shareSheet.setCanceledOnTouchOutside(true);
            shareSheet.show();
        });

        tvAgreement.setOnClickListener((v) -> {
            try {
                // The route comes from the "charge_agreement" preference; any failure to build or
                // start it is printed and ignored.
                Router.createStationWithUri(SPTools.getAppSP().getString("charge_agreement")).start(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * context must be an Activity, because recharge takes one and the cast fails for any other
     * Context. The request asks for one unit of the item's module and product over the chosen
     * channel.
     */
    private static void pay(Context context, String channel, EnAiCoinModel.ListBean data, PayCoinDialog bottomSheetDialog,PayCoinListener payCoinListener) {
        PayManager payManager = new PayManager();
        payManager.recharge((Activity) context,
                data.getModule(),
                data.getProduct(),
                1,
                channel,
                "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Only a cancellation reports payCancel. Every other error, whether business,
                    // HTTP or anything else, reports payFail, and in all error cases this sheet
                    // stays open.
                    @Override
                    public void onError(Throwable e) {
                        // error type 1: payment cancelled by the user
                        if (e instanceof PayException && ((PayException) e).getErrorType() == 1) {
                            ToastUtils.showLong("支付取消");

                            if (payCoinListener != null){
                                payCoinListener.payCancel();
                            }
                        } else if (e instanceof BizException) {
                            if (payCoinListener != null){
                                payCoinListener.payFail();
                            }
                            ToastUtils.showLong("支付失败");
                            // For a business error, the server's error message is logged along
                            // with the failure.
                            LogUtil.d("支付失败：{}", ((BizException) e).getErrorBean().getMessage());
                        } else if (e instanceof HttpException) {
                            if (payCoinListener != null){
                                payCoinListener.payFail();
                            }
                            LogUtil.d("支付失败：{}", e.getMessage());
                            ToastUtils.showLong("支付失败");
                        } else {
                            if (payCoinListener != null){
                                payCoinListener.payFail();
                            }
                            LogUtil.d("支付失败");
                            ToastUtils.showLong("支付失败");

                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // On success the code shows a toast, notifies the listener, and only then
                        // closes the confirmation sheet.
                        ToastUtils.showLong("支付成功");
                        if (payCoinListener != null){
                            payCoinListener.paySuccess();
                        }
                        bottomSheetDialog.dismiss();
                    }
                });
    }
}
