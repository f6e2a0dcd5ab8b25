package app.zalletix.zpage.active.event;

public class ActiveMoneyEvent {
    public static class AddShopCartEvent {
    }
}
