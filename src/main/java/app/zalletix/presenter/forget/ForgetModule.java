package app.zalletix.presenter.forget;

/**
 * Checks the SMS code sent for a forgotten password.
 */
public class ForgetModule {

    private String phone;
    private String code;

    public ForgetModule(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
