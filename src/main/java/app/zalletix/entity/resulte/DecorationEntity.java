package app.zalletix.entity.resulte;

public class DecorationEntity {
    public static class DecorationModule {
    }
    public static class DecorationDetail {
    }
}
