package app.zalletix.zpage.decoration;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.zalletix.common.base.BaseObserver;
import app.zalletix.image.ImageLoader;
import app.zalletix.zpage.commodity.SharePresenter;

import com.bumptech.glide.Glide;

/**
 * The share pop-up of a second-level decorated page, whose share picture is loaded from a URL.
 */
public class DecorationSecondPresenter extends SharePresenter {

    /** Largest side of a shared thumbnail (px) when it is scaled down. */
    private static final int THUMB_SIZE = 200;

    /**
     * Loads the picture at the URL as the share picture, scaled down to a thumbnail when
     * isThumb (WeChat takes small thumbnails only).
     */
    public void getUrlBmp(Activity activity, String url, boolean isThumb) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.loadImage(Glide.with(activity), url, new BaseObserver<Object>() {
            @Override
            public void onNext(Object result) {
                Bitmap bitmap = (Bitmap) result;
                if (isThumb && Math.max(bitmap.getWidth(), bitmap.getHeight()) > THUMB_SIZE) {
                    float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                }
                setShareBmp(bitmap);
            }
        });
    }
}
