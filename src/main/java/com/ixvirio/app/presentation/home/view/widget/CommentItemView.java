/*
 * Builds the whole reply as one spannable and styles each name as it is appended, so the spans
 * cover only that name. Each setComment call replaces the full text.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One reply line of a track: "sender: content", or "sender 回复 receiver: content" for an
 * answer; the names are bold.
 */
public class CommentItemView extends AppCompatTextView {

    private static final int NAME_COLOR = Color.parseColor("#576B95");

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * receiver null: the reply answers nobody in particular.
     */
    public void setComment(String sender, String receiver, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, sender);
        // For example, sender A, receiver B and content hi give "A 回复 B: hi" with A and B bold and
        // coloured; a null receiver drops the middle part, giving "A: hi".
        if (receiver != null) {
            builder.append(" 回复 ");
            appendName(builder, receiver);
        }
        builder.append(": ");
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }

    private static void appendName(SpannableStringBuilder builder, String name) {
        // start is taken before appending, so the bold and colour spans cover exactly the name
        // just added and not the text before it.
        int start = builder.length();
        builder.append(name == null ? "" : name);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
