package com.ixvirio.app.common.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dorrotro.lib.ui.widget.TopBarLayout;

/**
 * Base of the pages with a title bar: the title bar on top and the page's layout
 * ({@link #getContentLayout()}) below it. The title and the left button come from the station the
 * page was started with; subclasses add their buttons in {@link #initTitleBar()}.
 */
public abstract class LoveTitleBarActivity extends LoveBaseActivity {

    protected TopBarLayout topBarLayout;

    /**
     * The layout of the page below the title bar.
     */
    protected abstract int getContentLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBarLayout = new TopBarLayout(this);
        topBarLayout.setId(com.ixvirio.app.R.id.tl_topbar);
        root.addView(topBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LayoutInflater.from(this).inflate(getContentLayout(), content, true);
        setContentView(root);
        initTitleBar();
    }

    /**
     * Sets the title and the back button; subclasses add to or replace them.
     */
    protected void initTitleBar() {
        String title = baseStation.getTitle();
        if (title != null && !title.isEmpty()) {
            topBarLayout.setTitle(title);
        } else if (getTitle() != null) {
            topBarLayout.setTitle(getTitle().toString());
        }
        String leftText = baseStation.getLeftButtonText();
        if (leftText != null && !leftText.isEmpty()) {
            topBarLayout.addLeftTextButton(leftText, com.ixvirio.app.R.id.ui_topbar_item_left_back)
                    .setOnClickListener(v -> back());
        } else {
            topBarLayout.addLeftBackImageButton().setOnClickListener(v -> back());
        }
    }
}
