package app.zalletix.presenter.login;

/**
 * Binds a phone, checked by SMS code, to a third-party login such as "wechat-third-party".
 */
public class LoginBindPhoneModule {

    private String phone;
    private String code;
    private String source;

    public LoginBindPhoneModule(String phone, String code, String source) {
        this.phone = phone;
        this.code = code;
        this.source = source;
    }
}
