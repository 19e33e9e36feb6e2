/*
 * Set on an AbsListView, it turns each scroll-state change into a pause or resume of the
 * RequestManager Glide keeps for the given context. It then passes the same change, and each
 * onScroll, to the wrapped listener if one was given.
 */
package com.dorrotro.common.glide.listener;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * Pauses Glide's requests of the list's context while it is dragged and/or flung, and resumes
 * them when it rests. Scroll events are passed on to an optional listener.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    /**
     * Decides which RequestManager Glide.with controls; with an activity's context, only that
     * activity's requests are affected.
     */
    private final Context context;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener externalListener;

    public PauseOnScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling) {
        this(context, pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling,
                                 AbsListView.OnScrollListener customListener) {
        this.context = context;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Resumes whatever the flags are, so coming to rest after any pause restarts
                // loading.
                Glide.with(context).resumeRequests();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // With pauseOnScroll false, a drag leaves requests running, but requests paused by
                // an earlier fling stay paused until the list is idle.
                if (pauseOnScroll) {
                    Glide.with(context).pauseRequests();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    Glide.with(context).pauseRequests();
                }
                break;
            default:
                break;
        }
        // Runs after the pause or resume, for every state including ones the switch ignores.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
