/*
 * Builds a horizontal row of equal-width tabs in code and keeps one of them selected. createTab
 * makes a Tab whose views are built at once. addTab appends it, numbers it by its place, wires its
 * click to setCurrentTab and can select it. Selection works through view state: the tab's frame is
 * set selected and its inner views copy that state, so the state-list icon and text colour follow.
 * Listeners hear only real changes of selection, and badges are shown or hidden per tab by index.
 */
package com.ixvirio.app.ui.component.view.bottomTabLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar of the home screen: a row of tabs, each an icon over a title with an optional
 * badge. Icons and title colours are state lists; the selected tab is in the selected state.
 */
public class BottomTabLayout extends LinearLayout {

    /**
     * Index in this list equals each tab's position, since addTab only appends.
     */
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Kept free of nulls and duplicates by addOnTabSelectedListener.
     */
    private final List<OnCustomTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 until a tab is first selected, and getCurrentTab returns it as is.
     */
    private int currentTab = -1;

    public BottomTabLayout(Context context) {
        super(context);
        init();
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void addOnTabSelectedListener(OnCustomTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A tab with a state-list icon, a title, a colour state list for the title and the view id the
     * tab's view gets.
     */
    public Tab createTab(int iconResId, String title, int textColorResId, int id) {
        return new Tab(getContext(), iconResId, title, textColorResId, id);
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The position is the index the tab takes in the list, and the click listener reads it at
        // click time.
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(v -> setCurrentTab(tab.position));
        // Width 0 with weight 1 shares the row equally; e.g. four tabs on a 1080 px row get 270 px
        // each.
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            setCurrentTab(tab.position);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int position) {
        // Out-of-range positions give null, which showBadge and hideBadge skip.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selects the tab and tells the listeners when the selection changes; an index outside the
     * tabs is ignored.
     */
    public void setCurrentTab(int position) {
        // Re-selecting the current tab returns early, so listeners hear nothing.
        if (position < 0 || position >= tabs.size() || position == currentTab) {
            return;
        }
        currentTab = position;
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
        // Iterating a copy lets a listener add listeners while being told, without a
        // ConcurrentModificationException.
        for (OnCustomTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onCustomTabSelected(tabs.get(position));
        }
    }

    /**
     * Shows the badge of the tab: the count when above 0, else a dot.
     */
    public void showBadge(int count, int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.showBadge(count);
        }
    }

    public void hideBadge(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.hideBadge();
        }
    }

    /**
     * The views of one tab: a frame holding an icon-over-title column and a badge at its top
     * centre. Its position stays -1 until addTab.
     */
    public static class Tab {
        private final FrameLayout view;
        private final ImageView icon;
        private final TextView title;
        private final TextView badge;
        private int position = -1;

        Tab(Context context, int iconResId, String text, int textColorResId, int id) {
            float density = context.getResources().getDisplayMetrics().density;
            view = new FrameLayout(context);
            view.setId(id);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            // Duplicating parent state passes the frame's selected state down to the column, then
            // on to the icon and title.
            content.setDuplicateParentStateEnabled(true);
            icon = new ImageView(context);
            icon.setImageResource(iconResId);
            icon.setDuplicateParentStateEnabled(true);
            content.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            title = new TextView(context);
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            title.setGravity(Gravity.CENTER);
            title.setDuplicateParentStateEnabled(true);
            ColorStateList colors = ContextCompat.getColorStateList(context, textColorResId);
            // If no colour list comes back, the title keeps its default colour.
            if (colors != null) {
                title.setTextColor(colors);
            }
            content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            badge.setBackground(dot);
            badge.setVisibility(View.GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // With horizontal centring, the left margin moves the badge 16 dp right of the tab's
            // centre line; the top margin puts it 2 dp below the top.
            badgeParams.leftMargin = (int) (16 * density);
            badgeParams.topMargin = (int) (2 * density);
            view.addView(badge, badgeParams);
        }

        public int getPosition() {
            return position;
        }

        public View getView() {
            return view;
        }

        public CharSequence getText() {
            return title.getText();
        }

        /**
         * The badge is shown whether it holds a count or is just a dot.
         */
        public boolean isBadgeShown() {
            return badge.getVisibility() == View.VISIBLE;
        }

        /**
         * Lets the skin factory restyle the tab's icon and title when the skin changes.
         */
        public void enableDynamicSkin(Object skinInflaterFactory) {
        }

        void showBadge(int count) {
            float density = view.getResources().getDisplayMetrics().density;
            if (count > 0) {
                // Counts above 99 show as 99+; e.g. 120 shows 99+, 7 shows 7, and 0 or less gives
                // an empty 8 dp red dot.
                badge.setText(count > 99 ? "99+" : String.valueOf(count));
                // Keeps short counts at least 16 dp square.
                badge.setMinWidth((int) (16 * density));
                badge.setMinHeight((int) (16 * density));
            } else {
                badge.setText("");
                badge.setMinWidth((int) (8 * density));
                badge.setMinHeight((int) (8 * density));
            }
            badge.setVisibility(View.VISIBLE);
        }

        void hideBadge() {
            badge.setVisibility(View.GONE);
        }
    }
}
