/*
 * Binds write-off records into rows showing store name, receive time and count, and folds lists
 * longer than three records behind a footer toggle. setShowLeastData is the entry point: it keeps
 * the full list in allData and gives the adapter either the first three records or all of them.
 * The footer's click listener switches between setShowAllData and setShowLeastData, comparing the
 * shown size with the total to pick a direction.
 */
package app.zalletix.zpage.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.zalletix.R
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DiffIndustryStoreInfoAdapter(private val context: Context) :
    BaseQuickAdapter<OrderDetailsBeanRequest.ReceiveInfo, BaseViewHolder>(
        R.layout.item_diff_industry_store_info
    ) {
    /**
     * Holds the full record list; it is lateinit, so setShowLeastData must run before
     * setShowAllData or the footer reads it, or access throws.
     */
    private lateinit var allData: List<OrderDetailsBeanRequest.ReceiveInfo>

    override fun convert(helper: BaseViewHolder?, item: OrderDetailsBeanRequest.ReceiveInfo?) {
        helper?.run {
            item?.run {
                setText(R.id.tvStoreName, storeName)
                setText(R.id.tvTime, reveiveTime)
                // For example, num 4 renders as 核销：4次.
                setText(R.id.tvWriteOffCount, "核销：${num}次")
            }
        }
    }

    fun setShowLeastData(allData: List<OrderDetailsBeanRequest.ReceiveInfo>) {
        this.allData = allData
        if (allData.size > 3) {
            //默认显示三条信息
            super.setNewData(allData.take(3))
            // The footerLayoutCount check stops repeated calls from stacking a second footer.
            if (footerLayoutCount == 0) {
                addFootMoreView()
            }
        } else {
            super.setNewData(allData)
        }
    }

    private fun setShowAllData() {
        super.setNewData(allData)
        if (footerLayoutCount == 0) {
            addFootMoreView()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addFootMoreView() {
        val footView = LayoutInflater.from(context).inflate(R.layout.view_write_off_footer, null)
        val tvMore = footView.findViewById<TextView>(R.id.tvMore)
        val imgArrow = footView.findViewById<ImageView>(R.id.imgArrow)
        // With 5 records the footer reads 还有2条核销信息, the count of hidden rows.
        tvMore.text = "还有" + (allData.size - 3) + "条核销信息"
        footView.setOnClickListener {
            //展开
            if (data.size != allData.size) {
                setShowAllData()
                tvMore.text = "收起列表"
                imgArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.arrow_up_main
                    )
                )
            } else {
                setShowLeastData(allData)
                tvMore.text = "还有" + (allData.size - 3) + "条核销信息"
                imgArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.arrow_down_main
                    )
                )
            }
        }

        addFooterView(footView)
    }

}
