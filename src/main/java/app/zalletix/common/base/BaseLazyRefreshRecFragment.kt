package app.zalletix.common.base

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.zalletix.R
import app.zalletix.view.customeview.PlaceholderView
import app.quanqiuwa.bussinessutils.utils.NetworkUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * A lazily loaded fragment whose page is a paged list (ids smartRefreshLayout, recyclerView;
 * optional placeholderView and ll_empty, as in layout_base_refresh_list). Written in Kotlin
 * because its subclass names the arguments of onCreateView. The first page loads when the
 * fragment is first visible; pulling down loads page 1 again, loading more asks the next page.
 */
abstract class BaseLazyRefreshRecFragment : BaseLazyFragment() {

    protected lateinit var smartRefreshLayout: SmartRefreshLayout
    protected lateinit var recyclerView: RecyclerView
    private var adapter: BaseQuickAdapter<*, *>? = null
    private var placeholderView: PlaceholderView? = null
    private var emptyView: View? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var layoutId = 0
    private var isneedrefresh = false
    private var noHorizontalPadding = true
    private var viewReady = false

    /**
     * The page asked last, from 1.
     */
    protected var pageIndex = 1

    /**
     * true while the request in flight is a first page.
     */
    protected var isDrawDown = true

    /**
     * isneedrefresh: the page sits in a SwipeRefreshLayout whose pull loads page 1 again.
     * noHorizontalPadding false: the page gets the standard side padding.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int, isneedrefresh: Boolean, noHorizontalPadding: Boolean): View? {
        this.layoutId = layoutId
        this.isneedrefresh = isneedrefresh
        this.noHorizontalPadding = noHorizontalPadding
        // BaseLazyFragment keeps the view made by createContentView.
        return super.onCreateView(inflater, container, null)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = inflater.inflate(layoutId, container, false)
        if (!noHorizontalPadding) {
            val padding = resources.getDimensionPixelSize(R.dimen.core_page_padding)
            page.setPadding(padding, page.paddingTop, padding, page.paddingBottom)
        }
        if (!isneedrefresh) {
            return page
        }
        val swipe = SwipeRefreshLayout(inflater.context)
        swipe.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        swipe.setOnRefreshListener { getData(true) }
        swipeRefreshLayout = swipe
        return swipe
    }

    /**
     * The view is kept across view recreation, so it is set up once.
     */
    override fun initView(containView: View) {
        if (viewReady) {
            return
        }
        viewReady = true
        smartRefreshLayout = containView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!
        recyclerView = containView.findViewById<RecyclerView>(R.id.recyclerView)!!
        placeholderView = containView.findViewById(R.id.placeholderView)
        emptyView = containView.findViewById(R.id.ll_empty)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getData(false)
            }
        })
        placeholderView?.setOnNetWorkClickListener { setOnNetWorkClick() }
        placeholderView?.setOnRetryClickListener { setOnRetryClick() }
        initView()
    }

    protected open fun initView() {
    }

    /**
     * The first visible time loads the first page.
     */
    override fun loadData() {
        getData(true)
    }

    protected abstract fun setOnNetWorkClick()

    protected abstract fun setOnRetryClick()

    /**
     * Sends the request for pageIndex.
     */
    protected abstract fun onDataPrepare(isDrawDown: Boolean)

    /**
     * A vertical (orientation 1) or horizontal (0) list.
     */
    protected fun initAdapter(adapter: BaseQuickAdapter<*, *>, orientation: Int) {
        this.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, orientation, false)
        recyclerView.adapter = adapter
    }

    /**
     * isDrawDown true asks page 1 again, false the next page. Without a connection nothing is
     * sent and the no-network placeholder shows.
     */
    protected fun getData(isDrawDown: Boolean) {
        if (!NetworkUtils.isConnected()) {
            loadFinish()
            placeholderView?.let {
                smartRefreshLayout.visibility = View.GONE
                it.visibility = View.VISIBLE
                it.showNoNetwork(context)
            }
            return
        }
        this.isDrawDown = isDrawDown
        if (isDrawDown) {
            pageIndex = 1
            smartRefreshLayout.resetNoMoreData()
        } else {
            pageIndex++
        }
        onDataPrepare(isDrawDown)
    }

    /**
     * A first page replaces the rows, a later one is appended. Once all total rows are shown,
     * loading more stops.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun executeOnLoadDataSuccess(list: List<*>?, total: Int, isDrawDown: Boolean) {
        val rows = adapter as BaseQuickAdapter<Any?, *>
        placeholderView?.visibility = View.GONE
        smartRefreshLayout.visibility = View.VISIBLE
        if (isDrawDown) {
            // A copy, so later pages can be appended whatever list the caller passed.
            rows.setNewData(list?.let { ArrayList<Any?>(it) })
        } else if (!list.isNullOrEmpty()) {
            rows.addData(list as List<Any?>)
        }
        loadFinish()
        if (list.isNullOrEmpty() || rows.data.size >= total) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData()
        }
        emptyView?.visibility = if (rows.data.isEmpty()) View.VISIBLE else View.GONE
    }

    protected fun showLoading() {
        showLoading2()
    }

    protected fun hintLoading() {
        hideLoading()
    }

    private fun loadFinish() {
        swipeRefreshLayout?.isRefreshing = false
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }
}
