/*
 * Store-scoped product search screen. It reads a keyword and a store id from the launching intent.
 * Each page load in onDataPrepare sends them, with the current sort field, sort mode and paging
 * values, to GoodsSearchPresenter, and the result arrives in getGoodsList. Typing shows a
 * suggestion list, while submitting, picking a suggestion or changing the sort reloads the list.
 * Adding an item either posts a one-piece cart add or, for multi-spec goods, fetches the SKU data
 * and opens a spec popup. A buy-now from that popup sets isBuyNowGoods, so the cart-add success
 * goes on to an order check and then opens the confirm-order page.
 */
package app.zalletix.zpage.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.utils.PopUtils;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.model.javabean.goods.GoodsSkuBeanRequest;
import app.zalletix.model.javabean.goods.GoodsStoreCommoditySkuDto;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.prodetails.SkuModel;
import app.zalletix.model.javabean.search.SearchGoodsBeanRequest;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.confirmorder.ConfirmPresenter;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.confirmorder.ConfirmView;
import app.zalletix.presenter.goods.SkuPresenter;
import app.zalletix.presenter.goods.SkuView;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.presenter.search.GoodsSearchPresenter;
import app.zalletix.presenter.search.GoodsSearchView;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.shopcart.AddShopCartPresenter;
import app.zalletix.presenter.shopcart.AddShopCartView;
import app.zalletix.view.controls.ScreeningControls;
import app.zalletix.view.controls.SearchFiltrateLayout;
import app.zalletix.view.controls.SearchLayout;
import app.zalletix.view.controls.SearchLenovoLayout;
import app.zalletix.view.customeview.pop.FiltratePopWindow;
import app.zalletix.view.customeview.pop.SkuPopWindow;
import app.zalletix.zpage.confirmorder.ConfirmOrderActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.search.adapter.SearchGoodsAdapter;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:门店商品搜索
 */

