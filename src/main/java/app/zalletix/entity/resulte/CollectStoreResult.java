package app.zalletix.entity.resulte;

public class CollectStoreResult {
    public static class ListBean {
    }
}
