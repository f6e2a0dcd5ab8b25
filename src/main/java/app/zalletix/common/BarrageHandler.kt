/*
 * Runs an endless barrage loop on the main thread: after a 3000 ms delay it shows one item's
 * message and circular avatar, hides the barrage view 5000 ms later, moves to the next item and
 * waits again. showRunnable and hideRunnable post each other through the same Handler, and
 * showIndex is the only state they pass along. initBarrage starts or restarts the loop. clearState
 * stops it by removing every pending callback.
 */
package app.zalletix.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.zalletix.R
import app.zalletix.center.PictureDealCenter
import app.quanqiuwa.bussinessutils.utils.CircleTransform

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.ArrayList

class BarrageHandler(barrageView: View?, msgView: TextView?, headView: ImageView?, dataList: ArrayList<BarrageData>?) {
    /**
     * Index of the item to show next. hideRunnable advances it and wraps it back to 0.
     */
    private var showIndex: Int = 0

    // 显示时间
    private val showTime: Long = 5000

    // 显示弹幕前延时3秒
    private val preTime: Long = 3000

    class BarrageData(var mMsg: String?, var mHeadUrl: String?)

    private var handler: Handler? = Handler(Looper.getMainLooper())

    // 数据
    private var mDataList: ArrayList<BarrageData>? = dataList

    //筒状view
    private var mBarrageView: View? = barrageView

    //消息view
    private var mMsgView: TextView? = msgView

    //头像view
    private var mHeadView: ImageView? = headView

    //圆形头像
    private var requestOptions: RequestOptions = PictureDealCenter.createCircle()

    //头像加载目标，保持强引用
    private var headTarget: Target? = null

    /** 初始化弹幕 */
    fun initBarrage() {
        // Pending runnables are cancelled first so that a repeated call restarts the loop instead
        // of running a second one beside it.
        removeCallBack()
        showIndex = 0
        // If any view, the list or the handler is null, the call returns quietly and nothing is
        // ever shown.
        if (mDataList == null || mBarrageView == null || mMsgView == null || mHeadView == null || handler == null) {
            return
        }
        mDataList?.let {
            postDelayToShowBarrage()
        }
    }

    /** 重置状态 */
    fun clearState() {
        if (handler != null) {
            removeCallBack()
            handler?.removeCallbacksAndMessages(null)
        }
    }

    /** 延时显示弹幕 */
    private fun postDelayToShowBarrage() {
        // Used for the first item and after every hide, so each item waits 3000 ms before it
        // appears.
        handler?.postDelayed(showRunnable, preTime)
    }

    /** 移除回调*/
    private fun removeCallBack() {
        val handlerIt = handler
        if (handlerIt != null) {
            handlerIt.removeCallbacks(showRunnable)
            handlerIt.removeCallbacks(hideRunnable)
        }
    }

    /** 显示弹幕*/
    private fun showBarrageView() {
        mBarrageView?.visibility = View.VISIBLE
    }

    /** 显示弹幕内容*/
    private fun showBarrage(msg: String?, headUrl: String?) {
        // 显示弹幕信息
        showBarrageMsg(msg)
        // 显示弹幕头像
        showBarrageHead(mHeadView, headUrl)
        // 弹幕停留时间
        postDelayToHideBarrage()
    }
    /** 显示弹幕*/
    private val showRunnable = Runnable {
        // With an empty list or an out-of-range index nothing is shown and no hide is posted, so
        // the loop stops here.
        mDataList?.takeIf {
            it.size > 0 && showIndex < it.size
        }?.let {
            val barrageData = it[showIndex]
            showBarrage(barrageData.mMsg, barrageData.mHeadUrl)
        }
    }

    /** 延时隐藏弹幕*/
    private fun postDelayToHideBarrage() {
        // The 5000 ms count starts when the content is set, not when the avatar finishes loading,
        // so a slow load shortens the time the barrage stays visible.
        handler?.postDelayed(hideRunnable, showTime)
    }

    /** 隐藏弹幕*/
    private val hideRunnable = Runnable {
        mBarrageView?.let {
            it.visibility = View.GONE
            handler?.let { h ->
                showIndex++
                if (showIndex >= dataList!!.size) {
                    showIndex = 0
                }
                // 延时3秒再显示
                postDelayToShowBarrage()
            }
        }
    }

    /** 显示弹幕头像*/
    private fun showBarrageHead(head: ImageView?, headUrl: String?) {
        // The barrage view becomes visible only once the avatar has a result: on load, on failure,
        // or at once when there is no URL.
        head?.let { iv ->
            headUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                Picasso.with(iv.context).load(url)
                        .transform(CircleTransform())
                        .placeholder(R.drawable.center_icon_moren_touxiang)
                        .error(R.drawable.center_icon_moren_touxiang)
                        .into(object : Target {
                            // Picasso keeps Targets only weakly, so the headTarget field keeps
                            // this callback alive until it fires.
                            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                                iv.setImageBitmap(bitmap)
                                // 图片准备好了显示筒状
                                showBarrageView()
                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                            }

                            // The error drawable passed in is not set on the ImageView, so it
                            // keeps the image it showed before.
                            override fun onBitmapFailed(errorDrawable: Drawable?) {
                                showBarrageView()
                            }
                        }.also { headTarget = it })
            }
            // Covers both a null and an empty URL by loading the default avatar.
            if (TextUtils.isEmpty(headUrl)) {
                Glide.with(App.getContext()).load(R.drawable.center_icon_moren_touxiang).into(iv)
                showBarrageView()
            }
        }
    }

    /** 显示弹幕消息*/
    private fun showBarrageMsg(msg: String?) {
        // A null message leaves the previous text in place.
        mMsgView?.let { tv ->
            msg?.let {
                tv.text = it
            }
        }
    }

}
