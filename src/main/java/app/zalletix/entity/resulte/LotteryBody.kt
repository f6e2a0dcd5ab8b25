/*
 * Request body listing orders to query for a lottery, with store and customer ids.
 */
package app.zalletix.entity.resulte

import app.zalletix.common.LoginManager
import app.zalletix.common.store.StoreConfigManager

/**
 * Defaults read store and login state when the object is built; with no matched store, both ids
 * become "0".
 */
data class LotteryBody(val orderQueryDtos: List<LotteryOrderQueryDto>,
                  val channelId: String = StoreConfigManager.getInstance().matchedStore?.channelId ?: "0",
                  val storeId: String = StoreConfigManager.getInstance().matchedStore?.storeId ?: "0",
                  val customerId: Int = LoginManager.getInstance().userInfo.customerId)
