/*
 * Shows a store's goods in a refreshable grid and lets the user add an item to the shopping cart.
 * initView wires a ProductPresenter, whose anonymous view feeds each loaded page to the base
 * class, and links it to an AddShopCartPresenter for cart calls. onDataPrepare asks for the page
 * given by the base class's indexPage and pageSize. Card taps reach onAddCard, which checks stock
 * before the presenter adds the item, and a successful add is broadcast over RxBus.
 */
package app.zalletix.product;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.model.javabean.search.SearchGoodsBeanRequest;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.more.MoreProductAdapter;
import app.zalletix.presenter.shopcart.AddShopCartPresenter;
import app.zalletix.presenter.shopcart.AddShopCartView;
import app.zalletix.rn.module.result.AddCartResult;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import java.util.HashMap;

public class ProductActivity<T> extends BaseRefreshRecActvity implements AddShopCartView, OnItemClickObserver {
    private boolean isDrawDown;
    private ProductPresenter presenter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Overwritten in initView with Constants.getStoreId().
     */
    private String storeId = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the content and title layouts to the base class's two-layout onCreate overload.
        onCreate(savedInstanceState, R.layout.activity_more_product, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("商品信息");
        // This activity serves as the AddShopCartView, so addShopCartSuccess below receives the
        // cart result.
        AddShopCartPresenter addShopCartPresenter = new AddShopCartPresenter(this, this);

        // An anonymous view, not the activity, receives product pages. It stores the total in the
        // inherited totalCount before passing the list on.
        presenter = new ProductPresenter(new ProductContract.View<ProductEntity<SearchGoodsBeanRequest.GoodsBean>>() {
            @Override
            public void dealProductResult(ProductEntity<SearchGoodsBeanRequest.GoodsBean> response) {
                hintLoadingDialog();
                totalCount = response.getTotal();
                executeOnLoadDataSuccess(response.getList(), totalCount, isDrawDown);
            }

            @Override
            public void showLoadingDialog() {
                showLoading();
            }

            @Override
            public void hintLoadingDialog() {
                hintLoading();
            }

            @Override
            public void onError(String e) {
                hintLoadingDialog();
            }
        }, this);
        // Without this link, ProductPresenter.addShopCard sends nothing, because its cart
        // presenter stays null.
        presenter.addShopCardControl(addShopCartPresenter);
        presenters.add(presenter);

        storeId = Constants.getStoreId();

        // The adapter starts with no data. Setting this activity as its card observer routes card
        // taps to onAddCard.
        MoreProductAdapter productAdapter = new MoreProductAdapter(null);
        initGridAdapter(productAdapter, 2,1);
        productAdapter.setCardClickObserver(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void setOnNetWorkClick() {

    }


    @Override
    protected void setOnRetryClick() {

    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // The pull-down flag is kept for dealProductResult, which hands the results to the base
        // class.
        this.isDrawDown = isDrawDown;
        HashMap<String, Object> map = new HashMap<>();
        // The page of the store's goods is asked for, read as GoodsPage so that its rows are goods.
        map.put("storeId", storeId);
        map.put("pageIndex", indexPage);
        map.put("pageSize", pageSize);
        presenter.loadData(GoodsPage.class, map);
    }

    /**
     * A page of goods of the product request.
     */
    static class GoodsPage extends ProductEntity<SearchGoodsBeanRequest.GoodsBean> {
    }

    @OnClick({R.id.ibt_back})
    public void onClick(View v) {
        // Only the back button is bound, and it closes the screen.
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String e) {
        hintLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any open loading dialog and drops the request's activity reference after the base
        // teardown.
        presenter.destroy();
    }

    @Override
    public void onAddCard(AddCartResult cartResult) {

        // The SKU's stock and the count ProductStockUtils holds for its store commodity id, used
        // as a string key, decide whether the add goes ahead. Otherwise a centered toast is shown
        // and nothing is sent.
        AddCartResult.StoreCommoditySkuDtoBean storeCommoditySkuDto = cartResult.getStoreCommoditySkuDto();
        //控制库存
        if (ProductStockUtils.getInstance().isAddCard(
                storeCommoditySkuDto.getStock(),
                ProductStockUtils.getInstance().getCartItemNum(String.valueOf(storeCommoditySkuDto.getStoreCommodityId())))) {
            presenter.addShopCard(cartResult);
        } else {
            FToastUtils.init().setGrivity(Gravity.CENTER);
            FToastUtils.init().show("库存不足！");
        }
    }




    @Override
    public void addShopCartSuccess(AddShopBeanRequest addShopBeanRequest) {
        // Other screens get both cart events before the toast. refreshShop then posts one more
        // RefreshCartNum with true.
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartListDataEvent(true));
        presenter.showMessage("加入购物车成功！",true);
        refreshShop(true);
    }
    /**
     * Posts a cart-count refresh event carrying the given flag.
     */
    private void refreshShop(boolean isRefreshCartNum){
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(isRefreshCartNum));
    }
}
