package app.zalletix.zpage.petcard.contract;

import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.entity.resulte.PetCardTradeEntity;

/**
 * A stored-value card's trades: the answers its screen gets.
 */
public interface CardTradeContract {

    interface CardTradeView {

        void showTradeDetails(PageInationEntity<PetCardTradeEntity> trades);

        void onError(String msg);
    }
}
