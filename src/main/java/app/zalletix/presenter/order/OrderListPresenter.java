/*
 * Loads a page of orders for an order state and a short list of frequently bought goods for the
 * current store and customer, and deletes orders. Each result goes to the OrderListView set at
 * construction. The caller chooses the order paging and state, while the frequently bought query
 * is fixed to the first page of five. Delete reports back the list position the caller passed, so
 * the view can remove that row.
 */
package app.zalletix.presenter.order;

import android.app.Activity;

import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.remote.NetFactory;
import app.quanqiuwa.bussinessutils.utils.MapFactory;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;
import java.util.Map;

public class OrderListPresenter extends BaseNPresenter {

    private OrderListView orderListView;

    public OrderListPresenter(OrderListView view) {
        orderListView = view;
    }

    public void getOrderList(int state, int index, int size, Activity activity) {
        // For example, state 1, index 2 and size 10 send pageIndex 2, pageSize 10 and orderState
        // 1.
        Map<String, Object> stringObjectMap = MapFactory.ofObjectMap();
        stringObjectMap.put("pageIndex", index);
        stringObjectMap.put("pageSize", size);
        stringObjectMap.put("orderState", state);
        NetFactory.SERVICE_API.requestOrderData(stringObjectMap)
                .subscribe(new BDialogObserver<OrderBeanRequest>(this, activity) {
                    @Override
                    public void onSuccess(OrderBeanRequest model) {
                        orderListView.orderListSuccess(model);
                    }
                });
    }


    public void getOftenBuy() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("storeId", Constants.getStoreId());
        stringObjectHashMap.put("customerId", LoginManager.getInstance().getUserInfo().getCustomerId());
        stringObjectHashMap.put("pageIndex", 1);
        stringObjectHashMap.put("pageSize", 5);
        // This goes through SERVICE_API_2 and receives the whole BaseResultEntity, so the response
        // code is checked here: only code "0" reaches dealCommonShop, and any other code is
        // dropped without a callback.
        NetFactory.SERVICE_API_2.getCommonShop(stringObjectHashMap)
                .subscribe(new BSuccessObserver<BaseResultEntity<CategoryCommoditiesResult>>(this) {
                    @Override
                    public void onSuccess(BaseResultEntity<CategoryCommoditiesResult> response) {
                        if ("0".equals(response.getCode())) {
                            orderListView.dealCommonShop(response.getData());
                        }
                    }
                });
    }


    public void deleteOrder(String orderNo, int position, Activity activity) {
        NetFactory.SERVICE_API.deleteOrder(orderNo)
                .subscribe(new BDialogObserver<Boolean>(this, activity) {
                    @Override
                    public void onSuccess(Boolean response) {
                        // The position is only echoed back. The server call uses just the order
                        // number, and the Boolean result is not inspected.
                        orderListView.deleteOrderSuccess(position);
                    }
                });

    }
}
