package app.zalletix.common;

import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.decoration.help.NumHelper;

/**
 * Requests that several screens share; the cart count goes to NumHelper, which tells the
 * screens that show it.
 */
public class BusinessCommon {

    /** Asks the server for the number of items in the cart; logged out, the count is 0. */
    public void getShopCarNum() {
        if (!Constants.getLoginStatus()) {
            NumHelper.getInstance().setShopNum(0);
            return;
        }
        NetFactory.SERVICE_API.getCartNum().subscribe(new SuccessObserver<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                NumHelper.getInstance().setShopNum(num == null ? 0 : num);
            }

            @Override
            protected boolean onFail(String errorCode, String errorMsg) {
                return false;
            }
        });
    }
}
