/*
 * Wraps cart actions for the RxBus. The no-argument constructor leaves params null, so getParams
 * on such an event returns null.
 */
package app.zalletix.zpage.shopcart.event;

import app.quanqiuwa.bussinessutils.utils.Kv;

/**
 * Cart events on the RxBus. The event itself carries keyed params (eventType and its values);
 * the inner classes are the single-purpose events.
 */
public class ShoppingCartEvent {
    private Kv params;

    public ShoppingCartEvent() {
    }

    public ShoppingCartEvent(Kv params) {
        this.params = params;
    }

    public Kv getParams() {
        return params;
    }

    /**
     * The inner classes are not static, so each must be created through an enclosing instance,
     * e.g. new ShoppingCartEvent().new RefreshCartNum(true).
     */
    public class RefreshCartNum {
        public boolean isRefresh;

        public RefreshCartNum(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public class RefreshCartListDataEvent {
        public boolean isRefresh;

        public RefreshCartListDataEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public class ToMainFragment {
        public boolean isToMain;

        public ToMainFragment(boolean isToMain) {
            this.isToMain = isToMain;
        }
    }

    public class ToClassifyFragment {
        public boolean isToClassify;

        public ToClassifyFragment(boolean isToClassify) {
            this.isToClassify = isToClassify;
        }
    }

    /**
     * ToHintFragment and AddressListFragment take no constructor arguments; their public fields
     * are set after creation.
     */
    public class ToHintFragment {
        public boolean isHint;
    }

    public class AddressListFragment {
        public String deliveryId;
    }
}
