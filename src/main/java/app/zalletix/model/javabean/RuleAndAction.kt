package app.zalletix.model.javabean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 行为规范 ===>> 营销规则
 * [ruleId] 规则ID
 * [rules] 规则
 * [actions] 行为
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class RuleAndAction(
        val actions: String,//行为
        val priority: Int,
        val ruleId: Int,//规则ID
        val ruleNo: String,
        val rules: String//规则
):Parcelable
