/*
 * Carries one order entry: who ordered which commodity, and the display name, image, message and
 * creation time.
 */
package app.zalletix.model.javabean.prodetails

data class OrderDetailBarrageBean(
        val channelId: Int,
        val commodityId: Int,
        val customerId: Int,
        val imageUrl: String,
        val message: String,
        val nickName: String,
        val orderCreateTime: String
)
