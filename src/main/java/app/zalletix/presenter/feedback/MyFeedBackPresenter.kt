/*
 * Requests a customer's feedback list one page at a time and hands a successful result to the
 * view. The method builds a query map, subscribes to the service call, and forwards only the
 * success result to the view. Other outcomes are left to BSuccessObserver's own handling.
 */
package app.zalletix.presenter.feedback

import app.zalletix.common.base.BaseNPresenter
import app.zalletix.common.observable.BSuccessObserver
import app.zalletix.model.javabean.me.MyFeedBackBean
import app.zalletix.remote.NetFactory
import app.quanqiuwa.bussinessutils.utils.MapFactory

class MyFeedBackPresenter constructor(view: MyFeedBackContact.IView) : BaseNPresenter(), MyFeedBackContact.IPresenter {

    private var mView: MyFeedBackContact.IView? = view


    /**
     * 我的反馈意见列表
     * @param customerId
     * @param pageIndex
     */
    override fun getMyFeedBackList(customerId: String, pageIndex: Int) {
        val map = MapFactory.ofObjectMap()
        map.put("customerId", customerId)
        map.put("pageIndex", pageIndex)
        // The page size is fixed at 10, so pageIndex alone picks which block of ten entries comes
        // back.
        map.put("pageSize", 10)
        NetFactory.SERVICE_API.getFeedBackList(map).subscribe(object : BSuccessObserver<MyFeedBackBean>(this) {
            override fun onSuccess(model: MyFeedBackBean) {
                mView?.onFeedBackInfoSuccess(model)
            }
        })
    }

}
