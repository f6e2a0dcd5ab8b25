package app.zalletix.rn.module.event;

public class ClassifyEvent {
    public static class RefreshClassifyEvent {
    }
}
