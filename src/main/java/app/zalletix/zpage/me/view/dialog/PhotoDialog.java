/*
 * Bottom sheet that lets the user take a photo or pick one from the gallery, then hands the choice
 * to the hosting Activity through startActivityForResult. Both actions first check camera and
 * external-storage permissions via EasyPermissions; if they are missing, the permissions are
 * requested instead and the dialog still closes, so the user has to tap again after granting them.
 * openSysCamera stores the output file and Uri in fields that getPath and getUri expose, so the
 * Activity can read them when the result comes back. circleBitmap and SaveImage are helpers for
 * processing and registering the chosen image.
 */
package app.zalletix.zpage.me.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

//选择照片(dialog)
public class PhotoDialog extends BaseDialog {

    /**
     * Must be an Activity: the click handlers cast it to start activities for result and to
     * request permissions.
     */
    private Context mContext;
    /**
     * The Activity tells results apart by these codes; the permission request from both buttons
     * also uses CAMERA_REQUEST_CODE.
     */
    public static final int CAMERA_REQUEST_CODE = 0;   //相机请求码
    public static final int GALLERY_REQUEST_CODE = 1;  //相册请求码
    /**
     * Both permissions are required for either button, including choosing from the gallery.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Null until openSysCamera runs; each run names the file after the current time in
     * milliseconds, with a .jpg suffix, in the external storage root.
     */
    private File mCameraSavePath;//拍照照片路径
    /**
     * Content Uri the camera writes to; replaced on each openSysCamera call.
     */
    private Uri mUri;

    public PhotoDialog(Context context) {
        super(context);
        mContext = context;
        // init must follow contentView, since it looks up views in this layout.
        contentView(R.layout.dialog_photo_show);
        canceledOnTouchOutside(true);
        animType(AnimInType.BOTTOM);
        gravity(Gravity.BOTTOM);
        offset(0, 60);
        init(context);
    }

    private void init(final Context context) {
        TextView tv_photo_dialog_camera = (TextView) findViewById(R.id.tv_photo_dialog_camera);
        TextView tv_photo_dialog_cancel = (TextView) findViewById(R.id.tv_photo_dialog_cancel);
        TextView tv_photo_dialog_pic = (TextView) findViewById(R.id.tv_photo_dialog_pic);
        tv_photo_dialog_camera.setOnClickListener(onClickListener);
        tv_photo_dialog_cancel.setOnClickListener(onClickListener);
        tv_photo_dialog_pic.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both photo buttons dismiss the dialog whether the action started or a permission
            // prompt was shown instead.
            switch (v.getId()) {
                // 拍照
                case R.id.tv_photo_dialog_camera:
                    if (EasyPermissions.hasPermissions(mContext, permissions)) {
                        openSysCamera();
                    } else {
                        // Do not have permissions, request them now
                        EasyPermissions.requestPermissions((Activity) mContext, "需要获取您的相册、照相使用权限", CAMERA_REQUEST_CODE, permissions);
                    }
                    dismiss();
                    break;
                // 选择图片
                case R.id.tv_photo_dialog_pic:
                    if (EasyPermissions.hasPermissions(mContext, permissions)) {
                        choosePhoto();
                    } else {
                        // Do not have permissions, request them now
                        EasyPermissions.requestPermissions((Activity) mContext, "需要获取您的相册、照相使用权限", CAMERA_REQUEST_CODE, permissions);
                    }
                    dismiss();
                    break;
                case R.id.tv_photo_dialog_cancel:
                    dismiss();
                    break;
            }
        }
    };

    //相机请求
    private void openSysCamera() {
        // The formatted timestamp is used only as the MediaStore title on older releases; the file
        // name itself uses milliseconds.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        mCameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(mContext, "app.openroad.guan.fileprovider", mCameraSavePath);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // On older releases the camera output goes to a new MediaStore image row titled with
            // the timestamp, not to mCameraSavePath.
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.TITLE, filename);
            mUri = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        // EXTRA_OUTPUT makes the camera write the full-size image to mUri instead of returning a
        // thumbnail in the result data.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        ((Activity) mContext).startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * Null until the camera has been opened at least once from this dialog.
     */
    public Uri getUri(){
        return mUri;
    }

    public File getPath(){
        return mCameraSavePath;
    }

    //选择照片（本地图库）
    private void choosePhoto() {
        // The result arrives with GALLERY_REQUEST_CODE, and the picked image's Uri is in the
        // result Intent's data, as usual for ACTION_PICK.
        Intent intentToPickPic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) mContext).startActivityForResult(intentToPickPic, GALLERY_REQUEST_CODE);
    }

    /**
     * Crops to a square of the source width and masks it to a circle: the circle is drawn first,
     * then SRC_IN keeps source pixels only where the circle is. A 200x300 source gives a 200x200
     * result with centre and radius 100, and rows below 200 are dropped. A 300x200 source gives
     * 300x300, leaving the lower part of the circle transparent.
     */
    public static Bitmap circleBitmap(Bitmap source) {
        int w = source.getWidth();
        int h = source.getWidth(); //因为要裁剪成一个正方形,所以宽高为同一个值
        //设置位图的宽高
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Integer halves: a width of 201 gives a centre and radius of 100, so the last pixel
        // column and row fall outside the circle.
        canvas.drawCircle(w / 2, w / 2, w / 2, paint);

        // Set after the circle is drawn and before the source, so only the source draw is masked
        // by the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    /**
     * 通知媒体库扫描图片
     */
    public void SaveImage(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }
}
