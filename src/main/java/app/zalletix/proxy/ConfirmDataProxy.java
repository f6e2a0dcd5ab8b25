package app.zalletix.proxy;

import app.zalletix.model.javabean.order.ConfirmShopBean;

/**
 * Hands the checked-out order data to the order confirmation screen (too large for an Intent).
 */
public class ConfirmDataProxy {

    private static final ConfirmDataProxy INSTANCE = new ConfirmDataProxy();

    private ConfirmShopBean confirmData;

    public static ConfirmDataProxy getInstance() {
        return INSTANCE;
    }

    public void putConfirmData(ConfirmShopBean confirmData) {
        this.confirmData = confirmData;
    }

    public ConfirmShopBean getConfirmData() {
        return confirmData;
    }
}
