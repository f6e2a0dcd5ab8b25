package app.zalletix.zpage.me.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.zalletix.zpage.me.view.dialog.PhotoDialog;

/**
 * Turns the result of PhotoDialog's camera or gallery request into a picture file to upload.
 */
public class PhotoManage {

    private static final PhotoManage INSTANCE = new PhotoManage();

    public static PhotoManage getInstance() {
        return INSTANCE;
    }

    /**
     * The photo the camera took: the dialog's file, or a copy of the picture at the dialog's Uri.
     * Null when nothing was taken.
     */
    public File getCamera(Activity activity, PhotoDialog dialog, Intent data) {
        if (dialog == null) {
            return null;
        }
        File path = dialog.getPath();
        if (path != null && path.isFile() && path.length() > 0) {
            return path;
        }
        return copy(activity, dialog.getUri());
    }

    /**
     * A copy of the picture picked in the gallery, or null when none was picked.
     */
    public File getPhoto(Activity activity, Intent data) {
        return data == null ? null : copy(activity, data.getData());
    }

    private static File copy(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
