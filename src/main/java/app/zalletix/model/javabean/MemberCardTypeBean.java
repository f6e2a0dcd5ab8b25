/*
 * Describes one member card option. For card types 1 to 4, the commodity number and day range come
 * from fixed tables in code and ignore the stored fields, while other types fall back to whatever
 * was set. The price is stored as an integer string in hundredths and read back with two decimals,
 * and the per-day price divides that result by the day range.
 */
package app.zalletix.model.javabean;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MemberCardTypeBean {
    private int cardType;
    private String cardName;
    private String cardPrice;
    private String cardIntegral;
    private int cardLimitNum;
    private boolean isSelected;
    private String vipCommodityNo;
    private int dayRange;

    /**
     * Types 1 to 4 each map to a fixed number. Any other type returns the stored value, or "" when
     * it is null.
     */
    public String getVipCommodityNo() {
        String vNo="";
        switch (cardType){
            case 1:
                vNo="QQW098SZ5";
                break;
            case 2:
                vNo="QQW098SZ1";
                break;
            case 3:
                vNo="QQW098SZ2";
                break;
            case 4:
                vNo="QQW098SZ4";
                break;
            default:
                vNo=(vipCommodityNo==null?"":vipCommodityNo);
                break;
        }

        return vNo;
    }

    public void setVipCommodityNo(String vipCommodityNo) {
        this.vipCommodityNo = vipCommodityNo;
    }


    public void setDayRange(int dayRange) {
        this.dayRange = dayRange;
    }

    /**
     * Types 1, 2, 3 and 4 give 7, 30, 90 and 365 days. Any other type returns the set dayRange,
     * which is 0 if it was never set.
     */
    public int getDayRange() {
        int dayRan=0;
        switch (cardType){
            case 1:
                dayRan=7;
                break;
            case 2:
                dayRan=30;
                break;
            case 3:
                dayRan=90;
                break;
            case 4:
                dayRan=365;
                break;
            default:
                dayRan=dayRange;
                break;
        }
        return dayRan;

    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPrice() {
        // Long.parseLong throws NumberFormatException for null or for text such as "19.9", so
        // cardPrice must hold a whole number; e.g. "1990" becomes "19.90". Dividing an integer by
        // 100 at scale 2 is exact, so the DOWN rounding never changes the digits.
        return BigDecimal.valueOf(Long.parseLong(cardPrice)).divide(new BigDecimal(100),2, RoundingMode.DOWN).toString();
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public String getCardIntegral() {
        return cardIntegral;
    }

    public void setCardIntegral(String cardIntegral) {
        this.cardIntegral = cardIntegral;
    }

    public int getCardLimitNum() {
        return cardLimitNum;
    }

    public void setCardLimitNum(int cardLimitNum) {
        this.cardLimitNum = cardLimitNum;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getEveryDayMoney(){

        // Rounds up at two decimals: type 2 with cardPrice "1990" gives 19.90 / 30 = 0.6633...,
        // returned as "0.67". A day range of 0 makes the divide throw ArithmeticException.
        return new BigDecimal(getCardPrice()).divide(new BigDecimal(getDayRange()),2, RoundingMode.UP).toString();

    }
}
