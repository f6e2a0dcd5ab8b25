package app.zalletix;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner's pictures with Glide, fitting them with the given scale type (FIT_XY by
 * default).
 */
public class DefaultImageLoader extends ImageLoader {

    private final ImageView.ScaleType scaleType;

    public DefaultImageLoader() {
        this(ImageView.ScaleType.FIT_XY);
    }

    public DefaultImageLoader(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(scaleType);
        Glide.with(context).load(path).into(imageView);
    }
}
