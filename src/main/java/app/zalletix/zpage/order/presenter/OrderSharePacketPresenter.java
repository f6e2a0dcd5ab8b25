/*
 * Asks the server whether an order has a share red packet, using one SERVICE_API_2 request per
 * call, and passes the answer to the view. An empty or null order number sends no request, and the
 * view is not called at all.
 */
package app.zalletix.zpage.order.presenter;

import android.text.TextUtils;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.BaseResultEntity;
import app.zalletix.entity.resulte.CouponPackageBean;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.order.contact.OrderContact;

public class OrderSharePacketPresenter extends BaseNPresenter implements OrderContact.Presenter {

    private final OrderContact.View view;

    public OrderSharePacketPresenter(OrderContact.View view) {
        this.view = view;
    }

    @Override
    public void hasSharePacket(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        NetFactory.SERVICE_API_2.hasSharePacket(orderNo)
                .subscribe(new BSuccessObserver<BaseResultEntity<CouponPackageBean>>(this) {
                    @Override
                    public void onSuccess(BaseResultEntity<CouponPackageBean> result) {
                        // A response whose isSuccess is false reaches the view as null, the same
                        // as an order with no packet.
                        view.hasSharePacket(result.isSuccess() ? result.getData() : null);
                    }
                });
    }
}
