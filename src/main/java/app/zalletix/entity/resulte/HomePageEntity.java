package app.zalletix.entity.resulte;

public class HomePageEntity {
    public static class MatchedStore {
    }
}
