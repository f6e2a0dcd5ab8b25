package app.zalletix.model.javabean;

/**
 * The bank card that withdrawals are paid to.
 */
public class BankCardVo {

    private String holderName;
    private String bankName;
    private String cardNo;

    public String getHolderName() {
        return holderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
