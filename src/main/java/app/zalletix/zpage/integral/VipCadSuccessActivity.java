/*
 * Shows the outcome of a points exchange or a coupon action, with a header card above a two-column
 * feed of goods loaded page by page. One of two static starters fills the intent. initView reads
 * those extras into fields that initHeadView then uses to choose texts and visible buttons, so the
 * extras must be read before the header is built. Page loads go from onDataPrepare through
 * SearchPresenter and come back in onGoodsListSuccess, which hands the list to the base class;
 * header taps are routed by view id in onClick.
 */
package app.zalletix.zpage.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.FilterBean;
import app.zalletix.more.MoreProductAdapter;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.presenter.search.SearchContact;
import app.zalletix.presenter.search.SearchPresenter;
import app.zalletix.zpage.confirmorder.ConfirmHelp;
import app.zalletix.zpage.decoration.Decoration;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;

import io.rong.imkit.R;

import java.util.List;

public class VipCadSuccessActivity extends BaseRefreshRecActvity implements SearchContact.View, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(app.zalletix.R.id.tv_call)
    TextView tv_call;
    private SearchPresenter searchPresenter;

    /**
     * Only start sets orderNo and only startCoupon sets couponName; a null orderNo is what makes
     * the header show the use button.
     */
    private String orderNo, couponName;
    /**
     * Both default to 0 when the activity came from start, and a 0 scope type falls to the default
     * branch in onClick.
     */
    private int commodityScopeType, couponId;
    /**
     * Defaults to true when the extra is absent, so a coupon launch is treated as a success.
     */
    private boolean isSuccess;

    private TextView textView3;
    private ConstraintLayout constrainTwo;
    private TextView tvReload, tv_touse;
    private LinearLayout llHint;

    /**
     * 积分商品跳转
     */
    public static void start(Context context, boolean isSuccess, String orderNo) {
        // No coupon extras are put, so commodityScopeType and couponId read as 0 in initView.
        Intent starter = new Intent(context, VipCadSuccessActivity.class);
        starter.putExtra("isSuccess", isSuccess);
        starter.putExtra("orderNo", orderNo);
        context.startActivity(starter);
    }

    /**
     * 优惠券跳转
     */
    public static void startCoupon(Context context, String couponName, int commodityScopeType, int couponId) {
        // isSuccess and orderNo are left out, so initView reads isSuccess as true and orderNo as
        // null. That shows the use button and hides the reload link.
        Intent starter = new Intent(context, VipCadSuccessActivity.class);
        starter.putExtra("couponName", couponName);
        starter.putExtra("commodityScopeType", commodityScopeType);
        starter.putExtra("couponId", couponId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, app.zalletix.R.layout.activity_vipcad_success, app.zalletix.R.layout.title_orderdetail);
    }

    @Override
    public void initView() {
        super.initView();
        isSuccess = getIntent().getBooleanExtra("isSuccess", true);
        orderNo = getIntent().getStringExtra("orderNo");
        couponName = getIntent().getStringExtra("couponName");
        commodityScopeType = getIntent().getIntExtra("commodityScopeType", 0);
        couponId = getIntent().getIntExtra("couponId", 0);
        title.setText(isSuccess ? "兑换结果" : "兑换失败");
        // The adapter must exist before initHeadView runs, because initHeadView adds the header to
        // it.
        initGridAdapter(new MoreProductAdapter(null), 2, 1);
        initHeadView();
        addDecoration();

        // The call link is shown only on failure, and a tap opens ConfirmHelp's hint dialog with a
        // fixed number.
        tv_call.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        tv_call.setOnClickListener(v -> ConfirmHelp.getInstance().showHintDialog("4000000000", this));
        // onDataPrepare uses this presenter, so it must be set before the first page load runs.
        searchPresenter = new SearchPresenter(this);
    }

    private void initHeadView() {
        // Inflated with no parent because the adapter attaches it as a header.
        View view = LayoutInflater.from(this).inflate(app.zalletix.R.layout.vip_cad_success, null);
        textView3 = (TextView) view.findViewById(app.zalletix.R.id.textView3);
        constrainTwo = (ConstraintLayout) view.findViewById(app.zalletix.R.id.constrainTwo);
        tvReload = (TextView) view.findViewById(app.zalletix.R.id.tvReload);
        tv_touse = (TextView) view.findViewById(app.zalletix.R.id.btn_touse);

        textView3.setText(isSuccess ? "兑换成功!" : "兑换失败!");
        constrainTwo.setVisibility(isSuccess ? View.VISIBLE : View.VISIBLE);
        // The reload link shows only on failure and opens the order detail for orderNo.
        tvReload.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        llHint = (LinearLayout) view.findViewById(app.zalletix.R.id.llHint);
        // Hidden for exchange launches, where orderNo is present, and shown for coupon launches.
        tv_touse.setVisibility(orderNo == null ? View.VISIBLE : View.GONE);

        view.findViewById(app.zalletix.R.id.btn_touse).setOnClickListener(this);
        view.findViewById(app.zalletix.R.id.bt_pay_success_activity_go).setOnClickListener(this);
        view.findViewById(app.zalletix.R.id.tv_pay_success_activity_order).setOnClickListener(this);
        view.findViewById(app.zalletix.R.id.tvReload).setOnClickListener(this);
        adapter.addHeaderView(view);
    }

    private void addDecoration() {
        recyclerView.setBackgroundColor(getResources().getColor(app.zalletix.R.color.background_fa));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dp10 = Decoration.getDp10();
                // The cast assumes the list uses a StaggeredGridLayoutManager; with any other
                // layout manager it throws here.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Even span indices get their right edge padded and odd ones their left, so the
                // two getDp5 offsets meet between the columns. For example, span 0 gets right =
                // dp5 and span 1 gets left = dp5, which leaves twice dp5 between them.
                if (layoutParams.getSpanIndex() % 2 == 0)
                    outRect.right = Decoration.getDp5();
                else
                    outRect.left = Decoration.getDp5();
                // Every item, in either column, also gets getDp10 below it.
                outRect.bottom = dp10;
            }
        });
    }

    @Override
    protected void setOnNetWorkClick() {

    }

    @Override
    protected void setOnRetryClick() {

    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Each load builds a new request with the current store id and the base class's page size
        // and page index; the isDrawDown flag is not sent.
        GoodsSearchModule goodsSearchModule = new GoodsSearchModule();
        goodsSearchModule.setStoreId(App.getContext().storeId);
        goodsSearchModule.setPageSize(pageSize);
        goodsSearchModule.setPageIndex(indexPage);
        searchPresenter.getGoodsList(goodsSearchModule, this);
    }

    @Override
    public void onGoodsListSuccess(CategoryCommoditiesResult categoryCommoditiesResult) {
        // The hint above the feed shows only when the returned page has items, so an empty page
        // hides it.
        llHint.setVisibility(ListUtils.isEmpty(categoryCommoditiesResult.getList()) ? View.GONE : View.VISIBLE);
        executeOnLoadDataSuccess(categoryCommoditiesResult.getList(), totalCount, isDrawDown);
        // After a pull-down refresh the list jumps to the top, which brings the header card back
        // into view.
        if (isDrawDown)
            recyclerView.scrollToPosition(0);
    }

    @Override
    public void onFilterSuccess(List<FilterBean> filterBeans) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case app.zalletix.R.id.tvReload:
                // Opens the detail without finishing this page, so back returns to this result
                // page.
                VipOrderDetailActivity.start(this, orderNo);
                break;
            case app.zalletix.R.id.tv_pay_success_activity_order:
                // Opens the order list and then closes this page.
                IntegralOrderListActivity.start(this);
                finishAnimation();
                break;
            case app.zalletix.R.id.bt_pay_success_activity_go:
                finishAnimation();
                break;
            case app.zalletix.R.id.btn_touse:
                // Scope types 3 and 4 open the coupon's product list using couponId and
                // couponName, and type 5 does nothing. Any other value, including the default 0,
                // calls UIHelper.startSecondClass.
                switch (commodityScopeType) {
                    case 3:
                    case 4:
                        UIHelper.startCouponProduct(this, couponId, couponName);
                        break;
                    case 5:
                        break;
                    default:
                        UIHelper.startSecondClass(this);
                        break;
                }
                break;
        }
    }
}
