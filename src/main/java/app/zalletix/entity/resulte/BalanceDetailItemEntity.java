/*
 * Read-only record of one balance trade: its time, trade number, order number, icon URL, trade way
 * and amount, all held as text. No parsing or arithmetic happens here, so the amount is shown
 * exactly as formatAmount holds it.
 */
package app.zalletix.entity.resulte;

public class BalanceDetailItemEntity {
    private String tradeTime;
    private String balanceTradeNo;
    private String orderNo;
    private String iconUrl;
    private String tradeWay;
    private String formatAmount;

    public String getTradeTime() {
        return tradeTime;
    }

    public String getBalanceTradeNo() {
        return balanceTradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTradeWay() {
        return tradeWay;
    }

    public String getFormatAmount() {
        return formatAmount;
    }
}
