/*
 * Shows a store's goods by category: a side expandable list of categories, either first-level tabs
 * or third-level tabs depending on a saved style, a sortable paged goods list and an ad banner.
 * The presenter answers through the ClassifyContact.View callbacks, and getStoreCategoryList fills
 * the category adapters and opens a default group. Category choices arrive through
 * onLoadFirstClassGoods, onLoadSecondClassGoods and showThirdClass, which set mCategoryCode,
 * mCategoryType and mPageNum before getDataList asks for goods. Goods come back in
 * getAppCategoryCommodities and dealDataListResult, which replace or append rows depending on
 * isClearShopData and mPageNum, and ad pictures come back in onAdPicSuccess. initView must run
 * before initData, since it builds the presenter and adapters every later step uses.
 */
package app.zalletix.zpage.store.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.DefaultImageLoader;
import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.RecycleViewScrollToTopHelper;
import app.zalletix.common.SpManager;
import app.zalletix.common.base.BaseDecoration;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.common.utils.HotSearchUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.listener.OnDataChangeListener;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreSecondaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreThirdClassificationBean;
import app.zalletix.presenter.store.CategoryCommoditiesModule;
import app.zalletix.presenter.store.StoreCategoryModule;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.rn.module.event.ClassifyEvent;
import app.zalletix.view.controls.round.RCRelativeLayout;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.decoration.DecorationHeader;
import app.zalletix.zpage.decoration.help.NumHelper;
import app.zalletix.zpage.store.NormalClassifyFooter;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;
import app.zalletix.zpage.store.adapter.BaseStoreClassifyExpandableAdapter;
import app.zalletix.zpage.store.adapter.StoreClassifyShopAdapter;
import app.zalletix.zpage.store.adapter.StoreFirstClassifyAdapter;
import app.zalletix.zpage.store.adapter.StorePrimaryClassifyAdapter;
import app.zalletix.zpage.store.adapter.StoreSecondClassifyAdapter;
import app.zalletix.zpage.store.adapter.StoreThirdClassifyAdapter;
import app.zalletix.zpage.store.contact.ClassifyContact;
import app.zalletix.zpage.store.contact.ClassifyPresenter;
import app.zalletix.zpage.store.event.RefreshLoadingEvent;
import app.zalletix.zpage.store.event.SupermarketEvent;
import app.zalletix.zpage.store.help.ClassifyHelper;
import app.zalletix.zpage.store.view.SmoothScrollLayoutManager;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.quanqiuwa.bussinessutils.rxbus.ThreadMode;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrotia.point.BPSDK;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class StoreClassifyFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseStoreClassifyExpandableAdapter.OnClassSelectedListener, ClassifyContact.View, OnDataChangeListener {

    private final static String TAG = StoreClassifyFragment.class.getSimpleName();
    @BindView(R.id.fl_fragment)
    FrameLayout fl_fragment;
    @BindView(R.id.rv_store_classify_fragment_shopList)
    RecyclerView rvShopList;
    @BindView(R.id.rv_tab)
    RecyclerView mTAbRecyclerView;
    @BindView(R.id.gv_take_away_popup)
    RecyclerView thirdClassEgv;
    @BindView(R.id.rv_first_level)
    RecyclerView mFirstLevelRecycleView;
    @BindView(R.id.exl_store_classify_fragment_primary)
    ExpandableListView expandListView;
    @BindView(R.id.fl_expandable_content)
    FrameLayout mFlExpandableContent;
    @BindView(R.id.sm_store_classify_fragment_SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvHot)
    TextView tvHot;
    @BindView(R.id.rl_tab)
    RelativeLayout rl_tab;
    @BindView(R.id.top_line)
    View mTopLine;
    @BindView(R.id.view_banner_bottom_line)
    View mViewBannerBottomLine;
    @BindView(R.id.ibt_back)
    ImageButton ibt_back;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.llNetError)
    LinearLayout llNetWork;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_reset)
    LinearLayout ll_reset;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.bannerLayout)
    RCRelativeLayout bannerLayout;
    @BindView(R.id.rb_screening_controls_comprehensive)
    CheckedTextView rbComprehensive;
    //筛选菜单的外层容器
    @BindView(R.id.rl_take_away_third)
    RelativeLayout rlThird;
    @BindView(R.id.rl_sale)
    RelativeLayout rl_sale;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.view_shadow)
    View viewShadow;
    @BindView(R.id.shop_empty)
    LinearLayout mEmptyView;
    @BindView(app.openroad.guan.R.id.iv_empty)
    ImageView iv_empty;
    @BindView(app.openroad.guan.R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_placeholder_refresh_network)
    TextView tv_placeholder_refresh_network;
    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;
    @BindView(R.id.view_line_rl_sale)
    View viewLineRlSale;
    private StorePrimaryClassifyAdapter primaryAdapter;
    private StoreSecondClassifyAdapter secondAdapter;
    private StoreThirdClassifyAdapter thirdAdapter;
    private StoreClassifyShopAdapter shopAdapter;


    private ClassifyPresenter classifyPresenter;
    private List<StorePrimaryClassificationBean> primaryList = new ArrayList<>();  // 一级标签列表
    private List<StoreSecondaryClassificationBean> secondList = new ArrayList<>(); // 二级标签列表
    private static final int SORT_BY_DEFAULT = 0;//默认
    private static final int SORT_BY_PRICE = 1;//按价格
    private static final int SORT_BY_SALES_NUM = 2;//按销量
    private static final int SORT_WAY_DEFAULT = 0;//不排序
    private static final int SORT_WAY_ASC = 1;//按升序
    private static final int SORT_WAY_DESC = 2;//按降序
    /**
     * 1-based index of the goods page last requested; reset to 1 whenever the category, sort or
     * refresh changes, and incremented only by onLoadMore.
     */
    private int mPageNum = 1;
    /**
     * Created on the first showSkeletonAnim call and reused by every later call.
     */
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * When true the next goods response replaces the list, clears old rows and hides the
     * back-to-top button, and an empty response shows the empty view; load-more sets it false so
     * pages are appended.
     */
    private boolean isClearShopData = false;
    /**
     * Passed to ClassifyHelper.selectFastLabel; category selections set it true and a third-level
     * tab tap sets it false.
     */
    private boolean isSelect = true;
    /**
     * True for pull-to-refresh and load-more, so getDataList skips the skeleton placeholder while
     * the refresh header or footer shows progress.
     */
    private boolean isRefreshLoad = false;
    /**
     * Set by showBack; read only in initView, where it shows the back button, and in
     * getStoreCategoryList, where it skips the ad request.
     */
    private boolean isActivity = false;
    /**
     * Set true when the ad response has modules and false when the response is null; an empty
     * module list leaves it unchanged.
     */
    private boolean isTop = false;
    /**
     * Rows asked for per page; a response shorter than this ends load-more.
     */
    private int pageSize = CommodityRequest.pageSize;
    /**
     * Raw list of the last goods response, never null once a response has arrived; onLoadMore
     * compares its size with pageSize.
     */
    private List<CategoryCommoditiesResult.ListBean> pages;
    /**
     * True when the saved style value is 2. Style two builds firstLevelAdapter and secondAdapter
     * and shows first-level tabs; style one builds primaryAdapter and thirdAdapter and shows
     * third-level tabs, so the unused pair stays null.
     */
    private boolean isSecondModel = false;
    /**
     * First-level code and type kept from the last second-level selection, used to fetch the
     * banner when the 全部 tab is chosen.
     */
    private String mFirsCategoryCode;
    private String mCategoryType;
    private String mFirsCategoryType;
    /**
     * Category code and type sent with every goods request made by getDataList.
     */
    private String mCategoryCode;
    /**
     * Sum of vertical scroll deltas since the last reset, compared with the helper threshold to
     * show the back-to-top button; hideGoToTopView resets it to 0.
     */
    private int mScrollDy;//回到顶部
    /**
     * Index of the last third-level tab chosen in showThirdClass, reapplied by refresh and sort
     * changes through positionAll(int); starts at 0.
     */
    private int positionAll;
    private StoreFirstClassifyAdapter firstLevelAdapter;

    /**
     * Registers for RxBus events here; the matching unregister is in onDestroyView.
     */
    @Override
    public void onStart() {
        super.onStart();
        RxBus.getDefault().register(this);
    }

    @Override
    public void onNetBreakUp() {
        // Hides loading and content and shows the network error panel, whose refresh text retries
        // the whole category load through initData.
        super.onNetBreakUp();
        hintLoading();
        llLoading.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        llNetWork.setVisibility(View.VISIBLE);
        constraint.setVisibility(View.GONE);
        tvRefresh.setOnClickListener(view -> initData());
    }

    @Override
    public void onNetReConnected() {
        // Restores the content panels and reloads categories from scratch through initData.
        super.onNetReConnected();
        llLoading.setVisibility(View.GONE);
        llNetWork.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        constraint.setVisibility(View.VISIBLE);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, R.layout.fragment_store_new_classify, false, true);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // The style must be known first because every init step below branches on it.
        isSecondModel = (SpManager.getInstance().getStoreClassifyStyle() == 2);
        // Shows the back button only if showBack was called before this, as isActivity is not
        // checked for the button again later.
        initBackView();
        initViewByStyle();
        if (isSecondModel) {
            initFirstLevel();
            initStyle2ExpandableRecycleViewAdapter();
        } else {
            initStyle1ExpandableRecycleViewAdapter();
            initThirdHorRecycleView();
            initThirdGridRecycleView();
        }

        // Runs after the style branch so the adapter it picks, primaryAdapter or secondAdapter,
        // already exists.
        initExpandableRecycleView();
        initShopListView();
        initBannerView();
        initRefreshLayoutView();
        // Tag true means the next price tap sorts ascending; OnClick flips it.
        tv_sales.setTag(true);
        ClassifyHelper.getInstance().showDefaultSales(getContext(), tv_price, tv_sales);
        showSkeletonAnim();
        // initData and every load path use this presenter, so initData must not run before
        // initView.
        classifyPresenter = new ClassifyPresenter(this);
        initListener();
    }

    /**
     * 按分类风格切换控件显示：风格二显示一级分类横向列表，风格一显示三级标签栏
     */
    private void initViewByStyle() {
        if (isSecondModel) {
            mTopLine.setVisibility(View.VISIBLE);
            mFirstLevelRecycleView.setVisibility(View.VISIBLE);
            viewLineRlSale.setVisibility(View.VISIBLE);
            mViewBannerBottomLine.setVisibility(View.GONE);
            rl_tab.setVisibility(View.GONE);
            rbComprehensive.setVisibility(View.GONE);

        } else {
            mTopLine.setVisibility(View.GONE);
            mFirstLevelRecycleView.setVisibility(View.GONE);
            viewLineRlSale.setVisibility(View.GONE);
            mViewBannerBottomLine.setVisibility(View.VISIBLE);
            rl_tab.setVisibility(View.VISIBLE);
            rbComprehensive.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 风格二的一级分类横向列表
     */
    private void initFirstLevel() {
        // Custom smooth scroll so a tapped tab glides into view at a fixed pace.
        mFirstLevelRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel equal to 300 ms per inch; at 480 dpi that is
                        // 0.625 ms per pixel, so a 480-pixel scroll takes 300 ms.
                        final float MILLISECONDS_PER_INCH = 300f / (float) displayMetrics.densityDpi;
                        return MILLISECONDS_PER_INCH;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        BaseDecoration baseDecoration = new BaseDecoration(1, ((int) getResources().getDimension(R.dimen.dp_23)));
        mFirstLevelRecycleView.addItemDecoration(baseDecoration);
        // The adapter is created before it is attached, with its click listener already set.
        initFirstLevelAdapter();
        mFirstLevelRecycleView.setAdapter(firstLevelAdapter);
    }

    private void initFirstLevelAdapter() {
        if (firstLevelAdapter == null) {
            firstLevelAdapter = new StoreFirstClassifyAdapter(null);
        }
        firstLevelAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The position indexes primaryList directly, so the adapter's data must match
            // primaryList, as getStoreCategoryList sets both from the same list.
            StorePrimaryClassificationBean firstBean = primaryList.get(position);
            List<StoreSecondaryClassificationBean> secondList = firstBean.getChildCategory();
            if (ListUtils.isEmpty(secondList)) {
                //没有二级分类
                isClearShopData = true;
                mCategoryCode = firstBean.getCategoryCode();
                mCategoryType = firstBean.getCategoryType();
                isRefreshLoad = false;
                isSelect = true;
                mPageNum = 1;
                getDataList(mPageNum);
            } else {
                //有二级分类
                secondAdapter.setData(secondList, firstBean);
                expandListView.setAdapter(secondAdapter);
                // Group 1 is expanded first and then group 0 below; the group-expand listener
                // collapses every other group, so only group 0 ends up open and selected.
                if (secondList.size() > 1) {
                    expandListView.expandGroup(1, false);
                    expandListView.setSelectedGroup(1);
                    secondAdapter.notifyDataSetChanged();
                }
                expandDefaultGroup(0);
            }
            // Scrolls the tapped tab into view and redraws the strip with it highlighted.
            mFirstLevelRecycleView.smoothScrollToPosition(position);
            firstLevelAdapter.setSelectPos(position);
            firstLevelAdapter.notifyDataSetChanged();
            //发送跳转埋点
            trackEvent(firstBean.getCategoryCode(), firstBean.getName());
        });
    }

    /*
     * 初始化二级分类
     * */
    private void initStyle2ExpandableRecycleViewAdapter() {
        // Style two only; wired to this fragment so selections come back through the
        // OnClassSelectedListener methods.
        secondAdapter = new StoreSecondClassifyAdapter(getContext(), secondList);
        secondAdapter.setOnClassSelectedListener(this);
    }

    /*
     * 初始化一级分类
     * */
    private void initStyle1ExpandableRecycleViewAdapter() {
        primaryAdapter = new StorePrimaryClassifyAdapter(mContext, primaryList);
        primaryAdapter.setOnClassSelectedListener(this);
    }

    private void initExpandableRecycleView() {
        if (isSecondModel) {
            // Style two narrows the side list to 89dp and gives its container top and right
            // margins and the background colour.
            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) expandListView.getLayoutParams());
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_89);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            expandListView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) mFlExpandableContent.getLayoutParams();
            contentLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_89);
            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
            contentLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
            mFlExpandableContent.setBackgroundColor(getResources().getColor(R.color.background_color));
            mFlExpandableContent.setLayoutParams(contentLayoutParams);
        }
        // initView creates only one of the two adapters, depending on the style, so this picks
        // that one; it also handles group and child clicks.
        BaseStoreClassifyExpandableAdapter adapter = primaryAdapter != null ? primaryAdapter : secondAdapter;
        expandListView.setAdapter(adapter);
        expandListView.setOnGroupClickListener(adapter);
        expandListView.setOnChildClickListener(adapter);
        // Keeps at most one group open: expanding any group collapses all the others, so with
        // group 2 open, expanding group 4 collapses group 2.
        expandListView.setOnGroupExpandListener(groupPosition -> {
                    int count = expandListView.getExpandableListAdapter().getGroupCount();
                    for (int j = 0; j < count; j++) {
                        if (j != groupPosition) {
                            expandListView.collapseGroup(j);
                        }
                    }
                }
        );
    }

    /**
     * 三级横向列表
     */
    private void initThirdHorRecycleView() {
        // Same fixed-pace smooth scroll as the first-level tabs, used when showThirdClass scrolls
        // to a tapped tab.
        mTAbRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        final float MILLISECONDS_PER_INCH = 300f / (float) displayMetrics.densityDpi;
                        return MILLISECONDS_PER_INCH;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        // Shared with the grid below; initThirdAdapter creates it only once, so both lists show
        // the same tabs.
        initThirdAdapter();
        BaseDecoration baseDecoration = new BaseDecoration(1, ((int) getResources().getDimension(R.dimen.dp_10)));
        mTAbRecyclerView.addItemDecoration(baseDecoration);
        mTAbRecyclerView.setAdapter(thirdAdapter);
    }

    /**
     * 三级分类网格列表
     */
    private void initThirdGridRecycleView() {
        // Three-column grid of the same third-level tabs, each item offset 20 pixels from the top.
        thirdClassEgv.setLayoutManager(new GridLayoutManager(mContext, 3));
        thirdClassEgv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 20;
            }
        });
        initThirdAdapter();
        thirdClassEgv.setAdapter(thirdAdapter);
    }

    private void initThirdAdapter() {
        // Created once and shared by the horizontal tabs and the grid; the click listener is set
        // again on each call.
        if (thirdAdapter == null) {
            thirdAdapter = new StoreThirdClassifyAdapter(null);
        }
        thirdAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            StoreThirdClassificationBean thirdBean = null;
            // The tapped position indexes primaryAdapter's child tabs; an empty tab list passes a
            // null bean to showThirdClass.
            if (!ListUtils.isEmpty(primaryAdapter.getChildTab())) {
                thirdBean = (StoreThirdClassificationBean) primaryAdapter.getChildTab().get(position);
            }
            showThirdClass(position, thirdBean);
        });
    }

    /**
     * Static, so it needs no instance; sends a category_id_click event carrying the category code
     * and name.
     */
    public static void trackEvent(String categoryCode, String name) {
        HashMap<String, Object> map = MapFactory.ofObjectMap();
        map.put("分类对应ID", categoryCode);
        map.put("分类对应名称", name);
        BPSDK.getInstance().track(App.getContext(), "category_id_click", map);
    }


    /**
     * 商品列表
     */
    private void initShopListView() {
        // Adapter starts empty; the skeleton screen wraps it until the first response.
        shopAdapter = new StoreClassifyShopAdapter(null);
        SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShopList.setLayoutManager(manager);
        rvShopList.setAdapter(shopAdapter);
        RecycleViewScrollToTopHelper topHelper = new RecycleViewScrollToTopHelper(null, null, false);
        // Scroll distance at which the back-to-top button appears, taken from a helper built
        // without a list.
        int topShowThreshold = (Integer) topHelper.getTopShowThreshold().getValue();
        rvShopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager != null && manager instanceof LinearLayoutManager) {
                    // dy is positive scrolling down and negative scrolling up, so the sum tracks
                    // the offset since the last reset; with a threshold of 1000, scrolling 600
                    // then 500 down shows the button and 200 back up hides it.
                    mScrollDy += dy;
                    if (mScrollDy >= topShowThreshold) {
                        if (iv_go_top.getVisibility() != View.VISIBLE) {
                            iv_go_top.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (iv_go_top.getVisibility() != View.GONE) {
                            iv_go_top.setVisibility(View.GONE);
                        }
                    }
                    if (thirdAdapter != null) {
                        thirdAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        shopAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions beyond the loaded goods.
            if (position < shopAdapter.getData().size()) {
                CategoryCommoditiesResult.ListBean data = shopAdapter.getData().get(position);
                startGoodsDetail(data);
                HashMap<String, Object> map = MapFactory.ofObjectMap();
                map.put("商品ID", data.getCommodityId());
                BPSDK.getInstance().track(mContext, "cat_commodity_click", map);
            }
        });
        initGoToTopView();
    }

    private void initGoToTopView() {
        // Inside StoreClassifyActivity the button gets a 50dp bottom margin.
        if (getActivity() instanceof StoreClassifyActivity) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_go_top.getLayoutParams();
            layoutParams.bottomMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_50);
            iv_go_top.setLayoutParams(layoutParams);
        }
        // Hiding the button also resets the scroll sum, matching the jump back to row 0.
        iv_go_top.setOnClickListener(v -> {
            hideGoToTopView();
            rvShopList.scrollToPosition(0);
            BPSDK.getInstance().track(mContext, "cat_back-to-top_click");
        });
    }

    private void startGoodsDetail(CategoryCommoditiesResult.ListBean data) {
        // Opens the detail page by store commodity id, not by the commodity id that the click
        // tracking sends.
        UIHelper.startGoodsDetail(getActivity(), String.valueOf(data.getStoreCommodityId()));
        overridePendingTransition();
    }

    private void initBannerView() {
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        // Banner height is a third of the screen width less 160; a width of 1080 gives (1080 -
        // 160) / 3 = 306.
        layoutParams.height = (Decoration.screenWidth() - 160) / 3;
        bannerLayout.setLayoutParams(layoutParams);
    }

    private void initBackView() {
        if (isActivity) {
            ibt_back.setVisibility(View.VISIBLE);
            ibt_back.setOnClickListener(v -> getActivity().finish());
        }
    }

    private void initListener() {
        // Tapping the shadow behind the filter menu calls the same helper that a style-one
        // third-level tab tap calls.
        viewShadow.setOnClickListener(v -> ClassifyHelper.getInstance().getMarkSelect(rlThird, rl_sale, rbComprehensive));
        // Registered for commodity changes so onNeedfresh can redraw rows; removed again in
        // onDestroyView.
        CommodityDealProxy.getDefault().registDataChangeListener(this);
    }

    private void initRefreshLayoutView() {
        // This fragment handles both pull-to-refresh and load-more.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.setRefreshHeader(new DecorationHeader(getContext()));
        mSmartRefreshLayout.setRefreshFooter(new NormalClassifyFooter(getContext()));
    }

    /**
     * Must be called before initView, since initBackView reads isActivity only then; also stops
     * getStoreCategoryList from requesting the category ad.
     */
    public void showBack() {
        isActivity = true;
    }

    private void showSkeletonAnim() {
        // The refresh layout is made visible again because the empty and network states hide it.
        mSmartRefreshLayout.setVisibility(View.VISIBLE);
        if (skeletonScreen != null) {
            skeletonScreen.show();
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            // The first call binds 30 shimmering placeholder rows over rvShopList using
            // shopAdapter; later calls only show the same screen again.
            skeletonScreen = Skeleton.bind(rvShopList)
                    .adapter(shopAdapter)
                    .shimmer(true)
                    .angle(30)
                    .color(R.color.white)
                    .frozen(true)
                    .duration(800)
                    .count(30)
                    .load(R.layout.item_skeleton_news)
                    .show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Starts or ends the category_view timing as the fragment is shown or hidden; onResume and
        // onPause do the same only while it is not hidden.
        if (hidden) {
            BPSDK.getInstance().endTrack("category_view");
        } else {
            BPSDK.getInstance().startTrack("category_view");
        }
    }

    @OnClick({R.id.ll_search, R.id.rb_screening_controls_comprehensive, R.id.tv_price, R.id.tv_sales, R.id.bt_shop_classify_empty_home, R.id.bt_reset, R.id.tv_placeholder_refresh_network, R.id.iv_go_top})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                //搜索
                BPSDK.getInstance().track(mContext, "cat_search_click");
                // Passes the current hot search text to the search page.
                UIHelper.startToSearchPage(getActivity(), 2, tvHot.getText().toString());
                break;

            case R.id.tv_price:
                ClassifyHelper.getInstance().showPrice(getContext(), tv_price, tv_sales);
                // The tag on tv_sales alternates the price direction: true sorts ascending and
                // stores false, false sorts descending and stores true. Starting from true, taps
                // go ascending, descending, ascending; a sales tap or refresh sets it back to
                // true.
                boolean tag = (boolean) tv_sales.getTag();
                if (tag) {
                    ClassifyHelper.getInstance().showPriceHand(getContext(), R.drawable.icon_price_ascending, tv_price);
                    tv_sales.setTag(false);
                    OnScreeningChanged(1, 1);
                } else {
                    ClassifyHelper.getInstance().showPriceHand(getContext(), R.drawable.icon_price_descending, tv_price);
                    tv_sales.setTag(true);
                    OnScreeningChanged(1, 2);
                }
                BPSDK.getInstance().track(mContext, "cat_price_click");
                break;

            case R.id.rb_screening_controls_comprehensive:
                // Opens the filter panel without reloading goods.
                ClassifyHelper.getInstance().showThreeClassify(rlThird, rl_sale, rbComprehensive);
                break;

            case R.id.tv_sales:
            // The network retry text reloads the same way as a sales tap: default labels, then
            // sales descending from page 1.
            case R.id.tv_placeholder_refresh_network:
                allPriceSales();
                OnScreeningChanged(2, 0);
                break;

            case R.id.bt_shop_classify_empty_home:
                startActivity(new Intent(mContext, AddressSearchActivity.class));
                break;

            // Reset re-requests categories with the Constants store and channel, skipping
            // initData's App lookup and empty check.
            case R.id.bt_reset:
                //重置
                classifyPresenter.getStoreCategoryList(new StoreCategoryModule(Constants.getStoreId(), Constants.getChannelId()));
                break;

            case R.id.iv_go_top:
                BPSDK.getInstance().track(mContext, "cat_back-to-top_click");
                break;
            default:
                break;
        }
    }


    //选中指定的三级标签；选中“全部”时加载广告图，否则隐藏广告栏
    private void positionAll(int position) {
        // Checks only the tab at position and unchecks the rest; a position past the end unchecks
        // every tab.
        if (thirdAdapter != null) {
            for (int i = 0; i < thirdAdapter.getData().size(); i++) {
                if (i == position) {
                    thirdAdapter.getData().get(i).setChecked(true);

                    // For the 全部 tab the ad is fetched for the first-level code, with 0 as the
                    // first argument when its type is 1 and the easy_channel_id string otherwise;
                    // any other tab hides the banner.
                    if (("全部").equals(thirdAdapter.getData().get(i).getName())) {
                        classifyPresenter.getClassifyAdPic(("1").equals(mFirsCategoryType) ? "0" : App.getContext().getString(R.string.easy_channel_id), mFirsCategoryCode);
                    } else {
                        dismissAppBar(0);
                    }
                } else {
                    thirdAdapter.getData().get(i).setChecked(false);
                }
            }
        }
    }

    /**
     * The store and channel come from App first, then Constants. If either is still empty, the
     * empty view is shown and no categories are requested; otherwise they are the ones asked for.
     */
    @Override
    public void initData() {
        String storeId = null, channelId = null;
        if (!StringUtils.isEmpty(App.getContext().storeId)) {
            storeId = App.getContext().storeId;
            channelId = App.getContext().channelId;
        }
        if (StringUtils.isEmpty(storeId) && !StringUtils.isEmpty(Constants.getStoreId())) {
            storeId = Constants.getStoreId();
            channelId = Constants.getChannelId();
        }
        if (StringUtils.isEmpty(storeId) || StringUtils.isEmpty(channelId)) {
            ClassifyHelper.getInstance().showEmpty(llLoading, ll_empty, ll_reset);
        } else {
            classifyPresenter.getStoreCategoryList(new StoreCategoryModule(storeId, channelId));
        }
        // The hot search text is refreshed whether or not categories were requested.
        HotSearchUtils.getInstance().dealHot(tvHot, SpManager.getInstance().getHotSearch());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timing only when not hidden; onHiddenChanged covers hiding and showing in
        // between.
        if (!isHidden()) {
            BPSDK.getInstance().startTrack("category_view");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            BPSDK.getInstance().endTrack("category_view");
        }
    }

    private void getDataList(int pageNum) {
        // Pull-to-refresh and load-more keep their own indicator; every other load shows the
        // skeleton.
        if (!isRefreshLoad) {
            showSkeletonAnim();
        }
        // A new first page clears the no-more-data state left by an earlier short page.
        if (pageNum == 1) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.resetNoMoreData();
            }
        }
        CategoryCommoditiesModule categoryCommoditiesModule = new CategoryCommoditiesModule();
        categoryCommoditiesModule.setStoreId(Constants.getStoreId());
        categoryCommoditiesModule.setCategoryCode(mCategoryCode);
        // Page index is sent as a string, and this path always sorts by sales descending; price
        // sorting goes through OnScreeningChanged instead.
        categoryCommoditiesModule.setPageIndex("" + pageNum);
        categoryCommoditiesModule.setPageSize(pageSize);
        categoryCommoditiesModule.setCategoryType(mCategoryType);
        ArrayList<String> strings = new ArrayList<>();
        strings.add("salesNum");
        categoryCommoditiesModule.setDesc(strings);
        classifyPresenter.getAppCategoryCommodities(categoryCommoditiesModule);
    }

    /**
     * No-argument overload with no body; the pull-to-refresh work is in onRefresh(RefreshLayout).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onStart and initListener.
        super.onDestroyView();
        RxBus.getDefault().unRegister(this);
        HotSearchUtils.getInstance().onDestroy();
        CommodityDealProxy.getDefault().removeDataChangeListener(this);
    }

    private int getDefaultExpandGroupPosition() {
        if (!StringUtils.isEmpty(App.getContext().catageCode)) {//优先处理从其他界面需要跳转过来的
            return getModuleData(App.getContext().catageCode);
        } else {//否则展开默认
            return 0;
        }
    }


    /**
     * 展开默认的列表
     */
    private void expandDefaultGroup(int position) {
        // Expands without animation, moves the list to the group, then marks it selected in
        // whichever adapter the style uses.
        expandListView.expandGroup(position, false);
        expandListView.setSelectedGroup(position);
        if (isSecondModel) {
            secondAdapter.setGroupSelected(position, false);
        } else {
            primaryAdapter.setGroupSelected(position, false);
        }
    }

    @Override
    public void getStoreCategoryList(List<StorePrimaryClassificationBean> storeCategoryResult) {
        // A null or empty list shows the empty panel and leaves the adapters untouched.
        if (storeCategoryResult == null || storeCategoryResult.size() == 0) {
            ClassifyHelper.getInstance().showEmpty(llLoading, ll_empty, ll_reset);
            return;
        }
        llLoading.setVisibility(View.GONE);

        this.primaryList = storeCategoryResult;
        // Position of the category named by App catageCode, or 0; see getModuleData.
        int expandPosition = getDefaultExpandGroupPosition();
        if (isSecondModel) {
            // Style two shows the whole list as first-level tabs and only the chosen category's
            // children in the side list, opening their first group.
            ClassifyHelper.getInstance().dealStoreCategory(primaryList);
            firstLevelAdapter.setSelectPos(expandPosition);
            firstLevelAdapter.setNewData(primaryList);
            secondAdapter.setData(primaryList.get(expandPosition).getChildCategory(), primaryList.get(expandPosition));
            expandDefaultGroup(0);
            mFirstLevelRecycleView.scrollToPosition(expandPosition);
        } else {
            // Style one holds the first-level categories in the side list, so the chosen position
            // is opened directly.
            primaryAdapter.setData(storeCategoryResult);
            expandDefaultGroup(expandPosition);
        }

        // Inside the activity no ad is requested; otherwise the ad for the opened category is
        // fetched, type 1 with 0 and other types with the easy_channel_id string.
        if (isActivity || ListUtils.isEmpty(storeCategoryResult)) {
            return;
        }
        StorePrimaryClassificationBean bean = storeCategoryResult.get(expandPosition);
        String categoryType = bean.getCategoryType();
        classifyPresenter.getClassifyAdPic(("1").equals(categoryType) ? "0" : App.getContext().getString(R.string.easy_channel_id), bean.getCategoryCode());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLoadingEvent.RefreshEvent event) {
        // Waits 500 ms on the main thread, then hides the loading view only if the event asks for
        // a refresh.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (event.isRefresh)
                        hintLoading();
                });
    }

    @Override
    public void getAppCategoryCommodities(CategoryCommoditiesResult categoryCommoditiesResult) {
        // pages keeps the raw list for onLoadMore's full-page check; a missing list counts as an
        // empty page.
        if (categoryCommoditiesResult != null && categoryCommoditiesResult.getList() != null) {
            pages = categoryCommoditiesResult.getList();
        } else {
            pages = new ArrayList<>();
        }
        dealDataListResult(categoryCommoditiesResult);
    }

    private void dealDataListResult(CategoryCommoditiesResult categoryCommoditiesResult) {
        // Ends whichever indicator is running: the load-more footer, the refresh header, or, for
        // other loads, the skeleton.
        if (mSmartRefreshLayout != null) {
            if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
                mSmartRefreshLayout.finishLoadMore();
            } else if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                ClassifyHelper.getInstance().cancelAnim(skeletonScreen, fl_fragment, rbComprehensive, rl_sale);
            }
        } else {
            ClassifyHelper.getInstance().cancelAnim(skeletonScreen, fl_fragment, rbComprehensive, rl_sale);
        }

        // No list or a page shorter than pageSize marks the end; with pageSize 20, a page of 20
        // leaves load-more on and a page of 7 turns it off.
        if (categoryCommoditiesResult.getList() == null || categoryCommoditiesResult.getList().size() < pageSize) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Replacing loads drop old rows before the new ones go in and reset the back-to-top state.
        if (isClearShopData) {
            shopAdapter.getData().clear();
            hideGoToTopView();
        }
        // An empty result shows the no-goods view only for replacing loads; an empty later page
        // keeps the rows already shown.
        if (ListUtils.isEmpty(categoryCommoditiesResult.getList()) || categoryCommoditiesResult.getList().size() == 0) {
            if (isClearShopData) {
                mSmartRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                tv_empty.setText("抱歉，没和符合条件的商品~");
                iv_empty.setImageResource(R.drawable.img_default_commodity);
                tv_placeholder_refresh_network.setVisibility(View.INVISIBLE);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            // Pages after the first are appended; page 1 replaces the data.
            if (mPageNum > 1) {
                shopAdapter.addData(categoryCommoditiesResult.getList());
            } else {
                shopAdapter.setNewData(categoryCommoditiesResult.getList());
            }
            NumHelper.getInstance().bindPurchase(categoryCommoditiesResult.getList());
            // The third-level tabs (and their adapters) exist only in style one.
            if (!isSecondModel) {
                ClassifyHelper.getInstance().selectFastLabel(thirdAdapter, primaryAdapter, mCategoryCode, mCategoryType, rbComprehensive, isSelect, mTAbRecyclerView, rvShopList);
            }
        }
    }


    /**
     * position 0 only opens the filter panel; 1 sorts by price, ascending for status 1 and
     * descending for status 2, with no price order for other values; 2 sorts by sales descending
     * and ignores status. Both sort cases restart at page 1 and reapply the chosen third-level
     * tab.
     */
    public void OnScreeningChanged(int position, int status) {
        // The request comes from the helper for the current code and type, rather than from
        // getDataList.
        CategoryCommoditiesModule categoryCommoditiesModule = ClassifyHelper.getInstance().categoryCommoditiesModule(mCategoryCode, mCategoryType);
        switch (position) {
            case 0: {
                ClassifyHelper.getInstance().showThreeClassify(rlThird, rl_sale, rbComprehensive);
            }
            break;
            case 1: {//价格
                ClassifyHelper.getInstance().dismissThreeClassify(rlThird, rbComprehensive);
                List<String> stringList = new ArrayList<>();
                stringList.add("commodityPrice");
                if (status == SORT_WAY_ASC) {
                    categoryCommoditiesModule.setAscs(stringList);
                } else if (status == SORT_WAY_DESC) {
                    categoryCommoditiesModule.setDesc(stringList);

                }
                categoryCommoditiesModule.setPageSize(pageSize);
                mPageNum = 1;
                positionAll(positionAll);
                classifyPresenter.getAppCategoryCommodities(categoryCommoditiesModule);
            }
            break;
            case 2: {//销量
                ClassifyHelper.getInstance().dismissThreeClassify(rlThird, rbComprehensive);
                List<String> list = new ArrayList<>();
                list.add("salesNum");
                categoryCommoditiesModule.setDesc(list);
                categoryCommoditiesModule.setPageSize(pageSize);
                mPageNum = 1;
                positionAll(positionAll);
                classifyPresenter.getAppCategoryCommodities(categoryCommoditiesModule);
            }
            break;
        }
    }

    @Override
    public void showEmptyView() {
        // Network failure state: hides the skeleton, refresh layout and filter button, and shows
        // the retry text that OnClick treats as a sales tap.
        ClassifyHelper.getInstance().cancelAnim(skeletonScreen, fl_fragment, rbComprehensive, rl_sale);
        tv_empty.setText("网络异常，请切换网络~");
        mSmartRefreshLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        rbComprehensive.setVisibility(View.GONE);
        iv_empty.setImageResource(R.drawable.img_default_network);
        tv_placeholder_refresh_network.setVisibility(View.VISIBLE);
        hideGoToTopView();
    }

    private void hideGoToTopView() {
        // Resetting the sum means the button reappears only after another full threshold of
        // scrolling.
        mScrollDy = 0;
        iv_go_top.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more appends, so the existing rows are kept.
        isClearShopData = false;
        isRefreshLoad = true;
        mPageNum++;
        // Asks for the next page only if the last response was full; mPageNum is incremented
        // either way.
        if (pages.size() == pageSize) {
            getDataList(mPageNum);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1 with default price and sales labels, then reapplies the chosen
        // third-level tab, which may fetch the banner again.
        isClearShopData = true;
        isRefreshLoad = true;
        mPageNum = 1;
        allPriceSales();
        getDataList(mPageNum);
        positionAll(positionAll);
    }

    /**
     * Loads the goods of a first-level category that has no children, replacing the list from
     * page 1. Categories with children are left to the second-level callback.
     */
    @Override
    public void onLoadFirstClassGoods(StorePrimaryClassificationBean firstLevelList, String categoryType) {
        // The categoryType argument, not the bean's own type, is what the next request sends.
        if (ListUtils.isEmpty(firstLevelList.getChildCategory())) {
            //没有二级分类
            isClearShopData = true;
            mCategoryCode = firstLevelList.getCategoryCode();
            mCategoryType = categoryType;
            isRefreshLoad = false;
            isSelect = true;
            mPageNum = 1;
            getDataList(mPageNum);
        }
    }

    @Override
    public void onLoadSecondClassGoods(String firstCategoryType, String secondCategoryCode, String firsCategoryCode, boolean isClickToRefresh) {
        isClearShopData = true;
        // The first-level type is stored both as the request type and as mFirsCategoryType for
        // later banner requests.
        mCategoryCode = String.valueOf(secondCategoryCode);
        mCategoryType = firstCategoryType;
        mFirsCategoryCode = firsCategoryCode;
        mFirsCategoryType = firstCategoryType;
        isRefreshLoad = false;
        mPageNum = 1;
        // Without a click, only the selection state is updated and nothing is requested.
        if (isClickToRefresh) {
            if (!isSecondModel) {
                // Reads isSelect before it is set true below, so after a third-level tap this call
                // sees false.
                ClassifyHelper.getInstance().selectFastLabel(thirdAdapter, primaryAdapter, mCategoryCode, mCategoryType, rbComprehensive, isSelect, mTAbRecyclerView, rvShopList);
            }
            allPriceSales();//价格全部恢复。
            classifyPresenter.getClassifyAdPic(("1").equals(mCategoryType) ? "0" : App.getContext().getString(R.string.easy_channel_id), firsCategoryCode);
            getDataList(1);
        }
        // Set last so later goods responses pass true to the label helper.
        isSelect = true;
    }

    /*价格与销量*/
    private void allPriceSales() {
        // Restores the default price and sales labels and makes the next price tap ascending.
        ClassifyHelper.getInstance().showDefaultSales(getContext(), tv_price, tv_sales);
        ClassifyHelper.getInstance().showPriceHand(getContext(), R.drawable.icon_price_default, tv_price);
        tv_sales.setTag(true);
    }

    @Override
    public void showThirdClass(int thirdPosition, StoreThirdClassificationBean thirdBean) {
        // A third-level tap replaces the list from page 1 with the skeleton shown, and isSelect
        // false is passed on to the label helper once goods arrive.
        isClearShopData = true;
        isSelect = false;
        isRefreshLoad = false;
        mPageNum = 1;
        positionAll = thirdPosition;
        if (isSecondModel) {//风格二
            // A null bean or any tab other than 全部 hides the banner.
            if (thirdBean != null && "全部".equals(thirdBean.getName())) {
                classifyPresenter.getClassifyAdPic(("1").equals(mFirsCategoryType) ? "0" : App.getContext().getString(R.string.easy_channel_id), mFirsCategoryCode);
            } else {
                dismissAppBar(0);
            }
            // Code and type come from the adapter's tab list at thirdPosition, not from thirdBean;
            // with no tabs the previous category is loaded again.
            if (!ListUtils.isEmpty(secondAdapter.getChildTab())) {
                StoreThirdClassificationBean storeThirdClassificationBean = secondAdapter.getChildTab().get(thirdPosition);
                mCategoryCode = storeThirdClassificationBean.getCategoryCode();
                mCategoryType = storeThirdClassificationBean.getCategoryType();
                trackEvent(mCategoryCode, storeThirdClassificationBean.getName());
            }
        } else {//风格一
            // Style one updates the checked tabs and the banner through positionAll, scrolls the
            // tab strip, then calls the filter-menu helper.
            positionAll(thirdPosition);
            mTAbRecyclerView.smoothScrollToPosition(thirdPosition);
            thirdAdapter.notifyDataSetChanged();
            ClassifyHelper.getInstance().getMarkSelect(rlThird, rl_sale, rbComprehensive);
            if (!ListUtils.isEmpty(primaryAdapter.getChildTab())) {
                StoreThirdClassificationBean storeThirdClassificationBean = primaryAdapter.getChildTab().get(thirdPosition);
                mCategoryCode = storeThirdClassificationBean.getCategoryCode();
                mCategoryType = storeThirdClassificationBean.getCategoryType();
                trackEvent(mCategoryCode, storeThirdClassificationBean.getName());
            }
        }

        // Every third-level change resets the sort labels and loads page 1, which is sorted by
        // sales.
        allPriceSales();
        getDataList(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupermarketEvent.RefreshSupermarketEvent event) {
        // Reloads categories from the start when the event asks for a refresh.
        if (event.isRefresh) {
            initData();
        }
    }

    /**
     * Opens the category with the event's code, as getStoreCategoryList opens its default one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassifyEvent.RefreshClassifyEvent event) {
        // Ignored until categories have loaded; a code that matches no category opens position 0.
        if (event.isRefresh && !ListUtils.isEmpty(primaryList)) {
            int position = getModuleData(event.cateGoryCode);
            if (isSecondModel) {
                firstLevelAdapter.setSelectPos(position);
                firstLevelAdapter.notifyDataSetChanged();
                secondAdapter.setData(primaryList.get(position).getChildCategory(), primaryList.get(position));
                expandDefaultGroup(0);
                mFirstLevelRecycleView.scrollToPosition(position);
            } else {
                expandDefaultGroup(position);
            }
        }
    }


    /**
     * Returns the index whose id, as a string, equals the code, or 0 if none does; with ids 5, 7,
     * 9, code 7 gives 1 and code 8 gives 0, the same as code 5. The code must not be null.
     */
    private int getModuleData(String cateGoryCode) {
        int expandPosition = 0;
        for (int i = 0; i < primaryList.size(); i++) {
            int categoryCode = primaryList.get(i).getId();
            if (cateGoryCode.equals(String.valueOf(categoryCode))) {
                expandPosition = i;
                break;
            }
        }
        return expandPosition;
    }

    @Override
    public void onAdPicSuccess(MerHomeFramePageResult result) {
        if (result != null) {
            if (!ListUtils.isEmpty(result.getPageModuleList())) {
                // Only the first module's content list is shown.
                isTop = true;
                List<MerHomeFramePageResult.PageModuleListBean.PmContentListBean> pmContentList = result.getPageModuleList().get(0).getPmContentList();
                try {
                    if (!ListUtils.isEmpty(pmContentList)) {
                        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) constraint.getLayoutParams();
                        // These scroll flags let the banner header scroll away with the goods and
                        // collapse; dismissAppBar(0) clears them again.
                        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                        constraint.setLayoutParams(layoutParams);
                        banner.setVisibility(View.VISIBLE);
                        constraint.setVisibility(View.VISIBLE);
                        banner.setBannerStyle(0);
                        // Pictures change every 3000 ms; each picture is the value of one content
                        // item.
                        banner.setDelayTime(3000);
                        banner.setImageLoader(new DefaultImageLoader());
                        List<String> picList = new ArrayList<>();
                        for (int i = 0; i < pmContentList.size(); i++) {
                            picList.add(pmContentList.get(i).getValue());
                        }
                        if (!ListUtils.isEmpty(picList)) {
                            banner.setImages(picList);
                        }
                        banner.isAutoPlay(true);
                        banner.start();
                        // The click position indexes the same pmContentList the pictures came
                        // from, giving its link type and value.
                        banner.setOnBannerListener(position -> {//banner跳转区域
                            BPSDK.getInstance().track(getContext(), "category_ad_click");
                            DecorationEntity.DecorationDetail decorationDetail = new DecorationEntity.DecorationDetail();
                            decorationDetail.setLinkType(pmContentList.get(position).getLinkType());
                            decorationDetail.setLinkValue(pmContentList.get(position).getLinkValue());
                            DecorationClickProxy.getInstance().jumpByLinkType(getContext(), decorationDetail, null);
                        });
                    }
                } catch (Exception e) {
                    // Any exception while setting up the banner hides it.
                    e.printStackTrace();
                    dismissAppBar(0);
                }
            } else {
                dismissAppBar(0);
            }
        } else {
            // A null response clears isTop; an empty module list hides the banner but leaves isTop
            // as it was.
            isTop = false;
            dismissAppBar(0);
        }
    }

    /**
     * 隐藏顶部广告栏并设置其滚动标志
     */
    private void dismissAppBar(int scrollFlags) {
        // With flag 0 the hidden header no longer scrolls with the list.
        banner.setVisibility(View.GONE);
        constraint.setVisibility(View.GONE);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) constraint.getLayoutParams();
        layoutParams.setScrollFlags(scrollFlags);
        constraint.setLayoutParams(layoutParams);
    }

    /**
     * 商品数据变化时刷新列表并隐藏回到顶部按钮
     */
    @Override
    public void onNeedfresh() {
        // Redraws rows in place without reloading and hides the back-to-top button; mScrollDy is
        // not reset here.
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
        if (iv_go_top != null) {
            iv_go_top.setVisibility(View.GONE);
        }
    }
}
