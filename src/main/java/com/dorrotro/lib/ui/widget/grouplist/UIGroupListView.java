/*
 * A vertical list built from Sections. Each Section owns a container of items, with 1px separators
 * between them, and a 12dp spacer view. addTo appends the spacer and then the container to a group
 * list. Because the container itself is attached, items added to a Section after addTo still
 * appear in place. createSimpleItemView configures a UICommonListItemView from a title, a detail,
 * an orientation and an accessory type.
 */
package com.dorrotro.lib.ui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrotro.lib.ui.R;
import com.dorrotro.lib.ui.util.DisplayHelper;

/**
 * 分组列表：若干 {@link Section}，每组若干 {@link UICommonListItemView}，组间留空。
 */
public class UIGroupListView extends LinearLayout {

    public UIGroupListView(Context context) {
        this(context, null);
    }

    public UIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /**
     * @param title          标题
     * @param detail         说明文字，可为 null
     * @param orientation    UICommonListItemView.HORIZONTAL / VERTICAL
     * @param accessoryType  UICommonListItemView.ACCESSORY_TYPE_*
     */
    public UICommonListItemView createSimpleItemView(CharSequence title, CharSequence detail, int orientation, int accessoryType) {
        // The orientation is set before the texts, though setItemOrientation keeps text either
        // way. A null detail leaves the detail view hidden.
        UICommonListItemView item = new UICommonListItemView(getContext());
        item.setItemOrientation(orientation);
        item.setText(title);
        item.setDetailText(detail);
        item.setAccessoryType(accessoryType);
        return item;
    }

    /**
     * 一组列表项。加入列表后再添加的项也会显示。
     */
    public static class Section {
        /**
         * A Section can be filled before or after addTo, since it holds its views independently of
         * any list.
         */
        private final Context context;
        private final LinearLayout container;
        private final View space;
        private boolean useTitleViewForSectionSpace = true;
        private UIGroupListView parent;

        Section(Context context) {
            this.context = context;
            container = new LinearLayout(context);
            container.setOrientation(VERTICAL);
            space = new View(context);
        }

        /**
         * @param listener 点击回调，可为 null（该项不可点）
         */
        public Section addItemView(UICommonListItemView itemView, OnClickListener listener) {
            // A separator goes only before the second and later items, so n items get n-1
            // separators. Its height of 1 is in raw pixels, not dp.
            if (container.getChildCount() > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.ui_config_color_separator));
                container.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            // A null listener leaves any click listener already on the item untouched.
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
            container.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return this;
        }

        /**
         * false 时本组上方不留空
         */
        public Section setUseTitleViewForSectionSpace(boolean use) {
            useTitleViewForSectionSpace = use;
            // The spacer is updated right away, so the setting works whether it is called before
            // or after addTo.
            space.setVisibility(use ? VISIBLE : GONE);
            return this;
        }

        public void addTo(UIGroupListView groupListView) {
            // Adding to the same list again is ignored. The spacer and container must not already
            // have a parent, so a Section belongs to one list at a time.
            if (parent == groupListView) return;
            parent = groupListView;
            space.setVisibility(useTitleViewForSectionSpace ? VISIBLE : GONE);
            groupListView.addView(space, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayHelper.dp2px(context, 12)));
            groupListView.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
