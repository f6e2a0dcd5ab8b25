/*
 * Loads pages of group-buy orders and deletes orders on behalf of a GroupContact.View.
 * requestOrderData turns the selected tab index into orderState and isGroupFinish filters, sends
 * the paged query, and pushes either the parsed result or the error message to the view.
 * deleteOrder calls the delete endpoint through a dialog-showing observer, and on success gives
 * the view back the same list position.
 */
package app.zalletix.zpage.order.group.net;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.remote.NetFactory;
import app.quanqiuwa.bussinessutils.utils.MapFactory;

import java.util.Map;

public class GroupNPresenter extends BaseNPresenter implements GroupContact.Presenter {
    private GroupContact.View view;
    private Activity activity;


    public GroupNPresenter(GroupContact.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }



    @Override
    public void requestOrderData(int currentIndex, int pageIndex, int pageSize) {
        Map<String,Object> map = MapFactory.ofObjectMap();
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        map.put("orderType", 8);// 拼团订单

        // Index 2, for example, sends orderState 14 with isGroupFinish 0. An index outside 0 to 3
        // sends no orderState at all.
        switch (currentIndex){
            case 0:// 全部
                map.put("orderState", 5);
                break;
            case 1:// 待自取
                map.put("orderState", 7);
                break;
            case 2:
                map.put("orderState", 14);
                map.put("isGroupFinish", 0);// 是否拼团完成 0 未完成  1 拼团完成
                break;
            case 3:
                map.put("orderState", 8);
                map.put("isGroupFinish", 1);// 是否拼团完成 0 未完成  1 拼团完成
                break;
            default:
                break;
        }

        NetFactory.SERVICE_API.requestOrderData(map)
                .subscribe(new BSuccessObserver<OrderBeanRequest>(this) {
                    @Override
                    public void onSuccess(OrderBeanRequest model) {
                        view.onOrderDataPrePare(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, and the view then gets
                        // the message, which may be null for exceptions that carry none.
                        super.onError(e);
                        view.onError(e.getMessage());
                    }
                });
    }

    /**
     * The position is not used in the request. It is handed back unchanged so the view knows which
     * row to act on. Failures go only to BDialogObserver's own handling, as no onError is
     * overridden here.
     */
    public void deleteOrder(String orderNo, int position, Activity activity) {
        NetFactory.SERVICE_API.deleteOrder(orderNo)
                .subscribe(new BDialogObserver<Boolean>(this, activity) {
                    @Override
                    public void onSuccess(Boolean model) {
                        view.deleteOrderSuccess(position);
                    }
                });
    }

}
