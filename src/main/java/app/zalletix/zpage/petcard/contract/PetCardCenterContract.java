package app.zalletix.zpage.petcard.contract;

import java.util.List;

import app.zalletix.entity.resulte.PetCardEntity;

/**
 * The customer's stored-value cards: the answers their screen gets.
 */
public interface PetCardCenterContract {

    interface PetCardCenterView {

        void showPetCards(List<PetCardEntity> cards);

        void onSubmitSuccess();
    }
}
