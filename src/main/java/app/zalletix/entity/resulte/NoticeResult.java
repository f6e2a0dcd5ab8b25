/*
 * Holds two text values, one for the order page and one for the shopping cart page, read through
 * getters.
 */
package app.zalletix.entity.resulte;

public class NoticeResult {
    private String orderPagePoint;
    private String shoppingCartPagePoint;

    public String getOrderPagePoint() {
        return orderPagePoint;
    }

    public String getShoppingCartPagePoint() {
        return shoppingCartPagePoint;
    }
}
