package app.zalletix.entity.resulte;

public class PetCardEntity {

    /** The card's number, sent when an order is paid with it. */
    private String strCardNo;
    /** What is left on the card, in yuan. */
    private String balance;

    public String getStrCardNo() {
        return strCardNo;
    }

    public String getBalance() {
        return balance;
    }
}
