/*
 * Binds each FeedInfo row to item_my_feedback, the only layout registered, under item type 1.
 * Every row shows the feedback text and its times. item.isReply decides whether the reply block or
 * the no-reply text appears.
 */
package app.zalletix.zpage.me.adapter

import android.view.View
import android.widget.TextView

import app.zalletix.R
import app.zalletix.model.javabean.me.FeedInfo
import app.quanqiuwa.bussinessutils.utils.StringUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyFeedBackListAdapter : BaseMultiItemQuickAdapter<FeedInfo, BaseViewHolder> {
    var list: List<FeedInfo>? = null

    /**
     * The list is kept in the list field and is also handed to the base class, once through super
     * and again through setNewData.
     */
    constructor(list: List<FeedInfo>?) : super(list) {
        this.list = list
        addItemType(1, R.layout.item_my_feedback)
        setNewData(this.list)
    }

    override fun convert(helper: BaseViewHolder?, item: FeedInfo) {
        val tvMyFeedBack = helper?.getView<TextView>(R.id.tv_my_feedback)
        val tvFeedBackTime = helper?.getView<TextView>(R.id.tv_feed_back_time)
        val tvReplyTime = helper?.getView<TextView>(R.id.tv_replyTime_time)
        val tvNoneReplyContent = helper?.getView<TextView>(R.id.tv_none_reply_content)
        val tvReplyContent = helper?.getView<TextView>(R.id.tv_reply_content)
        tvFeedBackTime?.text = item.feedbackTime
        tvMyFeedBack?.text = item.content
        tvReplyTime?.text = item.replyTime
        // Each bind sets the visibility of both reply views in either branch, so a recycled holder
        // does not keep the previous row's reply state.
        if (item.isReply) {
            tvReplyContent?.visibility = View.VISIBLE
            tvReplyContent?.text = item.replyContent.toString()
            tvNoneReplyContent?.visibility = View.GONE
            // The reply time is made visible only when StringUtils.isEmpty reports text. Otherwise
            // its visibility stays as the layout or an earlier bind left it.
            if (!StringUtils.isEmpty(item.replyTime)) {
                tvReplyTime?.visibility = View.VISIBLE
                tvReplyTime?.text = item.replyTime
            } else {
                tvReplyTime?.text = item.replyTime
            }
        } else {
            tvNoneReplyContent?.visibility = View.VISIBLE
            tvReplyContent?.visibility = View.GONE
        }
    }
}
