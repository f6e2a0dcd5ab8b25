/*
 * Order coupon whose number, amounts and validity times are strings; isCheck is its one field with
 * a setter, and Serializable lets it be put in an Intent or Bundle.
 */
package app.zalletix.model.javabean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A coupon offered for an order. Every coupon reports item type 0, the only row type of its list.
 */
public class CouponBean implements MultiItemEntity, Serializable {

    private String couponNo;
    /**
     * Selection mark for the list, false until setCheck changes it.
     */
    private boolean isCheck;
    /**
     * Money is kept as unparsed text; callers format or parse it.
     */
    private String discountMoney;
    private String requiredMoney;
    private String useStartTime;
    private String useEndTime;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getRequiredMoney() {
        return requiredMoney;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }
}
