/*
 * Builds the reply as one spannable and colours each name as it is appended. 回复 and the full-width
 * colon have no spaces around them, which is why callers pad the names themselves.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One reply of a news card: "one：three", or "one回复two：three" when it answers two; the names
 * are grey. The names come padded as the caller wants them.
 */
public class NewCommentItemView extends AppCompatTextView {

    private static final int NAME_COLOR = Color.parseColor("#999999");

    public NewCommentItemView(Context context) {
        this(context, null);
    }

    public NewCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComment(String one, String two, String three) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, one);
        // For example, one A, two B and three ok give "A回复B：ok" with A and B grey; a null two
        // gives "A：ok", and a null three leaves the text ending at the colon.
        if (two != null) {
            builder.append("回复");
            appendName(builder, two);
        }
        builder.append("：");
        if (three != null) {
            builder.append(three);
        }
        setText(builder);
    }

    private static void appendName(SpannableStringBuilder builder, String name) {
        // The span starts where the name starts, so the earlier text keeps its own colour.
        int start = builder.length();
        builder.append(name == null ? "" : name);
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
