package com.ixvirio.app.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrotro.lib.log.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The classic faces of chat and comments: a face is written in text as its name ("[name]", or
 * "{name}" for the emoji page) and drawn with its drawable: "face" + the 3-digit index of the name
 * in the string array facenametoindexarray, or "emoji_" + name for brace names.
 */
public class ClassicFaceFactory {
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]|\\{[^{}]+\\}");
    private static ClassicFaceFactory instance;

    private final Map<String, Integer> faces = new HashMap<>();

    /**
     * Told when the faces have been loaded.
     */
    public interface FaceLoadListener {
        void onLoaded();
    }

    private ClassicFaceFactory() {
    }

    public static synchronized ClassicFaceFactory getInstance() {
        if (instance == null) {
            instance = new ClassicFaceFactory();
        }
        return instance;
    }

    /**
     * Loads the face table from the app's resources.
     */
    public static void init(Context context, FaceLoadListener listener) {
        getInstance().load(context.getApplicationContext() == null ? context : context.getApplicationContext());
        if (listener != null) {
            listener.onLoaded();
        }
    }

    private synchronized void load(Context context) {
        Resources res = context.getResources();
        int namesId = res.getIdentifier("facenametoindexarray", "array", context.getPackageName());
        if (namesId == 0) {
            LogUtil.w("no classic faces in the resources");
            return;
        }
        String[] names = res.getStringArray(namesId);
        faces.clear();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            String drawableName = name.startsWith("{") && name.endsWith("}")
                    ? "emoji_" + name.substring(1, name.length() - 1)
                    : "face" + String.format(Locale.US, "%03d", i);
            int resId = res.getIdentifier(drawableName, "drawable", context.getPackageName());
            if (resId != 0) {
                faces.put(name, resId);
            }
        }
        LogUtil.d("classic faces loaded: {}", faces.size());
    }

    /**
     * The drawable of a face name, or null when there is none.
     */
    public synchronized Integer getEmoji(String name) {
        return faces.get(name);
    }

    /**
     * The text with each face name replaced by its picture, size x size pixels.
     */
    public SpannableStringBuilder getEmojiSpannableString(Context context, String content, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        applySpans(context, builder, size);
        return builder;
    }

    /**
     * Shows the faces in the text of the view, a little larger than the text.
     */
    public void render(TextView textView) {
        CharSequence text = textView.getText();
        textView.setText(getEmojiSpannableString(textView.getContext(), text == null ? "" : text.toString(),
                (int) textView.getTextSize() + 4));
    }

    /**
     * Shows the faces in what is typed into the chat input.
     */
    public void renderChatEditTextView(EditText editText) {
        Editable editable = editText.getEditableText();
        if (editable != null) {
            applySpans(editText.getContext(), editable, (int) editText.getTextSize() + 6);
        }
    }

    private void applySpans(Context context, Spannable text, int size) {
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            Integer resId = getEmoji(matcher.group());
            if (resId == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
