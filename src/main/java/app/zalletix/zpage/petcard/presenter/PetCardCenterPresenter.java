/*
 * Loads the account's card list for PetCardCenterView and submits a card number for a given
 * account. Success is reported through showPetCards and onSubmitSuccess respectively.
 */
package app.zalletix.zpage.petcard.presenter;

import android.app.Activity;

import app.zalletix.api.ApiRepository;
import app.zalletix.common.AppConfig;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observer.PresenterResponseObserver;
import app.zalletix.entity.resulte.PetCardEntity;
import app.zalletix.zpage.petcard.contract.PetCardCenterContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetCardCenterPresenter extends BaseNPresenter {
    PetCardCenterContract.PetCardCenterView view;

    public PetCardCenterPresenter(PetCardCenterContract.PetCardCenterView view) {
        this.view = view;
    }

    public void loadPetCards(Activity activity) {
        // The list from onSuccess goes to the view exactly as received, with no null or empty
        // check.
        ApiRepository.petCardApi.getPetCardList(AppConfig.getAccount()).subscribe(new PresenterResponseObserver<List<PetCardEntity>>(this, activity, true) {
            @Override
            public void onSuccess(List<PetCardEntity> trySeeContents) {
                view.showPetCards(trySeeContents);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
            }
        });
    }

    public void submitCard(Activity activity, String cardNo, String account){
        Map<String, Object> params = new HashMap<>();
        params.put("strCardNo", cardNo);
        // Unlike loadPetCards, the account here comes from the caller rather than from AppConfig.
        params.put("account", account);
        ApiRepository.petCardApi.submitCard(params).subscribe(new PresenterResponseObserver<String>(this, activity) {
            @Override
            public void onSuccess(String result) {
                // The String result is ignored; only the fact of success is reported.
                view.onSubmitSuccess();
            }
        });
    }
}
