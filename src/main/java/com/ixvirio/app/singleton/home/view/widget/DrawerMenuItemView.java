/*
 * Builds one drawer menu row: a horizontal layout inflated from drawer_menu_item, holding an icon,
 * a title and a badge view, set up from XML attributes or the setters. The optional selectedTint
 * list colors both the title and the icon. Because the row takes its drawable state from its
 * parent, that list resolves against the parent's state. The height is forced to a fixed pixel
 * size when the row is measured.
 */
package com.ixvirio.app.singleton.home.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ixvirio.app.R;

public class DrawerMenuItemView extends LinearLayout {

    //红点宽度
    private static final int POINT_WIDTH = 11;
    private static final int FIXED_HEIGHT = 56;
    /**
     * Null when selectedTint is absent: the title keeps its layout color, and setIcon applies a
     * null tint list.
     */
    private ColorStateList mSelectedTint;
    private TextView mTitleView;
    private TextView mBadgerView;
    private ImageView mIconView;

    private int mRedPointWidth;

    private Drawable mIconDrawable;
    private int mFixedHeight;

    public DrawerMenuItemView(Context context) {
        this(context, null);
    }

    public DrawerMenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setDuplicateParentStateEnabled(true);

        // attachToRoot is true, so the inflated views become children of this row and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, this, true);

        mIconView = findViewById(R.id.iv_menu_icon);
        mTitleView = findViewById(R.id.tv_menu_title);
        mBadgerView = findViewById(R.id.tv_menu_badger);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawerMenuItemView, defStyleAttr, 0);

        // The tint is read before the icon, because setIcon uses whatever mSelectedTint holds when
        // it runs.
        if (array.hasValue(R.styleable.DrawerMenuItemView_selectedTint)) {
            mSelectedTint = array.getColorStateList(R.styleable.DrawerMenuItemView_selectedTint);
            mTitleView.setTextColor(mSelectedTint);
        }

        if (array.hasValue(R.styleable.DrawerMenuItemView_android_icon)) {
            int iconIdx = array.getResourceId(R.styleable.DrawerMenuItemView_android_icon, 0);
            // getResourceId returns the default 0 when the value is not a resource reference, so
            // no icon is loaded.
            if (iconIdx > 0) {
                mIconDrawable = ContextCompat.getDrawable(context, iconIdx);
                setIcon(mIconDrawable);
            }
        }
        if (array.hasValue(R.styleable.DrawerMenuItemView_android_title)) {
            mTitleView.setText(array.getText(R.styleable.DrawerMenuItemView_android_title));
        }
        array.recycle();

        float density = getResources().getDisplayMetrics().density;

        // Converts dp to pixels, rounding to nearest: at density 2.75, 11 * 2.75 + 0.5 = 30.75
        // gives 30 px, and 56 * 2.75 + 0.5 = 154.5 gives 154 px.
        mRedPointWidth = (int) (POINT_WIDTH * density + 0.5f);
        mFixedHeight = (int) (FIXED_HEIGHT * density + 0.5f);

    }

    public void showRedPointBadger() {
        ViewGroup.LayoutParams params = mBadgerView.getLayoutParams();
        // Equal width and height make the badge a square, and clearing its text leaves only the
        // dot.
        params.height = params.width = mRedPointWidth;
        mBadgerView.setLayoutParams(params);
        mBadgerView.setText("");
        mBadgerView.setVisibility(VISIBLE);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    public void hideBadger() {
        mBadgerView.setVisibility(GONE);
    }

    public void setTitle(@StringRes int textId) {
        mTitleView.setText(textId);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setIcon(Drawable iconDrawable) {

        if (iconDrawable != null) {
            // A new drawable from the constant state keeps the tint off the caller's instance.
            // mutate gives the wrapped copy its own state, so drawables that share the resource
            // stay untinted.
            final Drawable.ConstantState state = iconDrawable.getConstantState();
            if (state != null) {
                iconDrawable = state.newDrawable();
            }

            iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();
            DrawableCompat.setTintList(iconDrawable, mSelectedTint);
        }

        mIconView.setImageDrawable(iconDrawable);

    }

    /**
     * The incoming height spec is replaced by an exact spec of mFixedHeight, which is 56dp. The
     * width spec is passed through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int fixedHeightSpec = MeasureSpec.makeMeasureSpec(mFixedHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, fixedHeightSpec);
    }


}
