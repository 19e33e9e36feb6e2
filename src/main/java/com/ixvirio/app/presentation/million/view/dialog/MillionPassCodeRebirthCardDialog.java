/*
 * Offers a rebirth card draw: it shows a count passed to show, and the ok button asks the
 * presenter to draw the card with the stored id. The dialog is the presenter's view only while
 * attached, and of the view callbacks only update_million_rebirth_card_draw_success does anything,
 * dismissing and then calling the stored callback with null. Every dismiss clears the static
 * instance and posts onCheckState on the main thread.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.million.presenter.MillionCoupleMainPresenter;
import com.ixvirio.app.presentation.million.view.MillionCoupleMainView;
import com.ixvirio.app.presentation.million.view.event.MillcpMainEvent;

public class MillionPassCodeRebirthCardDialog extends UIDialog implements MillionCoupleMainView {

    View mRootView;
    TextView tv_ok;
    TextView tv_birth_card_numbers;

    MillionCoupleMainPresenter millionCouplePresenter = new MillionCoupleMainPresenter();

    public MillionPassCodeRebirthCardDialog(Context context) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_million_couple_rebirth_card, null);
        tv_ok = mRootView.findViewById(R.id.tv_ok);
        tv_birth_card_numbers = mRootView.findViewById(R.id.tv_birth_card_numbers);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // birthCardId is read at tap time, so it is whatever show set when this instance
                // was created; repeated taps send repeated draw requests.
                millionCouplePresenter.drawMillcpV1RestartCardDraw(birthCardId);
            }
        });
        setContentView(mRootView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach and unbinding on detach limits the presenter's reference to the time
        // the dialog is on screen.
        millionCouplePresenter.setView(MillionPassCodeRebirthCardDialog.this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        millionCouplePresenter.setView(null);
        if (dialog == this) {
            // Only a matching reference is cleared, so a newer instance stored after dismiss
            // survives an old window detaching.
            dialog = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
        // Listeners re-check state on every dismiss, not only after a successful draw.
        EventBus.postMain(MillcpMainEvent.class).onCheckState();
    }

    private void setNumbers(String numbers){
        tv_birth_card_numbers.setText(numbers);
    }

    /**
     * Raw ValueCallback; the only call made on it passes null, as a signal that the draw finished.
     */
    ValueCallback callback;
    private void setCallback(ValueCallback cb){
        this.callback = cb;
    }

    int birthCardId;
    private void setBirthCardId(int birthCardId){
        this.birthCardId = birthCardId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes it; inside this class only a successful
        // draw dismisses it.
        setCancelable(false);
    }

    static MillionPassCodeRebirthCardDialog dialog;

    public static void show(Context context, int birthCardId,  String numbers, ValueCallback callback){
        // Id, count and callback are set only when a new instance is built; while one is held, a
        // second show reuses it and ignores the new arguments.
        if (dialog == null){
            dialog = new MillionPassCodeRebirthCardDialog(context);
            dialog.setBirthCardId(birthCardId);
            dialog.setNumbers(numbers);
            dialog.setCallback(callback);
        }
        dialog.show();
    }

    @Override
    public void update_million_account_balance(String money) {

    }

    @Override
    public void updateBanner() {

    }


    @Override
    public void update_million_rebirth_card(String numbers) {

    }

    @Override
    public void initAvatar() {

    }

    @Override
    public void initBanner() {

    }

    @Override
    public void update_million_rebirth_card_draw_success() {
        // Dismiss runs first, so by the time the callback fires the static is cleared and
        // onCheckState has been posted.
        dismiss();
        callback.onReceiveValue(null);
    }
    @Override
    public void update_million_lover_ver_low_status(boolean low, String tip) {

    }

    @Override
    public void update_million_account_rank(String rank) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void update_million_account_make_money(String money, String title) {

    }

    @Override
    public void update_million_activity(boolean open) {

    }

    @Override
    public void show_million_passcode_result_dialog() {

    }

    @Override
    public void show_million_rebirth_card_dialog(int cardNumbers, String tip) {

    }

    @Override
    public boolean isNeedPassCode() {
        return false;
    }

    @Override
    public void success_enai_coin_activate_passcode() {

    }


    @Override
    public void fail_enai_coin_activate_passcode() {

    }

}
