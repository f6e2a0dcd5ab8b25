/*
 * Holds the details of one invoice request: four int codes, then the title, taxpayer id, content,
 * fee, contact email and phone, two times and a count. Nothing here writes the fields, so each
 * stays at its Java default (0 or null) until the object is filled from outside. Every getter only
 * hands back its field.
 */
package app.zalletix.entity.resulte;

public class InvoiceDetailsResult {
    private int status;
    private int invoiceType;
    private int invoiceApplicantType;
    private int deliveryType;
    private String invoiceTitle;
    private String taxpayerId;
    private String invoiceContent;
    /**
     * The fee is text, not a number, so a caller that sums or compares it must parse it first.
     */
    private String invoiceFee;
    private String applicationEmail;
    private String applicationPhone;
    private String createTime;
    private String billingTime;
    private int backInvoiceSize;

    public int getStatus() {
        return status;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public int getInvoiceApplicantType() {
        return invoiceApplicantType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoiceFee() {
        return invoiceFee;
    }

    public String getApplicationEmail() {
        return applicationEmail;
    }

    public String getApplicationPhone() {
        return applicationPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBillingTime() {
        return billingTime;
    }

    public int getBackInvoiceSize() {
        return backInvoiceSize;
    }
}
