package app.zalletix.center;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

import app.zalletix.common.base.BaseObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Bitmaps of pictures on the net, e.g. for share cards.
 */
public class BmpCenter {

    /**
     * Loads the picture at url through Glide off the main thread and hands the bitmap to the
     * observer on the main thread (or the failure to its onError).
     */
    public static void getBmpByUrl(RequestManager requestManager, String url, BaseObserver<Bitmap> observer) {
        Observable.fromCallable(() -> requestManager.asBitmap().load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
