/*
 * Wraps SimpleTipDialog.Builder in Context extensions so a tip dialog can be shown in one call.
 * The general function passes every option to the builder and shows the result. The other two fix
 * some options and delegate to it: one hides the cancel button, and one builds a
 * location-permission prompt.
 */
package app.zalletix.common.ext

import android.content.Context
import app.zalletix.R
import app.zalletix.dialog.SimpleTipDialog

fun Context.showSimpleTipDialog(tipContent:String
                                , showCancel:Boolean = true
                                , cancelContent:String = "取消"
                                , cancelCallback: ((SimpleTipDialog) -> Unit)? = null
                                , showConfirm:Boolean = true
                                , confirmContent:String = "确认"
                                , confirmCallback: ((SimpleTipDialog) -> Unit)? = null
                                , showTitle:Boolean = true
                                , titleContent: String="温馨提示", viewClickCancel:Boolean=true
                                , outSideTouchCancel:Boolean=true
                                , keyCancel:Boolean=true) {
    // Each call builds and shows a new dialog, and null callbacks are passed to the builder as
    // they are.
    SimpleTipDialog.Builder(this)
        .tipContent(tipContent)
        .cancelContent(cancelContent)
        .confirmContent(confirmContent)
        .titleContent(titleContent)
        .showTitle(showTitle)
        .showCancel(showCancel)
        .showConfirm(showConfirm)
        .cancelCallback(cancelCallback)
        .confirmCallback(confirmCallback)
        .outSideTouchCancel(outSideTouchCancel)
        .viewClickCancel(viewClickCancel)
        .keyCancel(keyCancel)
        .build()
        .show()
}

fun Context.showOnlyConfirmSimpleTipDialog( tipContent:String
    , showConfirmContent:String = "确认"
    , confirmCallback: (SimpleTipDialog) -> Unit
    , showTitle:Boolean = true
    , showTitleContent: String="温馨提示"){
    // Only the cancel button is hidden here; the three cancel flags keep the general function's
    // defaults of true.
    showSimpleTipDialog( tipContent
        , confirmCallback = confirmCallback
        , showCancel = false
        , confirmContent = showConfirmContent
        , showTitle = showTitle
        , titleContent = showTitleContent)
}

fun Context.showLocationPermissionDeniedDialog(cancelContent:String="不同意", cancelCallback: (SimpleTipDialog) -> Unit, confirmCallback: (SimpleTipDialog) -> Unit) {
    // Unlike the defaults, outSideTouchCancel and keyCancel are false here. The message begins
    // with the app_name string resource.
    showSimpleTipDialog("${this.getString(R.string.app_name)}想访问您的位置，用于获取周围门店信息及可供应的商品信息。"
        , cancelContent = cancelContent
        , cancelCallback = cancelCallback
        , confirmContent = "立即开启"
        , confirmCallback = confirmCallback
        , titleContent = "定位权限未开启", outSideTouchCancel = false, keyCancel = false)
}
