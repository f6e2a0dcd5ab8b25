package app.zalletix.presenter.forget;

/**
 * Sets a new password; both passwords are MD5 hashes.
 */
public class ForgetResetModule {

    private String phone;
    private String password;
    private String confirmPassword;

    public ForgetResetModule(String phone, String password, String confirmPassword) {
        this.phone = phone;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }
}
