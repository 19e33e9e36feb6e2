/*
 * Builds one ForumHotFragment page for each entry of CATEGORY_IDS and names it with the string at
 * the same index of CATEGORY_NAMES, then links the pager to the tab strip. The title given by the
 * route is kept, and the default forum title is used only when the route gives none.
 */
package com.ixvirio.app.feature.forum.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.view.fragment.ForumHotFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The forum (route ixvirio.forum.index): a page of topics for each category, recommended, new and
 * followed, switched by the tabs.
 */
public class ForumActivity extends LoveTitleBarActivity {

    /**
     * The categories of the tabs, in their order, and their names.
     */
    static final int[] CATEGORY_IDS = {1, 2, 5};
    /**
     * Must match CATEGORY_IDS index by index. If this array is shorter, onCreate throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] CATEGORY_NAMES = {R.string.forum_category_recommend, R.string.forum_category_new,
            R.string.forum_category_follow};

    private ViewPager mViewPager;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forum;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        for (int i = 0; i < CATEGORY_IDS.length; i++) {
            String name = getString(CATEGORY_NAMES[i]);
            // Example: i = 1 gives a page for category 2, titled with the "new" string.
            creator.add(FragmentPagerItem.of(name, ForumHotFragment.class, ForumHotFragment.createArgs(CATEGORY_IDS[i], name)));
        }
        mViewPager = findViewById(R.id.vp_forum);
        // The adapter is set before the tab layout is linked, because the tabs are built from the
        // pager's adapter.
        mViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create()));
        SmartTabLayout tabLayout = findViewById(R.id.stl_forum_tab);
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // A null or empty route title counts as no title.
        if (baseStation.getTitle() == null || baseStation.getTitle().isEmpty()) {
            topBarLayout.setTitle(R.string.forum_title);
        }
    }
}
