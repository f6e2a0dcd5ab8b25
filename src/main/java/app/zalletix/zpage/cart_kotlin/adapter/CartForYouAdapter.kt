/*
 * Supplies a two-column grid of recommended commodities to a vlayout DelegateAdapter. Callers
 * replace the list with setItems or extend it with appendItems, and both redraw the whole list.
 * onBindViewHolder sets the coupon label, picture size and name style on each item_foru row, then
 * passes the rest of the binding to DecorationHelper through bindCommodity. All rows share one
 * RequestOptions and one PromotionTextConfig, and successful add-to-cart taps are handled by
 * CartAddCallback.
 */
package app.zalletix.zpage.cart_kotlin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.zalletix.R
import app.zalletix.toast.ToastHelper
import app.zalletix.callback.AddCartListener
import app.zalletix.common.event.CartRefreshNotifier
import app.zalletix.helper.DecorationHelper
import app.zalletix.entity.PromotionTextConfig
import app.zalletix.entity.resulte.AddShopBeanRequest
import app.zalletix.entity.resulte.CategoryCommoditiesResult
import app.zalletix.view.controls.PriceTagsView
import app.zalletix.view.customeview.DecorationTextView
import app.zalletix.view.customeview.TAGFlowLayout
import app.zalletix.zpage.decoration.ViewInflater
import app.quanqiuwa.bussinessutils.utils.ListUtils

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.a.n
import com.bumptech.glide.request.RequestOptions

class CartForYouAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Half of the screen width left after subtracting both margins twice, using integer division.
     * For example, a 1080 px screen with 30 px margins on each side gives (1080 - 60 - 60) / 2 =
     * 480, which becomes the side of each square commodity picture.
     */
    private val imageSize: Int = (ViewInflater.getScreenWidth() - 2 * ViewInflater.getRightMargin() - 2 * ViewInflater.getLeftMargin()) / 2
    private var items: ArrayList<CategoryCommoditiesResult.ListBean> = arrayListOf()

    private val requestOptions: RequestOptions by lazy { RequestOptions() }

    /**
     * One config shared by every row; onBindViewHolder sets its max ems and text size again on
     * each bind before bindCommodity passes it on.
     */
    private val promotionConfig:PromotionTextConfig by lazy { PromotionTextConfig() }

    fun setItems(list: List<CategoryCommoditiesResult.ListBean>?) {
        // A null list becomes an empty ArrayList, and a list that is already an ArrayList is kept
        // as given rather than copied.
        items = list as? ArrayList<CategoryCommoditiesResult.ListBean> ?: ArrayList(list.orEmpty())
        notifyDataSetChanged()
    }

    fun appendItems(list: List<CategoryCommoditiesResult.ListBean>?) {
        // Null or empty input leaves items unchanged, but the adapter is still told that the whole
        // data set changed.
        if (list != null && list.isNotEmpty()) items.addAll(list)
        notifyDataSetChanged()
    }

    class CartForYouHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_foru, parent, false)
        return CartForYouHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val promotionSummaryInfos = items[position].getPromotionSummaryInfos()
        val context = holder.itemView.context
        val itemBean = items[position]
        // The label shows when any promotion info is not a multiply coupon. The loop hides the
        // label for multiply-coupon entries and stops at the first other entry after showing the
        // fixed text, so for entries [multiply, not multiply] the label ends up visible. Every
        // branch sets visibility because recycled rows keep the previous item's state.
        if (!ListUtils.isEmpty(promotionSummaryInfos)) {
            for (i in promotionSummaryInfos.indices) {
                val info = promotionSummaryInfos[i]
                if (!info.isMultiplyCoupon) {
                    holder.itemView.findViewById<TextView>(R.id.coupon).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.coupon).text = "不可用券"
                    break
                } else {
                    holder.itemView.findViewById<TextView>(R.id.coupon).visibility = View.GONE
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.coupon).visibility = View.GONE
        }
        holder.itemView.findViewById<ImageView>(R.id.commodityPic).layoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize)
        holder.itemView.findViewById<DecorationTextView>(R.id.commodityName).setStyle(2).setTagColors(R.color.tv_color_black,R.color.white).setTextSizes(15f, 11f)
            .setTagPadding(R.dimen.dp_2, R.dimen.dp_1)
            .build()
        promotionConfig.setMaxEms(8)
        promotionConfig.setContentTextSize(12f)
        holder.itemView.findViewById<TextView>(R.id.coupon).textSize = 12f
        if (itemBean != null) {
            bindCommodity(holder, context, itemBean)
        }
    }

    /**
     * Chains every view of the row into one DecorationHelper: price, picture, an add-cart button
     * gated by the bean's add-cart and purchase flags, the sold-out mark, earn views, tags
     * together with the name view, a click target tagged "cartForU", and an add-cart click that
     * reports to a new CartAddCallback.
     */
    private fun bindCommodity(holder: RecyclerView.ViewHolder, context: Context, bean: CategoryCommoditiesResult.ListBean) {
        DecorationHelper.create().setContext(context)
            .setCommodity(bean)
            .setPriceView(holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice), 14f, 12f, 16, 20, 16)
            .setPromotionConfig(promotionConfig)
            .setCommodityImage(holder.itemView.findViewById<ImageView>(R.id.commodityPic), requestOptions, null, 336)
            .setAddCartView(holder.itemView.findViewById<ImageView>(R.id.addCommodityToCart), booleanArrayOf(bean.isAllowedAddCart, bean.isAllowedPurchase))
            .setSellOutView(holder.itemView.findViewById<ImageView>(R.id.sellOut))
            .setEarnViews(holder.itemView.findViewById<LinearLayout>(R.id.earnLayout), holder.itemView.findViewById<TextView>(R.id.earnMoney)).setShowEarn(true)
            .setTags(holder.itemView.findViewById<TAGFlowLayout>(R.id.commodityTag), null, holder.itemView.findViewById<DecorationTextView>(R.id.commodityName), false, false, 6, false)
            .setItemClickView(holder.itemView.findViewById<ConstraintLayout>(R.id.commodityParent), bean, "cartForU")
            .setAddCartClick(holder.itemView.findViewById<ImageView>(R.id.addCommodityToCart), holder.itemView.findViewById<ImageView>(R.id.commodityPic), bean, null, false, CartAddCallback())
            .setPriceDisplay(holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice), false, 1)
    }

    /**
     * On a successful add it shows a toast and asks CartRefreshNotifier to refresh with code 9; a
     * failed add does nothing.
     */
    class CartAddCallback : AddCartListener {
        override fun onAddSuccess(request: AddShopBeanRequest) {
            ToastHelper.getInstance().show("加入购物车成功")
            CartRefreshNotifier.getInstance().notifyRefresh(9)
        }

        override fun onAddFailed() {}
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Passes to a the same left and right margins that imageSize subtracts, with zeros in the
     * other two positions.
     */
    override fun onCreateLayoutHelper(): LayoutHelper? {
        val layoutHelper: n = n(2)
        layoutHelper.a(ViewInflater.getLeftMargin(), 0, ViewInflater.getRightMargin(), 0)
        return layoutHelper
    }


}
