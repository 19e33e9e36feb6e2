/*
 * Shows the hold-to-talk recording overlay of the chat screen and drives one VoiceRecorder through
 * each press, drag and release. The host calls startRecord when the press begins. While the finger
 * moves it calls changePanelStateOnMoving, which switches between the microphone and cancel looks
 * and sets isCancel. On release it calls sendVoiceMessage, which deletes the recording, rejects it
 * as too short, or passes it to the activity as a ChatMessageHandler. While recording, two
 * handlers run on their own: one polls the recorder's amplitude to swap the level image, the other
 * counts seconds, shows a countdown and ends the take at the limit. total_time, isCancel and
 * isRecorderError carry state from one step to the next, and cancelRecord and onDestroy stop the
 * recorder and clear both handler queues.
 */
package com.ixvirio.app.classes.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.chatcommon.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.presentation.internal.di.components.chat.DaggerChatFragmentComponent;
import com.ixvirio.app.utils.HandlerUtil;
import com.ixvirio.app.utils.VoiceRecorder;
import com.ixvirio.app.utils.VoiceUtils;

import javax.inject.Inject;

public class VoicePanelFragment extends BaseFragment {

    private static final String TAG = "VoicePanelFragment";
    private View wrapLayout;
    private RelativeLayout layoutVU = null;
    private TextView tvRecordTime = null;
    private TextView tvHelp = null;
    private TextView tvReleaseTip = null;
    private RelativeLayout layoutMicrophone = null;
    private ImageView imgVU = null;
    private ImageView imgCancel = null;
    /**
     * Seconds recorded so far. It is set only from the `what` code of timer messages and read by
     * sendVoiceMessage to judge short, normal and timed-out takes.
     */
    private int total_time = 0;
    /**
     * True while the finger is outside the keep zone computed in changePanelStateOnMoving.
     * sendVoiceMessage deletes the file in that case and reports recordCancel.
     */
    private boolean isCancel = false;
    /**
     * Set when the recorder fails to start, so the following sendVoiceMessage only deletes the
     * file and returns.
     */
    private boolean isRecorderError = false;
    private IVoicePanelListener callback = null;

    /**
     * Screen position and size of layoutVU, read lazily on the first move event. Zero counts as
     * not yet measured, so a value that really is zero is simply read again on each move.
     */
    private int layoutVUX;
    private int layoutVUY;
    private int layoutVUWidth;
    private int layoutVUHeight;

    /**
     * In seconds: takes shorter than MIN are refused, the countdown starts at SHOW, and the take
     * ends at MAX. MAX_VU_SIZE is the highest volume level and matches the drawables
     * chat_voice_amp1 to chat_voice_amp10.
     */
    private static final int MIN_VOICE_TIME = 1;
    private static final int SHOW_VOICE_TIME = 50;
    private static final int MAX_VOICE_TIME = 60;
    private static final int MAX_VU_SIZE = 10;

    @Inject
    protected UserConfigRepository userConfigRepository;

    public void setCallback(IVoicePanelListener callback) {
        this.callback = callback;
    }

    /**
     * Hooks for the host: recordError when the recorder cannot start, recordTimeoutCallback when
     * the limit is reached (this replaces the built-in stop-and-send), and recordCancel after a
     * cancelled release has been handled.
     */
    public interface IVoicePanelListener {
        void recordError();

        void recordTimeoutCallback();

