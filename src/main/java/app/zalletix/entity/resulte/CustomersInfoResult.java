/*
 * Groups a customer's profile and account data into two nested holders, each reached through one
 * getter on the outer object. Either holder is null if it was never filled, so callers should
 * null-check it before reading its fields.
 */
package app.zalletix.entity.resulte;

public class CustomersInfoResult {
    private CustomerVipInfoDto customerVipInfoDto;
    private CustomerAccountVo customerAccountVo;

    public CustomerVipInfoDto getCustomerVipInfoDto() {
        return customerVipInfoDto;
    }

    public CustomerAccountVo getCustomerAccountVo() {
        return customerAccountVo;
    }

    public static class CustomerVipInfoDto {
        private String nickName;
        private String phone;
        private String avatar;
        /**
         * birthday and expireTime are plain strings; no date format is enforced here.
         */
        private String birthday;
        private String customerVipType;
        /**
         * economicalMoney is a string, so it must be parsed before any arithmetic.
         */
        private String economicalMoney;
        private String expireTime;

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCustomerVipType() {
            return customerVipType;
        }

        public String getEconomicalMoney() {
            return economicalMoney;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }

    public static class CustomerAccountVo {
        /**
         * An int, so it defaults to 0 and cannot hold a fractional point value.
         */
        private int bonusPoints;

        public int getBonusPoints() {
            return bonusPoints;
        }
    }
}
