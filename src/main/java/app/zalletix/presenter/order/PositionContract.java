package app.zalletix.presenter.order;

import app.zalletix.entity.resulte.PostionResulte;

/**
 * The courier's position on the store-delivery map.
 */
public interface PositionContract {

    interface View {

        void dealPositionResult(PostionResulte result);

        void onError(String msg);
    }

    interface Presenter {

        void getPosition(String mailNo);
    }
}
