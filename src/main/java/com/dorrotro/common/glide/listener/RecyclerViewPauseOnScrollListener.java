/*
 * Attached to a RecyclerView, it maps each scroll-state change to a pause or resume of the
 * RequestManager Glide keeps for the given context. It then forwards the change, and every
 * onScrolled, to the wrapped listener if one was given.
 */
package com.dorrotro.common.glide.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Pauses Glide's requests of the list's context while it is dragged and/or flung, and resumes
 * them when it rests. Scroll events are passed on to an optional listener.
 */
public class RecyclerViewPauseOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Chooses which RequestManager Glide.with controls; with an activity's context, the effect is
     * limited to that activity's requests.
     */
    private final Context context;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener externalListener;

    public RecyclerViewPauseOnScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling) {
        this(context, pauseOnScroll, pauseOnFling, null);
    }

    public RecyclerViewPauseOnScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling,
                                             RecyclerView.OnScrollListener customListener) {
        this.context = context;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resumes regardless of the flags, so loading restarts whenever the list stops.
                Glide.with(context).resumeRequests();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    Glide.with(context).pauseRequests();
                }
                break;
            // Settling also covers programmatic smooth scrolls, not just flings, so pauseOnFling
            // pauses those too.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    Glide.with(context).pauseRequests();
                }
                break;
            default:
                break;
        }
        // Called after the Glide step for every state, so the wrapped listener sees the same
        // sequence of states.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (externalListener != null) {
            externalListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
