/*
 * Shows a promotion line in an inflated TextView, drawing digits larger than other characters.
 * Every write goes through setText, which ignores empty input, and then getSpannableString, which
 * sizes each character on its own.
 */
package app.zalletix.view.controls

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import app.zalletix.R

import java.util.regex.Pattern

class FullReductionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var fullReductionText: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_full_reduction_text, this)
        fullReductionText = view.findViewById<TextView>(R.id.tv_full_reduction)
    }


    // PromotionHeadView sets the line as a property.
    var text: CharSequence
        get() = fullReductionText.text
        set(value) = setText(value.toString())

    fun setText(msg: String) {
        // Empty input returns early, so the previous text stays on screen instead of being
        // cleared.
        if(TextUtils.isEmpty(msg)){
            return
        }
        fullReductionText.text = getSpannableString(msg)
    }

    companion object {
        //数字正则匹配
        const val regexNumStr = "^[0-9]*$"
        /**
         * Index 0 is the size for non-digits and index 1 the size for digits; both are in dp
         * because the spans pass true.
         */
        val priceSizeArray = intArrayOf(14, 18)
    }

    private fun getSpannableString(str: String): SpannableString {
        val builder = SpannableString(str)
        try {
            for (i in str.indices) {
                val char = str[i]
                // Each character is tested alone. For example, "Save 20" gives "2" and "0" 18dp,
                // and the other five characters 14dp.
                val isMatch = Pattern.matches(regexNumStr, "" + char)
                if (isMatch) {
                    builder.setSpan(AbsoluteSizeSpan(priceSizeArray[1], true), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    builder.setSpan(AbsoluteSizeSpan(priceSizeArray[0], true), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder
    }
}
