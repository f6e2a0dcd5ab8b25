package app.zalletix.presenter.feedback;

import app.zalletix.model.javabean.me.MyFeedBackBean;

/**
 * The feedback list: what its screen shows and what its presenter asks.
 */
public interface MyFeedBackContact {

    interface IView {

        void onFeedBackInfoSuccess(MyFeedBackBean bean);

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }

    interface IPresenter {

        void getMyFeedBackList(String customerId, int pageIndex);
    }
}