        void recordCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // The cast requires the host activity to be a ChatActivity. Injection must have run before
        // showTip reads userConfigRepository.
        DaggerChatFragmentComponent.builder().chatActivityComponent(((ChatActivity) getActivity()).getChatActivityComponent()).fragmentModule(getFragmentModule()).build().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the recorder and drains both handler queues before the fields are nulled. Any
        // runnable still in flight then finds voiceRecorder null and returns.
        cancelRecord();
        voiceRecorder = null;
        callback = null;
        timeMsgListener = null;
        volumeMsgListener = null;
        vibrator = null;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_voice_panel_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        wrapLayout = view.findViewById(R.id.wrapLayout);
        layoutVU = view.findViewById(R.id.layoutMain);
        tvRecordTime = view.findViewById(R.id.tvTime);
        tvHelp = view.findViewById(R.id.tvHelp);
        tvReleaseTip = view.findViewById(R.id.tv_release_tip);
        layoutMicrophone = view.findViewById(R.id.layoutMicrophone);
        layoutMicrophone.setVisibility(View.VISIBLE);
        imgVU = view.findViewById(R.id.imgAmp);
        imgCancel = view.findViewById(R.id.cancelBtn);
        vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 设置主布局的显示或隐藏
     *
     * @param visibility
     */
    public void setMainLayoutVisible(int visibility) {
        // Called before createView has run, there is no view yet, so nothing happens.
        if (wrapLayout == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            wrapLayout.setClickable(true);
            // The empty listener consumes taps while the overlay is visible, so they do not reach
            // the chat views beneath it.
            wrapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拦截点击事件
                }
            });
        } else {
            wrapLayout.setClickable(false);
            wrapLayout.setOnClickListener(null);
        }
        layoutVU.setVisibility(visibility);
        wrapLayout.setVisibility(visibility);
    }

    /**
     * Polls every 300 ms until the handler queue is cleared. getMaxAmplitude returns the peak
     * since the previous call (0 to 32767), scaled to a level from 0 to 10. For example, 16384 *
     * 10 / 32767 = 5 and 32767 gives 10. The level travels as the message `what` to
     * volumeMsgListener.
     */
    private void updateImageWithVolume() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (voiceRecorder == null) {
                    return;
                }
                MediaRecorder recoder = voiceRecorder.getRecorder();
                if (recoder == null || volumeHandler == null) {
                    return;
                }
                //将最大振幅换算为 0~MAX_VU_SIZE 的音量等级
                int amp = recoder.getMaxAmplitude() * MAX_VU_SIZE / 32767;
                volumeHandler.sendEmptyMessage(amp);
                // Re-posting itself keeps the poll going; removeAllCallbacksFromHandler is what
                // ends the loop.
                volumeHandler.postDelayed(this, 300);
            }
        };
        volumeHandler.post(runnable);
    }


    private void updateRecordTimer() {
        if (timeHandler != null) {
            // Starts the one-second chain. The message code is the next second count, so a fresh
            // take with total_time 0 first delivers 1 after one second.
            timeHandler.sendEmptyMessageDelayed(total_time + 1, 1000);
        }
    }

    /**
     * Colours the first four characters white, the span up to the last character red, and the last
     * character white. setSpan needs the end to be no earlier than the start, so the text must be
     * at least five characters long.
     */
    private void setTimeText(String timeText) {
        SpannableString spannableString = new SpannableString(timeText);
        //设置前面白色文字
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置中间红色文字
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_red_dark)),
                4, timeText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置后面白色文字
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                timeText.length() - 1, timeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRecordTime.setText(spannableString);
    }


    /**
     * A null token removes every pending runnable and message, stopping both the amplitude poll
     * and the second counter.
     */
    private void removeAllCallbacksFromHandler() {
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
        }
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The keep zone has two lower bounds on y: 25 dp above zero, and the gap between layoutVU's
     * bottom edge and the parent's top. y must meet both, so the stricter one wins. For example,
     * with the parent at 1500, layoutVU at 600 and 300 px tall, the second bound is -600. At
     * density 3 the first bound is -75, so dragging more than 75 px upward switches to cancel.
     */
    public void changePanelStateOnMoving(int x, int y, int[] parentLocation) {
        if (layoutVU == null) {
            return;
        }
        if (layoutVUX == 0 || layoutVUY == 0) {
            int[] location = new int[2];
            layoutVU.getLocationOnScreen(location);
            layoutVUX = location[0];
            layoutVUY = location[1];
        }
        if (layoutVUWidth == 0 || layoutVUHeight == 0) {
            layoutVUWidth = layoutVU.getWidth();
            layoutVUHeight = layoutVU.getHeight();
        }
        if (y >= 0 - SizeUtils.dp2px(25) && y >= -(parentLocation[1] - layoutVUY - layoutVUHeight)) {
            changeLayoutVUState(true, true);
            isCancel = false;
            tvReleaseTip.setVisibility(View.GONE);
            tvHelp.setVisibility(View.VISIBLE);
            tvHelp.setText(R.string.chat_voice_move_cancel);
        } else {
            changeLayoutVUState(true, false);
            isCancel = true;
            tvHelp.setVisibility(View.GONE);
            tvReleaseTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isBack true shows the microphone; false shows the cancel icon in its place.
     */
    private void changeLayoutVUState(boolean show, boolean isBack) {

        if (show) {
            layoutVU.setVisibility(View.VISIBLE);
            if (isBack) {
                confirmRecording();
            } else {
                cancelRecording();
            }
        } else {
            layoutVU.setVisibility(View.INVISIBLE);
            tvHelp.setText(R.string.chat_voice_move_cancel);
        }
    }

    private void cancelRecording() {
        layoutVU.setVisibility(View.VISIBLE);
        layoutMicrophone.setVisibility(View.INVISIBLE);
        imgCancel.setImageResource(R.drawable.chat_voice_cancel);
        imgCancel.setVisibility(View.VISIBLE);
    }

    private void confirmRecording() {
        layoutVU.setVisibility(View.VISIBLE);
        layoutMicrophone.setVisibility(View.VISIBLE);
        imgCancel.setVisibility(View.INVISIBLE);
    }


    /**
     * A single recorder serves every take this fragment makes; onDestroy drops it.
     */
    private VoiceRecorder voiceRecorder = new VoiceRecorder();

    /**
     * Returns false only when RECORD_AUDIO is not granted or the fragment is detached. A recorder
     * that fails to start still returns true, but flags the error and shows an error tip.
     */
    public boolean startRecord() {
        if (checkPermission()) {
            if (voiceRecorder.startRecord()) {
                tvRecordTime.setVisibility(View.VISIBLE);
                tvRecordTime.setText("");
                tvHelp.setText(R.string.chat_voice_move_cancel);
                // UI is reset first, then the amplitude poll and the second counter start, so the
                // first timer tick lands one second after a confirmed start.
                changeLayoutVUState(true, true);
                updateImageWithVolume();
                updateRecordTimer();
                isRecorderError = false;
            } else {
                VoiceUtils.controlBackgroudVoice(getContext(), false);
                isRecorderError = true;
                if (callback != null) {
                    callback.recordError();
                }
                // The error tip stays for 1500 ms. When it is dismissed, the permission hint may
                // follow, which showNeedPermissionMessage limits by API level.
                TipDialogTools.showError(getActivity(), R.string.chat_voice_recorder_error, 1500, dialog -> showNeedPermissionMessage());
            }
            return true;
        }
        VoiceUtils.controlBackgroudVoice(getContext(), false);
        return false;
    }

    private boolean checkPermission() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Without an attached activity the permission cannot be checked, so the method reports
            // false.
            return VoiceUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO);
        }
        return false;
    }

    public void stopRecord() {
        VoiceUtils.controlBackgroudVoice(getContext(), false);
        if (voiceRecorder != null) {
            voiceRecorder.stopRecording();
        }
    }

    private void showTip(int resId) {
        // No dialog is shown when the help_page setting is empty or the fragment has no context.
        // On confirm, the dialog opens the permission help page with the device brand and version
        // for the recording case.
        String helpPage = userConfigRepository.getString("help_page", "");
        if (StringUtils.isEmpty(helpPage)) return;
        Context context = getContext();
        if (context == null) return;
        ConfirmDialog tipDialog = new ConfirmDialog(context);
        tipDialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog));
        tipDialog.hasCancelButton();
        tipDialog.setConfirmText(R.string.about_permission);
        tipDialog.setCancelText(R.string.close);
        tipDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                String brand = AppTools.getAppInfo().getBrand();
                String deviceVersion = AppTools.getAppInfo().getDeviceVersion();
                VoiceUtils.jump2WebViewActivityForPermission(tipDialog.getContext(), brand, deviceVersion, helpPage, "recording");
            }
        });
        tipDialog.show();
        // Clears total_time here so a later release does not reuse the count from the failed take.
        total_time = 0;
    }

    public void cancelRecord() {
        // Stops the recorder and halts both handlers but keeps the file and fires no callback.
        stopRecord();
        removeAllCallbacksFromHandler();
        total_time = 0;
    }

    public boolean isCancel() {
        return isCancel;
    }


    private Vibrator vibrator;

    private void playVibrator() {
        if (vibrator != null) {
            // The pattern alternates off and on: wait 200 ms, buzz 150, wait 100, buzz 80. Repeat
            // index -1 plays it once.
            vibrator.vibrate(new long[]{200, 150, 100, 80}, -1);
        }
    }


    private void showNeedPermissionMessage() {
        // We don't show any tip if device version is satisfied with six or above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showTip(R.string.chat_voice_recorder_maybe_no_permission);
        }
    }

    /**
     * The order of checks matters. An error deletes and exits first. A take of at least a second
     * with no file is treated as a permission problem. After that come too short, cancelled, or
     * sent. Only then is the timeout look applied and cancellation reported. For example, a
     * release before the first tick (total_time 0) hits the too-short branch, and at 60 s the take
     * is sent and the timeout text is shown.
     */
    public void sendVoiceMessage() {
        // Stops both handlers first so no late tick changes total_time while it is being judged.
        removeAllCallbacksFromHandler();
        //录制失败，删除录音文件
        if (isRecorderError) {
            total_time = 0;
            if (voiceRecorder != null) {
                voiceRecorder.delete();
            }
            return;
        }
        /*
         * If we havn't receive any onError(), we treat this is a permission
         * problem
         */
        if (voiceRecorder != null && !voiceRecorder.hasFile() && total_time >= MIN_VOICE_TIME) {
            showNeedPermissionMessage();
            total_time = 0;
            isCancel = false;
            return;
        }

        if (!isCancel && total_time < MIN_VOICE_TIME) {
            if (getActivity() != null) {
                setMainLayoutVisible(View.VISIBLE);
                layoutMicrophone.setVisibility(View.INVISIBLE);
                imgCancel.setImageResource(R.drawable.icon_warning_tip);
                imgCancel.setVisibility(View.VISIBLE);
                tvHelp.setText(R.string.chat_voice_too_short);
                // The too-short warning stays for 500 ms before the overlay hides itself.
                tvHelp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setMainLayoutVisible(View.GONE);
                    }
                }, 500);
            }
            total_time = 0;
            if (voiceRecorder != null) {
                voiceRecorder.delete();
            }
        } else if (isCancel) {
            if (voiceRecorder != null) {
                voiceRecorder.delete();
            }
        } else {
            FragmentActivity activity = getActivity();
            // The file is handed over only if the host activity implements ChatMessageHandler;
            // otherwise the recording stays where it is.
            if (activity instanceof ChatMessageHandler) {
                ChatMessageHandler chatMessageHandler = (ChatMessageHandler) activity;
                chatMessageHandler.sendVoice(voiceRecorder.getVoicePath(), total_time);
                chatMessageHandler.selectLastItem();
            }
        }
        // A take that reached the limit keeps the overlay in its warning state with the full 60 s
        // shown, and total_time is then reset for the next press.
        if (total_time >= MIN_VOICE_TIME) {
            if (total_time >= MAX_VOICE_TIME) {
                tvRecordTime.setText(MAX_VOICE_TIME + "s");
                tvRecordTime.setTextColor(getResources().getColor(R.color.white));
                tvHelp.setText(R.string.chat_voice_recorder_timeout);
                layoutMicrophone.setVisibility(View.INVISIBLE);
                imgCancel.setImageResource(R.drawable.icon_warning_tip);
                imgCancel.setVisibility(View.VISIBLE);
            }
            total_time = 0;
        }
        if (isCancel) {
            isCancel = false;
            if (callback != null) {
                callback.recordCancel();
            }
        }
    }

    /* ------------------------------------- 音量 Handle------------------------------------- */

    private HandlerUtil.MessageListener volumeMsgListener = new HandlerUtil.MessageListener() {
        @Override
        public void handleMessage(Message msg) {
            // Level 0 is shown as 1 because the drawables start at chat_voice_amp1. getIdentifier
            // looks the image up by name in the com.ixvirio.app package.
            int arg = msg.what == 0 ? 1 : msg.what;
            int resId = getResources().getIdentifier("chat_voice_amp" + arg, "drawable", "com.ixvirio.app");
            imgVU.setImageResource(resId);
        }
    };
    /**
     * Declared after its listener so that the listener field is already set when this initializer
     * passes it in.
     */
    private HandlerUtil.StaticHandler volumeHandler = new HandlerUtil.StaticHandler(volumeMsgListener);

    /* ------------------------------------- 时间 Handle------------------------------------- */

    private HandlerUtil.MessageListener timeMsgListener = new HandlerUtil.MessageListener() {//默认60s
        @Override
        public void handleMessage(Message msg) {
            Activity activity = getActivity();
            // Once the activity is gone or finishing, the tick is dropped and no further ticks are
            // scheduled.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int time = msg.what;
            total_time = time;
            if (total_time < SHOW_VOICE_TIME) {
                if (timeHandler != null) {
                    timeHandler.sendEmptyMessageDelayed(total_time + 1, 1000);
                }
            } else if (time >= SHOW_VOICE_TIME && msg.what < MAX_VOICE_TIME) {
                setTimeText(String.format(getString(R.string.chat_voice_recorder_left_time), MAX_VOICE_TIME - time));
                if (time == SHOW_VOICE_TIME) {
                    playVibrator();
                }
                if (timeHandler != null) {
                    timeHandler.sendEmptyMessageDelayed(total_time + 1, 1000);
                }
            } else if (time >= MAX_VOICE_TIME) {
                // With a callback set, the host decides how to stop. Otherwise the fragment stops,
                // clears its handlers and sends the 60 s take itself.
                if (callback != null) {
                    callback.recordTimeoutCallback();
                } else {
                    // default
                    stopRecord();
                    removeAllCallbacksFromHandler();
                    sendVoiceMessage();
                }
            }
        }

    };
    /**
     * Like volumeHandler, this comes after its listener so the listener is non-null when the
     * handler is built.
     */
    private HandlerUtil.StaticHandler timeHandler = new HandlerUtil.StaticHandler(timeMsgListener);
}
