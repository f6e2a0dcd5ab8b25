package app.zalletix.entity.resulte

import androidx.annotation.DrawableRes

/**
 * 支付成功页行为区实体
 */
data class PaySuccessBehaviorEntity(
    @DrawableRes
    val icon:Int,
    @DrawableRes
    val background:Int,
    val title:String,
    val subTitle:String,
    val operateTip:String)
