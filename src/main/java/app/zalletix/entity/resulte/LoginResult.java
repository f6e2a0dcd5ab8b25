/*
 * Carries what a login returns: a token, a nested customer record, two new-user flags and a list
 * of VipCardBean cards. The outer class offers getters only, while CustomerInfoBean and its
 * VipType add setters, so the customer part can be edited in place after the answer arrives.
 * VipType sits two levels down and is also the type LoginWxResult holds, which lets one value
 * serve both answers.
 */
package app.zalletix.entity.resulte;

import app.zalletix.model.javabean.VipCardBean;
import java.util.ArrayList;

/**
 * Answer of the login calls: the token and the customer, cached by LoginManager.
 */
public class LoginResult {
    private String token;
    private CustomerInfoBean customerInfo;
    /**
     * These are two separate flags, and neither is derived from the other; their getters keep the
     * field names, isNewUser() and isNewcomer().
     */
    private boolean isNewUser;
    private boolean isNewcomer;
    /**
     * Declared as ArrayList, not List, so whoever fills it must supply that class; it is null when
     * nothing set it.
     */
    private ArrayList<VipCardBean> wjhCards;

    public String getToken() {
        return token;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isNewcomer() {
        return isNewcomer;
    }

    public ArrayList<VipCardBean> getWjhCards() {
        return wjhCards;
    }

    /**
     * Most fields have both a getter and a setter, so code holding an instance can change one
     * value, such as the nick name or VIP expiry, without building a new object.
     */
    public static class CustomerInfoBean {
        private int customerId;
        private String phone;
        private String nickName;
        private String avatarUrl;
        private String gender;
        private String channelId;
        private String channelNo;
        /**
         * The expiry time and economicalMoney are kept as text, so any date or amount arithmetic
         * has to parse them first.
         */
        private String vipExpireTime;
        private String economicalMoney;
        private boolean isHeadorGuide;
        /**
         * Held by reference: setVipType stores the given object itself, so later edits to that
         * VipType show through here.
         */
        private VipType vipType;

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }

        public void setVipExpireTime(String vipExpireTime) {
            this.vipExpireTime = vipExpireTime;
        }

        public String getEconomicalMoney() {
            return economicalMoney;
        }

        public void setEconomicalMoney(String economicalMoney) {
            this.economicalMoney = economicalMoney;
        }

        public boolean isHeadorGuide() {
            return isHeadorGuide;
        }

        public VipType getVipType() {
            return vipType;
        }

        public void setVipType(VipType vipType) {
            this.vipType = vipType;
        }

        public static class VipType {
            private int vipType;
            private String vipName;
            /**
             * This is the only double among the login fields; the other VipType fields are ints
             * and a name.
             */
            private double scoreGrowthRate;
            private int activeLevel;
            private int minValue;

            public int getVipType() {
                return vipType;
            }

            public void setVipType(int vipType) {
                this.vipType = vipType;
            }

            public String getVipName() {
                return vipName;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            public double getScoreGrowthRate() {
                return scoreGrowthRate;
            }

            public void setScoreGrowthRate(double scoreGrowthRate) {
                this.scoreGrowthRate = scoreGrowthRate;
            }

            public int getActiveLevel() {
                return activeLevel;
            }

            public void setActiveLevel(int activeLevel) {
                this.activeLevel = activeLevel;
            }

            public int getMinValue() {
                return minValue;
            }

            public void setMinValue(int minValue) {
                this.minValue = minValue;
            }
        }
    }
}
