/*
 * Sets the title, message and both button names in the constructor. Confirm opens this app's
 * system details page, where location can be allowed, and then closes the dialog. Cancel closes it
 * as in BaseDialog.
 */
package app.zalletix.view.customeview.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Says that location is not allowed; confirming opens the app's settings page.
 */
public class LocationPermissionDeniedDialog extends BaseDialog {

    public LocationPermissionDeniedDialog(Context context) {
        super(context);
        setTexts("定位权限未开启", "请在设置中允许访问位置信息，以便为您匹配附近门店", "取消", "去设置");
    }

    @Override
    protected void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        // Needed when the dialog's context is not an Activity, since starting an activity from
        // such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        dismiss();
    }
}
