/*
 * Request body for loginAuthCode. The constructor used decides which fields are filled, and the
 * rest stay null.
 */
package app.zalletix.presenter.login;

/**
 * Login or registration by SMS code, or by one-tap login token, optionally binding a member card.
 */
public class LoginAuthCodeModule {

    private String phone;
    private String code;
    private String cardNo;
    private String fastLoginToken;

    public LoginAuthCodeModule() {
    }

    /**
     * One-tap login: only the token is set, while phone and code stay null.
     */
    public LoginAuthCodeModule(String fastLoginToken) {
        this.fastLoginToken = fastLoginToken;
    }

    public LoginAuthCodeModule(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    /**
     * Arguments go phone, cardNo, then code, unlike the two-argument form, whose second argument
     * is the code.
     */
    public LoginAuthCodeModule(String phone, String cardNo, String code) {
        this.phone = phone;
        this.cardNo = cardNo;
        this.code = code;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setFastLoginToken(String fastLoginToken) {
        this.fastLoginToken = fastLoginToken;
    }
}
