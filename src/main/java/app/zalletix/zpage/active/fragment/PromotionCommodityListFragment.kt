/*
 * Shows the paged commodity list of one promotion, with a header that depends on the promotion
 * type. newInstance stores the type and the PromotionBean in the arguments. initView then reads
 * them, builds the adapter and only afterwards adds the header, because the header needs both the
 * type and the lateinit adapter. Loading goes through onDataPrepare to the presenter, which
 * reports back through onCategoryCommoditiesSuccess or onError. pageIndex and isDrawDown come from
 * the base class and are shared by the request and the error rollback.
 */
package app.zalletix.zpage.active.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.zalletix.R
import app.zalletix.common.base.BaseLazyRefreshRecFragment
import app.zalletix.common.event.AppEventBus
import app.zalletix.common.event.EventBusCode
import app.zalletix.entity.resulte.CategoryCommoditiesResult
import app.zalletix.model.javabean.PromotionBean
import app.zalletix.proxy.CommodityDealProxy
import app.zalletix.view.controls.CountDownTimeView
import app.zalletix.view.controls.PromotionHeadView
import app.zalletix.zpage.active.adapter.SubtractAdapter
import app.zalletix.zpage.active.presenter.PromotionContact
import app.zalletix.zpage.active.presenter.PromotionPresenter
import app.zalletix.zpage.decoration.DecorationAnimHeader
import app.zalletix.zpage.decoration.help.TimerHelper
import app.zalletix.zpage.store.NormalClassifyFooter
import app.quanqiuwa.bussinessutils.utils.DateUtils
import app.quanqiuwa.bussinessutils.utils.StringUtils

class PromotionCommodityListFragment : BaseLazyRefreshRecFragment(), PromotionContact.IView {

    /**
     * Built on first use, normally from onDataPrepare, so it gets whatever activity the fragment
     * is attached to at that moment.
     */
    private val promotionPresenter: PromotionPresenter by lazy {
        PromotionPresenter(this, activity)
    }
    private lateinit var mSubtractAdapter: SubtractAdapter
    private var promotionBean: PromotionBean? = null
    /**
     * Stays -1 until dealInitData runs; -1 hits the empty else branch of the header switch, so the
     * header shows nothing.
     */
    private var mPromotionType = -1

