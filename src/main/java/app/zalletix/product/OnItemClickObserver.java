package app.zalletix.product;

import app.zalletix.rn.module.result.AddCartResult;

/**
 * Hears a product list's add-to-cart taps.
 */
public interface OnItemClickObserver {

    void onAddCard(AddCartResult cartResult);
}
