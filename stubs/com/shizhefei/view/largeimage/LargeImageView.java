// Stand-in for shizhefei LargeImageView: shows a bitmap, a drawable or a big image file (decoded
// at up to twice the screen size) and lets the user zoom and pan it; the zooming is the PhotoView
// stand-in's.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.github.chrisbanes.photoview.PhotoView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends PhotoView {

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /**
     * Shows the file's image; a file that does not decode leaves the view empty.
     */
    public void setImage(FileBitmapDecoderFactory factory) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = factory.decode(metrics.widthPixels, metrics.heightPixels);
        setImageBitmap(bitmap);
    }
}