    companion object {
        const val PROMOTION_BEAN = "promotionBean"
        /**
         * The keys written here must match the ones read back in dealInitData.
         */
        fun newInstance(promotionType: Int, promotion: PromotionBean): PromotionCommodityListFragment {
            val fragment = PromotionCommodityListFragment()
            val bundle = Bundle().apply {
                putInt("promotionType", promotionType)
                putParcelable(PROMOTION_BEAN, promotion)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateView(inflater, container, R.layout.fragment_promotion_list, isneedrefresh = false, noHorizontalPadding = false)
    }

    override fun onInvisible() {
    }


    override fun initView() {
        super.initView()
        dealInitData()
        initRecycleView()
        initPromotionHeadView()
    }

    private fun dealInitData() {

        promotionBean = arguments?.getParcelable(PROMOTION_BEAN)
        // If arguments exist but lack the key, Bundle.getInt gives 0, which also lands in the
        // header's empty else branch.
        mPromotionType = if (arguments != null) arguments?.getInt("promotionType") ?: throw NullPointerException() else -1
    }

    private fun initRecycleView() {
        smartRefreshLayout.setRefreshFooter(NormalClassifyFooter(context))
        // A colour value of 0 is fully transparent, so the recycler shows whatever is behind it.
        smartRefreshLayout.setRefreshHeader(DecorationAnimHeader(context).apply { this.setBg(0) })
        recyclerView.setBackgroundColor(0)
        mSubtractAdapter = SubtractAdapter(null)
        initAdapter(mSubtractAdapter, 1)
    }

    private fun initPromotionHeadView() {

        // Without a context no header is created or added; the header is attached before its
        // content is filled.
        context?.let { PromotionHeadView(it) }
                ?.apply {
                    mSubtractAdapter.addHeaderView(this)
                    val ladderDescriptions = promotionBean?.ladderDescriptions
                    when (mPromotionType) {
                        // Type 1 counts down to endTime with a listener that does nothing when the
                        // countdown ends.
                        1 -> showLimitDiscounts(promotionBean?.endTime, "距结束：", CountDownTimeView.OnCountDownTimeListener { })
                        2, 3, 9, 11 -> {
                            // Types 2, 3, 9 and 11 share the ladder display and pass their own
                            // type on; nothing is shown when ladderDescriptions is null.
                            ladderDescriptions?.let { showFullReduction(it, mPromotionType) }
                        }
                        4 -> dealPreSale(this)
                        10 -> dealPreSaleDeposit(this)
                        else -> {
                        }
                    }
                }


    }

    /**
     * Picks the countdown, countdown label, title and time range from the deposit status. Only
     * status 2 gets a countdown. Status 1 shows the deposit window, and statuses 2 to 4 show the
     * final-payment window. With a null or unknown status, the empty strings and the default title
     * are passed on. For example, status 3 gives time "" and msgStr finalPayStartTime + "-" +
     * finalPayEndTime.
     */
    private fun dealPreSaleDeposit(promotionHeadView: PromotionHeadView) {
        promotionBean?.let {
            var activeTextStr = ""
            var time = ""
            var titleStr = "尾款支付时间"
            var msgStr = ""
            val payDepositStartTime = TimerHelper.getInstance().parseTimeStyle3(it.depositPreSaleInfo?.payDepositStartTime)
            val payDepositEndTime = TimerHelper.getInstance().parseTimeStyle3(it.depositPreSaleInfo?.payDepositEndTime)
            val finalPayStartTime = TimerHelper.getInstance().parseTimeStyle3(it.depositPreSaleInfo?.finalPayStartTime)
            val finalPayEndTime = TimerHelper.getInstance().parseTimeStyle3(it.depositPreSaleInfo?.finalPayEndTime)
            val status = it.depositPreSaleInfo?.status
            if (status != null) {
                when (status) {
                    1 -> {
                        time = ""
                        titleStr = "定金支付时间"
                        msgStr = payDepositStartTime + "-" + payDepositEndTime
                    }
                    2 -> {
                        activeTextStr = "付定金距结束"
                        // status being non-null here means depositPreSaleInfo was non-null. The
                        // countdown takes the raw end time, not the formatted one used in msgStr.
                        time = it.depositPreSaleInfo.payDepositEndTime
                        titleStr = "尾款支付时间"
                        msgStr = finalPayStartTime + "-" + finalPayEndTime
                    }
                    3 -> {
                        time = ""
                        titleStr = "尾款支付时间"
                        msgStr = finalPayStartTime + "-" + finalPayEndTime
                    }
                    4 -> {
                        time = ""
                        titleStr = "尾款支付时间"
                        msgStr = finalPayStartTime + "-" + finalPayEndTime
                    }
                    else -> {
                    }
                }
            }


            promotionHeadView.showPreSaleDeposit(time, activeTextStr, titleStr, msgStr, CountDownTimeView.OnCountDownTimeListener { })

        }


    }

    /**
     * Status 1 counts down to startTime, and any other status counts down to endTime. The delivery
     * text is a formatted date range when afterDate is set. Otherwise it is built from afterDays,
     * so afterDays 3 gives "下单3日后发货". Without endDate, "开始" follows the start date instead of a
     * "~" range.
     */
    private fun dealPreSale(promotionHeadView: PromotionHeadView) {
        promotionBean?.let {

            val status = if (it.status == 1) it.startTime else it.endTime
            val textStatus = if (it.status == 1) "距开始：" else "距结束："
            val presaleInfo = "下单" + it.presaleInfo?.afterDays + "日后发货"
            val presaleDate = if (!StringUtils.isEmpty(it.presaleInfo?.afterDate)) {

                val startDate = CommodityDealProxy.getDefault().dealTimer(DateUtils.getYearToDay(it.presaleInfo?.afterDate))
                val endDate = if (TextUtils.isEmpty(it.presaleInfo?.endDate)) "开始" else "~" + CommodityDealProxy.getDefault().dealTimer(DateUtils.getYearToDay(it.presaleInfo?.endDate))
                "$startDate$endDate" + "发货"

            } else presaleInfo
            promotionHeadView.showPreSale(status, textStatus, presaleDate, object : CountDownTimeView.OnCountDownTimeListener {
                override fun onTimerFinished() {
                    // When a countdown to the start ends, the refresh event is posted to the event
                    // bus. When a countdown to the end ends, the delivery label is overwritten.
                    if (it.status == 1) AppEventBus.getInstance().post(EventBusCode.PROMOTION_REFRESH) else {
                        promotionHeadView.mPreSaleDeliveryTime.text = "活动结束"
                    }
                }
            })
        }
    }

    fun getPromDescription(): String? =
            if (promotionBean != null) promotionBean?.description else null

    /**
     * With no promotionBean, no request is sent, so neither success nor error callback runs.
     */
    override fun onDataPrepare(isDrawDown: Boolean) {
        promotionBean?.let {
            val storeCommodityIds = it.storeCommodityIds
            promotionPresenter.getCategoryCommodities(it.storeCommodityIds, pageIndex)

        }
    }

    /**
     * The retry and network callbacks both reload through getData(true).
     */
    override fun setOnRetryClick() {
        getData(true)
    }

    override fun setOnNetWorkClick() {
        getData(true)
    }

    override fun onPromotionSuccess(promotionBeanList: List<PromotionBean>?) {
    }


    override fun onCategoryCommoditiesSuccess(result: CategoryCommoditiesResult) {
        hintLoading()
        // Hands the page and the total to the base class, using the same isDrawDown flag that
        // onError checks.
        executeOnLoadDataSuccess(result.list, result.total, isDrawDown)
    }

    override fun hintLoadingDialog() {
        hintLoading()
    }

    override fun showLoadingDialog() {
        showLoading()
    }

    override fun onError(msg: String?) {
        // a failed further page is asked again by the next load more
        if (!isDrawDown && pageIndex > 1) {
            pageIndex--
        }
        // Called on every error, including refreshes, so the load-more footer stops. For example,
        // a failed load of page 3 sets pageIndex back to 2, while page 1 or a pull-down leaves it
        // unchanged.
        smartRefreshLayout.finishLoadMore()
    }


}
