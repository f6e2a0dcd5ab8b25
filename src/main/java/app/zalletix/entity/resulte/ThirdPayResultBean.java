/*
 * Read-only trade status and trade number; unset, they read 0 and null.
 */
package app.zalletix.entity.resulte;

public class ThirdPayResultBean {
    private int tradeStatus;
    private String tradeNo;

    public int getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
