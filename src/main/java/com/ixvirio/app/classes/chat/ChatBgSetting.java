package com.ixvirio.app.classes.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.model.UserConfig;

import java.io.File;

/**
 * The chat's background: a picture the user chose (its file under "chat_bg_path" in the user's
 * settings), else none, so the screen's own background shows.
 */
public class ChatBgSetting {
    public static final String KEY_CHAT_BG_PATH = "chat_bg_path";

    public static void setChatBg(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String path = UserConfig.getString(KEY_CHAT_BG_PATH, "");
        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(path) && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(null);
        }
    }

}
