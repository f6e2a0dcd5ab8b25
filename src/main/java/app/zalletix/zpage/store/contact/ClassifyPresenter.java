/*
 * Issues three network requests through NetFactory.SERVICE_API and passes each successful result
 * to the ClassifyContact.View given at construction. Each subscription uses a BSuccessObserver
 * built with this presenter. Only the commodities request overrides the failure path, where it
 * switches the view to its empty state.
 */
package app.zalletix.zpage.store.contact;

import android.text.TextUtils;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.presenter.store.CategoryCommoditiesModule;
import app.zalletix.presenter.store.StoreCategoryModule;
import app.zalletix.remote.NetFactory;

import java.util.List;

public class ClassifyPresenter extends BaseNPresenter implements ClassifyContact.Presenter {

    private ClassifyContact.View view;

    public ClassifyPresenter(ClassifyContact.View view) {
        this.view = view;
    }

    @Override
    public void getClassifyAdPic(final String merchantId, final String linkInfo) {
        NetFactory.SERVICE_API.getClassifyAdPic(merchantId, "20", linkInfo).subscribe(new BSuccessObserver<MerHomeFramePageResult>(this) {
            @Override
            public void onSuccess(MerHomeFramePageResult model) {
                view.onAdPicSuccess(model);
            }
        });
    }


    @Override
    public void getStoreCategoryList(StoreCategoryModule storeCategoryModule) {
        NetFactory.SERVICE_API.getStoreCategoryList(storeCategoryModule)
                .subscribe(new BSuccessObserver<List<StorePrimaryClassificationBean>>(this) {
                    @Override
                    public void onSuccess(List<StorePrimaryClassificationBean> model) {
                        view.getStoreCategoryList(model);
                    }
                });
    }

    @Override
    public void getAppCategoryCommodities(CategoryCommoditiesModule module) {
        // With a null module no request is made and the view receives no callback.
        if (module != null) {
            // TextUtils.isEmpty also covers null, so a missing category type defaults to "1". The
            // module itself is changed, so the caller sees the default afterwards.
            if (TextUtils.isEmpty(module.getCategoryType())) {
                module.setCategoryType("1");
            }
            NetFactory.SERVICE_API.getAppCategoryCommodities(module)
                    .subscribe(new BSuccessObserver<CategoryCommoditiesResult>(this) {
                        @Override
                        public void onSuccess(CategoryCommoditiesResult model) {
                            view.getAppCategoryCommodities(model);
                        }

                        @Override
                        protected boolean onFail(String errorCode, String errorMsg) {
                            // On failure the view shows its empty state.
                            view.showEmptyView();
                            return false;
                        }
                    });
        }
    }
}
