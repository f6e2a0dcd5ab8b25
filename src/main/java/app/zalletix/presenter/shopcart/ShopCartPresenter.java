/*
 * Handles shopping-cart work for a ShopCartView: loading and reshaping the cart list, deleting
 * items and changing quantities. Two static helpers also load a promotion with its best
 * commodities. Cart requests go to NetFactory.SERVICE_API_2 after showing the view's loading
 * dialog. Deletes and quantity changes share CartChangeObserver, which closes that dialog and
 * turns the server's answer into one view call. The promotion helpers report through observers the
 * caller passes in, not through the view.
 */
package app.zalletix.presenter.shopcart;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.model.javabean.PromotionBean;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车处理相关的
 */

public class ShopCartPresenter extends BaseNPresenter {
    private ShopCartView shopCartView;

    public ShopCartPresenter(ShopCartView shopCartView) {
        this.shopCartView = shopCartView;
    }

    /**
     * 获取购物车商品list
     *
     * @param listIds
     * @param showNotice
     */

    public void showShoppingCartItemList(final List<String> listIds, final boolean showNotice) {
        shopCartView.showLoadingDialog();

        NetFactory.SERVICE_API_2.getCartList(buildQueryMap(1, listIds))
                .subscribe(new BSuccessObserver<BaseResultEntity<List<ShoppingCartBean>>>(this) {

                    @Override
                    public void onSuccess(BaseResultEntity<List<ShoppingCartBean>> data) {
                        // A toast appears only when showNotice is set and the message starts with
                        // MS102020. It shows the text after the first dash, so "MS102020-abc"
                        // shows "abc"; with no dash, indexOf gives -1 and the whole message shows.
                        if (!TextUtils.isEmpty(data.getMsg()) && showNotice) {
                            String msg = data.getMsg();
                            if (msg.startsWith("MS102020")) {
                                ToastCenter.init().showCenter(msg.substring(msg.indexOf("-") + 1));
                            }
                        }
                        //记录各商品所在的位置，并把所有失效商品归到最后一组中
                        List<ShoppingCartBean> shoppingCartBean = data.getData();
                        List<ShoppingCartBean.InvalidPartitionBean> list = new ArrayList<>();
                        // Positions are set as each group is reached, and after a removal i--
                        // gives the next group the same index. Every kept group and its items
                        // therefore carry their index in the final list.
                        for (int i = 0; shoppingCartBean != null && i < shoppingCartBean.size(); i++) {
                            ShoppingCartBean cartBean = shoppingCartBean.get(i);
                            cartBean.setCurrentPosition(i);
                            for (int j = 0; j < cartBean.getValidPartition().size(); j++) {
                                ShoppingCartBean.ValidPartitionBean validPartitionBean = cartBean.getValidPartition().get(j);
                                for (int k = 0; k < validPartitionBean.getCartItems().size(); k++) {
                                    ShoppingCartBean.ValidPartitionBean.CartItemsBean cartItemsBean = validPartitionBean.getCartItems().get(k);
                                    // Each item records the index of its group and the index of
                                    // its valid partition within that group.
                                    cartItemsBean.setParentPosition(i);
                                    cartItemsBean.setActivePosition(j);
                                    // the page's selection starts from the one the server keeps
                                    cartItemsBean.setCheck(cartItemsBean.isChecked());
                                }
                            }
                            list.addAll(cartBean.getInvalidPartition());
                            cartBean.setInvalidPartition(new ArrayList<ShoppingCartBean.InvalidPartitionBean>());
                            // The invalid partition was just replaced with an empty list, so that
                            // test always passes. A group is therefore dropped when it has no
                            // valid partitions and is not the only group. Example: A (2 valid, 1
                            // invalid), B (0 valid, 2 invalid) and C (1 valid) become A and C. Two
                            // groups with no valid items end as one, because the second is checked
                            // when it is alone.
                            if (shoppingCartBean.size() != 1 && (cartBean.getValidPartition() == null || cartBean.getValidPartition().size() == 0) && (cartBean.getInvalidPartition() == null || cartBean.getInvalidPartition().size() == 0)) {
                                shoppingCartBean.remove(i);
                                i--;
                            }
                        }
                        if (shoppingCartBean != null && shoppingCartBean.size() > 0) {
                            // All gathered invalid items go to the last remaining group in the
                            // order met; in the example, C ends with A's one and then B's two.
                            shoppingCartBean.get(shoppingCartBean.size() - 1).setInvalidPartition(list);
                        }
                        shopCartView.showShoppingCartItemList(shoppingCartBean, ListUtils.isEmpty(listIds));
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        shopCartView.onError(errorMsg);
                        return false;
                    }

                });
    }

    /**
     * 删除购物车商品: the view gets an empty result once they are deleted.
     */
    public void deleteShopCartItem(List<String> itemIds) {
        shopCartView.showLoadingDialog();
        NetFactory.SERVICE_API_2.deleteCartItems(itemIds).subscribe(new CartChangeObserver(true));
    }

    /**
     * 修改购物车商品数量: the view gets an empty result once it is changed.
     */
    public void modityCartShop(ModityCartShopModule module) {
        shopCartView.showLoadingDialog();
        NetFactory.SERVICE_API_2.modityCartShop(module).subscribe(new CartChangeObserver(false));
    }

