/*
 * Shows a list of icon-and-label buttons, one per ItemData, in a RecyclerView. Each row is bound
 * to its ItemData in onBindViewHolder, and a tap on the row calls that item's own onClick with the
 * row's layout position and the tapped view. What a button does is defined only by the ItemData
 * subclass; the adapter just displays and forwards taps.
 */
package com.ixvirio.app.classes.chat.input.sendpicture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;

import java.util.List;

class ButtonsAdapter extends RecyclerView.Adapter {
    private List<ItemData> datas;

    public ButtonsAdapter(List<ItemData> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_send_picture_button_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).setData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * One button's content. It holds string and drawable resource ids and the click action, which
     * each concrete subclass supplies.
     */
    static abstract class ItemData {
        public int imageRes;
        public int textId;

        public ItemData(int textId, int imageRes) {
            this.textId = textId;
            this.imageRes = imageRes;
        }

        public abstract void onClick(int position, View view);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;
        private ItemData data;

        public ItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.send_picture_buttons_image_imageView);
            textView = view.findViewById(R.id.send_picture_buttons_text_textView);
            view.setOnClickListener(onClickListener);
        }

        /**
         * The holder has one listener for its whole life. It reads whichever ItemData was bound
         * last, so reused holders forward taps to their current item.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the layout position, which can differ from the adapter
                // position while changes are still animating.
                data.onClick(getLayoutPosition(), view);
            }
        };


        /**
         * The item is stored before the views are filled, so that a later tap reaches this item.
         */
        public void setData(ItemData data) {
            this.data = data;
            imageView.setImageResource(data.imageRes);
            textView.setText(data.textId);
        }

    }
}
