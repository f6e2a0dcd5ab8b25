/*
 * Holds three read-only switches; nothing in this class writes them, so a freshly built instance
 * reports false for all three.
 */
package app.zalletix.entity.resulte;

public class ChannelConfig {
    private boolean isOpenIntegralMall;
    private boolean isOpenAliPay;
    private boolean isOpenCardBind;

    public boolean isOpenIntegralMall() {
        return isOpenIntegralMall;
    }

    public boolean isOpenAliPay() {
        return isOpenAliPay;
    }

    public boolean isOpenCardBind() {
        return isOpenCardBind;
    }
}
