/*
 * Starts one of two requests for the logged-in account, each tagged with the channel number read
 * from resources. Each call routes its reply through a new ResultObserver. Both calls show the
 * loading dialog before sending, and neither hides it in this class. The reply is checked against
 * baseView when it is delivered, not when it was sent.
 */
package app.zalletix.zpage.balance;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.R;
import app.zalletix.common.AppConfig;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.base.BasePresenter;
import app.zalletix.entity.resulte.CurrentBalanceResult;

/**
 * Asks for the account's balance or its pay code through BalanceRequest; code 0 goes to
 * dealResult, any other to onError.
 */
public class BalancePresenter extends BasePresenter {

    private final BalanceRequest balanceRequest = new BalanceRequest();

    public BalancePresenter(BalanceContract.View view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    public void getUserBalance() {
        // Without an attached view nothing is shown and nothing is sent.
        if (baseView == null) {
            return;
        }
        view().showLoadingDialog();
        // Only the balance request also carries the channel id from Constants; the code request
        // does not.
        balanceRequest.getUserBalance(AppConfig.getAccount(), activity.getString(R.string.easy_channel_no),
                Constants.getChannelId(), new ResultObserver());
    }

    public void getUserBalanceCode() {
        if (baseView == null) {
            return;
        }
        view().showLoadingDialog();
        balanceRequest.getUserBalanceCode(AppConfig.getAccount(), activity.getString(R.string.easy_channel_no),
                new ResultObserver());
    }

    private BalanceContract.View view() {
        return (BalanceContract.View) baseView;
    }

    /**
     * A new instance is made per request; it holds no state and reads the view through view() at
     * delivery time.
     */
    private class ResultObserver extends BaseObserver<CurrentBalanceResult> {
        @Override
        public void onNext(CurrentBalanceResult result) {
            // The screen may have closed meanwhile (detachView).
            if (baseView == null) {
                return;
            }
            // A non-zero code, for example 1, sends result.getMsg() to onError instead of the
            // result.
            if (result.getCode() == 0) {
                view().dealResult(result);
            } else {
                view().onError(result.getMsg());
            }
        }
    }
}
