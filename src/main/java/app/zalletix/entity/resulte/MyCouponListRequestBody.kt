/*
 * Request parameters for a paged coupon list, with channel and store ids falling back to "0".
 */
package app.zalletix.entity.resulte

import app.zalletix.common.App

data class MyCouponListRequestBody(
    val couponUseTypes: ArrayList<Int>? = null,
    val status:Int = 0,
    val pageIndex: Int = 1,
    val pageSize: Int = 10,
    val channelId: String = App.getInstance().channelId ?: "0",
    val storeId: String = App.getInstance().storeId ?: "0"
)
