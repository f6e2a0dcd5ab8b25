package app.zalletix.entity.resulte;

public class ChannelConfig {
    private boolean isOpenIntegralMall;

    public boolean isOpenIntegralMall() {
        return isOpenIntegralMall;
    }
}
