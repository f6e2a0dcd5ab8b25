package app.zalletix.model.javabean;

import java.util.List;

/**
 * What the invoice form of an order shows: the amount, the content and tax note, and the titles
 * (invoice heads) the account used before, one per applicant type at most.
 */
public class InvoiceFormVo {

    private String invoiceFee;
    private String invoiceContent;
    private String rateTip;
    private List<Title> titles;

    public String getInvoiceFee() {
        return invoiceFee;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getRateTip() {
        return rateTip;
    }

    public List<Title> getTitles() {
        return titles;
    }

    /**
     * An invoice head: invoiceApplicantType 1 company, 2 person.
     */
    public static class Title {

        private int invoiceApplicantType;
        private String invoiceTitle;
        private String taxpayerId;
        private String bankName;
        private String bankAccount;
        private String companyAddress;
        private String applicationEmail;
        private String applicationPhone;

        public int getInvoiceApplicantType() {
            return invoiceApplicantType;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getTaxpayerId() {
            return taxpayerId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getApplicationEmail() {
            return applicationEmail;
        }

        public String getApplicationPhone() {
            return applicationPhone;
        }
    }
}
