package app.zalletix.zpage.spike;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PromotionEntity;

import java.util.List;

/**
 * Flash sales: the sessions of a page, and the goods of one session.
 */
public interface SpikeContract {

    interface View extends BaseView {

        /**
         * The sessions (time slots), in time order.
         */
        void dealPromotionList(List<PromotionEntity> list);

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }

    interface FragmentView extends BaseView {

        /**
         * One page of a session's goods; totalCount is the number of pages.
         */
        void dealResult(int totalCount, List<CategoryCommoditiesResult.ListBean> list);

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }
}
