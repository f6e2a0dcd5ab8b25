package app.zalletix.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.zalletix.common.ext.showLocationPermissionDeniedDialog
import app.quanqiuwa.maplocation.LocationPermissions
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import pub.devrel.easypermissions.PermissionRequest
import pub.devrel.easypermissions.helper.BaseSupportPermissionsHelper

/**
 * Wraps an existing permission helper and replaces its rationale dialog
 * with a custom location permission dialog.
 */
@SuppressLint("RestrictedApi")
class CustomEasyPermissionDialogUtils<T> constructor(private var mPermissionCallbacks: EasyPermissions.PermissionCallbacks, private val permissionHelper: BaseSupportPermissionsHelper<T>) : BaseSupportPermissionsHelper<T>(permissionHelper.host!!) {

    /**
     * These overrides forward to the wrapped helper, so only the rationale dialog changes.
     */
    override fun directRequestPermissions(i: Int, vararg perms: String) {
        permissionHelper.directRequestPermissions(i,*perms)
    }

    override fun shouldShowRequestPermissionRationale(perm: String): Boolean {
        return permissionHelper.shouldShowRequestPermissionRationale(perm)
    }

    override fun getContext(): Context {
        return permissionHelper.context
    }

    override fun getSupportFragmentManager(): FragmentManager {
        return permissionHelper.supportFragmentManager
    }

    /**
     * Activity.requestPermissions in the confirm callback needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun showRequestPermissionRationale(rationale: String, positiveButton: String, negativeButton: String, theme: Int, requestCode: Int, vararg perms: String) {
        // Skips the dialog and requests directly when the extra location permission is asked for
        // after the base ones are already granted.
        if(perms.contains(LocationPermissions.EXTRA_PERMISSION) && EasyPermissions.hasPermissions(context,* LocationPermissions.BASE_PERMISSIONS)){//请求包含该权限且已拥有基础权限时，直接走正常流程
            return permissionHelper.directRequestPermissions(requestCode,*perms)
        }
        //定位权限开启
        val cancelContent = if(mPermissionCallbacks is CustomPermissionCallbacks)"手动添加" else "不同意"
        // Cancel goes to onPermissionCustomDeal when the callbacks implement
        // CustomPermissionCallbacks, otherwise to onPermissionsDenied, always with every requested
        // permission.
        context.showLocationPermissionDeniedDialog(cancelContent,cancelCallback = {
            when( mPermissionCallbacks){
                is CustomPermissionCallbacks ->(mPermissionCallbacks as CustomPermissionCallbacks).onPermissionCustomDeal(requestCode, listOf(*perms))
                else->mPermissionCallbacks.onPermissionsDenied(requestCode, listOf(*perms))
            }
        },confirmCallback={
            host.let {
                // Confirm asks through the host itself, so the result arrives in that Fragment's
                // or Activity's onRequestPermissionsResult.
                if(it is Fragment){
                    it.requestPermissions(perms,requestCode)
                }
                if(it is Activity){
                    it.requestPermissions(perms,requestCode)
                }
            }
        })
    }

    companion object {
        /**
         * Check if at least one permission in the list of `perms` is permanently denied.
         *
         * @param perms list of permissions to check.
         * @return `true` if at least one permission in the list is neither granted
         * nor expected to show a rationale, `false` otherwise
         */
        fun hasPermanentlyDeniedPermissions(activity: Activity, perms: List<String>): Boolean {
            // Counts a permission only when it is not granted and shows no rationale. A permission
            // never requested also matches, so this is meaningful only after a denial.
            val result = arrayListOf<String>()
            perms.forEach {perm ->
                val permissionRationaleShouldBeShown: Boolean = ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)//返回true说明此权限曾被拒绝但未选择不再询问，false说明从未申请过或已被选择为拒绝且不再询问
                val hasPermission = ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED//返回true说明有此权限，false说明没有此权限
                if(!permissionRationaleShouldBeShown && !hasPermission){
                    result.add(perm)
                }
            }
            return result.size > 0
        }


        /**
         *申请权限，使用自定义的权限说明弹窗
         * @param requestCode request code to track this request.
         * @param mPermissionCallbacks 权限回调
         * @param perms a list of permissions to request.
         */
        fun requestPermissions2(fragment: Fragment, requestCode: Int, mPermissionCallbacks: PermissionCallbacks, vararg perms: String) {
            val permissionRequest = PermissionRequest.Builder(fragment, requestCode, *perms).build()
            requestWithCustomHelper(permissionRequest,mPermissionCallbacks)
        }

        fun requestWithCustomHelper(request: PermissionRequest,mPermissionCallbacks: PermissionCallbacks){
            // 通过反射替换请求内部的helper，以使用自定义弹窗
            try {
                // Swaps PermissionRequest's private mHelper field by reflection. If the field is
                // missing or is not a BaseSupportPermissionsHelper, the exception is swallowed and
                // the default rationale dialog is kept.
                val helperField = request.javaClass.getDeclaredField("mHelper")
                helperField.isAccessible = true
                val mHelper = helperField.get(request)
                val base = mHelper as BaseSupportPermissionsHelper<Any>
                helperField.set(request, CustomEasyPermissionDialogUtils(mPermissionCallbacks,base))
            } catch (e: java.lang.Exception) {
            }

            // The request is always issued, whether or not the helper was replaced.
            EasyPermissions.requestPermissions(request)
        }

        /**
         * A callback for handling results of requesting app permissions.
         */
        interface CustomPermissionCallbacks:PermissionCallbacks {
            /**
             * Handle the result of a permissions request.
             *
             * @param requestCode  The requested code passed in [requestPermissions2].
             * @param permissions  The requested permissions.
             */
            fun onPermissionCustomDeal(requestCode: Int, permissions: kotlin.collections.List<String>)

        }


    }

}
