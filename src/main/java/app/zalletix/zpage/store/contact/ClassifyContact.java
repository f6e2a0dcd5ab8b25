package app.zalletix.zpage.store.contact;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.presenter.store.CategoryCommoditiesModule;
import app.zalletix.presenter.store.StoreCategoryModule;

import java.util.List;

/**
 * The store's category page: its tree, the goods of a category and the category's ad banner.
 */
public interface ClassifyContact {

    interface View {
        void getStoreCategoryList(List<StorePrimaryClassificationBean> storeCategoryResult);

        void getAppCategoryCommodities(CategoryCommoditiesResult categoryCommoditiesResult);

        void onAdPicSuccess(MerHomeFramePageResult result);

        /** The goods could not be loaded. */
        void showEmptyView();
    }

    interface Presenter {
        void getClassifyAdPic(String merchantId, String linkInfo);

        void getStoreCategoryList(StoreCategoryModule storeCategoryModule);

        void getAppCategoryCommodities(CategoryCommoditiesModule module);
    }
}
