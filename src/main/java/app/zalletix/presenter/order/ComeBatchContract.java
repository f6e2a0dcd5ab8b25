/*
 * Pairs a view, which receives the batch result list and shows or hides a loading dialog, with a
 * presenter that sends an order's goods list.
 */
package app.zalletix.presenter.order;

import android.app.Activity;

import app.zalletix.entity.resulte.OrderComeBatchResult;

import java.util.HashMap;
import java.util.List;

/**
 * Puts an order's goods back into the cart ("再来一单").
 */
public interface ComeBatchContract {

    interface View {

        void dealComeBatchResult(List<OrderComeBatchResult> list);

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }

    interface Presenter {

        /**
         * This overload also takes an Activity for the request, while the other takes only the
         * list.
         */
        void getComeBatch(List<HashMap<String, Object>> logistics, Activity context);

        void getComeBatch(List<HashMap<String, Object>> logistics);
    }
}
