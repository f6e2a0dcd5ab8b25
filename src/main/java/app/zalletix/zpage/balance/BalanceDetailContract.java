/*
 * Declares what the balance-record screen must do: take one page of records, show or hide a
 * loading dialog, and show an error text.
 */
package app.zalletix.zpage.balance;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.model.javabean.BalanceDetailsBean;

/**
 * One page of the balance records.
 */
public interface BalanceDetailContract {

    interface View extends BaseView {

        void dealResult(PageInationEntity<BalanceDetailsBean> entity);

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }
}
