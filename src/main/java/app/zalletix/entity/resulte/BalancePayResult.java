/*
 * Read-only answer for paying from the balance: the balance, the bar code and QR code image URLs
 * and the pay code, all as text.
 */
package app.zalletix.entity.resulte;

public class BalancePayResult {
    private String balance;
    private String barCodeUrl;
    private String qrCodeUrl;
    private String payCode;

    public String getBalance() {
        return balance;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getPayCode() {
        return payCode;
    }
}
