package app.zalletix.zpage.store.event;

public class SupermarketEvent {
    public static class RefreshSupermarketEvent {
    }
}
