/*
 * Write-only carrier of one order commodity: every field has a setter and none has a getter, so
 * the values are read back only through serialization or reflection.
 */
package app.zalletix.model.javabean.order;

import java.io.Serializable;

/**
 * A commodity of an order, copied from the order list for the evaluation screen; Serializable
 * because a list of them travels in an Intent.
 */
public class CommodityInfo implements Serializable {

    /**
     * It has the same fields as OrderBeanRequest.CommodityInfo apart from that class's item type
     * and gifts, so a copy takes one setter call per field and drops the gift list.
     */
    private String commodityId;
    private String commodityNo;
    private String name;
    private String picUrl;
    private int count;
    private String price;
    private String finalPrice;
    private String orderFee;
    private String weight;
    /**
     * The setter for this flag is setGift, not setIsGift.
     */
    private boolean isGift;
    private int score;
    /**
     * score and anonymity are plain ints that default to 0 until set.
     */
    private int anonymity;
    private String content;

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
