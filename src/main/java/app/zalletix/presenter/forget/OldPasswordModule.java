package app.zalletix.presenter.forget;

/**
 * Checks the current password (an MD5 hash) before it is changed.
 */
public class OldPasswordModule {

    private String phone;
    private String password;

    public OldPasswordModule(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