    /**
     * Hands a cart change's answer to the view; a refusal goes to onError with its message.
     */
    private class CartChangeObserver extends BSuccessObserver<BaseResultEntity<String>> {
        /**
         * Chooses which view callback a successful answer triggers: deleteShopCartItem when true,
         * modityShopResult when false.
         */
        private final boolean delete;

        CartChangeObserver(boolean delete) {
            super(ShopCartPresenter.this);
            this.delete = delete;
        }

        @Override
        public void onSuccess(BaseResultEntity<String> result) {
            // The dialog opened by deleteShopCartItem or modityCartShop is closed whatever the
            // answer; a result marked unsuccessful reports only its message.
            shopCartView.hintLoadingDialog();
            if (!result.isSuccess()) {
                shopCartView.onError(result.getMsg());
            } else if (delete) {
                shopCartView.deleteShopCartItem("");
            } else {
                shopCartView.modityShopResult("");
            }
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the dialog is closed, so a failed request does
            // not leave it open.
            super.onError(e);
            shopCartView.hintLoadingDialog();
        }
    }

    /**
     * 获取促销下的最优商品
     *
     * @param promotionId
     */
    public static void getOptimalPromotionList(FragmentActivity activity, String promotionId, final BaseObserver<CategoryCommoditiesResult> observer, final BaseObserver<List<PromotionBean>> promObserver) {
        final CommodityRequest mCommodityRequest = new CommodityRequest();
        ArrayList<String> promotionIds;
        // An empty id sends null instead of a list, and the optimal-promotion answer then supplies
        // the id.
        if (!StringUtils.isEmpty(promotionId)) {
            promotionIds = new ArrayList<>();
            promotionIds.add(promotionId);
        } else {
            promotionIds = null;
        }
        mCommodityRequest.getOptimalPromotion(promotionIds, 6, 2, new BaseObserver<PromotionEntity>() {
            @Override
            public void onNext(PromotionEntity promotionEntity) {
                super.onNext(promotionEntity);
                if (promotionEntity != null) {
                    String promId = promotionId;
                    // The caller's id is used when given; otherwise the returned promotion's
                    // numeric id is turned into a string.
                    if (StringUtils.isEmpty(promId)) {
                        promId = String.valueOf(promotionEntity.getPromotionId());
                    }

                    getDecorationPromotion(promId, promObserver);

                    mCommodityRequest.getPromotionCommodityById(promId, 1, 0, new BaseObserver<HashMap<Integer, CategoryCommoditiesResult>>() {
                        @Override
                        public void onNext(HashMap<Integer, CategoryCommoditiesResult> commoditiesResultHashMap) {
                            super.onNext(commoditiesResultHashMap);
                            if (commoditiesResultHashMap != null) {
                                // Only the map entry under key 0 is read. It is stamped with the
                                // returned promotion's id, even when the caller supplied its own
                                // id.
                                CategoryCommoditiesResult categoryCommoditiesResult = commoditiesResultHashMap.get(0);
                                categoryCommoditiesResult.setPromotionId(promotionEntity.getPromotionId());
                                if (observer != null) {
                                    observer.onNext(categoryCommoditiesResult);
                                }
                            }
                        }
                    });


                }
            }
        });

    }

    @SuppressLint("CheckResult")
    private static void getDecorationPromotion(String promotionId, final BaseObserver<List<PromotionBean>> promObserver) {
        List<String> promotionIdList = new ArrayList<>();
        if (!StringUtils.isEmpty(promotionId)) {
            // A comma-separated id becomes one list entry per part, so "12,34" gives ["12","34"].
            // A string of only commas splits to an empty array, and the whole string is then sent
            // as one entry.
            String[] promotionArray = promotionId.split(",");
            if (promotionArray != null && promotionArray.length > 0) {
                for (String promotion : promotionArray) {
                    promotionIdList.add(promotion);
                }
            } else {
                promotionIdList.add(promotionId);
            }
        } else {
            // An empty or null id is still sent, as the list's only entry.
            promotionIdList.add(promotionId);
        }
        HashMap<String, Object> paramsMap = MapFactory.ofObjectMap();
        paramsMap.put("storeId", Constants.getStoreId());
        paramsMap.put("promotionIdList", promotionIdList);
        NetFactory.SERVICE_API.getDecorationPromotion(paramsMap).subscribe(new SuccessObserver<List<PromotionBean>>() {
            @Override
            public void onSuccess(List<PromotionBean> promotionBeanList) {
                if (promObserver != null) {
                    promObserver.onNext(promotionBeanList);
                }
            }
        });
    }

    private HashMap<String, Object> buildQueryMap(int cartType, List<String> listIds) {
        // itemIds is added as an array only when a list is given, so a null list leaves the key
        // out. The store and delivery config ids come from the App context, and
        // isChangeCheckStatus is always false.
        HashMap<String, Object> productMap = new HashMap<>();
        productMap.put("cartType", 1);
        productMap.put("storeId", App.getContext().storeId);
        if (listIds != null) {
            productMap.put("itemIds", listIds.toArray());
        }
        productMap.put("deliveryConfigId", App.getContext().configId);
        productMap.put("isChangeCheckStatus", false);
        return productMap;
    }

}
