/*
 * Shows the goods of one coupon for the current store in a paged grid, loaded through
 * SubtractPresenter. The BaseRefreshRecActvity base drives the flow: initView builds the title,
 * cart count and adapter. Then initData creates the presenter and lets the base request the first
 * page. onDataPrepare asks for page indexPage, and showData feeds each result back to the base.
 * The title's cart count follows NumHelper through onResult.
 */
package app.zalletix.product.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.more.MoreProductAdapter;
import app.zalletix.zpage.decoration.help.NumHelper;

/**
 * The goods a coupon applies to (extras "couponId", int, and "couponName", the title), in two
 * columns, page by page, with add to cart.
 */
public class CouponProductActivity extends BaseRefreshRecActvity implements CouponProductContract.View, NumHelper.OnShopNumChangeListener {

    private SubtractPresenter presenter;
    private MoreProductAdapter productAdapter;
    private TextView shoppingCartNum;
    private int couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_coupon_product, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives coupon id 0, which is still sent with every page request.
        couponId = getIntent().getIntExtra("couponId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("couponName"));
        findViewById(R.id.shopTitle).setVisibility(View.VISIBLE);
        shoppingCartNum = findViewById(R.id.shopping_cart_num);
        // Starts from NumHelper's current count; later changes arrive through onResult once the
        // listener is registered on the next line.
        shoppingCartNum.setText(NumHelper.getInstance().getFinalShopNum());
        NumHelper.getInstance().registShopNumChangeListener(this);
        productAdapter = new MoreProductAdapter(null);
        initGridAdapter(productAdapter, 2, 1);
    }

    @Override
    public void initData() {
        // The presenter must exist before the base asks the first page.
        presenter = new SubtractPresenter(this, this);
        // Added to the base's presenters list alongside being kept in the field.
        presenters.add(presenter);
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // indexPage is the base's current page. The store comes from Constants at request time.
        presenter.loadCouponData(Constants.getStoreId(), couponId, indexPage);
    }

    @Override
    public void showData(CategoryCommoditiesResult result) {
        // NumHelper binds the page's items before the base gets them with the total and the
        // pull-down flag.
        NumHelper.getInstance().bindPurchase(result.getList());
        executeOnLoadDataSuccess(result.getList(), result.getTotal(), isDrawDown);
    }

    /**
     * The cart count in the title, where added goods fly to.
     */
    public View getSpikeShop() {
        return shoppingCartNum;
    }

    @Override
    public void onResult(String num, String defaultMax) {
        // onResult may come from NumHelper at any time, so the view is checked before it is set.
        if (shoppingCartNum != null) {
            shoppingCartNum.setText(num);
        }
    }

    @Override
    protected void setOnNetWorkClick() {
        getData(true);
    }

    @Override
    protected void setOnRetryClick() {
        getData(true);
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
        // Any error switches the screen to the base error view; the message is not shown.
        setErrorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productAdapter != null) {
            // The adapter's listener is removed after the base teardown, and only if the adapter
            // was built.
            productAdapter.removeListener();
        }
    }
}
