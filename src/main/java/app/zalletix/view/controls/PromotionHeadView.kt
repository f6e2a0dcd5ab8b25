/*
 * Shows one or more promotion banners for a product: the constructor inflates a single layout into
 * this FrameLayout and caches every child view it will later fill. Callers then invoke the public
 * show methods, and each one makes its own section visible and fills it. Full-reduction text goes
 * through showFullReduction, which picks a single-line or multi-line layout from the promotion
 * type and the number of rules. The pre-sale, deposit and limited-discount sections each start a
 * CountDownTimeView from the current time supplied by TimeCenter. No method here sets a section
 * container back to GONE.
 */
package app.zalletix.view.controls

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.zalletix.R
import app.zalletix.center.TimeCenter
import app.zalletix.common.utils.DialogUtils
import app.zalletix.view.customeview.dialog.PromotionDetailDialog
import app.quanqiuwa.bussinessutils.utils.DateUtils
import app.quanqiuwa.bussinessutils.utils.ListUtils

class PromotionHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :FrameLayout(context, attrs, defStyleAttr) {

    private var mLlFullReductionMore: RelativeLayout

    private var mFullReductionTv1:FullReductionTextView

    private var mFullReductionTv2:FullReductionTextView

    private var mFullReductionTv3:FullReductionTextView

    private var mTvMore: TextView

    private var mLlFullReductionSingle: LinearLayout


    private var mFullReductionSingleTv:FullReductionTextView

    private var mLlPreSale: LinearLayout

    private var mPreSaleDownTime: CountDownTimeView

    var mPreSaleDeliveryTime: TextView

    private var mLlPreSaleDeposit: RelativeLayout

    private var mPreSaleDepositTime: CountDownTimeView

    private var mPreSaleDepositTitle: TextView

    private var mPreSaleDepositMsg: TextView

    private var mLlLimitDiscounts: LinearLayout

    private var mLimitDiscountsTime: CountDownTimeView

    private var mRlNewPerson: RelativeLayout

    private var mNewPersonTitle: TextView

    /**
     * Kept between clicks so that the More listener can check whether its dialog is already on
     * screen.
     */
    private var mPromotionDetailDialog: PromotionDetailDialog? = null
    init {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // so every lookup below finds a child of this view and must run after this call.
        val view = LayoutInflater.from(context).inflate(R.layout.view_promotion_head, this)
        mLlFullReductionMore = view.findViewById(R.id.ll_full_reduction_more)
        mFullReductionTv1 = view.findViewById(R.id.full_reduction_tv1)
        mFullReductionTv2 = view.findViewById(R.id.full_reduction_tv2)
        mFullReductionTv3 = view.findViewById(R.id.full_reduction_tv3)
        mTvMore = view.findViewById(R.id.tv_more)
        mLlFullReductionSingle = view.findViewById(R.id.ll_full_reduction_single)
        mFullReductionSingleTv = view.findViewById(R.id.full_reduction_tv)
        mLlPreSale = view.findViewById(R.id.ll_pre_sale)
        mPreSaleDownTime = view.findViewById(R.id.pre_sale_down_time_view)
        mPreSaleDeliveryTime = view.findViewById(R.id.tv_pre_sale_delivery_time)
        mLlPreSaleDeposit = view.findViewById(R.id.ll_pre_sale_deposit)
        mPreSaleDepositTime = view.findViewById(R.id.pre_sale_deposit_time)
        mPreSaleDepositTitle = view.findViewById(R.id.pre_sale_deposit_title)
        mPreSaleDepositMsg = view.findViewById(R.id.pre_sale_deposit_msg)
        mLlLimitDiscounts = view.findViewById(R.id.ll_limit_discounts)
        mLimitDiscountsTime = view.findViewById(R.id.limit_discounts_time)
        mRlNewPerson = view.findViewById(R.id.rl_new_person_container)
        mNewPersonTitle = view.findViewById(R.id.tv_new_person_title)
    }

    /**
     * 多条满减
     */
    private fun showMultipleFullReduction(list: List<String>,promotionType:Int) {
        mLlFullReductionMore.visibility = View.VISIBLE
        // Only sizes 1 and above arrive here, because showFullReduction rejects empty lists first.
        // Size 1 is handled only for promotionType 9; any other type with one rule is sent to the
        // single layout instead.
        when (list.size) {
            1//满减只有一个限制条件的时候，只显示第一个textView
            -> if (promotionType == 9) {
                mFullReductionTv1.text = list[0]
                mFullReductionTv2.visibility = View.GONE
                mTvMore.visibility = View.GONE
                //改变第一个tv的margin，让他居中
                val layoutParams1 = mFullReductionTv1.layoutParams as RelativeLayout.LayoutParams
                // With one rule, the first line is pushed down by dp_32 so that it sits alone in
                // the middle, e.g. type 9 with a single rule string shows only that line.
                layoutParams1.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_32)
                mFullReductionTv1.layoutParams = layoutParams1
            }
            2 -> {
                mFullReductionTv1.text = list[0]
                mFullReductionTv2.text = list[1]
                mTvMore.visibility = View.GONE
                val layoutParams1 = mFullReductionTv1.layoutParams as RelativeLayout.LayoutParams
                // Two lines share the space, so the first one gets the smaller dp_20 top margin.
                layoutParams1.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_20)
                mFullReductionTv1.layoutParams = layoutParams1
            }
            3 -> {
                mFullReductionTv1.text = list[0]
                mFullReductionTv2.text = list[1]
                mFullReductionTv3.text = list[2]
                // This is the only branch that makes the third line visible; it leaves the margin
                // and the More button as they already are.
                mFullReductionTv3.visibility = View.VISIBLE
            }

