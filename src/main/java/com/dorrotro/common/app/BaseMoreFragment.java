package com.dorrotro.common.app;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dorrotro.common.lib.R;

/**
 * A page of a BaseMoreFragmentActivity.
 */
public class BaseMoreFragment extends BaseCompatFragment {

    /**
     * The animations of a page: when it opens (enter, and exit of the page below) and when it
     * closes (popEnter of the page below, popExit).
     */
    public static class Animation {
        public final int enter;
        public final int exit;
        public final int popEnter;
        public final int popExit;

        public Animation(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
        }
    }

    /**
     * Pages slide in from the right and out to the right.
     */
    public Animation getAnimation() {
        return new Animation(R.anim.activity_push_left_in, R.anim.activity_push_left_out,
                R.anim.activity_push_right_in, R.anim.activity_push_right_out);
    }

    /**
     * A key press while this page is on top.
     *
     * @return true when the page handled it
     */
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Opens the page the activity gives after this one, keeping this one below.
     */
    protected void nextPage() {
        nextPage(true, null);
    }

    protected void nextPage(boolean keepCurrent) {
        nextPage(keepCurrent, null);
    }

    protected void nextPage(boolean keepCurrent, Bundle bundle) {
        if (getActivity() instanceof BaseMoreFragmentActivity) {
            ((BaseMoreFragmentActivity) getActivity()).nextPage(this, keepCurrent, bundle);
        }
    }

    protected void nextPage(Class<? extends BaseMoreFragment> cls, boolean keepCurrent, Bundle bundle) {
        if (getActivity() instanceof BaseMoreFragmentActivity) {
            ((BaseMoreFragmentActivity) getActivity()).nextPage(this, cls, keepCurrent, bundle);
        }
    }

    /**
     * Closes this page.
     */
    protected void backPage() {
        if (getActivity() instanceof BaseMoreFragmentActivity) {
            ((BaseMoreFragmentActivity) getActivity()).backPage(this);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
