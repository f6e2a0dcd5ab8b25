package app.zalletix.common.permission;

/**
 * Answer of PermissionCenter.checkPermission, once per permission asked.
 */
public interface PermissionCallBack {

    void onSuccess(String permission);

    void onfail(String permission);
}
