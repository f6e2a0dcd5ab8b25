/*
 * Holds a name, an ID card number and the URLs of the card's front and back pictures, read through
 * getters.
 */
package app.zalletix.entity.resulte;

public class RealNameResult {
    private String name;
    private String idCardNo;
    private String idCardFrontUrl;
    private String idCardBackUrl;

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }
}
