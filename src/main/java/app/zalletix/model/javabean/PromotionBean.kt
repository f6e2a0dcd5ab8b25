package app.zalletix.model.javabean

import android.annotation.SuppressLint
import android.os.Parcelable

import app.zalletix.entity.resulte.CategoryCommoditiesResult

import kotlinx.android.parcel.Parcelize

/**
 * 行为规范 ===>> 营销活动数据源
 * [channelId] 渠道ID
 * [description] 营销描述
 * [endTime] 结束时间
 * [promotionId] 营销规则ID
 * [promotionNo] 营销编号
 * [status] 产品状态
 * [storeCommodityIds] 关联商品ID,用来进行商品营销匹配
 * [name] 营销名称
 * [isInactivePurchase]是否单独购买
 * [depositPreSaleInfo] 定金预售
 * [priceNewCustomerInfo] 新客价
 * [ladderDescriptions] 阶梯活动描述
 * [ruleAndActions] 营销规则
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class PromotionBean(
        val channelId: Int,//渠道ID
        val description: String,//营销描述
        val endTime: String,//结束时间
        val isInactivePurchase: Boolean,//是否单独购买
        val ladderDescriptions: List<String>,//阶梯活动描述
        val name: String,//营销名称
        val promotionId: Int,
        val promotionNo: String,
        val promotionType: Int,//营销类型
        val ruleAndActions: List<RuleAndAction>,//营销规则
        val scope: Int,
        val startTime: String,
        val status: Int,//产品状态
        val storeCommodityIds:  List<String>,//关联商品ID,用来进行商品营销匹配
        val tabName: String,
        val tag: String,
        val priceNewCustomerInfo: PriceNewCustomerInfo?,//新客价
        val presaleInfo:PreSaleInfoBean?,//预售
        val depositPreSaleInfo: CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean.DepositPreSaleInfoBean?//定金预售
): Parcelable
