package app.zalletix.model.javabean.pay;

/**
 * WeChat payment parameters of an order, with its trade number.
 */
public class WxPayParamsBean {

    private String tradeNo;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    /** A UnionPay trade sheet, when the server routes the payment through UnionPay. */
    private String tn;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getTn() {
        return tn;
    }
}
