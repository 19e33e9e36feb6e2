package com.dorrotro.common.app;

import android.os.Bundle;

/**
 * A page of a BaseMoreFragmentActivity.
 */
public class BaseMoreFragment extends BaseCompatFragment {

    /**
     * Opens the page the activity gives after this one, keeping this one below.
     */
    protected void nextPage() {
        nextPage(true, null);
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
