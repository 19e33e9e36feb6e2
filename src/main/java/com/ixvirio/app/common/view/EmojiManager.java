package com.ixvirio.app.common.view;

import android.content.Context;
import android.content.res.Resources;

import com.dorrotro.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The classic faces in the order of the string array facenametoindexarray, with the drawable
 * name ClassicFaceFactory uses for each ("face" + 3-digit index, "emoji_" + name for "{name}").
 * The last entry of the array is the delete key and is not a face.
 */
public class EmojiManager {

    /**
     * A new list on each call, so callers may change it.
     */
    public static List<Emoji> getDefaultEmojiList() {
        Context context = Utils.getApp();
        Resources res = context.getResources();
        List<Emoji> list = new ArrayList<>();
        int namesId = res.getIdentifier("facenametoindexarray", "array", context.getPackageName());
        if (namesId == 0) {
            return list;
        }
        String[] names = res.getStringArray(namesId);
        for (int i = 0; i < names.length - 1; i++) {
            String name = names[i];
            String file = name.startsWith("{") && name.endsWith("}")
                    ? "emoji_" + name.substring(1, name.length() - 1)
                    : "face" + String.format(Locale.US, "%03d", i);
            list.add(new Emoji(name, file));
        }
        return list;
    }
}
