/*
 * Holds a single mutable page type, the only field of this result.
 */
package app.zalletix.entity.resulte

data class LotteryH5ResultData(var pageType:Int)
