package app.zalletix.center;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.zalletix.common.App;
import app.zalletix.common.base.BaseObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pictures of views, saved to the phone.
 */
public class ScreenShotCenter {

    /**
     * Draws the view as it is laid out, on white; null when it has no size yet.
     */
    public static Bitmap shot(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG off the main thread and hands the saved file's path to the
     * observer, or "" when saving failed. dirName and fileName may be empty: the app's picture
     * folder and a time-stamped name are used. toGallery also adds it to the phone's gallery.
     */
    public static void saveShot(Bitmap bitmap, String dirName, String fileName, boolean toGallery, BaseObserver<String> observer) {
        Observable.fromCallable(() -> save(bitmap, dirName, fileName, toGallery))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static String save(Bitmap bitmap, String dirName, String fileName, boolean toGallery) {
        Context context = App.getContext();
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            if (!TextUtils.isEmpty(dirName)) {
                dir = new File(dir, dirName);
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return "";
            }
            String name = TextUtils.isEmpty(fileName) ? "poster_" + System.currentTimeMillis() + ".png" : fileName;
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (toGallery) {
                addToGallery(context, bitmap, name);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Copies the picture into the phone's gallery; the saved file stays when the gallery refuses.
     */
    private static void addToGallery(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
