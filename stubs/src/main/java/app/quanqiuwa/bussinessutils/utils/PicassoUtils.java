// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PicassoUtils {

    /** Loads a URL, file, uri or resource id into the view. */
    public static void loadImage(Context context, Object source, ImageView imageView) {
        request(context, source).into(imageView);
    }

    /** Loads the image as it is, without the fade-in (codes and plain pictures). */
    public static void loadNormalImage(Context context, String url, ImageView imageView) {
        request(context, url).noFade().into(imageView);
    }

    /** Loads the image cropped to a circle, showing the placeholder while loading and on error. */
    public static void loadCircleImage(Context context, String url, int placeholder, ImageView imageView) {
        request(context, url).placeholder(placeholder).error(placeholder)
                .transform(new CircleTransform()).into(imageView);
    }

    private static RequestCreator request(Context context, Object source) {
        Picasso picasso = Picasso.with(context);
        if (source instanceof Integer) {
            return picasso.load((Integer) source);
        } else if (source instanceof File) {
            return picasso.load((File) source);
        } else if (source instanceof Uri) {
            return picasso.load((Uri) source);
        }
        // Picasso rejects "" but takes null (no request, placeholder only).
        String path = source == null ? null : source.toString();
        return picasso.load(path == null || path.trim().length() == 0 ? null : path);
    }
}
