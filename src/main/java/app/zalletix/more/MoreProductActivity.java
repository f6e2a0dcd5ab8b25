/*
 * Shows a two-column staggered grid of products whose ids come from the launching intent, with an
 * optional banner header, a share button and a live cart count. initView reads the intent extras,
 * prepares the share config, builds the adapter and header and installs the item spacing. The base
 * class then calls onDataPrepare, which asks the presenter for a page; the presenter answers
 * through showData or onError, and isDrawDown carries the refresh-or-more choice between those
 * calls. The cart count follows NumHelper through onResult, and onDestroy unregisters the adapter
 * from CommodityDealProxy and hides the share popup.
 */
package app.zalletix.more;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.DefaultImageLoader;
import app.zalletix.common.Constants;
import app.zalletix.common.RecycleViewScrollToTopHelper;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.ShareConfig;
import app.zalletix.zpage.commodity.SharePresenter;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.decoration.help.NumHelper;
import app.zalletix.zpage.store.NormalClassifyFooter;
import app.openroad.guan.R;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;
import java.util.List;

public class MoreProductActivity extends BaseRefreshRecActvity implements MoreProductContract.View, NumHelper.OnShopNumChangeListener {
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_empty_click)
    TextView tv_empty_click;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private SharePresenter sharePresenter;
    private MoreProductPresenter presenter;
    private MoreProductAdapter productAdapter;
    @BindView(R.id.parent)
    ConstraintLayout parent;
    private ShareConfig shareConfig;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.shopping_cart_num)
    TextView shopping_cart_num;
    @BindView(R.id.shopTitle)
    ConstraintLayout shopTitle;
    @BindView(R.id.iv_go_top)
    ImageView iv_to_top;

    /**
     * Comma-separated id list; initView replaces it with the "products" extra, and onDataPrepare
     * splits it on commas for every request.
     */
    private String productIds = "1228,1227";
    /**
     * Set by onDataPrepare and read later by showData and onError, so it tells them whether the
     * reply being handled belongs to a pull-down refresh or to a further page.
     */
    private boolean isDrawDown;
    /**
     * Replaced in initView by Constants.getStoreId() before any request is made.
     */
    private String storeId = "86";
    /**
     * Passed through to the presenter; the value 22 also blanks the commodity ids key in the share
     * path.
     */
    private int pageType;

    private RecycleViewScrollToTopHelper recycleViewScrollToTopHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_more_product, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("更多商品");
        tv_empty.setText("抱歉，暂无符合条件的商品");
        iv_empty.setImageResource(R.drawable.img_default_commodity_small);

        presenter = new MoreProductPresenter(this, this);
        iv_share.setVisibility(View.VISIBLE);
        presenters.add(presenter);

        smartRefreshLayout.setRefreshHeader(new DecorationAnimHeader(this));
        smartRefreshLayout.setRefreshFooter(new NormalClassifyFooter(this));

        storeId = Constants.getStoreId();

        productIds = getIntent().getStringExtra("products");
        pageType = getIntent().getIntExtra("pageType", 0);

        final String extraData = getIntent().getStringExtra("extra_data");
        final DecorationEntity.DecorationDetail decorationDetail = (DecorationEntity.DecorationDetail) getIntent().getSerializableExtra("extra_data_other");


        // The share config is created once here, and showData later fills in its URL, so it must
        // exist before the first reply arrives.
        if (shareConfig == null) {
            shareConfig = new ShareConfig();
        }
        shareConfig.setShareContent("更多超值商品等你来抢");
        String commodityIdsKey = "channelCommodityIds";
        // Only pageType 22 sends an empty key; every other type shares under
        // "channelCommodityIds".
        if (pageType == 22){
            commodityIdsKey = "";
        }
        shareConfig.setMiniPath("/pages/stores-list/stores-list?info=" + productIds + "&commodityIdsKey=" + commodityIdsKey);
        if (sharePresenter == null) {
            sharePresenter = new SharePresenter();
        }
        sharePresenter.setShareBmp(BitmapFactory.decodeResource(getResources(), R.drawable.share_pic));

        // The adapter starts empty and receives rows through executeOnLoadDataSuccess.
        // initGridAdapter is given 2, which matches the two columns that the spacing below
        // assumes.
        productAdapter = new MoreProductAdapter(null);
        initGridAdapter(productAdapter, 2, 1);

        // The banner header exists only when banner image data was passed in, so the decoration
        // below treats position 0 as a full-width header under the same condition.
        if (!TextUtils.isEmpty(extraData)) {
            View view = Decoration.createView(this, R.layout.view_more_banner);
            dealHeader(view, extraData, decorationDetail);
            productAdapter.addHeaderView(view);
        }

        recyclerView.setBackgroundColor(getResources().getColor(R.color.background_color));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final SparseIntArray spanIndexes = new SparseIntArray();

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dp10 = Decoration.getDp10();
                int dp15 = Decoration.getDp15();
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Even span indexes are the left column and odd ones the right. Each column gets
                // 15dp on its outer side and 5dp on its inner side, so the gap between columns is
                // 10dp and the two edges are 15dp.
                if (layoutParams.getSpanIndex() % 2 == 0) {
                    outRect.left = dp15;
                    outRect.right = Decoration.getDp5();
                } else {
                    outRect.left = Decoration.getDp5();
                    outRect.right = dp15;
                }
                //寻找第一个
                int currentPosition = parent.getLayoutManager().getPosition(view);
                // The banner header spans the full width, so its span index says nothing about a
                // column; it gets 15dp on both sides instead.
                if (!TextUtils.isEmpty(extraData) && currentPosition == 0) {
                    outRect.left = dp15;
                    outRect.right = dp15;
                }
                outRect.bottom = dp10;
                // A staggered item's span index can change once layout settles, so offsets are
                // recomputed on the next pass when a position's span index is new or changed.
                if (spanIndexes.get(currentPosition, -2) != layoutParams.getSpanIndex()) {
                    spanIndexes.put(currentPosition, layoutParams.getSpanIndex());
                    // The invalidation is posted rather than run here, because it cannot safely
                    // run while RecyclerView is still asking for offsets.
                    view.post(() -> {
                        recyclerView.invalidateItemDecorations();
                    });
                }
            }
        });

        shopTitle.setVisibility(View.VISIBLE);
        // Shows the current count at once; later changes arrive through onResult after this
        // registration.
        shopping_cart_num.setText(NumHelper.getInstance().getFinalShopNum());
        NumHelper.getInstance().registShopNumChangeListener(this);

        dealScrollerToTop();
    }

    private void dealScrollerToTop(){
        // The helper binds the go-to-top button to the list's scrolling; the false flag is passed
        // as is.
        recycleViewScrollToTopHelper = new RecycleViewScrollToTopHelper(recyclerView, iv_to_top,false);
    }

    private void hideGoToTopView(){
        // Guarded because showData or onError could run before initView has created the helper.
        if(recycleViewScrollToTopHelper != null){
            recycleViewScrollToTopHelper.clearState();
        }
    }

    /**
     * Sets up the banner inside the inflated header: its images come from comma-separated
     * extraData, and a tap on it follows decorationDetail.
     */
    private void dealHeader(View view, String extraData, DecorationEntity.DecorationDetail decorationDetail) {
        if (view == null || TextUtils.isEmpty(extraData)) return;
        Banner headBanner = view.findViewById(R.id.banner);
        headBanner.setDelayTime(2000);
        headBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        DefaultImageLoader loader = new DefaultImageLoader(ImageView.ScaleType.CENTER_CROP);
        headBanner.setImageLoader(loader);
        // For example "a.jpg,b.jpg" gives two images and the banner auto-plays; a single "a.jpg"
        // gives one image and the banner stays still.
        List<String> items = Arrays.asList(extraData.split(","));
        boolean autoPlay = true;
        if (ListUtils.isEmpty(items) || items.size() == 1) {
            //静止播放
            autoPlay = false;
        }
        headBanner.isAutoPlay(autoPlay);
        headBanner.setImages(items);
        headBanner.start();

        // Without a decoration detail the banner gets no click listener, so taps on it do nothing.
        if (decorationDetail != null) {
            headBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    DecorationClickProxy.getInstance().jumpByLinkType(MoreProductActivity.this, decorationDetail);
                }
            });
        }
    }

    @Override
    protected void setOnNetWorkClick() {
        getData(true);
    }

    @Override
    protected void setOnRetryClick() {

    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // indexPage and pageSize come from the base class, which advances indexPage for load more
        // and resets it on refresh.
        presenter.loadData(storeId, indexPage, pageSize, productIds.split(","), pageType);
    }

    @OnClick({R.id.ibt_back, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.iv_share:
                if (sharePresenter != null) {
                    // The share popup is anchored to the root layout and uses the shared config,
                    // whose URL may still be unset if no page has loaded yet.
                    sharePresenter.showSharePop(parent, shareConfig);
                }
                break;
            default:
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
    public void onError(String s) {
        hintLoadingDialog();
        // Ends the refresh or load-more state so the layout does not stay stuck spinning after a
        // failure. A failed further page is asked again by the next load more.
        if (!isDrawDown && indexPage > 1) {
            indexPage--;
        }
        executeOnLoadFinish();
        hideGoToTopView();
    }

    @Override
    public void showData(CategoryCommoditiesResult moreProductResult) {
        hintLoadingDialog();
        // totalCount is stored on the base class, which uses it together with the list to decide
        // whether more pages remain.
        totalCount = moreProductResult.getTotal();
        executeOnLoadDataSuccess(moreProductResult.getList(), totalCount, isDrawDown);
        // Binds the new rows to the purchase counts NumHelper tracks, so the cart figures shown
        // for them stay in step with the cart.
        NumHelper.getInstance().bindPurchase(moreProductResult.getList());
        if (!ListUtils.isEmpty(moreProductResult.getList())) {
            // Each non-empty page points the share URL at that page's first product.
            shareConfig.setShareUrl(moreProductResult.getList().get(0).getCommodityUrl());
        }
        hideGoToTopView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productAdapter != null) {
            productAdapter.removeListener();
        }
        hintLoadingDialog();
        if (sharePresenter != null) {
            sharePresenter.hideSharePop();
        }
    }

    @Override
    public void onResult(String shopNum, String stockNum) {
        // Guarded because a count change can arrive after the views are unbound.
        if (shopping_cart_num != null) {
            shopping_cart_num.setText(shopNum);
        }
    }

    /**
     * Gives MoreProductAdapter the cart count view as the target of its add-to-cart card
     * animation.
     */
    public View getSpikeShop() {
        return shopping_cart_num;
    }
}
