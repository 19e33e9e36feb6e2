/*
 * Fills one 21-cell page of an emoji grid: cells 0 to 19 show consecutive entries of the default
 * emoji list, starting at startIndex, and cell 20 is a delete key tagged "[删除]". Each cell stores
 * its Emoji as the view tag, so the chosen emoji can be read back from the cell view. getItem and
 * getItemId return placeholders only.
 */
package com.ixvirio.app.classes.chat.newinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvirio.app.R;
import com.ixvirio.app.common.view.Emoji;
import com.ixvirio.app.common.view.EmojiManager;

import java.util.List;

/**
 * 表情视图适配器
 */
public class EmojiAdapter extends BaseAdapter {

    private Context context;
    private List<Emoji> emojiList;
    /**
     * Offset into the default emoji list for this page; for example, startIndex 20 shows list
     * entries 20 to 39 in cells 0 to 19.
     */
    private int startIndex;

    public EmojiAdapter(Context context, int startIndex) {
        this.context = context;
        this.startIndex = startIndex;
        this.emojiList = EmojiManager.getDefaultEmojiList();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        }
        ImageView emoji = convertView.findViewById(R.id.iv_emoji);
        // 每页最后一格为删除键
        if (position == 20) {
            convertView.setTag(new Emoji("[删除]", null));
            emoji.setImageResource(R.drawable.face021);
            return convertView;
        }
        // When the list ends partway through a page, the remaining cells are blanked; for example,
        // with 45 emojis and startIndex 40, cells 0 to 4 show emojis and cells 5 to 19 are empty.
        // The tag and image are cleared because a recycled convertView may still hold a previous
        // emoji.
        if (startIndex + position < emojiList.size()) {
            Emoji emojiInfo = emojiList.get(position + startIndex);
            // The drawable is looked up by its resource name from getFile(); getIdentifier returns
            // 0 when no drawable has that name.
            emoji.setImageResource(context.getResources().getIdentifier(emojiInfo.getFile(), "drawable", context.getPackageName()));
            convertView.setTag(emojiInfo);
        } else {
            convertView.setTag(null);
            emoji.setImageDrawable(null);
            emoji.setClickable(false);
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // Twenty emoji cells plus the delete cell at position 20.
        return 21;
    }

}
