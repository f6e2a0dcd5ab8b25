/*
 * Pairs the order detail screen's View callbacks with Presenter requests. In OrderDetailsPresenter
 * a successful getOrderDetails ends in onOrderDetailsSuccess, getWriteList in onWriteListSuccess,
 * getThirdPhone in onThirdPhoneSuccess, and so on.
 */
package app.zalletix.presenter.order;

import android.app.Activity;

import app.zalletix.model.javabean.SelfPickBackTimeVo;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.DepositInfoBean;
import app.zalletix.model.javabean.order.ThirdDeliveryInfoBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;

import java.util.List;

public interface OrderDetailContact {

    interface View{


        void onOrderDetailsSuccess(OrderDetailsBeanRequest model);

        void onPickBackTimeSuccess(SelfPickBackTimeVo model);

        void onDeleteOrderSuccess();

        void onDepositInfoBeanSuccess(DepositInfoBean depositInfoBean);


        /**
         * Receives only the list part of the store query response, without its paging wrapper.
         */
        void onWriteListSuccess(List<WriteStoreVo.ListBean> listBeans);

        void onThirdDeliveryInfoSuccess(ThirdDeliveryInfoBean info);

        void onThirdPhoneSuccess(String telePhone);




    }

    interface Presenter{

        void getOrderDetails(String orderNo, Activity activity);

        void getSelfPickBackTime(String orderNo);

        void deleteOrder(String orderNo, Activity activity);

        void getThirdDeliveryInfo(String orderNo);

        /**
         * The lng and lat arguments are sent as the paging values pageIndex and pageSize; the
         * position itself is read from the app context.
         */
        void getWriteList(String storeId, String commodityGroupId, Activity activity, int lng, int lat);

        void getThirdPhone(String orderNo);
    }
}
