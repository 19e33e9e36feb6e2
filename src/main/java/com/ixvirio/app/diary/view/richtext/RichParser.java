/*
 * Converts between a diary's stored rich text and an editable list of pieces. parse splits the
 * text at each image tag, a string read from resources, into text runs and ImageModel entries in
 * order. getText joins such a list back into tagged text plus its image list. toImageModel builds
 * an ImageModel for a local file from its decoded size and EXIF rotation.
 */
package com.ixvirio.app.diary.view.richtext;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import androidx.core.util.Pair;

import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.model.entry.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class RichParser {
    /**
     * 富文本解析
     *
     * @param context
     * @param richText
     * @param images
     */
    public static List<Object> parse(Context context, String richText, List<ImageModel> images) {
        String tagImage = context.getString(R.string.diary_rich_tag_image);
        List<Object> result = new ArrayList<>();
        if (images != null) {
            int start = 0;
            int imageIndex = 0;
            while (true) {
                // Once every image has been placed, the rest of the text, including any further
                // tags, is kept as one string.
                if (imageIndex > images.size() - 1) {
                    result.add(richText.substring(start, richText.length()));
                    break;
                }
                // A tag at the very end leaves start at the text length, so the next pass adds an
                // empty string after the last image.
                int index = richText.indexOf(tagImage, start);
                if (index < 0) {
                    result.add(richText.substring(start, richText.length()));
                    break;
                }
                // With tag T and one image, "abTcd" yields ["ab", image, "cd"], while "Tcd" yields
                // [image, "cd"] because an empty run before a tag is skipped.
                if (start < index) {
                    result.add(richText.substring(start, index));
                }
                result.add(images.get(imageIndex));
                imageIndex++;
                start = index + tagImage.length();
            }
        } else {
            result.add(richText);
        }
        if (result.isEmpty()) {
            result.add("");
        }
        return result;
    }

    /**
     * Inverse of parse: each ImageModel becomes one tag in the text and is collected in order, and
     * other pieces are appended by their string form, so the i-th tag matches images.get(i).
     */
    public static Pair<String, ArrayList<ImageModel>> getText(Context context, List<Object> content) {
        String tagImage = context.getString(R.string.diary_rich_tag_image);
        ArrayList<ImageModel> images = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (Object object : content) {
            if (object instanceof ImageModel) {
                images.add((ImageModel) object);
                text.append(tagImage);
            } else {
                text.append(object);
            }
        }
        return new Pair<>(text.toString(), images);
    }

    public static ImageModel toImageModel(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the file header for width and height, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int orientation = getExifOrientation(filePath);
        // A rotation of 90 or 270 degrees means the displayed width and height are the decoded
        // height and width.
        boolean toSwap = orientation == 90 || orientation == 270;
        return new ImageModel("file://" + filePath, width, height, toSwap);
    }

    /**
     * @param path
     * @return 旋转的角度
     */
    public static int getExifOrientation(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    -1);
            // A missing tag, an unlisted value such as a mirrored orientation, or any read failure
            // all yield 0.
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        } catch (Exception ex) {
        }
        return degree;
    }
}
