package app.zalletix.entity.resulte;

public class PromotionListResult {
    public static class ListBean {
    }
}