public class StoreSearchGoodsActivity extends BaseRefreshRecActvity
        implements CompoundButton.OnCheckedChangeListener, SearchFiltrateLayout.OnFiltrateListener, GoodsSearchView, SkuView
        , View.OnClickListener, SearchLenovoLayout.OnSearchItemClickListener, AddShopCartView, ConfirmView {

    /**
     * Intent extra keys that a caller uses to pass the initial keyword and the store whose goods
     * are searched.
     */
    public static final String COMMODITYNAME = "commodityName";
    public static final String STOREID = "storeId";
    /**
     * Values sent as orderField when the sales or price sort column is chosen; a null orderField
     * leaves the ordering to the server's default.
     */
    private static final String PRICE = "price";
    private static final String SALESNUM = "salesNum";
    /**
     * The bound views are package-visible rather than private so that
     * StoreSearchGoodsActivity_ViewBinding, in the same package, can assign and clear them.
     */
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_empty_click)
    TextView tv_empty_click;

    @BindView(R.id.cb_filtrate)
    CheckBox cb_filtrate;

    @BindView(R.id.sc_goods)
    ScreeningControls sc_goods;

    @BindView(R.id.search_layout)
    SearchLayout search_layout;
    @BindView(R.id.ll_layout_search_lenovo)
    SearchLenovoLayout layout_search_lenovo;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;


    private List<SearchGoodsBeanRequest.GoodsBean> data = new ArrayList();
    private GoodsSearchPresenter goodsSearchPresenter;
    private FiltratePopWindow popupWindow;
    private SkuPresenter skuPresenter;

    /**
     * 加入购物车相关
     */
    private AddShopCartPresenter addShopCartPresenter;
    /**
     * Product fields cached in onAddCart for a multi-spec item, because getSkuSuccess receives
     * only SKU data and must fill the popup's SkuModel from these.
     */
    private String commodityUrl;
    private String commodityId;
    private String storeId;

    /**
     * 去下单相关
     */
    private ConfirmPresenter mConfirmPresenter;
    /**
     * Holds the submit module between checkOrder and its orderCheck callback, which forwards it to
     * the confirm-order page.
     */
    private ConfirmSubmitModule shopSubmitMoudle;


    /**
     * Current sort state set by the screening control; orderMode keeps the control's status value
     * unchanged.
     */
    private String orderField;
    private int orderMode;
    private String commodityName = "";
    private String skuCommodityName;

    //多规格弹窗中点击立即购买
    private boolean isBuyNowGoods = false;
    /**
     * Raised only while onSearchItemClick writes text into the search box, so any
     * onSearchTextChanged callback fired during that write does not reopen the suggestion list.
     */
    private boolean isSetEidt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when an extra is absent, so commodityName can become null
        // here despite its empty-string default.
        commodityName = getIntent().getStringExtra(COMMODITYNAME);
        storeId = getIntent().getStringExtra(STOREID);
        onCreate(savedInstanceState, R.layout.activity_goods_list, R.layout.title_search);
    }

    @Override
    public void initView() {
        super.initView();
        tv_empty.setText("抱歉，没和符合条件的商品~");
        iv_empty.setImageResource(R.drawable.img_default_commodity);

        // The empty-state action is hidden, so an empty result shows only the image and message.
        tv_empty_click.setVisibility(View.GONE);

        search_layout.setHintText("搜索商品名称");
        search_layout.setText(commodityName);
        cb_filtrate.setOnCheckedChangeListener(this);
        layout_search_lenovo.setOnSearchItemClickListener(this);

        goodsSearchPresenter = new GoodsSearchPresenter(this, this);
        addShopCartPresenter = new AddShopCartPresenter(this, this);
        mConfirmPresenter = new ConfirmPresenter(this, this);
        skuPresenter = new SkuPresenter(this, this);

        // mConfirmPresenter is created above but is not added to this list, so the list holds
        // three of the four presenters.
        presenters.add(goodsSearchPresenter);
        presenters.add(addShopCartPresenter);
        presenters.add(skuPresenter);
        // Two columns; the adapter starts from a copy of the still-empty data list, and every
        // later read goes through adapter.getData().
        initGridAdapter(new SearchGoodsAdapter(new ArrayList<>(data)), 2,1);
        initListener();
    }

    private void initListener() {
        sc_goods.setListener(new ScreeningControls.OnScreeningChangeListener() {
            @Override
            public void OnScreeningChanged(int position, int status) {
                // Example: tapping the sales column (position 1) with status s sets orderField to
                // "salesNum" and orderMode to s, then reloads. A position other than 0 to 2 keeps
                // the previous field but still takes the new mode.
                switch (position) {
                    case 0://综合排序
                        orderField = null;
                        break;
                    case 1://销量排序
                        orderField = SALESNUM;
                        break;
                    case 2://价格排序
                        orderField = PRICE;
                        break;
                }
                orderMode = status;
                getData(true);
            }
        });
        search_layout.setOnSearchListener(new SearchLayout.OnSearchListener() {
            @Override
            public void onSearch(String s) {
                // A submitted search hides the suggestions and makes the typed text the keyword
                // for this and later page loads.
                layout_search_lenovo.setVisibility(View.GONE);
                commodityName = s;
                getData(true);
            }

            @Override
            public void onSearchTextChanged(String s) {
                if (!isSetEidt) {
                    layout_search_lenovo.setVisibility(View.VISIBLE);
                    layout_search_lenovo.search(s);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<SearchGoodsBeanRequest.GoodsBean> goodsBeans = adapter.getData();

                Intent proIntent = new Intent(StoreSearchGoodsActivity.this, ProDetailsActivity.class);
                // The detail page gets the tapped item's store commodity id, and its list position
                // as "index".
                proIntent.putExtra("storeCommodityId", goodsBeans.get(position).getStoreCommodityId());
                proIntent.putExtra("index",position);
                startActivity(proIntent, false);
            }
        });

        ((SearchGoodsAdapter) adapter).setOnItemAddCartListener(new SearchGoodsAdapter.OnItemAddCartListener() {
            @Override
            public void onAddCart(int postion) {
                List<SearchGoodsBeanRequest.GoodsBean> goodsBeans = adapter.getData();
                GoodsStoreCommoditySkuDto goodsStore = goodsBeans.get(postion).getStoreCommoditySkuDto();
                // The stock check counts what is already in the cart: isAddCard compares the
                // item's stock with the cart quantity for the same store commodity id.
                int itemCount = ProductStockUtils.getInstance().getCartItemNum(goodsStore.getStoreCommodityId());
                if (ProductStockUtils.getInstance().isAddCard(goodsStore.getStock(), itemCount)) {
                    if (goodsBeans.get(postion).isOpenSku()) {
                        // getSkuSuccess receives only the SKU data, so the product fields it needs
                        // are kept here. The name goes to its own field: commodityName is the
                        // search keyword, which later page loads in onDataPrepare still need.
                        commodityUrl = goodsBeans.get(postion).getCommodityUrl();
                        commodityId = goodsBeans.get(postion).getCommodityId();
                        skuCommodityName = goodsBeans.get(postion).getCommodityName();
                        storeId = goodsBeans.get(postion).getStoreId();
                        // Only the SKU request is sent here; the popup opens later, in
                        // getSkuSuccess, once the data returns.
                        skuPresenter.getGoodsSku(goodsBeans.get(postion).getStoreCommoditySkuDto().getStoreCommodityId());
                    } else {
                        AddShopCartModule addShopCartModule = new AddShopCartModule();
                        addShopCartModule.setStoreId("" + goodsBeans.get(postion).getStoreId());
                        addShopCartModule.setCommodityId("" + goodsBeans.get(postion).getCommodityId());
                        // Single-spec goods are added one piece at a time, and only when the item
                        // reports isAddcart; otherwise the tap does nothing.
                        addShopCartModule.setCartType(1);
                        addShopCartModule.setQuantity(1);
                        if (goodsBeans.get(postion).isAddcart()) {
                            addShopCartPresenter.addShopCartList(addShopCartModule);
                        }
                    }
                } else {
                    FToastUtils.init().setGrivity(Gravity.CENTER);
                    FToastUtils.init().show("库存不足！");
                }
            }
        });
    }

    @Override
    protected void setOnNetWorkClick() {
        // Tapping the network-error view retries with a fresh load.
        getData(true);
    }

    @Override
    protected void setOnRetryClick() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Each page request rebuilds the module from the current keyword, sort and store fields
        // plus the base class's page size and index, so sort or keyword changes apply to every
        // following page.
        GoodsSearchModule goodsSearchModule = new GoodsSearchModule();
        goodsSearchModule.setCommodityName(commodityName);
        goodsSearchModule.setOrderField(orderField);
        goodsSearchModule.setOrderMode(orderMode);
        goodsSearchModule.setStoreId(storeId);
        goodsSearchModule.setPageSize(pageSize);
        goodsSearchModule.setPageIndex(indexPage);
        goodsSearchPresenter.getGoodsList(goodsSearchModule);
    }


    /**
     * 搜索筛选
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a check opens the filter popup; the uncheck that onPopDismiss performs does not
        // reopen it.
        if (b) {
            showPopupWindow();
        }
    }

    /**
     * 显示筛选界面
     */
    private void showPopupWindow() {
        // The popup is created once and reused on later checks.
        if (popupWindow == null) {
            popupWindow = PopUtils.getInstance().getFiltratePopWindow(StoreSearchGoodsActivity.this,0, new FiltratePopWindow.OnPopFiltrateListener() {
                @Override
                public void onPopFiltrate() {
                    dismissPop();
                }

                @Override
                public void onPopReset() {

                }

                @Override
                public void onPopDismiss() {
                    // Unchecking on dismiss keeps the checkbox in step with the popup, so the next
                    // tap checks it again and reopens the popup.
                    cb_filtrate.setChecked(false);
                }
            });
        }

        popupWindow.showAsDropDown(cb_filtrate, 0, 0);
    }

    private void dismissPop() {
        // Guarded so that calling this before the popup exists, or while it is hidden, does
        // nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onFiltrate() {
        dismissPop();
    }

    @Override
    public void onReset() {

    }

    /**
     * 获取商品列表成功
     */
    @Override
    public void getGoodsList(SearchGoodsBeanRequest searchGoodsBeanRequest) {
        // The total from the response is handed to the base class with the page, which uses it
        // together with isDrawDown to replace or append the list.
        totalCount = searchGoodsBeanRequest.getTotal();
        executeOnLoadDataSuccess(searchGoodsBeanRequest.getList(), totalCount, isDrawDown);
        // The right margin is adjusted only on a refresh load: 0 when the first page is empty,
        // dp_10 otherwise; appended pages leave it unchanged.
        if (isDrawDown) {
            if (ListUtils.isEmpty(searchGoodsBeanRequest.getList())) {
                setRecyclerViewRightMargin(0);
            }else {
                setRecyclerViewRightMargin(getResources().getDimensionPixelSize(R.dimen.dp_10));
            }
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
    public void onError(String msg) {
        // The error text is not shown; hiding the loader and ending the load state keeps the list
        // usable for another try.
        hintLoading();
        executeOnLoadFinish();
    }


    /**
     * Bound by ButterKnife to the cancel view, which closes this screen with its exit animation.
     */
    @OnClick({R.id.tv_cancel,})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finishAnimation();
                break;
        }
    }

    /**
     * 获取多规格商品成功
     */
    @Override
    public void getSkuSuccess(GoodsSkuBeanRequest skuBeanRequest) {
        // The SkuModel joins the returned spec data with the product fields cached in onAddCart;
        // buy type 1 is passed to the popup unchanged.
        SkuModel skuModel = new SkuModel();
        //标签数据
        skuModel.setCommoditySkuDetailList(skuBeanRequest.getCommoditySkuDetailList());
        skuModel.setSkuProps(skuBeanRequest.getSkuProps());
        //商品详情数据
        skuModel.setBuyType(1);
        skuModel.setCommodityName(skuCommodityName);
        skuModel.setCommodityId(commodityId);
        skuModel.setCommodityUrl(commodityUrl);
        skuModel.setStoreId(storeId);
        PopUtils.getInstance().getSkuPopWindow(StoreSearchGoodsActivity.this, R.style.PopAnim, skuModel, new SkuPopWindow.OnSkuPopBuyListener() {
            @Override
            public void onAddCart(AddShopCartModule module) {
                addShopCartPresenter.addShopCartList(module);
            }

            @Override
            public void onBuy(AddShopCartModule module) {
                // The flag is set before the request so that addShopCartSuccess treats this add as
                // the first step of buying now.
                isBuyNowGoods = true;
                addShopCartPresenter.addShopCartList(module);
            }
        }).showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onSearchItemClick(String s) {
        commodityName = s;
        isSetEidt = true;
        // The keyword is written into the search box under the isSetEidt guard, then the list
        // reloads with it.
        search_layout.setText(commodityName);
        isSetEidt = false;
        getData(true);
    }

    /**
     * 添加购物车成功
     */
    @Override
    public void addShopCartSuccess(AddShopBeanRequest addShopBeanRequest) {
        // The cart badge refresh is posted for every successful add, before either branch runs.
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        if (isBuyNowGoods) {
            List<String> ids = new ArrayList<>();
            // Buy-now checks out only the cart line just created, using the id returned by the
            // add.
            ids.add(addShopBeanRequest.getId());

            ConfirmSubmitModule module = new ConfirmSubmitModule();
            module.setItemIds(ids);

            // Buy-now needs the app-wide address id; without one the flow stops with a message.
            // Both branches clear isBuyNowGoods so the next add is a plain cart add.
            if (StringUtils.isEmpty(App.getContext().addressId)) {
                FToastUtils.init().show("您还没有当前位置的收货地址哦");
                isBuyNowGoods = false;
            } else {
                module.setAddressId(App.getContext().addressId);
                // Delivery type 3 is sent as is; the module is saved in shopSubmitMoudle so
                // orderCheck can forward the same one.
                module.setDeliveryType(3);
                shopSubmitMoudle = module;
                mConfirmPresenter.checkOrder(module);
                isBuyNowGoods = false;
            }
        } else {
            // A plain add only reports success, refreshing the cart list and count, when the
            // response carries an id.
            if (!StringUtils.isEmpty(addShopBeanRequest.getId())) {
                RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
                RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartListDataEvent(true));
                FToastUtils.init().show("添加成功！");
            }
        }
    }

    /**
     * 跳转到确认订单页面
     */
    @Override
    public void orderCheck(List<ConfirmShopBean> confirmBean) {
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        Intent orderIntent = new Intent(StoreSearchGoodsActivity.this, ConfirmOrderActivity.class);
        // Only the first ConfirmShopBean is forwarded, so the list must hold at least one entry;
        // the page also receives the module saved in addShopCartSuccess.
        orderIntent.putExtra("confirmBean", confirmBean.get(0));
        orderIntent.putExtra("module", shopSubmitMoudle);
        startActivity(orderIntent);
    }

    @Override
    public void submitOrderSuccess(ConfirmSuccessBean confirmSuccessBean) {

    }
}
