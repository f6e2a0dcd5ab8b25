package app.zalletix.entity.resulte;

public class CardVoucherResult {
    public static class ListBean {
    }
}
