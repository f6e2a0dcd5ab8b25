package app.zalletix.zpage.store.event;

public class RefreshLoadingEvent {
    public static class RefreshEvent {
    }
}
