/*
 * Drives a fixed ten-row home list in which each position 0 to 9 gets its own view type and each
 * type inflates its own item layout into an empty holder. getItemViewType maps a position to one
 * of the int constants, and onCreateViewHolder matches that constant to pick a layout and a holder
 * class. No data is bound: the rows show their layouts exactly as inflated.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;

/**
 * Detail: 首页列表适配器
 */
public class HomeViewTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids 1 to 10, returned by getItemViewType and matched in onCreateViewHolder; each
     * id maps to exactly one layout and one holder class.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    public static final int THREE_TIME = 3;
    public static final int FOUR_TIME = 4;
    public static final int FIVE_TIME = 5;
    public static final int SIX_TIME = 6;
    public static final int SERVER_TIME = 7;
    public static final int EIGHT_TIME = 8;
    public static final int NINE_TIME = 9;
    public static final int TEN_TIME = 10;
    /**
     * Used only to obtain the LayoutInflater in onCreateViewHolder.
     */
    private Context mContext;

    public HomeViewTypeAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than parent.getContext(), so the rows take
        // the theme of whatever context was passed to the constructor.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Stays null for any viewType outside 1 to 10; getItemViewType never produces such a
        // value, so every branch that can be reached assigns it.
        RecyclerView.ViewHolder holder = null;
        if (ONE_ITEM == viewType) {
            // attachToRoot is false so the parent's layout params are applied while RecyclerView
            // itself adds the view to the list.
            View view = inflater.inflate(R.layout.item_bg_green_layout, parent, false);
            holder = new OneViewHolder(view);
        } else if (TWO_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_bg_loving_points_layout, parent, false);
            holder = new TwoViewHolder(view);
        } else if (THREE_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_notice_layout, parent, false);
            holder = new ThreeViewHolder(view);
        } else if (FOUR_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_diary_layout, parent, false);
            holder = new ForuViewHolder(view);
        } else if (FIVE_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_anniversary_layout, parent, false);
            holder = new FiveViewHolder(view);
        } else if (SIX_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_feedback_layout, parent, false);
            holder = new SixViewHolder(view);
        } else if (SERVER_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_lovers_university_layout, parent, false);
            holder = new ServerViewHolder(view);
        } else if (EIGHT_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_single_learn_layout, parent, false);
            holder = new EightViewHolder(view);
        } else if (NINE_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_single_photo_layout, parent, false);
            holder = new NinetViewHolder(view);
        } else if (TEN_TIME == viewType) {
            View view = inflater.inflate(R.layout.item_photot_layout, parent, false);
            holder = new TenViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed at 10 so that positions 0 to 9 line up with the ten branches in getItemViewType.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // The initial ONE_ITEM is replaced on every branch. Position 0 gives TWO_ITEM, position 1
        // gives ONE_ITEM, and positions 2 to 8 give position + 1 (for example 5 gives SIX_TIME =
        // 6). Position 9, or any higher position, gives TEN_TIME.
        int type = ONE_ITEM;
        if (position == 0) {
            type = TWO_ITEM;
        } else if (position == 1) {
            type = ONE_ITEM;
        } else if (position == 2) {
            type = THREE_TIME;
        } else if (position == 3) {
            type = FOUR_TIME;
        } else if (position == 4) {
            type = FIVE_TIME;
        } else if (position == 5) {
            type = SIX_TIME;
        } else if (position == 6) {
            type = SERVER_TIME;
        } else if (position == 7) {
            type = EIGHT_TIME;
        } else if (position == 8) {
            type = NINE_TIME;
        } else {
            type = TEN_TIME;
        }
        return type;
    }


    /**
     * Each holder class only wraps its inflated view without looking up children; having separate
     * classes keeps one holder type per layout.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {

        public OneViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TwoViewHolder extends RecyclerView.ViewHolder {

        public TwoViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ThreeViewHolder extends RecyclerView.ViewHolder {

        public ThreeViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ForuViewHolder extends RecyclerView.ViewHolder {

        public ForuViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FiveViewHolder extends RecyclerView.ViewHolder {

        public FiveViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SixViewHolder extends RecyclerView.ViewHolder {

        public SixViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ServerViewHolder extends RecyclerView.ViewHolder {

        public ServerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EightViewHolder extends RecyclerView.ViewHolder {

        public EightViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NinetViewHolder extends RecyclerView.ViewHolder {

        public NinetViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TenViewHolder extends RecyclerView.ViewHolder {

        public TenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