            else -> {

                // Four or more rules: only the first two are shown inline, and the More button
                // opens a dialog that holds the full list.
                mFullReductionTv1.text = list[0]
                mFullReductionTv2.text = list[1]
                mTvMore.visibility = View.VISIBLE
                mTvMore.setOnClickListener {
                            // Ignores repeated taps while the dialog from an earlier tap is still
                            // showing, so a second dialog is not stacked on top.
                            if (mPromotionDetailDialog!=null&&mPromotionDetailDialog!!.isShowing){
                                return@setOnClickListener
                            }

                            var str =
                                list.toString().replace("[", "").replace("]", "")
                            mPromotionDetailDialog = DialogUtils.getInstance().getPromotionDetailDialog(getContext(), "活动说明", str)
                            mPromotionDetailDialog?.show()

                }
            }
        }

    }

    /**
     * 单满减
     */
    private fun showSingleFullReduction(list: List<String>) {
        mLlFullReductionSingle.visibility = View.VISIBLE
        // Reads only the first entry; the caller has already checked that the list is not empty.
        mFullReductionSingleTv.text = list[0]
    }

    /**
     * 展示满减，分单满减还是多满减
     */
    fun showFullReduction(list: List<String>,promotionType:Int) {
        // This guard is what keeps the list[0] reads in both layout methods from running on an
        // empty list.
        if (!ListUtils.isEmpty(list)) {
            // Routing examples: type 9 with 1 rule goes to the multi layout's size-1 case; another
            // type with 1 rule goes to the single layout; another type with 3 rules goes to the
            // multi layout showing three lines.
            when (promotionType) {
                9 -> {
                    showMultipleFullReduction(list,promotionType)
                }
                else -> when (list.size) {
                    1 ->
                        showSingleFullReduction(list)
                    else ->
                        showMultipleFullReduction(list, promotionType)
                }
            }
        }

    }

    /**
     * 活动预售
     */
    fun showPreSale(endTime: String, activeTextStr: String, preSaleDeliveryTime: String, onCountDownTimeListener: CountDownTimeView.OnCountDownTimeListener) {
        mLlPreSale.visibility = View.VISIBLE
        // The countdown gets the end time as given and "now" as TimeCenter's time, formatted to a
        // string by DateUtils.
        mPreSaleDownTime.setCountDownTime(endTime, DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()), onCountDownTimeListener)
        mPreSaleDownTime.setHintText(activeTextStr)
        mPreSaleDeliveryTime.text = preSaleDeliveryTime
    }

    /**
     * 活动预售定金
     */
    fun showPreSaleDeposit(endTime: String, activeTextStr: String, title: String, msg: String, onCountDownTimeListener: CountDownTimeView.OnCountDownTimeListener) {
        mLlPreSaleDeposit.visibility = View.VISIBLE
        // Without an end time, the countdown is hidden and the title is moved down by dp_25 to
        // fill the gap. The title and message are set in both branches.
        if (!TextUtils.isEmpty(endTime)) {
            mPreSaleDepositTime.visibility = View.VISIBLE
            mPreSaleDepositTime.setCountDownTime(endTime, DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()), onCountDownTimeListener)
            mPreSaleDepositTime.setHintText(activeTextStr)
            //加预售描述
            mPreSaleDepositTitle.text = title
            mPreSaleDepositMsg.text = msg
        } else {
            //无截止时间，隐藏倒计时
            mPreSaleDepositTime.visibility = View.GONE
            //加预售描述
            mPreSaleDepositTitle.text = title
            mPreSaleDepositMsg.text = msg
            // This margin is only ever set here, so a later call that passes an end time does not
            // undo it.
            val layoutParams1 = mPreSaleDepositTitle.layoutParams as RelativeLayout.LayoutParams
            layoutParams1.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_25)
            mPreSaleDepositTitle.layoutParams = layoutParams1
        }
    }

    /**
     * 活动限时优惠
     */
    fun showLimitDiscounts(endTime: String?, activeTextStr: String, onCountDownTimeListener: CountDownTimeView.OnCountDownTimeListener) {
        mLlLimitDiscounts.visibility = View.VISIBLE
        // Unlike the other countdowns, endTime may be null here and is handed to CountDownTimeView
        // unchecked.
        mLimitDiscountsTime.setCountDownTime(endTime, DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()), onCountDownTimeListener)
        mLimitDiscountsTime.setHintText(activeTextStr)
    }

    /**
     * 新人专享
     */
    fun showNewPerson(str: String) {
        // Makes the new-user section visible and shows the supplied text as its title.
        mRlNewPerson.visibility = View.VISIBLE
        mNewPersonTitle.text = str
    }

}
