package app.zalletix.model.javabean.pay;

/**
 * Alipay payment parameters of an order, with its trade number.
 */
public class AliPayParamsBean {

    private String tradeNo;
    private String orderInfo;
    /** A UnionPay trade sheet, when the server routes the payment through UnionPay. */
    private String tn;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getTn() {
        return tn;
    }
}
