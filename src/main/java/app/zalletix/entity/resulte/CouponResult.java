package app.zalletix.entity.resulte;

public class CouponResult {
    public static class ListBean {
    }
}
