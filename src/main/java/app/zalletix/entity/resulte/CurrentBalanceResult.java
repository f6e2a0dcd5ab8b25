/*
 * Carries a balance reply built through three chained constructors, each wider one first
 * delegating to the narrower one and then setting its own extra fields. There are no setters, so
 * every value is fixed once constructed.
 */
package app.zalletix.entity.resulte;

/**
 * Balance answer handed to the balance views. code is 0 on success and 1 on failure; msg
 * holds the failure text.
 */
public class CurrentBalanceResult {
    private int code;
    private String balance;
    private String barCodeUrl;
    private String qrCodeUrl;
    private String msg;
    private String payCode;

    public CurrentBalanceResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Delegates code and msg to the two-argument constructor, leaving barCodeUrl, qrCodeUrl and
     * payCode null.
     */
    public CurrentBalanceResult(int code, String balance, String msg) {
        this(code, msg);
        this.balance = balance;
    }

    /**
     * Runs both narrower constructors before setting the code URLs and payCode; msg comes fifth,
     * between qrCodeUrl and payCode, so argument order matters at each call.
     */
    public CurrentBalanceResult(int code, String balance, String barCodeUrl, String qrCodeUrl, String msg, String payCode) {
        this(code, balance, msg);
        this.barCodeUrl = barCodeUrl;
        this.qrCodeUrl = qrCodeUrl;
        this.payCode = payCode;
    }

    public int getCode() {
        return code;
    }

    public String getBalance() {
        return balance;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayCode() {
        return payCode;
    }
}
