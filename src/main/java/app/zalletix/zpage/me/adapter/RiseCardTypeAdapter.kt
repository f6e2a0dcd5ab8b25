/*
 * Lays out member card types as square tiles sized so three fit across the screen, and colors each
 * tile by whether its card is selected. setNewData recomputes the shared itemWidth from the screen
 * width. convert applies that width to every tile's root view and fills in the card name, price
 * and per-day price. Selection is read from each item's isSelected flag.
 */
package app.zalletix.zpage.me.adapter

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup

import app.zalletix.R
import app.zalletix.model.javabean.MemberCardTypeBean
import app.zalletix.zpage.decoration.Decoration

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RiseCardTypeAdapter : BaseQuickAdapter<MemberCardTypeBean, BaseViewHolder>(R.layout.item_rise_card_type) {

    /**
     * Side length in pixels of every tile. It stays 0 until setNewData receives a non-null list,
     * and a null list keeps the last value.
     */
    private var itemWidth: Int = 0
    var selectedIndex: Int = 0

    override fun setNewData(data: MutableList<MemberCardTypeBean>?) {
        super.setNewData(data)
        data?.apply {
            val screenWidth = Decoration.screenWidth()
            // Example with screenWidth 1080, getDp15 at 45 and getDp10 at 30: (1080 - 90 - 60) / 3
            // = 310 in integer division. With more than three cards, 30 / 3 = 10 is taken off,
            // giving 300.
            itemWidth = (screenWidth - Decoration.getDp15() * 2 - Decoration.getDp10() * 2) / 3
            if (size > 3)
                itemWidth -= Decoration.getDp10() / 3
        }
    }

    override fun convert(helper: BaseViewHolder?, item: MemberCardTypeBean?) {
        helper?.apply {
            val rootView = getView<View>(R.id.rootView) as ConstraintLayout
            // The root gets new plain LayoutParams of itemWidth by itemWidth, which replace
            // whatever the layout file declared.
            rootView.layoutParams = ViewGroup.LayoutParams(itemWidth, itemWidth)
            item?.apply {
                setText(R.id.tvTimeRange, cardName)
                setText(R.id.tvTotalMoney, cardPrice)
                setText(R.id.tvMoney_everyDay, "仅￥${everyDayMoney}元/天")
                if (isSelected) {
                    itemView.setBackgroundResource(R.drawable.bg_maincolor_radius4)
                } else {
                    itemView.setBackgroundResource(R.drawable.tv_rise_solid)
                }
                // Colors are set for both states on every bind because holders are reused.
                // Unselected tiles get color_f23d3d for the amount and unit, and tv_color_666 for
                // the labels.
                if (!isSelected) {
                    setTextColor(R.id.tvUnit, ContextCompat.getColor(mContext, R.color.color_f23d3d))
                    setTextColor(R.id.tvTotalMoney, ContextCompat.getColor(mContext, R.color.color_f23d3d))
                    setTextColor(R.id.tvTimeRange, ContextCompat.getColor(mContext, R.color.tv_color_666))
                    setTextColor(R.id.tvMoney_everyDay, ContextCompat.getColor(mContext, R.color.tv_color_666))
                }
                // Selected text color depends on the chain
                when ("guan") {
                    "guan" -> {
                        // Selected tiles get tv_color_222 on all four text views, so nothing is
                        // left over from an unselected bind.
                        if (isSelected) {
                            setTextColor(R.id.tvUnit, ContextCompat.getColor(mContext, R.color.tv_color_222))
                            setTextColor(R.id.tvTotalMoney, ContextCompat.getColor(mContext, R.color.tv_color_222))
                            setTextColor(R.id.tvTimeRange, ContextCompat.getColor(mContext, R.color.tv_color_222))
                            setTextColor(R.id.tvMoney_everyDay, ContextCompat.getColor(mContext, R.color.tv_color_222))
                        }
                    }
                    else -> {
                        if (isSelected) {
                            setTextColor(R.id.tvUnit, ContextCompat.getColor(mContext, R.color.white))
                            setTextColor(R.id.tvTotalMoney, ContextCompat.getColor(mContext, R.color.white))
                            setTextColor(R.id.tvTimeRange, ContextCompat.getColor(mContext, R.color.white))
                            setTextColor(R.id.tvMoney_everyDay, ContextCompat.getColor(mContext, R.color.white))
                        }
                    }
                }
            }
        }
    }

}
