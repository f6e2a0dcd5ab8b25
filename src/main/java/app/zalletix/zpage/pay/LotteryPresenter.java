package app.zalletix.zpage.pay;

import app.zalletix.api.ApiRepository;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observer.ResponseObserver;
import app.zalletix.entity.BaseResultEntity;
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
     * Builds one query DTO per order number, in argument order. With no arguments, an empty list
     * is sent.
     */
    public final void queryLottery(String... orderNo) {
        ArrayList list=new ArrayList();
        for (String orderNumber : orderNo) {
            list.add(new LotteryOrderQueryDto(orderNumber));
        }
        ApiRepository.mainApi.queryLottery(new LotteryBody(list,null,null,0,14,null)).a(new ResponseObserver<BaseResultEntity<List<LotteryEntity>>>() {
            @Override
            public void onResult(BaseResultEntity<List<LotteryEntity>> baseResultEntity) {
                // A null data field reaches the view as an empty list, so showLotteries is never
                // handed null.
                view.showLotteries(baseResultEntity.getData()==null? CollectionsKt.<LotteryEntity>emptyList(): baseResultEntity.getData());
            }
        });
    }


}
