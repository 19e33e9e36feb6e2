/*
 * An edit text that, after each edit, compares its trimmed text with a settable list of key words
 * and reports a match, or the end of one. It can also put a tappable icon at its end. The
 * constructor loads the icon and attaches the watcher that drives match(). setKeyWords and the
 * listener setters can be called at any time. showGifIcon swaps only the end compound drawable and
 * keeps the other three.
 */
package com.ixvirio.app.ui.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ixvirio.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's text input. It tells when what is typed is one of the key words (the web sticker
 * white list) and when it stops being one, and can show a GIF icon at its end that opens the
 * sticker search.
 */
public class InputMatcherEditText extends AppCompatEditText {

    public interface OnMatchingListener {
        void onMatched(CharSequence word);

        void onMismatch();
    }

    public interface OnGifIconClickListener {
        void onClick();
    }

    /**
     * Replaced whole by setKeyWords and compared with equals, so case and inner spaces count.
     */
    private final List<String> keyWords = new ArrayList<>();
    private OnMatchingListener matchingListener;
    private OnGifIconClickListener gifIconClickListener;
    private Drawable gifIcon;
    private boolean isShowGifIcon = false;
    /**
     * True after an onMatched, so a later non-matching text sends onMismatch just once; nothing is
     * sent while it stays false.
     */
    private boolean isMatched = false;

    public InputMatcherEditText(Context context) {
        this(context, null);
    }

    public InputMatcherEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputMatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gifIcon = ContextCompat.getDrawable(context, R.drawable.icon_face_input_face);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is read as empty text, which never matches.
                match(s == null ? "" : s.toString().trim());
            }
        });
    }

    public void setKeyWords(List<String> words) {
        // A null list just empties the key words, so nothing matches from then on.
        keyWords.clear();
        if (words != null) {
            keyWords.addAll(words);
        }
    }

    public void setOnMatchingListener(OnMatchingListener listener) {
        this.matchingListener = listener;
    }

    public void setOnGifIconClickListener(OnGifIconClickListener listener) {
        this.gifIconClickListener = listener;
    }

    public void showGifIcon(boolean show) {
        isShowGifIcon = show;
        Drawable end = show ? gifIcon : null;
        if (end != null) {
            // Drawables passed to setCompoundDrawablesRelative need bounds, so the icon gets its
            // own intrinsic size.
            end.setBounds(0, 0, end.getIntrinsicWidth(), end.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }

    /**
     * The whole text, trimmed, must equal a key word; a mismatch is told once after a match.
     */
    private void match(String text) {
        if (matchingListener == null) {
            return;
        }
        // Each matching edit reports again even when already matched; e.g. typing a trailing space
        // keeps the trimmed word and calls onMatched a second time.
        if (!text.isEmpty() && keyWords.contains(text)) {
            isMatched = true;
            matchingListener.onMatched(text);
        } else if (isMatched) {
            isMatched = false;
            matchingListener.onMismatch();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowGifIcon && gifIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The icon's area is the strip of its intrinsic width just inside the right padding;
            // with a 400 px view, 16 px right padding and a 48 px icon, releases at x 336 or more
            // count, at any height.
            int iconStart = getWidth() - getPaddingRight() - gifIcon.getIntrinsicWidth();
            if (event.getX() >= iconStart) {
                if (gifIconClickListener != null) {
                    gifIconClickListener.onClick();
                }
                // The release is consumed even without a listener, so the edit text's own touch
                // handling does not see it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
