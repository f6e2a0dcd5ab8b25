/*
 * Fetches one page of a card's trade history through petCardApi and passes that page to
 * CardTradeView. On a failure result, the view's onError receives the description before the base
 * observer handles the failure.
 */
package app.zalletix.zpage.petcard.presenter;

import android.app.Activity;

import app.zalletix.api.ApiRepository;
import app.zalletix.common.AppConfig;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observer.PresenterResponseObserver;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.entity.resulte.PetCardTradeEntity;
import app.zalletix.zpage.petcard.contract.CardTradeContract;

import java.util.HashMap;

public class CardTradeDetailPresenter extends BaseNPresenter {
    CardTradeContract.CardTradeView view;

    public CardTradeDetailPresenter(CardTradeContract.CardTradeView view) {
        this.view = view;
    }

    /**
     * Loads one page of trades for a card. The page size is fixed at 20, so pageIndex picks which
     * block of 20 trades is returned. getUserInfo() must not be null.
     */
    public void loadTradeDetails(String cardNo, int pageIndex, Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("strCardNo", cardNo);
        params.put("channelNo", LoginManager.getInstance().getUserInfo().getChannelNo());
        params.put("account", AppConfig.getAccount());
        // pageIndex is sent exactly as given. The presenter keeps no paging state, so the caller
        // has to track which page comes next.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 20);

        ApiRepository.petCardApi.getTradeDetails(params).subscribe(new PresenterResponseObserver<PageInationEntity<PetCardTradeEntity>>(this, activity) {
            @Override
            public void onSuccess(PageInationEntity<PetCardTradeEntity> baseResultEntity) {
                view.showTradeDetails(baseResultEntity);
            }

            @Override
            protected boolean onFailure(String resultCode, String resultDesc) {
                view.onError(resultDesc);
                // The base result is returned after the view is notified, so the base observer's
                // default failure handling still runs.
                return super.onFailure(resultCode, resultDesc);
            }
        });
    }
}
