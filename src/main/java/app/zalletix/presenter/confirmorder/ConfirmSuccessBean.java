/*
 * Mutable holder of one placed order's pay details, with a getter and setter per field and no
 * logic. It is Serializable so it can be handed between screens. Every field is null or 0 until
 * its setter is called.
 */
package app.zalletix.presenter.confirmorder;

import java.io.Serializable;

/**
 * A placed order waiting for payment; Serializable because it is passed to the pay screens.
 */
public class ConfirmSuccessBean implements Serializable {

    /**
     * orderNo and orderGroupNo are independent fields; neither setter checks or derives the other.
     */
    private String orderNo;
    /**
     * The amount is kept as text, exactly as set; this class does no arithmetic or formatting on
     * it.
     */
    private String amount;
    private int orderType;
    private int deliveryType;
    /**
     * Stays null unless set, so readers must handle a missing group number.
     */
    private String orderGroupNo;
    private String picUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getOrderGroupNo() {
        return orderGroupNo;
    }

    public void setOrderGroupNo(String orderGroupNo) {
        this.orderGroupNo = orderGroupNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
