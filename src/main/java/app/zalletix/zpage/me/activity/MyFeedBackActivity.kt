/*
 * Shows the signed-in customer's feedback entries in a paged, pull-to-refresh list built on
 * BaseRefreshRecActvity. onDataPrepare asks MyFeedBackPresenter for a page of entries. The
 * presenter answers through the MyFeedBackContact.IView callbacks. onFeedBackInfoSuccess hands the
 * rows and the total to the base class, and onError replaces the list with the placeholder error
 * view. The presenter must be created in initData before the base class is asked for data.
 */
package app.zalletix.zpage.me.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.zalletix.R
import app.zalletix.common.Constants
import app.zalletix.common.base.BaseRefreshRecActvity
import app.zalletix.entity.resulte.LoginResult
import app.zalletix.model.javabean.me.FeedInfo
import app.zalletix.model.javabean.me.MyFeedBackBean
import app.zalletix.presenter.feedback.MyFeedBackContact
import app.zalletix.presenter.feedback.MyFeedBackPresenter
import app.zalletix.view.customeview.PlaceholderView
import app.zalletix.zpage.me.adapter.MyFeedBackListAdapter

import com.google.gson.Gson

class MyFeedBackActivity : BaseRefreshRecActvity(), MyFeedBackContact.IView {
    private lateinit var mFeedBackAdapter: MyFeedBackListAdapter
    private var mListData: MutableList<FeedInfo> = mutableListOf()
    private lateinit var mPresenter: MyFeedBackPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three-argument onCreate from the base class takes the content and title layouts.
        // initListener runs after it because it looks up tv_rightBtn in that layout.
        onCreate(savedInstanceState, R.layout.activity_my_feedback, R.layout.title_default)
        initListener()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title).text = "我的反馈"
        findViewById<TextView>(R.id.tv_rightBtn).text = "联系我们"
        findViewById<TextView>(R.id.tv_rightBtn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_empty).text = "数据为空"
        findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.img_default_indent)
        recyclerView.setBackgroundColor(Color.TRANSPARENT)
        mFeedBackAdapter = MyFeedBackListAdapter(null)
        initAdapter(mFeedBackAdapter, 1)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_rightBtn).setOnClickListener { HelpFeedbackActivity.showHintDialog(this@MyFeedBackActivity) }
    }

    override fun initData() {
        // Assigned before super.initData() so that any onDataPrepare call made from the base class
        // finds it set, since reading an unassigned lateinit property throws.
        mPresenter = MyFeedBackPresenter(this)
        super.initData()
    }

    override fun setOnNetWorkClick() {
        getData(true)
    }

    override fun onDataPrepare(isDrawDown: Boolean) {
        pageSize = 10
        // The customer id comes from the stored login info JSON, which is parsed again on every
        // request. indexPage selects the page, and pageSize fixes each page at 10 rows.
        val mCustomerInfoBean = Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean::class.java)
        mPresenter.getMyFeedBackList(mCustomerInfoBean.customerId.toString(), indexPage)
    }

    override fun setOnRetryClick() {
        onDataPrepare(true)
    }

    override fun onFeedBackInfoSuccess(bean: MyFeedBackBean) {
        mListData = bean.list as MutableList<FeedInfo>
        // isDrawDown here is the base-class property, not a parameter of this method, and
        // bean.total is passed along with the rows.
        executeOnLoadDataSuccess(mListData,bean.total, isDrawDown)

    }

    override fun hintLoadingDialog() {
        hintLoading()
    }

    override fun showLoadingDialog() {
        showLoading()
    }

    override fun onError(msg: String?) {
        hintLoading()
        showErrorPage()
    }

    private fun showErrorPage() {
        // The lookup guards layouts that have no placeholderView; in that case an error leaves the
        // list as it is.
        if (findViewById<PlaceholderView>(R.id.placeholderView) != null) {
            smartRefreshLayout.visibility = View.GONE
            findViewById<PlaceholderView>(R.id.placeholderView).visibility = View.VISIBLE
            findViewById<PlaceholderView>(R.id.placeholderView).showErrorView(this)
        }
    }

}
