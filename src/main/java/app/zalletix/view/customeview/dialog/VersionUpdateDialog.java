/*
 * Shows a version-update dialog filled from a VersionBean and reports the user's choice through an
 * optional OnUpdateListener. The constructor turns off back-key and outside-touch cancelling, then
 * calls init. init binds the version and explanation text and sends clicks on the close icon and
 * the update button to onClick. Closing calls onCancel. The update button first asks
 * PermissionCenter for write-external-storage access, and onUpdate is called only from the success
 * callback.
 */
package app.zalletix.view.customeview.dialog;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.permission.PermissionCallBack;
import app.zalletix.common.permission.PermissionCenter;
import app.zalletix.model.javabean.VersionBean;

/**
 * Class VersionUpdateDialog
 */

public class VersionUpdateDialog extends BaseVersionDialog {

    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * Optional. Every use is null-checked, so a dialog with no listener still closes normally.
     */
    private OnUpdateListener onUpdateListener;
    private Activity activity;
    private VersionBean versionBean;

    public VersionUpdateDialog(Activity context, VersionBean versionBean) {
        super(context, R.layout.dialog_version_update,R.style.dialog_common);
        this.activity =context;
        this.versionBean=versionBean;
        // With setCancelable(false) below, the dialog can be left only through the two clickable
        // views handled in onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Called last because init reads versionBean, so the field must already be assigned.
        init();
    }

    @Override
    public void init() {
        super.init();
        TextView versionTv= findViewById(R.id.dialog_version_update_version_tv);
        versionTv.setText("最新版本"+versionBean.getStandardVersion());
        TextView contentTv= findViewById(R.id.dialog_version_update_content_tv);
        contentTv.setText(versionBean.getVersionExplanation());

        ImageView cancelImg= findViewById(R.id.dialog_version_update_close_iv);
        // The dialog itself is the click listener, so taps on both views arrive in onClick below.
        cancelImg.setOnClickListener(this);
        if(versionBean.getCode()==3){

        }

        Button updateBtn= findViewById(R.id.dialog_version_update_btn);
        updateBtn.setOnClickListener(this);
    }


    /**
     * Callbacks for the dialog's two exits. onUpdate receives the same bean that was passed to the
     * constructor.
     */
    public interface OnUpdateListener{
        void onUpdate(VersionBean versionBean);
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_version_update_close_iv:
                if(onUpdateListener!=null){
                    onUpdateListener.onCancel();
                }
                dismiss();
                break;
            case R.id.dialog_version_update_btn:
                // onUpdate is called only from onSuccess, so the listener learns of an update
                // request only once the permission is granted.
                PermissionCenter.getInstance().checkPermission(activity, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permission) {
                        if(onUpdateListener!=null){
                            onUpdateListener.onUpdate(versionBean);
                        }
                    }
                    @Override
                    public void onfail(String permission) {

                    }

                },Manifest.permission.WRITE_EXTERNAL_STORAGE);
               // Called on this path as soon as the check has been started, whatever the
               // permission result turns out to be.
               dismiss();
                break;
            default:
                break;
        }
    }
}
