package app.zalletix.model.javabean;

/**
 * One row of the balance detail list (income or expense): type 1 income, 0 expense; amount in
 * yuan without sign.
 */
public class BalanceDetailsBean {

    private int type;
    private String title;
    private String amount;
    private String tradeTime;
    private String orderNo;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
