/*
 * Runs a screen as a stack of BaseMoreFragment pages in one FrameLayout built in code, with
 * fragmentList mirroring the stack, bottom first. push adds a page and hides the one below,
 * backPage removes the top and shows the page below, and open can drop the current page before
 * pushing. Subclasses supply the first page and the pages that follow; key and back presses go to
 * the top page first. fragmentList must stay in step with the fragment manager, so every add and
 * remove touches both.
 */
package com.dorrotro.common.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrotro.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen made of a stack of page fragments (BaseMoreFragment): the subclass makes the first page
 * and, for nextPage, the page after a given one; backPage returns to the page below.
 */
public abstract class BaseMoreFragmentActivity extends BaseCompatActivity {

    /** The pages, bottom first. */
    protected final List<Fragment> fragmentList = new ArrayList<>();
    private static final String KEY_CONTAINER_ID = "more_fragment_container_id";
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        if (savedInstanceState != null) {
            // A recreated screen takes the saved id, because the fragment manager puts restored
            // pages back into the container under their old id, and the loop below matches them by
            // it.
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, containerId);
        }
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState != null) {
            // fragmentList starts empty on recreation, so it is rebuilt from the restored pages in
            // the order the fragment manager lists them.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseMoreFragment && fragment.getId() == containerId) {
                    fragmentList.add(fragment);
                }
            }
        }
        // A first page is made only when nothing was restored; otherwise it would be stacked on
        // top of the restored pages.
        if (fragmentList.isEmpty()) {
            BaseMoreFragment first = onFistFragmentCreate(getIntent().getExtras());
            if (first != null) {
                push(first);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    /**
     * The first page.
     */
    protected abstract BaseMoreFragment onFistFragmentCreate(Bundle bundle);

    /**
     * The page after fragment, or null when the subclass handles the step itself.
     */
    protected abstract BaseMoreFragment onNextFragmentCreate(BaseMoreFragment fragment, Bundle bundle);

    public Fragment currentFragment() {
        return fragmentList.isEmpty() ? null : fragmentList.get(fragmentList.size() - 1);
    }

    /**
     * Opens the page the subclass gives after fragment.
     *
     * @param keepCurrent whether fragment stays below the new page (back returns to it)
     */
    public void nextPage(BaseMoreFragment fragment, boolean keepCurrent, Bundle bundle) {
        BaseMoreFragment next = onNextFragmentCreate(fragment, bundle);
        if (next != null) {
            // Arguments the subclass already set on the page win over bundle.
            if (bundle != null && next.getArguments() == null) {
                next.setArguments(bundle);
            }
            open(fragment, next, keepCurrent);
        }
    }

    /**
     * Opens a page of the given class after fragment.
     */
    public void nextPage(BaseMoreFragment fragment, Class<? extends BaseMoreFragment> cls, boolean keepCurrent, Bundle bundle) {
        BaseMoreFragment next = newPage(cls, bundle);
        if (next != null) {
            open(fragment, next, keepCurrent);
        }
    }

    /**
     * Closes fragment and returns to the page below; the screen closes with its last page.
     */
    protected void backPage(BaseMoreFragment fragment) {
        if (fragment == null || !fragmentList.contains(fragment)) {
            return;
        }
        // With one page left there is nothing below, so the whole screen finishes, playing
        // backAnimType.
        if (fragmentList.size() <= 1) {
            finish();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseMoreFragment.Animation animation = fragment.getAnimation();
        transaction.setCustomAnimations(animation.popEnter, animation.popExit);
        transaction.remove(fragment);
        // The page leaves the list before currentFragment is read, so top is the page below, which
        // push had hidden.
        fragmentList.remove(fragment);
        Fragment top = currentFragment();
        if (top != null) {
            transaction.show(top);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Closes fragment and every page above it, then shows a page of class cls (a new one with
     * fragment's arguments unless the page below already is one).
     */
    protected void backPage(BaseMoreFragment fragment, Class<? extends BaseMoreFragment> cls) {
        int index = fragmentList.indexOf(fragment);
        if (index < 0) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes pages from the top down to and including fragment. With [A, B, C] and fragment
        // B, C and then B go, leaving [A].
        while (fragmentList.size() > index) {
            transaction.remove(fragmentList.remove(fragmentList.size() - 1));
        }
        Fragment top = currentFragment();
        // isInstance is false for null, so an emptied stack also gets a new page.
        if (cls.isInstance(top)) {
            transaction.show(top);
            transaction.commitAllowingStateLoss();
            return;
        }
        // The removals are committed first; push then opens the new page in its own transaction.
        transaction.commitAllowingStateLoss();
        BaseMoreFragment page = newPage(cls, fragment.getArguments());
        if (page != null) {
            push(page);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment top = currentFragment();
        // The top page sees each key first; only keys it leaves go to the activity.
        if (top instanceof BaseMoreFragment && ((BaseMoreFragment) top).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Fragment top = currentFragment();
        if (top instanceof BaseMoreFragment) {
            backPage((BaseMoreFragment) top);
        } else {
            super.onBackPressed();
        }
    }

    private void open(BaseMoreFragment current, BaseMoreFragment next, boolean keepCurrent) {
        // A dropped current page is removed in its own transaction before push, so push hides the
        // page below it instead. With [A, B], open(B, C, false) leaves [A, C].
        if (!keepCurrent && current != null && fragmentList.contains(current)) {
            getSupportFragmentManager().beginTransaction().remove(current).commitAllowingStateLoss();
            fragmentList.remove(current);
        }
        push(next);
    }

    private void push(BaseMoreFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment top = currentFragment();
        // The first page is added with no animation; later pages play the new page's enter and
        // exit animations.
        if (top != null) {
            BaseMoreFragment.Animation animation = fragment.getAnimation();
            transaction.setCustomAnimations(animation.enter, animation.exit);
        }
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(containerId, fragment);
        fragmentList.add(fragment);
        transaction.commitAllowingStateLoss();
    }

    private BaseMoreFragment newPage(Class<? extends BaseMoreFragment> cls, Bundle bundle) {
        try {
            // newInstance needs a public no-argument constructor; any failure is logged and null
            // is returned, so callers open nothing.
            BaseMoreFragment page = cls.newInstance();
            page.setArguments(bundle);
            return page;
        } catch (Exception e) {
            LogUtil.e("cannot create page {}: {}", cls.getName(), e.getMessage());
            return null;
        }
    }
}
