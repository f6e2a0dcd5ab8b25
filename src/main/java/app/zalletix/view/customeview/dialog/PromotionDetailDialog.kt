/*
 * Shows a dialog with a title and message taken from the constructor arguments. The content layout
 * is laid out full width and wraps its height, and a tap on the close view dismisses the dialog.
 */
package app.zalletix.view.customeview.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.zalletix.R
import app.quanqiuwa.bussinessutils.base.BaseDialog

class PromotionDetailDialog(context: Context, titleStr: String, message: String) : BaseDialog(context) {
    init {
        setContentView(R.layout.dialog_promotion_message)
        canceledOnTouchOutside(true).dimAmount(0.6f)
        layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val tv_title = findViewById<TextView>(R.id.tv_title)
        val tv_message = findViewById<TextView>(R.id.tv_message)
        val fl_close = findViewById<View>(R.id.fl_close)
        tv_title.text = titleStr
        tv_message.text = message
        fl_close.setOnClickListener { dismiss() }
    }
}
