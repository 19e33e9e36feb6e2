package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The reply input at the bottom of a track: hidden until {@link #pop()}, it sends its text through
 * {@link CommentInputListener#onSendClick(String)} and reports when it opens and closes.
 */
public class TrackCommentView extends LinearLayout {

    public interface CommentInputListener {
        /**
         * The input closed; its text is still there to keep as a draft.
         */
        void onInputDismiss();

        void onSendClick(String content);

        /**
         * The input opened; height is the keyboard's height in pixels (0 while unknown).
         */
        void onInputPop(int height);
    }

    private final EditText mInput;
    private final Button mSend;
    private CommentInputListener mCommentListener;
    private int mKeyboardHeight;

    public TrackCommentView(Context context) {
        this(context, null);
    }

    public TrackCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setMaxLines(4);
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSend = new Button(context);
        mSend.setText("发送");
        addView(mSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSend.setOnClickListener(v -> {
            String content = getContent();
            if (mCommentListener != null && !content.isEmpty()) {
                mCommentListener.onSendClick(content);
            }
        });
        setVisibility(GONE);
    }

    public void setCommentListener(CommentInputListener commentListener) {
        this.mCommentListener = commentListener;
    }

    /**
     * Shows the input with the keyboard.
     */
    public void pop() {
        setVisibility(VISIBLE);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
        if (mCommentListener != null) {
            mCommentListener.onInputPop(mKeyboardHeight);
        }
    }

    /**
     * Hides the input and the keyboard.
     */
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        onInputDismiss();
    }

    /**
     * The keyboard closed: the input closes with it.
     */
    public void onInputDismiss() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(GONE);
            if (mCommentListener != null) {
                mCommentListener.onInputDismiss();
            }
        }
    }

    /**
     * The keyboard's height changed to height pixels.
     */
    public void adjustInputHeight(int height) {
        mKeyboardHeight = height;
    }

    public void setHint(String hint) {
        mInput.setHint(hint);
    }

    public void setText(String text) {
        mInput.setText(text);
        mInput.setSelection(mInput.getText().length());
    }

    /**
     * The text typed, trimmed.
     */
    public String getContent() {
        return mInput.getText().toString().trim();
    }

    public void clearContent() {
        mInput.setText("");
    }
}
