package app.zalletix.model.javabean;

import java.util.List;

/**
 * The recharge offer: the amounts one can recharge and the recharge rules.
 */
public class RechargeVo {

    private String rechargeDescription;
    private List<Option> list;

    public String getRechargeDescription() {
        return rechargeDescription;
    }

    public List<Option> getList() {
        return list;
    }

    /**
     * One amount in yuan, and what is given on top of it (may be empty).
     */
    public static class Option {

        private String amount;
        private String giveAmount;

        public String getAmount() {
            return amount;
        }

        public String getGiveAmount() {
            return giveAmount;
        }
    }
}
