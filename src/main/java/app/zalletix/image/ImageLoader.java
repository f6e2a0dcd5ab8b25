package app.zalletix.image;


import com.bumptech.glide.RequestManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads pictures as bitmaps off the main thread.
 */
public class ImageLoader {

    /** Loads the URL into a bitmap on io and hands it to the observer on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadImage(RequestManager requestManager, String url, Observer observer) {
        Observable.fromCallable(() -> (Object) requestManager.asBitmap().load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
