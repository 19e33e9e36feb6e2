/*
 * Runs a bottom-sheet countdown built through the static showDialog with a BottomSheet builder.
 * The subclass constructors and the setContentView override only matter when this class itself is
 * instantiated; they make the sheet container transparent. Tapping OK locks the sheet, reveals the
 * countdown view, and starts a one-second Timer. Each tick posts to the UI thread, displays count,
 * and decrements it. When count reaches 1, the tick reports null to the callback and cancels the
 * timer. Dismissing the sheet also cancels the timer. bottomSheet and count are static, so they
 * hold the values of the latest call.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class DsjSignInCountdownSheetDialog extends BottomSheetDialog {

    private static BottomSheet bottomSheet;
    /**
     * Reset from duration on each showDialog call and decremented on the UI thread by the posted
     * tick runnables.
     */
    private static int count = 10;

    public DsjSignInCountdownSheetDialog(@NonNull Context context) {
        super(context);
    }

    public DsjSignInCountdownSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public DsjSignInCountdownSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // design_bottom_sheet is the Material sheet container; making its background transparent
        // lets the content layout supply its own shape.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }
    public static void showDialog(Context context, ValueCallback callback, int duration) {
        count = duration;
        // A new Timer is made per call and captured by both the OK click handler and the dismiss
        // listener.
        Timer timer = new Timer();
        bottomSheet = new BottomSheet.BottomSheetBuilder<>(context).setContentView(R.layout.dialog_dsj_sign_in_countdown).build();
        View sheetView = bottomSheet.getContentView();
        TextView tv_dsj_icon_daojishi_task_tip = sheetView.findViewById(R.id.tv_dsj_icon_daojishi_task_tip);
        TextView tv_dsj_icon_daojishi_task_countdown = sheetView.findViewById(R.id.tv_dsj_icon_daojishi_task_countdown);
        TextView tv_dsj_icon_daojishi_task_tip2 = sheetView.findViewById(R.id.tv_dsj_icon_daojishi_task_tip2);
        TextView tv_ok = sheetView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling OK keeps a second tap from scheduling another task on the same timer.
                // Turning off cancel and outside touch keeps the sheet up while the countdown
                // runs.
                tv_ok.setEnabled(false);
                bottomSheet.setCanceledOnTouchOutside(false);
                bottomSheet.setCancelable(false);
                tv_ok.setBackgroundResource(R.drawable.shape_dsj_rectangle_25dp_d7d8d9);
                tv_ok.setText("正在计时");
                tv_dsj_icon_daojishi_task_countdown.setVisibility(View.VISIBLE);
                tv_dsj_icon_daojishi_task_tip.setVisibility(View.INVISIBLE);
                tv_dsj_icon_daojishi_task_tip2.setVisibility(View.INVISIBLE);


                // Delay 0 and period 1000 ms, so the first tick is immediate. With duration 3, the
                // ticks show 3, then 2, then at count 1 the callback fires, the timer is
                // cancelled, and 1 is shown, about 2 s after the tap. With duration 10, the
                // callback comes after about 9 s.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LogUtil.d("dsj_count_down_sign_in_10_seconds:{}",count);
                        // TimerTask runs on the Timer thread, so view updates and the callback are
                        // posted to the view's UI thread.
                        tv_ok.post(new Runnable() {
                            @Override
                            public void run() {
                                if (count <= 1){
                                    if(callback != null){
                                        callback.onReceiveValue(null);
                                    }
                                    // Only future ticks are stopped; the sheet is not dismissed
                                    // here and stays locked until the callback owner closes it.
                                    timer.cancel();
                                }
                                // The number is shown before the decrement, so the last value
                                // displayed is 1 and count ends at 0.
                                tv_dsj_icon_daojishi_task_countdown.setText(String.valueOf(count));
                                count--;
                            }
                        });
                    }
                },0,1000);
            }
        });
        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops further ticks when the sheet is closed before the countdown ends.
                if (timer != null){
                    timer.cancel();
                }
            }
        });
        bottomSheet.show();
    }

    /**
     * Dismisses the sheet from the most recent showDialog call; the field is not cleared, so later
     * calls target the same sheet.
     */
    static public void closeDialog(){
        if (bottomSheet != null){
            bottomSheet.dismiss();
        }
    }
}
