/*
 * Puts a tappable clear icon in the end compound-drawable slot and, when phone format is on,
 * rewrites the text into 3-4-4 groups as it is typed. The view listens to its own focus and text
 * changes: each text change runs formatPhone, then updateClearIcon, which puts the icon into or
 * takes it out of the end slot. onTouchEvent treats an up event over that slot as a tap on the
 * icon.
 */
package com.dorrotro.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text with a clear button at its end (shown while it has focus and text). As a phone
 * field it shows the number in groups, "138 1234 5678"; getFormatText gives the text without
 * those spaces.
 */
public class CleanableEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Taken from the end drawable set in the layout, or a platform icon when none is set. It is
     * kept here because updateClearIcon removes it from the view.
     */
    private Drawable clearDrawable;
    private boolean clearDrawableVisible = true;
    private boolean isPhoneFormat = false;
    private boolean formatting = false;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            // The icon is sized to 1.2 times the text size, so 40 px text gives a 48 px square
            // icon.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // A caller that sets its own focus listener replaces this one, and the icon then stops
        // following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        updateClearIcon();
    }

    /**
     * Whether the clear button may show at all.
     */
    public void setClearDrawableVisible(boolean visible) {
        this.clearDrawableVisible = visible;
        updateClearIcon();
    }

    /**
     * Shows the text as a mainland phone number in groups of 3-4-4.
     */
    public void setIsPhoneFormat(boolean isPhoneFormat) {
        this.isPhoneFormat = isPhoneFormat;
        // Turning the format on reflows the existing digits at once; turning it off leaves the
        // spaces in place.
        formatPhone(getText());
    }

    /**
     * The text without the spaces of the phone format.
     */
    public String getFormatText() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        return isPhoneFormat ? text.toString().replace(" ", "") : text.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the icon is shown. The hit area is the icon width measured from the end
        // padding, mirrored for right-to-left layouts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int start = rtl ? getPaddingEnd() + clearDrawable.getBounds().width()
                    : getWidth() - getPaddingEnd() - clearDrawable.getBounds().width();
            if (rtl ? event.getX() <= start : event.getX() >= start) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        formatPhone(s);
        updateClearIcon();
    }

    private void formatPhone(Editable s) {
        if (!isPhoneFormat || formatting || s == null) {
            return;
        }
        // Spaces are stripped and put back before the 4th and 8th characters, so "13812345678"
        // becomes "138 1234 5678". Input longer than 11 characters keeps growing after the second
        // space.
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (!formatted.equals(s.toString())) {
            // replace fires afterTextChanged again, and this flag makes that nested call return at
            // once.
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }

    private void updateClearIcon() {
        Editable text = getText();
        boolean show = clearDrawableVisible && hasFocus() && text != null && text.length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The other three slots are passed back unchanged, so only the end slot changes.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
