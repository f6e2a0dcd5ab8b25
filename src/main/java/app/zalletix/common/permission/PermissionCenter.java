/*
 * Sorts the asked permissions into granted and missing. Each granted one is answered with
 * onSuccess at once, and the missing ones are requested together through a RequestFragment that
 * holds the callback and carries the names in its arguments. When the activity cannot host support
 * fragments, each missing permission fails straight away. The fragment makes the request in
 * onCreate, answers once per permission, and then removes itself.
 */
package app.zalletix.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks the user for those not yet granted. The answer to the
 * request reaches a small fragment without a view that is added to the activity for it.
 */
public class PermissionCenter {

    private static final PermissionCenter INSTANCE = new PermissionCenter();
    private static final String TAG = "PermissionCenter";

    public static PermissionCenter getInstance() {
        return INSTANCE;
    }

    public void checkPermission(Activity activity, PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                callBack.onSuccess(permission);
            } else {
                missing.add(permission);
            }
        }
        // All permissions are granted, so no request is made and no fragment is added.
        if (missing.isEmpty()) {
            return;
        }
        // Without a FragmentActivity there is no support FragmentManager to host the request, so
        // each missing permission goes to onfail.
        if (!(activity instanceof FragmentActivity)) {
            for (String permission : missing) {
                callBack.onfail(permission);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The callback lives only in this field, not in the Bundle, so a fragment rebuilt by the
        // system comes back without it.
        fragment.callBack = callBack;
        Bundle args = new Bundle();
        args.putStringArray("permissions", missing.toArray(new String[0]));
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Asks for its permissions once it is added, passes each answer on and removes itself.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;

        private PermissionCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                // recreated without its caller: nothing waits for the answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Asks only for the permissions still missing, as checkPermission put them in the
            // arguments.
            requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching grant result counts as refused; for example, three
                // names with two results make the third one fail.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callBack.onSuccess(permissions[i]);
                } else {
                    callBack.onfail(permissions[i]);
                }
            }
            // The fragment may already be detached; in that case there is nothing to remove it
            // from.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
