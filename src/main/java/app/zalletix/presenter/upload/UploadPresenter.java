/*
 * Reads a picture file into memory, Base64-encodes it into a two-entry map with its file name and
 * posts it to the upload endpoint. The returned address goes to UploadView.getUpload. Reading
 * happens before any dialog or request, so a missing or unreadable file ends in onError with no
 * network call. detachView nulls uploadView, and every callback checks it.
 */
package app.zalletix.presenter.upload;

import android.content.Context;
import android.util.Base64;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * Uploads a picture file and hands its address on the server to the view.
 */
public class UploadPresenter extends BasePresenter {

    private UploadView uploadView;

    public UploadPresenter(UploadView view, RxAppCompatActivity activity) {
        super(view, activity);
        this.uploadView = view;
    }

    /**
     * file: the picture to send; null (nothing picked) sends nothing.
     */
    public void getUpload(Context context, File file) {
        // Also rejects directories and paths that no longer exist, since isFile is false for both.
        if (file == null || !file.isFile()) {
            if (uploadView != null) {
                uploadView.onError("图片读取失败");
            }
            return;
        }
        Map<String, Object> body = new HashMap<>();
        try {
            body.put("fileName", file.getName());
            // NO_WRAP keeps the encoded text on one line. Every 3 bytes become 4 characters, so a
            // 3,000-byte picture sends 4,000.
            body.put("content", Base64.encodeToString(read(file), Base64.NO_WRAP));
        } catch (IOException e) {
            if (uploadView != null) {
                uploadView.onError("图片读取失败");
            }
            return;
        }
        // The dialog appears only once the file has been read and encoded.
        if (uploadView != null) {
            uploadView.showLoadingDialog();
        }
        NetFactory.SERVICE_API.uploadImage(body)
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String url) {
                        if (uploadView != null) {
                            uploadView.hintLoadingDialog();
                            uploadView.getUpload(url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first; then the view gets the throwable's message,
                        // which can be null.
                        super.onError(e);
                        if (uploadView != null) {
                            uploadView.onError(e.getMessage());
                        }
                    }
                });
    }

    private static byte[] read(File file) throws IOException {
        // The buffer is sized from the file length at this moment, before the stream is opened.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked, so the loop continues from off. For example,
            // a 10-byte file read as 6 then 4 ends with off at 10. The loop also stops once read
            // returns -1.
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
        }
        return bytes;
    }

    @Override
    public void detachView() {
        super.detachView();
        uploadView = null;
    }
}
