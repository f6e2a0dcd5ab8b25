/*
 * Holds the WeChat profile, filled field by field through setters and sent by
 * LoginAuthCodePresenter.loginWXAuthCode; it has no getters.
 */
package app.zalletix.presenter.login;

/**
 * WeChat login with the profile WeChat returned.
 */
public class LoginAccountWXModule {

    /**
     * Any field left unset stays null in the request.
     */
    private String openId;
    private String unionId;
    private String avatar;
    private String gender;
    private String nickName;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
