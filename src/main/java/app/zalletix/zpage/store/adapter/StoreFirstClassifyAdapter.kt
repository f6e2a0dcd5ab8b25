/*
 * Lists first-level store classifications, each row with a rounded icon and a name, and highlights
 * the row whose position equals mSelectPos. convert loads the picture through Decoration with a
 * freshly built placeholder. It then sets the name's color and weight and the icon frame's
 * background by comparing positions. setSelectPos only stores the index, so a row's highlight
 * changes only when convert runs for that row again.
 */
package app.zalletix.zpage.store.adapter

import android.content.Context
import android.os.Build
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.zalletix.R
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean
import app.zalletix.view.customeview.PlaceholderDrawable
import app.zalletix.zpage.decoration.Decoration
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StoreFirstClassifyAdapter(data: List<StorePrimaryClassificationBean>?) :
    BaseMultiItemQuickAdapter<StorePrimaryClassificationBean, BaseViewHolder>(data) {

    /**
     * Replaced on every bind with a placeholder built from that row's context.
     */
    var placeholderDrawable: PlaceholderDrawable? = null
    var mContext: Context? = null

    /**
     * Index of the highlighted row, compared with the holder's position; it starts at the first
     * row.
     */
    var mSelectPos = 0

    init {
        // Only view type 0 has a layout, so every item is expected to report type 0.
        addItemType(0, R.layout.item_store_classify_fragment_primary)
    }

    /**
     * Context.getColor below needs API 23, which is why M is required.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder?, bean: StorePrimaryClassificationBean?) {
        val mIcon = helper?.getView<ImageView>(R.id.iv_icon)
        val mTvName = helper?.getView<TextView>(R.id.tv_name)
        val mFlIconContainer = helper?.getView<FrameLayout>(R.id.fl_icon_container)

        placeholderDrawable = Decoration.createPlaceholderDrawable(helper?.itemView?.context)
        helper?.itemView?.run {
            if (context != null && mIcon != null) {
                mIcon.apply {
                    // The request options center-crop the picture first and then round its corners
                    // by the dp_15 distance, so the rounding applies to the cropped image.
                    Decoration.dealPic(
                        this@run.context,
                        bean?.picUrl,
                        this,
                        0,
                        0,
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(Decoration.getDistance(R.dimen.dp_15))
                        ),
                        placeholderDrawable
                    )
                }
            }
        }

        mTvName?.apply {
            text = bean?.name
            // The selected row gets an orange, fake-bold name, and other rows are reset to black
            // and normal weight, because recycled views keep the previous row's styling.
            if (mSelectPos == helper?.position) {
                //选中状态
                helper?.itemView?.context?.let {
                    setTextColor(it.getColor(R.color.color_orange))
                }
                paint.isFakeBoldText = true
            } else {
                //非选中状态
                helper?.itemView?.context?.let {
                    setTextColor(it.getColor(R.color.tv_color_black))
                }
                paint.isFakeBoldText = false

            }
        }
        mFlIconContainer?.apply {
            // The background is cleared for unselected rows for the same recycling reason.
            if (mSelectPos == helper?.position) {
                //选中状态
                setBackgroundResource(R.drawable.store_classify_first_level_icon_bg)
            } else {
                //非选中状态
                background = null
            }
        }
    }

    fun setSelectPos(selectPos: Int) {
        mSelectPos = selectPos
    }


}
