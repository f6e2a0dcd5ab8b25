package app.zalletix.model.javabean;

import java.util.List;

/**
 * A page of withdrawal applications.
 */
public class WithDrawDetailVo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One withdrawal application.
     */
    public static class ListBean {

        private int applyId;
        /** In yuan. */
        private String amount;
        /** balance, bank, alipay or wx. */
        private String channel;
        private String applyTime;
        /** 1 in progress, 2 succeeded, 3 failed. */
        private int applyStatus;

        public int getApplyId() {
            return applyId;
        }

        public String getAmount() {
            return amount;
        }

        public String getChannel() {
            return channel;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public int getApplyStatus() {
            return applyStatus;
        }
    }
}
