/*
 * Holds the fields of a WeChat login answer, each exposed by a getter, with no setters. It mirrors
 * CustomerInfoBean's basic fields but has no economicalMoney or isHeadorGuide, so those two have
 * no source here.
 */
package app.zalletix.entity.resulte;

/**
 * Answer of the WeChat login; LoginManager copies it into a LoginResult.CustomerInfoBean.
 */
public class LoginWxResult {
    private String token;
    private int customerId;
    private String phone;
    private String nickName;
    private String avatarUrl;
    private String gender;
    private String channelId;
    private String channelNo;
    private String vipExpireTime;
    /**
     * Typed as LoginResult's nested VipType, so the same object can be passed straight to
     * CustomerInfoBean.setVipType.
     */
    private LoginResult.CustomerInfoBean.VipType vipType;

    public String getToken() {
        return token;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public LoginResult.CustomerInfoBean.VipType getVipType() {
        return vipType;
    }
}
