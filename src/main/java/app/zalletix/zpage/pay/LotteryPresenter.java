/*
 * Queries lottery results for one or more order numbers and passes the resulting list to the view.
 * queryLottery wraps each order number in a LotteryOrderQueryDto and adds the matched store's
 * channel and store ids and the logged-in customer id. All of this goes out in a single request,
 * and the response data is delivered through view.showLotteries.
 */
package app.zalletix.zpage.pay;

import app.zalletix.api.ApiRepository;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.store.StoreConfigManager;
import app.zalletix.common.observer.ResponseObserver;
import app.zalletix.entity.BaseResultEntity;
import app.zalletix.entity.resulte.HomePageEntity;
import app.zalletix.entity.resulte.LotteryBody;
import app.zalletix.entity.resulte.LotteryEntity;
import app.zalletix.entity.resulte.LotteryOrderQueryDto;
import app.zalletix.zpage.pay.contract.LotteryContract;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class LotteryPresenter extends BaseNPresenter {
    private final LotteryContract.LotteryView view;

    public LotteryPresenter(LotteryContract.LotteryView view) {
        this.view = view;
    }

    /**
     * Called with no arguments, the request carries an empty order list.
     */
    public final void queryLottery(String... orderNo) {
        ArrayList list=new ArrayList();
        for (String orderNumber : orderNo) {
            list.add(new LotteryOrderQueryDto(orderNumber));
        }
        // the body's store and customer as LotteryBody's defaults take them
        HomePageEntity.MatchedStore store = StoreConfigManager.getInstance().getMatchedStore();
        // With no matched store, "0" is sent as both the channel id and the store id.
        // getUserInfo() must return a user here, or getCustomerId() throws.
        ApiRepository.mainApi.queryLottery(new LotteryBody(list, store == null ? "0" : store.getChannelId(), store == null ? "0" : store.getStoreId(),
                LoginManager.getInstance().getUserInfo().getCustomerId())).subscribe(new ResponseObserver<BaseResultEntity<List<LotteryEntity>>>() {
            @Override
            public void onResult(BaseResultEntity<List<LotteryEntity>> baseResultEntity) {
                // A null data field is replaced by an empty list, so showLotteries is not handed
                // null.
                view.showLotteries(baseResultEntity.getData()==null? CollectionsKt.<LotteryEntity>emptyList(): baseResultEntity.getData());
            }
        });
    }


}
