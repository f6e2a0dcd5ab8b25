package app.zalletix.common.binding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import app.quanqiuwa.bussinessutils.utils.PicassoUtils;

/**
 * Binding adapters of the data-binding layouts for images: a url, a bitmap, or a drawable
 * resource (the image of an ImageView, the background of any other view).
 */
public class ImageBinder {

    /**
     * A null or empty url leaves the view without an image.
     */
    @BindingAdapter("imageUrl")
    public static void loadImageUrl(ImageView view, String url) {
        PicassoUtils.loadImage(view.getContext(), url, view);
    }

    @BindingAdapter("imageBitmap")
    public static void loadImageBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    /**
     * 0 clears the image.
     */
    @BindingAdapter("imageRes")
    public static void bindResource(ImageView view, @DrawableRes int resId) {
        view.setImageResource(resId);
    }

    /**
     * 0 clears the background.
     */
    @BindingAdapter("backgroundRes")
    public static void bindResource(View view, @DrawableRes int resId) {
        view.setBackgroundResource(resId);
    }
}
