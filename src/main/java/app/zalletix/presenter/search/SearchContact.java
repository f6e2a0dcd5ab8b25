package app.zalletix.presenter.search;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.FilterBean;

import java.util.List;

/**
 * A page of a store's goods, as the recommendation lists under the result screens show them.
 */
public interface SearchContact {

    interface View {

        void onGoodsListSuccess(CategoryCommoditiesResult result);

        void onFilterSuccess(List<FilterBean> filterBeans);
    }

    interface Presenter {

        void getGoodsList(GoodsSearchModule module, android.app.Activity activity);
    }
}
