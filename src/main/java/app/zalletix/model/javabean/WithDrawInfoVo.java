package app.zalletix.model.javabean;

/**
 * The account's commission for withdrawal and the withdrawal rules: amounts in yuan, rate the
 * share a withdrawal out of the app costs (0.006 is 0.6%), wxNickName the WeChat account that
 * receives withdrawals (empty when none).
 */
public class WithDrawInfoVo {

    private String canWithdraw;
    private String waitSettle;
    private String ingCommission;
    private String minAmount;
    private String maxAmount;
    private String rate;
    private String wxNickName;

    public String getCanWithdraw() {
        return canWithdraw;
    }

    public String getWaitSettle() {
        return waitSettle;
    }

    public String getIngCommission() {
        return ingCommission;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getRate() {
        return rate;
    }

    public String getWxNickName() {
        return wxNickName;
    }
}
