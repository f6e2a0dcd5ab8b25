package app.zalletix.zpage.pay.contract;

import app.zalletix.entity.resulte.LotteryEntity;

import java.util.List;

/**
 * The lottery chances that paid orders won.
 */
public interface LotteryContract {

    interface LotteryView {

        void showLotteries(List<LotteryEntity> lotteries);
    }
}
