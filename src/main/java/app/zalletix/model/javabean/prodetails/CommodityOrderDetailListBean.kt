/*
 * Holds one page of order-detail entries plus the paging counters returned with it.
 */
package app.zalletix.model.javabean.prodetails

data class CommodityOrderDetailListBean(
        val list: List<OrderDetailBarrageBean>,
        val pageIndex: Int,
        val pageSize: Int,
        val pages: Int,
        val total: Int
)
