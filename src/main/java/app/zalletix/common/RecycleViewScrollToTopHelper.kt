/*
 * Shows a back-to-top button once the user has scrolled down far enough in a RecyclerView, and
 * hides it again when they scroll back up. A scroll listener adds every vertical delta into
 * mScrollDy and compares the total with a threshold of ten screen heights. Clicking the button, or
 * calling clearState, resets the total to zero and hides the button.
 */
package app.zalletix.common

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

/** recycler viewed 返回顶部帮助类*/
class RecycleViewScrollToTopHelper(recycle: RecyclerView?,
                                   topView: ImageView?,
                                   isDealClickBySelf: Boolean) {
    /** recycler view*/
    var mRecyclerView: RecyclerView? = recycle
    /** 返回顶部view*/
    var mTopView: View? = topView

    /** 是否自己处理点击*/
    var mIsDealClickBySelf = isDealClickBySelf

    /** 滚动的距离*/
    private var mScrollDy = 0

    /** 超过多少显示返回顶部*/
    var topShowThreshold: Lazy<Int> = lazy { ApplicationContext.getDisplayMetrics()!!.heightPixels * 10 }

    /**
     * The listener is added once, when the helper is built.
     */
    init {
        mRecyclerView?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    calculateScroll(dy)
                }
            })

        // When this is true, the caller handles the click itself and should call clearState after
        // jumping to the top.
        if (!isDealClickBySelf)
            setGoTopListener(topView, recycle)
    }

    /** 设置返回顶部回调*/
    fun setGoTopListener(view: ImageView?, recycler: RecyclerView?) {
        view?.setOnClickListener {
            recycler?.let {
                recycler.scrollToPosition(0)
                // 显示隐藏返回顶部
                view.visibility = View.GONE
                // The jump back does not report its distance as a negative dy, so the total must
                // be reset here by hand.
                mScrollDy = 0
            }
        }
    }

    /** 计算滚动距离*/
    private fun calculateScroll(dy: Int) {
        // dy is negative when scrolling up, so the total falls as the user moves back toward the
        // top.
        mScrollDy += dy
        // On a screen 1920 px tall, the button appears at 19200 px of net scroll.
        if (mScrollDy >= topShowThreshold.value) {
            mTopView?.let {top ->
                if (top.visibility != View.VISIBLE) {
                    top.visibility = View.VISIBLE
                }
            }
        } else {
            mTopView?.let {top ->
                if (top.visibility == View.VISIBLE) {
                    top.visibility = View.GONE
                }
            }
        }
    }

    /** 清除状态*/
    fun clearState() {
        mScrollDy = 0
        mTopView?.visibility = View.GONE
    }
}
