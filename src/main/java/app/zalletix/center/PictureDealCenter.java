package app.zalletix.center;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for the app's picture shapes.
 */
public class PictureDealCenter {

    /** A circle crop, e.g. for icons. */
    public static RequestOptions createCircle() {
        return new RequestOptions().transform(new CircleCrop());
    }

    /** A centre crop with corners of the radius (px). */
    public static RequestOptions createCircleRound(int radius) {
        return createRequestOptions(new CenterCrop(), new RoundedCorners(radius));
    }

    @SafeVarargs
    public static RequestOptions createRequestOptions(Transformation<Bitmap>... transformations) {
        return new RequestOptions().transforms(transformations);
    }
}
