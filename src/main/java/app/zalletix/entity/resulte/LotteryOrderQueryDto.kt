/*
 * Wraps one order number for a lottery order query.
 */
package app.zalletix.entity.resulte

data class LotteryOrderQueryDto(val orderNo: String)
