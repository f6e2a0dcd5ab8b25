package app.zalletix.presenter.login;

/**
 * Password login; the password is an MD5 hash.
 */
public class LoginAccountModule {

    private String phone;
    private String password;

    public LoginAccountModule(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
