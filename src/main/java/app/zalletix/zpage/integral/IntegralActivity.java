/*
 * Shows a paged, refreshable list of points goods on top of BaseRefreshRecActvity, which owns the
 * page index, page size and load cycle. initView sets the texts and the adapter. The base calls
 * onDataPrepare for each page, and the result goes back through executeOnLoadDataSuccess. A tapped
 * row opens one of three detail screens chosen by openDetail.
 */
package app.zalletix.zpage.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.zalletix.R;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.remote.NetFactory;

/**
 * The points mall: goods, coupons and member cards to exchange for points, page by page. A row
 * opens its detail screen.
 */
public class IntegralActivity extends BaseRefreshRecActvity {

    /** The commodity type of a member card. */
    public static final int COMMODITY_TYPE_MEMBER_CARD = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the screen with the points-mall content layout and the default title bar through
        // the base class's own overload.
        onCreate(savedInstanceState, R.layout.activity_integral, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("积分商城");
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无积分商品");
        BaseQuickAdapter<ProIntegralDetailVo, BaseViewHolder> goodsAdapter =
                new BaseQuickAdapter<ProIntegralDetailVo, BaseViewHolder>(R.layout.item_integral_goods) {
                    @Override
                    protected void convert(BaseViewHolder helper, ProIntegralDetailVo item) {
                        helper.setText(R.id.tv_item_integral_name, item.getCommodityName());
                        helper.setText(R.id.tv_item_integral_points, item.getIntegral() + "积分");
                        // A stock of zero shows the sold-out text instead of the count.
                        helper.setText(R.id.tv_item_integral_stock, item.getStock() == 0 ? "已抢光" : "库存" + item.getStock());
                        ImageView pic = helper.getView(R.id.iv_item_integral_pic);
                        PicassoUtils.loadImage(mContext, item.getCommodityUrl(), pic);
                    }
                };
        goodsAdapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
                openDetail((ProIntegralDetailVo) baseQuickAdapter.getData().get(position)));
        initAdapter(goodsAdapter, 1);
    }

    private void openDetail(ProIntegralDetailVo item) {
        // The checks run in order. A row with a coupon number opens the coupon screen even when
        // its type is 6. Only after that does a member card open the card screen, and anything
        // else opens the goods detail by commodity id.
        if (!TextUtils.isEmpty(item.getCouponNo())) {
            ProDetailIntegralActivity.startCoupon(this, item.getCouponNo());
        } else if (item.getCommodityType() == COMMODITY_TYPE_MEMBER_CARD) {
            VipCadDetailActivity.start(this, String.valueOf(item.getStoreId()), String.valueOf(item.getCommodityId()), item.getCommodityNo());
        } else {
            ProDetailIntegralActivity.start(this, String.valueOf(item.getCommodityId()));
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
    protected void onDataPrepare(boolean isDrawDown) {
        NetFactory.SERVICE_API.getIntegralGoodsList(indexPage, pageSize)
                .subscribe(new SuccessObserver<PageInationEntity<ProIntegralDetailVo>>() {
                    // Example: with 3 pages in total, loading page 3 passes 0 and loading page 2
                    // passes Integer.MAX_VALUE. The page total is read from each response, so it
                    // can change between loads.
                    @Override
                    public void onSuccess(PageInationEntity<ProIntegralDetailVo> page) {
                        // after the last page there is no more to load
                        executeOnLoadDataSuccess(page.getList(), indexPage >= page.getPages() ? 0 : Integer.MAX_VALUE, isDrawDown);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error view is shown after the base observer's own handling.
                        setErrorView();
                    }
                });
    }
}
