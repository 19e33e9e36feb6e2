package com.ixvirio.app.classes.chat.newinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.face.model.FaceCollectionModel;

import java.util.List;

/**
 * One page (8 cells) of the user's collected faces. The first cell of the first page opens the
 * collection manager, so that page shows 7 faces.
 */
public class FaceCollectionAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 8;
    private final Context context;
    private final int pageIndex;
    private final List<FaceCollectionModel> faces;

    public FaceCollectionAdapter(Context context, int pageIndex, List<FaceCollectionModel> faces) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.faces = faces;
    }

    /**
     * Index in the list of the face in the given cell; -1 for the manager cell.
     */
    private int faceIndex(int position) {
        return pageIndex * PAGE_SIZE + position - 1;
    }

    @Override
    public int getCount() {
        int size = faces == null ? 0 : faces.size();
        // The manager cell counts as one more item before the faces.
        return Math.max(0, Math.min(PAGE_SIZE, size + 1 - pageIndex * PAGE_SIZE));
    }

    @Override
    public Object getItem(int position) {
        int index = faceIndex(position);
        return faces != null && index >= 0 && index < faces.size() ? faces.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return pageIndex * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_sticker, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.chat_item_sticker_image);
        FaceCollectionModel face = (FaceCollectionModel) getItem(position);
        convertView.setTag(face);
        if (faceIndex(position) < 0) {
            imageView.setImageResource(R.drawable.icon_face_input_add);
        } else if (face != null) {
            GlideApp.with(context).load(new GlideUriBuilder(face.getUrl()).build()).defaultOptions(face.getUrl()).into(imageView);
        }
        return convertView;
    }
}
