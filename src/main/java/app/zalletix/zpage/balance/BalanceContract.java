package app.zalletix.zpage.balance;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CurrentBalanceResult;

/**
 * The wallet screens: the account's balance, or its pay code.
 */
public interface BalanceContract {

    interface View extends BaseView {

        void dealResult(CurrentBalanceResult currentBalanceResult);

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }
}
