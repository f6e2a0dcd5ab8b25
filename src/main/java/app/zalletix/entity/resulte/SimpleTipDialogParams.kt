/*
 * Carries the settings for a SimpleTipDialog: body and title text, cancel and confirm buttons with
 * callbacks that receive the dialog, and cancel flags.
 */
package app.zalletix.entity.resulte

import app.zalletix.dialog.SimpleTipDialog

/**
 * Only tipContent is required; showTitle defaults to false, so the title is hidden unless enabled,
 * and both callbacks default to null.
 */
data class SimpleTipDialogParams(
    var tipContent: String,
    var titleContent: String = "温馨提示",
    var showCancel: Boolean = true,
    var cancelContent: String = "取消",
    var cancelCallback: ((dialog: SimpleTipDialog) -> Unit)? = null,
    var showConfirm: Boolean = true,
    var confirmContent: String = "确认",
    var confirmCallback: ((dialog: SimpleTipDialog) -> Unit)? = null,
    var showTitle: Boolean = false,
    var outSideTouchCancel: Boolean = true,
    var keyCancel: Boolean = true,
    var viewClickCancel: Boolean = true
)
