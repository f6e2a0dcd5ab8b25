/*
 * Sends the two requests of PromotionContact and passes successful results to the IView given at
 * construction. getDecorationPromotion chooses one of two endpoints by type: types 1 and 2 send
 * the raw id string under a key picked by type, and any other type sends the id string split on
 * commas as a list. getCategoryCommodities asks for one page of 30 commodities for a list of store
 * commodity ids. Every request is subscribed with a BDialogObserver built from this presenter and
 * the activity stored at construction.
 */
package app.zalletix.zpage.active.presenter;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.PromotionBean;
import app.zalletix.remote.NetFactory;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：活动商品
 */
public class PromotionPresenter extends BaseNPresenter implements PromotionContact.IPresenter {

    private PromotionContact.IView mView;
    private Activity mActivity;

    public PromotionPresenter(PromotionContact.IView iView, Activity activity) {
        mView = iView;
        mActivity = activity;
    }

    @Override
    public void getDecorationPromotion(int type, String storeId, String promotionIds) {
        // The list always has at least one element. For example, "12,34" gives ["12","34"]; a
        // string made only of commas splits into no parts, so the whole string is added instead;
        // an empty id string is added as it is.
        List<String> ids = new ArrayList<>();

        if (!StringUtils.isEmpty(promotionIds)) {
            String[] splitPromotionIds = promotionIds.split(",");
            if (splitPromotionIds != null
                    && splitPromotionIds.length > 0) {
                for (String promId : splitPromotionIds) {
                    ids.add(promId);
                }
            } else {
                ids.add(promotionIds);
            }
        } else {
            ids.add(promotionIds);
        }

        // The storeId entry is sent on both paths below.
        HashMap<String, Object> params = MapFactory.ofObjectMap();
        params.put("storeId", storeId);

        // type 1 queries by group ids, type 2 by promotion ids; anything else by the id list
        if (type == 1 || type == 2) {
            if (type == 1) {
                params.put("groupIds", promotionIds);
            } else {
                params.put("promotionIds", promotionIds);
            }
            // Types 1 and 2 call the same endpoint and differ only in the key that holds the id
            // string.
            NetFactory.SERVICE_API.getDecorationPromotionByGroupOrPromotionId(params)
                    .subscribe(new BDialogObserver<List<PromotionBean>>(this, mActivity) {
                        @Override
                        public void onSuccess(List<PromotionBean> promotionBeans) {
                            mView.onPromotionSuccess(promotionBeans);
                        }

                        @Override
                        protected boolean onFail(String errorCode, String errorMsg) {
                            // Failures here go only to the base observer; mView.onError is not
                            // called on this path.
                            return super.onFail(errorCode, errorMsg);
                        }
                    });

        } else {
            // Only this path sends the split list; the id list built above is otherwise unused.
            params.put("promotionIdList", ids);
            NetFactory.SERVICE_API.getDecorationPromotion(params)
                    .subscribe(new BDialogObserver<List<PromotionBean>>(this, mActivity) {
                        @Override
                        public void onSuccess(List<PromotionBean> promotionBeans) {
                            mView.onPromotionSuccess(promotionBeans);
                        }

                        @Override
                        protected boolean onFail(String errorCode, String errorMsg) {
                            return super.onFail(errorCode, errorMsg);
                        }
                    });
        }

    }

    @Override
    public void getCategoryCommodities(List<String> ids, int pageNo) {
        NetFactory.SERVICE_API.getCouponProduct(buildProduct(ids, pageNo))
                .subscribe(new BDialogObserver<CategoryCommoditiesResult>(this, mActivity) {
                    @Override
                    public void onSuccess(CategoryCommoditiesResult model) {
                        mView.onCategoryCommoditiesSuccess(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // The view gets the error message first, then the base observer handles
                        // the failure.
                        mView.onError(errorMsg);
                        return super.onFail(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Example: ids ["7","8"] with pageNo 2 give storeCommodityIds ["7","8"], pageIndex 2 and
     * pageSize 30.
     */
    private HashMap<String, Object> buildProduct(List<String> ids, int pageNo) {
        HashMap<String, Object> parmes = MapFactory.ofObjectMap();
        parmes.put("storeCommodityIds", ids);
        parmes.put("pageIndex", pageNo);
        parmes.put("pageSize", 30);
        return parmes;
    }
}
