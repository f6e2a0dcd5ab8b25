/*
 * Loads images with Glide into an ImageView. It offers a plain load, a centre-cropped picture with
 * corners rounded by the dp_6 dimension, and a round avatar with a default picture. loadCornerIcon
 * and loadIcon take the context from the view and pass on to the rounded and avatar loaders.
 */
package app.zalletix.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.zalletix.R;

/**
 * Image loading through Glide.
 */
public class GlideNUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageForRadius(Context context, String url, ImageView imageView) {
        int radius = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped picture
        // and stay round at the view's edges.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))).into(imageView);
    }

    public static void loadCornerIcon(ImageView imageView, String url) {
        loadImageForRadius(imageView.getContext(), url, imageView);
    }

    public static void loadIcon(ImageView imageView, String url) {
        loadUserIcon(imageView.getContext(), imageView, url);
    }

    /**
     * A round avatar; the default avatar shows while loading and when the URL fails.
     */
    public static void loadUserIcon(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(R.drawable.center_icon_moren_touxiang)
                .error(R.drawable.center_icon_moren_touxiang)).into(imageView);
    }
}
