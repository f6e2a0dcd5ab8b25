/*
 * Submits a card-binding request and reports success back to BindPetCardContract.BindView through
 * onBindSuccess. Failures are left to the inherited ActivityResponseObserver handling.
 */
package app.zalletix.zpage.petcard.presenter;

import app.zalletix.api.ApiRepository;
import app.zalletix.common.AppConfig;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observer.ActivityResponseObserver;
import app.zalletix.entity.BaseResultEntity;
import app.zalletix.zpage.petcard.contract.BindPetCardContract;

import java.util.HashMap;

public class BindPetCardPresenter extends BaseNPresenter {
    BindPetCardContract.BindView view;

    public BindPetCardPresenter(BindPetCardContract.BindView view) {
        this.view = view;
    }

    /**
     * Sends the card number and password together with the current user's channel and account.
     * getUserInfo() must return a user here or this throws.
     */
    public void bindCard(String cardNo, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("strCardNo", cardNo);
        params.put("strBindPassword", password);
        params.put("channelNo", LoginManager.getInstance().getUserInfo().getChannelNo());
        params.put("channelId", LoginManager.getInstance().getUserInfo().getChannelId());
        // The account comes from AppConfig, not from the user info that supplies the two channel
        // values.
        params.put("account", AppConfig.getAccount());

        // The observer is given this presenter. onSuccess calls view.onBindSuccess without reading
        // the response, and onError only defers to the base observer.
        ApiRepository.petCardApi.bindPetCard(params).subscribe(new ActivityResponseObserver<BaseResultEntity>(this) {
            @Override
            public void onSuccess(BaseResultEntity baseResultEntity) {
                view.onBindSuccess();
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
            }
        });
    }
}
