/*
 * Small stand-alone extension helpers used across the app: paired null checks, list filtering and
 * joining, distance text, click debouncing, mobile number checks, resource lookups, toasts and
 * RecyclerView spacing. Only the debounce helper keeps state, and it stores that state in the
 * view's tag.
 */
package app.zalletix.common.ext

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import android.support.v7.widget.RecyclerView
import app.zalletix.common.utils.DisplayUtils
import app.quanqiuwa.bussinessutils.utils.ToastUtils
import java.math.BigDecimal
import java.util.regex.Pattern

/**
 * Runs block only when both values are non-null, and passes them to it as non-null types;
 * otherwise it does nothing.
 */
inline fun <T1: Any, T2: Any> ifBothNotNull(o1: T1?, o2: T2?, block: (T1, T2) -> Unit) {
    if (o1!=null && o2!=null) {
        block(o1,o2)
    }
}

fun List<String>.join( delimiter: String) : String {
    return joinToString(delimiter)
}

/**
 * <T> kot语言的扩展函数-针对集合的过滤，变量是集合的每个item的条件{predicate}
 */
inline fun <T> List<T>.kotFilter( predicate:(T) -> Boolean) : List<T>{
    // Builds a new list that keeps the original order, so the receiver list is not changed.
    val result =arrayListOf<T>()
    this.forEach {
        if (predicate(it)) {
            result.add(it)
        }
    }
    return result
}

fun String.formatDistance(format: Boolean=true): String {
    // For empty input, the formatted form shows zero metres.
    if (this.isNullOrEmpty()) {
        return if(format){"(距您0m)"}else{"${this}m"}
    }
    val sb =StringBuilder()
    // Values below 1000 stay in metres as given, e.g. "500" gives "(距您500m)". Text that is not a
    // number makes BigDecimal throw.
    if (BigDecimal(this).compareTo(BigDecimal(1000))==-1) {
        if(format){sb.append("(距您").append(this).append("m)")}
        else{sb.append(this).append('m')}
    }else{
        // Kilometres keep one decimal, rounded away from zero: "1234" gives 1.234, which becomes
        // 1.3, so the result is "(距您1.3km)".
        val emPlainString = BigDecimal(java.lang.Double.parseDouble(this.toString()))
            .divide(BigDecimal(1000), 1, BigDecimal.ROUND_UP).toPlainString()
        sb.append(emPlainString).append("km")
        if(format){sb.insert(0,"(距您").append(")")}
    }
    return sb.toString()
}

// 点击防抖
fun View.onFastClick(method: () -> Unit): View {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // The tag holds the time of the last accepted click and must be null or a Long, or the
            // cast fails. Clicks within 1500 ms of that time are dropped.
            val lastClickTime: Long = (v.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                method()
                this@onFastClick.tag = currentTime
            }
        }
    })
    return this
}

fun String.isMobileNO(): Boolean{
   // Matches exactly eleven digits that start with 1 and have 3 to 9 as the second digit.
   val pattern = Pattern.compile("^[1][3456789][0-9]{9}$")
   return pattern.matcher(this).matches()
}

fun Context.findColor(@ColorRes colorId:Int): Int {
    return ContextCompat.getColor(this,colorId)
}

fun Fragment.findColor(@ColorRes colorId:Int): Int {
    return ContextCompat.getColor(requireContext(), colorId)
}

fun Context.findDrawable(@DrawableRes drawableId:Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableId)
}

fun Fragment.findDrawable(@DrawableRes drawableId:Int): Drawable? {
    return ContextCompat.getDrawable(requireContext(), drawableId)
}

fun showToast(msg: String) {
    ToastUtils.init().show(msg)
}

fun RecyclerView.addItemTopDecoration(lineHeight:Int){
    this.addItemDecoration(object :RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect:Rect,view : View,parent:RecyclerView,state:RecyclerView.State ){
            super.getItemOffsets(outRect,view,parent,state)
            // No top offset is added while the RecyclerView has no adapter.
            parent.adapter ?: return
            outRect.top = DisplayUtils.dp2px(lineHeight.toFloat())
        }
    })
}

fun RecyclerView.addItemBottomDecoration(lineHeight:Int){
    this.addItemDecoration(object :RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect:Rect,view : View,parent:RecyclerView,state:RecyclerView.State ){
            super.getItemOffsets(outRect,view,parent,state)
            // No bottom offset is added while the RecyclerView has no adapter.
            parent.adapter ?: return
            outRect.bottom = DisplayUtils.dp2px(lineHeight.toFloat())
        }
    })
}
