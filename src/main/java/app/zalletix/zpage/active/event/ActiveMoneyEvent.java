package app.zalletix.zpage.active.event;

import app.zalletix.entity.resulte.PromotionListResult;

/**
 * Events of the money-off page.
 */
public class ActiveMoneyEvent {
    /**
     * Asks the money-off page to add this commodity to the cart.
     */
    public class AddShopCartEvent {
        public boolean isAddShopCart;
        public PromotionListResult.ListBean activeBean;
    }
}
