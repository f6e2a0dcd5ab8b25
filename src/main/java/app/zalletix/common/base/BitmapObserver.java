package app.zalletix.common.base;

/**
 * Observer of an image load: ImageLoader hands it the loaded bitmap as an Object.
 */
public class BitmapObserver extends BaseObserver<Object> {
}
