/*
 * Shows one product listing and drives every purchase path from it. A listing is loaded by its
 * store-commodity id; if the page was opened with only a commodity id, that id is first resolved
 * to a listing in the current store. refreshApi asks the presenter for the detail page, the
 * "people also bought" list and the goods details. onProDetailSuccess then stores the result in
 * goodsDetails, sets the group, pre-sale and ready flags, and starts the follow-up requests whose
 * callbacks fill the info, banner, comment, coupon and barrage views. Add-cart, buy-now, self-buy
 * and group-join all go through one shared SkuPop. Purchases end either in dealAddCart or in
 * assemblyParam, presenter checkout and onCheckoutSuccess, which reads the flags and groupOrderNo
 * set by whichever click came before.
 */
package app.zalletix.zpage.prodetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.BarrageHandler;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.RecycleViewScrollToTopHelper;
import app.zalletix.common.SpManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.AnimUtil;
import app.zalletix.common.utils.CallServiceUtils;
import app.zalletix.common.utils.CardAnim;
import app.zalletix.common.utils.Convert;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.common.utils.PhoneUtils;
import app.zalletix.common.utils.PopUtils;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.common.utils.ZhugeUtils;
import app.zalletix.dialog.PosterDialog;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.resulte.AllPublishNumberResult;
import app.zalletix.entity.resulte.AllPublishResult;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.FightTogetherEntity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.floatview.FloatUtils;
import app.zalletix.listener.OnAddShopCartListener;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.GroupBuyInfoBean;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.prodetails.OrderDetailBarrageBean;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.store.SharePresenter;
import app.zalletix.presenter.store.ShareView;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.proxy.ConfirmDataProxy;
import app.zalletix.view.controls.StatusBarUtil;
import app.zalletix.view.controls.prodetails.IdeaScrollView;
import app.zalletix.view.controls.prodetails.ProDetailsActiveView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.pop.SkuPop;
import app.zalletix.zpage.confirmorder.ConfirmOrderActivity;
import app.zalletix.zpage.decoration.help.NumHelper;
import app.zalletix.zpage.groupbuy.widget.GroupBuyLooperLayout;
import app.zalletix.zpage.live.widget.DisplayUtil;
import app.zalletix.zpage.prodetails.contact.ProNContact;
import app.zalletix.zpage.prodetails.presenter.ProNPresenter;
import app.zalletix.zpage.prodetails.widget.ProBannerLayout;
import app.zalletix.zpage.prodetails.widget.ProBottomLayout;
import app.zalletix.zpage.prodetails.widget.ProCommentLayout;
import app.zalletix.zpage.prodetails.widget.ProInfoLayout;
import app.zalletix.zpage.prodetails.widget.ProPeopleBuyLayout;
import app.zalletix.zpage.prodetails.widget.SaleOutLayout;
import app.zalletix.zpage.prodetails.widget.TitleBar_Trans;
import app.zalletix.zpage.prodetails.widget.TitleBar_White;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.LogUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belrotia.point.BPSDK;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */


public class ProDetailsActivity extends BaseActivity implements ProNContact.View, SkuPop.OnSkuPopBuyListener,
        NumHelper.OnShopNumChangeListener, ShareView {

    /**
     * bindView
     */
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    /**
     * head, tip and fightTogetherTips are the three views handed to each new BarrageHandler.
     * fightTogetherTips is hidden when a barrage request returns an empty list.
     */
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.fightTogetherTips)
    LinearLayout fightTogetherTips;
    /**
     * Holds at most one live barrage. It is cleared at the start of each onProDetailSuccess,
     * replaced in initBarrageHandler and cleared again in onDestroy.
     */
    private BarrageHandler barrageHandler;
    /**
     * Made visible by onNetBreakUp and hidden again by onNetReConnected, which also reloads the
     * listing.
     */
    @BindView(R.id.llNetError)
    LinearLayout llNetError;
    /**
     * The bottom bar raises the add-cart, buy-now, self-buy and cart clicks. It also shows the
     * cart count that showCartNumber and onResult push into it.
     */
    @BindView(R.id.pro_bottom_layout)
    ProBottomLayout mBottomLayout;
    @BindView(R.id.pro_info_layout)
    ProInfoLayout mInfoLayout;
    @BindView(R.id.pro_banner)
    ProBannerLayout mBannerLayout;
    /**
     * initView swaps this for the instance returned by DetailsHelper.initWebView, so every later
     * load goes through that returned view.
     */
    @BindView(R.id.pro_webview)
    WebView mWebView;
    @BindView(R.id.pro_comment_layout)
    ProCommentLayout mCommentLayout;
    @BindView(R.id.pro_people_layout)
    ProPeopleBuyLayout mPeopleBuyLayout;
    @BindView(R.id.saleout)
    SaleOutLayout saleout;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.active_view)
    ProDetailsActiveView active_view;
    @BindView(R.id.groupbuy_layout)
    GroupBuyLooperLayout mGroupBuyLayout;

    /**
     * Shown once the scroll offset reaches the threshold computed in initListener, and hidden
     * again below it.
     */
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    /**
     * Gets the banner, the section offsets from initDefault and the section position chosen from
     * the white title bar. Position 0 is the goods section and 1 is the details section, as
     * onShopClick and onDetailClick set them.
     */
    @BindView(R.id.ideaScrollView)
    IdeaScrollView ideaScrollView;
    /**
     * 标题
     */
    @BindView(R.id.titlebar_trans)
    TitleBar_Trans titleBar_trans;
    /**
     * Becomes visible after the first downward scroll past 0, replacing the transparent bar. Its
     * tabs follow the scroll position through setDetailSelected and setShopSelected.
     */
    @BindView(R.id.titlebar_white)
    TitleBar_White titleBar_white;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.headerParent)
    LinearLayout headerParent;
    @BindView(R.id.ll_details)
    LinearLayout ll_details;
    @BindView(R.id.ll_c2m_contact)
    LinearLayout ll_c2m_contact;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;
    @BindView(R.id.commodityPicSub)
    SubscriptView commodityPicSub;
    /**
     * Shown instead of the web view when the detail HTML comes back empty or the web view is
     * missing.
     */
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    /**
     * earnLayout and earnMoney are not filled here. They are passed to mInfoLayout.setInfoData
     * together with the listing.
     */
    @BindView(R.id.earnLayout)
    LinearLayout earnLayout;
    @BindView(R.id.earnMoney)
    TextView earnMoney;
    /**
     * Shown only when SpManager holds a non-empty price-explain image URL. That image is then
     * loaded into ivPriceExplain.
     */
    @BindView(R.id.llPriceExplain)
    LinearLayout llPriceExplain;
    @BindView(R.id.ivPriceExplain)
    ImageView ivPriceExplain;
    /**
     * presenter
     */
    private ProNPresenter mPresenter;

    /**
     * pop
     */
    private SkuPop skuPop;
    /**
     * Dismissed in onDestroy if it is showing.
     */
    private PosterDialog posterDialog;
    //数据相关
    private String storeId, commodityId, storeCommodityId;

    /**
     * Set by onProDetailSuccess when the listing has a type-8 promotion, and overwritten by the
     * SKU pop's choice in onSkuBuyClick. When true and isGroupSelfBuyGoods is false, checkout
     * treats the order as a group join: type "4" in assemblyParam and order type "8" in
     * onCheckoutSuccess.
     */
    private boolean isGroupGoods = false;
    /**
     * Set to true only by the self-buy button and to false by add-cart and buy-now. onSkuBuyClick
     * overwrites it with the pop's value.
     */
    private boolean isGroupSelfBuyGoods = false;

    /**
     * Current cart quantity of this listing, read from ProductStockUtils before each purchase
     * action and increased by one after a successful add that returns an id.
     */
    private int meterNumber = 0;
    /**
     * Set once the first goods detail arrives. Every purchase and SKU click is ignored until then.
     */
    private boolean isSusess = false;//是否加载成功
    /**
     * Copied from goodsDetails in onProDetailSuccess and compared with meterNumber before adding
     * to the cart.
     */
    private int mStock;
    /**
     * Replaced by every detail load and also by onSkuAddCartClick with the pop's data. Readers
     * must therefore expect the spec chosen last, not necessarily the one first loaded.
     */
    private CategoryCommoditiesResult.ListBean goodsDetails;
    /**
     * Null until showStoreCouponList runs, so a coupon click before that does nothing.
     */
    private List<CouponNewVo> mCouponList;
    /**
     * Filled by onMainPicSuccess. shareClick builds the share message only after this bitmap has
     * arrived.
     */
    private Bitmap mainPicBmp;
    /**
     * Intent extra keys. start sets STORECOMMODITYID and startWithCommodityId sets COMMODITYID,
     * and initData reads the first before falling back to the second.
     */
    public final static String STORECOMMODITYID = "storeCommodityId";
    public final static String COMMODITYID = "commodityId";
    //分享
    private SharePopDialog sharePopDialog;
    /**
     * Built in onProDetailSuccess from the price, name and optional sale point, and used as the
     * share message title.
     */
    private String shareTitle;
    private SharePresenter sharePresenter;
    /**
     * Store id at the time of the last load. onResume compares it with the current store to detect
     * a store switch made on another screen.
     */
    private String currentStore;
    /**
     * Group number chosen in the group-buy list. Every other purchase button resets it to null
     * before checkout reads it.
     */
    private String groupOrderNo;
    private List<OrderDetailBarrageBean> orderDetailBarrageBeans;
    private List<FightTogetherEntity> hasFightTogether;
    /**
     * Carried between scroll callbacks because DetailsHelper.setRadioButtonTextColor needs the
     * previous percentage and returns the new one.
     */
    private float currentPercentage = 0;
    /**
     * True while the recommendation panel of the sale-out layout is expanded. Each tap on the
     * panel flips it.
     */
    private boolean isShowRec = true;
    /**
     * Set when the listing has a type-10 promotion. assemblyParam then sends type "5", which
     * overrides the group type.
     */
    private boolean isPreSale = false;
    /**
     * Section position seen on the previous scroll event. The title tabs are updated only when
     * this changes between 0 and 1.
     */
    private int position;

    @Override
    public void onNetBreakUp() {
        super.onNetBreakUp();
        llNetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetReConnected() {
        super.onNetReConnected();
        llNetError.setVisibility(View.GONE);
        // Reloads the detail HTML, the related goods and the goods details in one go, so the page
        // recovers fully after the outage.
        refreshApi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overload taking a layout id inflates the page. The trailing 0 is passed through
        // unchanged.
        onCreate(savedInstanceState, R.layout.activity_pro_details, 0);

    }

    /**
     * Opens the page for a known store listing, so initData can load it directly.
     */
    public static void start(Context context, String storeCommodityId) {
        Intent starter = new Intent(context, ProDetailsActivity.class);
        starter.putExtra(STORECOMMODITYID, storeCommodityId);
        context.startActivity(starter);
    }

    /**
     * Opens the page with only a commodity id. initData then resolves it to a listing in the
     * current store before anything is shown.
     */
    public static void startWithCommodityId(Context context, String commodityId) {

        Intent starter = new Intent(context, ProDetailsActivity.class);
        starter.putExtra(COMMODITYID, commodityId);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        super.initView();
        // Section offsets are measured here, before any data is bound. This uses whatever heights
        // the layouts report at this point.
        initDefault();
        mWebView = DetailsHelper.getInstance().initWebView(mWebView);
        // Registers this activity for cart-count changes, which arrive in onResult.
        NumHelper.getInstance().registShopNumChangeListener(this);
        if (sharePresenter == null) {
            sharePresenter = new SharePresenter(ProDetailsActivity.this);
        }
        initListener();
        // initData and onResume call mPresenter without a null check, so it has to be created here
        // first. refreshApi guards for null separately.
        mPresenter = new ProNPresenter(this);
        // The live path extra is optional and is passed through as it is, even when null.
        String livePath = getIntent().getStringExtra("livePath");
        FloatUtils.getInstance().showLiveFloat(this, livePath);
        String priceExplain = SpManager.getInstance().getPriceExplain();
        if (StringUtils.isEmpty(priceExplain)) {
            llPriceExplain.setVisibility(View.GONE);
        } else {
            llPriceExplain.setVisibility(View.VISIBLE);
            GlideNUtils.loadImage(this, priceExplain, ivPriceExplain);
        }
        // Wires the back-to-top button, which jumps straight to offset 0 without animation.
        dealScrollerToTop();
    }

    /**
     * 处理返回顶部
     */
    private void dealScrollerToTop() {
        ivGoTop.setOnClickListener(v -> ideaScrollView.scrollTo(0, 0));
    }

    private void initDefault() {
        ///获取屏幕Rect
        Rect rectangle = new Rect();
        // Fills rectangle with the visible window frame. Its top is subtracted from the header
        // height to get the banner range handed to the scroll view.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        ideaScrollView.setViewPager(mBannerLayout, DetailsHelper.getInstance().getMeasureHeight(headerParent) - rectangle.top);
        // Scroll stops for the sections, relative to the header. For example, with ll_goods 1200,
        // ll_details 3000 and headerParent 150 the list is [0, 1050, 4050]: goods at 0, details
        // once the goods block has scrolled past the header, and the end of the details block.
        ArrayList<Integer> araryDistance = new ArrayList<>();
        araryDistance.add(0);
        araryDistance.add(DetailsHelper.getInstance().getMeasureHeight(ll_goods) - DetailsHelper.getInstance().getMeasureHeight(headerParent));
        araryDistance.add(DetailsHelper.getInstance().getMeasureHeight(ll_goods) + DetailsHelper.getInstance().getMeasureHeight(ll_details) - DetailsHelper.getInstance().getMeasureHeight(headerParent));
        ideaScrollView.setArrayDistance(araryDistance);
    }

    private void initListener() {
        // The refresh button on the network-error view just reruns the three reload requests.
        tvRefresh.setOnClickListener(view -> refreshApi());

        // The helper is built with null arguments only to read its default show threshold in
        // pixels.
        int topThrsShow = (int) new RecycleViewScrollToTopHelper(null, null, false).getTopShowThreshold()
                .getValue();
        // A single scroll listener handles the back-to-top button, video pause, title-bar swap and
        // tab selection. All four react to the same scrollY.
        ideaScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= topThrsShow) {
                if (ivGoTop.getVisibility() != View.VISIBLE) {
                    ivGoTop.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivGoTop.getVisibility() == View.VISIBLE) {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
            //视频page滑动时进行暂停
            if (scrollY > DisplayUtil.dip2px(this, 375) && mBannerLayout != null) {
                mBannerLayout.onVideoPause();
            }
            //处理标题
            if (scrollY > oldScrollY && scrollY > 0) {
                titleBar_trans.setVisibility(View.INVISIBLE);
                titleBar_white.setVisibility(View.VISIBLE);
            }
            if (scrollY < oldScrollY && scrollY == 0) {
                titleBar_trans.setVisibility(View.VISIBLE);
                titleBar_white.setVisibility(View.INVISIBLE);
            }
            // Tabs change only on a transition. For example, when the previous position was 0 and
            // the scroll view now reports 1, the details tab is selected.
            if (ideaScrollView.getPosition() == 1 && position == 0) {
                titleBar_white.setDetailSelected();
            } else if (ideaScrollView.getPosition() == 0 && position == 1) {
                titleBar_white.setShopSelected();
            }
            position = ideaScrollView.getPosition();
        });
        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {//设置滚动颜色及位置监听事件
            @Override
            public void onChanged(float percentage) {//percentage 为滑动时的百分比
                // Percentages above 0.9 are clamped to full opacity. For example, 0.95 becomes 1
                // and 0.5 stays 0.5 before being turned into an alpha value.
                float color = percentage > 0.9f ? 1 : percentage;
                int alpha = DetailsHelper.getInstance().getAlphaColor(color);
                titleBar_white.setWhiteTitle(alpha, percentage);
                // Returns the percentage to keep for the next call. Storing it keeps the tab text
                // colour in step with the bar.
                currentPercentage = DetailsHelper.getInstance().setRadioButtonTextColor(percentage, currentPercentage, titleBar_white.getRadioGroup());
            }

            @Override
            public void onChangedFirstColor(float mCurrentAlpha) {

            }

            @Override
            public void onChangedSecondColor(float mCurrentAlpha) {

            }
        });
        titleBar_trans.setOnTitleTransListener(new TitleBar_Trans.OnTitleTransListener() {
            @Override
            public void onCLoseClick() {
                finishAnimation();
            }

            @Override
            public void onShareClick() {
                // Opens the share sheet and then reports the sharing action through the share
                // presenter. Both title bars do the same.
                shareClick();
                sharePresenter.userSharing(ProDetailsActivity.this);
            }
        });
        titleBar_white.setOnTitleWhiteListener(new TitleBar_White.OnTitleWhiteListener() {
            @Override
            public void onCLoseClick() {
                finishAnimation();
            }

            @Override
            public void onShareClick() {
                shareClick();
                sharePresenter.userSharing(ProDetailsActivity.this);
            }

            @Override
            public void onShopClick() {
                // Tapping a title tab moves the scroll view to that section. The scroll listener
                // then keeps the tab state in sync.
                ideaScrollView.setPosition(0);
            }

            @Override
            public void onDetailClick() {
                ideaScrollView.setPosition(1);
            }
        });
        mBottomLayout.setOnProBottomClickListener(new ProBottomLayout.OnProBottomClickListener() {
            @Override
            public void onAddCartClick() {
                if (isSusess) {
                    // A plain cart add is not a group purchase, so both group fields are reset
                    // before the listing is checked.
                    isGroupSelfBuyGoods = false;
                    groupOrderNo = null;
                    if (goodsDetails == null || !goodsDetails.isAvailable()) {
                        ToastCenter.init().showCenter(goodsDetails.getBuyError());
                        return;
                    }
                    //库存不足时加入购物车给出提示
                    meterNumber = ProductStockUtils.getInstance().getCartNumber(storeCommodityId);
                    // Adding is allowed only while the stock still covers the cart quantity.
                    // Otherwise the stock warning toast is shown.
                    if (ProductStockUtils.getInstance().isAddCard(mStock, meterNumber)) {
                        // Listings that need a spec choice open the pop in add-cart mode. Others
                        // are added directly with quantity 1, animated from the banner.
                        if (mInfoLayout.getIsShowSkuPop()) {
                            // The pop is created once and reused. Its mode is set by setButtonShow
                            // on each open, and the type argument here only counts on first
                            // creation.
                            if (skuPop == null) {
                                skuPop = PopUtils.getInstance().getSkuPopWindow(ProDetailsActivity.this, goodsDetails, "addCart", ProDetailsActivity.this);
                            }
                            if (skuPop != null) {
                                skuPop.setButtonShow("addCart");
                                skuPop.setCheckSku(goodsDetails);
                                skuPop.checkPromotion(goodsDetails.getStock(), goodsDetails.getPromotionSummaryInfos());
                                skuPop.show(rl_root);
                            }
                        } else {
                            dealAddCart(mBannerLayout, 1);
                        }
                    } else {
                        ToastCenter.init().showCenter("库存不足!");
                    }
                }

            }

            @Override
            public void onBuyNowClick(String type) {
                // Tracks the buy-now tap even when the listing turns out to be unavailable. The
                // purchase itself proceeds only for an available listing.
                if (isSusess) {
                    isGroupSelfBuyGoods = false;
                    groupOrderNo = null;
                    if (goodsDetails == null || !goodsDetails.isAvailable()) {
                        ToastCenter.init().showCenter(goodsDetails.getBuyError());
                    } else {
                        meterNumber = ProductStockUtils.getInstance().getCartNumber(storeCommodityId);
                        if (skuPop == null)
                            skuPop = PopUtils.getInstance().getSkuPopWindow(ProDetailsActivity.this, goodsDetails, type, ProDetailsActivity.this);
                        // The bottom layout decides, with the type string, how the shared pop is
                        // shown for this purchase.
                        mBottomLayout.buyNow(goodsDetails, skuPop, type);
                    }
                    ZhugeUtils.getInstance().trackBuyNow(ProDetailsActivity.this, goodsDetails);
                }
            }

            @Override
            public void onSelfBuyCLick() {
                if (isSusess) {
                    // Marks a group listing bought alone, so assemblyParam leaves the group type
                    // and group number unset.
                    isGroupSelfBuyGoods = true;
                    groupOrderNo = null;
                    if (goodsDetails == null || !goodsDetails.isAvailable()) {
                        ToastCenter.init().showCenter(goodsDetails.getBuyError());
                        return;
                    }
                    meterNumber = ProductStockUtils.getInstance().getCartNumber(storeCommodityId);
                    if (skuPop == null)
                        skuPop = PopUtils.getInstance().getSkuPopWindow(ProDetailsActivity.this, goodsDetails, "selfBuy", ProDetailsActivity.this);
                    mBottomLayout.buyNow(goodsDetails, skuPop, "selfBuy");

                }
            }

            @Override
            public void onCartClick() {
                UIHelper.startShopSecondPage(ProDetailsActivity.this);
            }
        });
        mInfoLayout.setOnProInfoClickListener(new ProInfoLayout.OnProInfoClickListener() {
            @Override
            public void onCouponClick() {
                if (mCouponList != null) {
                    mInfoLayout.openCouponPop(mCouponList);
                }
            }

            @Override
            public void onSKUCLick() {
                if (isSusess) {
                    String shopType;
                    // The pop opens in group mode for listings with a type-8 promotion and in
                    // normal mode otherwise.
                    if (isGroupGoods) {
                        shopType = "groupAll";
                    } else {
                        shopType = "normalAll";
                    }
                    if (skuPop == null) {
                        skuPop = PopUtils.getInstance().getSkuPopWindow(ProDetailsActivity.this, goodsDetails, shopType, ProDetailsActivity.this);
                    }
                    // The info layout shows the pop and receives the presenter so the spec
                    // selection can request data itself.
                    mInfoLayout.popupSku(skuPop, shopType, goodsDetails, mPresenter);
                }
            }

            @Override
            public void onPostClick() {
                postClick();
            }
        });

        //售罄布局点击事件
        saleout.setOnClickListener(view -> {
            // Taps toggle the recommendation panel. Collapsing it slides it down, swaps the arrow
            // to point up and may show the earn float. Expanding hides the float first.
            if (isShowRec) {
                LoginResult.CustomerInfoBean userInfo = LoginManager.getInstance().getUserInfo();
                // The earn float is shown only for a non-empty, non-zero commission and a
                // logged-in user whose isHeadorGuide is true. For example, a commission of "0"
                // keeps it hidden.
                if (!TextUtils.isEmpty(goodsDetails.getMembersCommission()) && Double.parseDouble(goodsDetails.getMembersCommission()) != 0 && userInfo != null && userInfo.isHeadorGuide()) {
                    EasyFloat.show(this, "earn");
                }
                AnimUtil.MoveDownTranslate(saleout, saleout.getMoveLayout().getHeight());
                saleout.getView().setVisibility(View.GONE);
                // The drawable needs explicit bounds because setCompoundDrawables, unlike the
                // intrinsic-bounds variant, draws with whatever bounds are set.
                Drawable saleoutDrawable = getResources().getDrawable(R.drawable.arrow_up);
                saleoutDrawable.setBounds(0, 0, saleoutDrawable.getMinimumWidth(), saleoutDrawable.getMinimumHeight());
                saleout.getTvSaleOut().setCompoundDrawables(null, null, saleoutDrawable, null);
                isShowRec = false;
            } else {
                EasyFloat.hide(this, "earn");
                AnimUtil.MoveUpTranslate(saleout, saleout.getMoveLayout().getHeight(), saleout.getView());
                Drawable saleoutDrawable = getResources().getDrawable(R.drawable.arrow_down);
                saleoutDrawable.setBounds(0, 0, saleoutDrawable.getMinimumWidth(), saleoutDrawable.getMinimumHeight());
                saleout.getTvSaleOut().setCompoundDrawables(null, null, saleoutDrawable, null);
                isShowRec = true;
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Remembers the store this load belongs to. onResume uses it to detect a later store
        // change.
        currentStore = Constants.getStoreId();
        // Asks for the cart count right away. It does not depend on the listing and arrives
        // through showCartNumber.
        mPresenter.getCartNumber();
        storeCommodityId = getIntent().getStringExtra(STORECOMMODITYID);
        if (!TextUtils.isEmpty(storeCommodityId)) {
            refreshApi();
        } else {
            String commodityId = getIntent().getStringExtra(COMMODITYID);
            // Opened by commodity id, so the listing for the current store is looked up first.
            // Both ids must be numeric strings, or parseInt throws.
            mPresenter.getGoodsIdSwitchStoreId(Integer.parseInt(Constants.getStoreId()), Integer.parseInt(commodityId));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page-view tracking event each time the page comes to the front.
        BPSDK.getInstance().startTrack("goods_detail_view");
        // If the store changed while the page was hidden, the same commodity is looked up again in
        // the new store. The result arrives through GoodsIdSwitchStoreIdSuccess.
        if (goodsDetails != null && !(currentStore.equals(Constants.getStoreId()))) {
            currentStore = Constants.getStoreId();
            mPresenter.getGoodsIdSwitchStoreId(Integer.parseInt(Constants.getStoreId()), Integer.parseInt(goodsDetails.getCommodityId()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner video is paused whenever the page leaves the foreground.
        if (mBannerLayout != null) {
            mBannerLayout.onVideoPause();
        }
        // Ends the product-detail tracking. It is passed goodsDetails, which may still be null if
        // no detail has loaded.
        ZhugeUtils.getInstance().endTrackProDetail(goodsDetails);
    }

    public void shareClick() {
        // Does nothing until a listing has loaded, because the share content depends on
        // goodsDetails.
        if (goodsDetails != null) {
            ZhugeUtils.getInstance().trackShareClick(this, storeCommodityId, goodsDetails.getCommodityName());
            // The dialog and its listeners are created on the first share only. The poster item of
            // the sheet routes into postClick.
            if (sharePopDialog == null) {
                sharePopDialog = new SharePopDialog(this, R.style.PopAnim);
                sharePopDialog.addPostShare();
                sharePopDialog.setOnDismissListener(this);
                sharePopDialog.setonItemCLickListener(type -> postClick());
            }
            if (!sharePopDialog.isShowing()) {
                sharePopDialog.showAtLocation(rl_root, Gravity.BOTTOM, 0, 0);
            }
            // The mini-program path carries the ids as JSON in the info parameter. storeId and
            // commodityId come from the last detail load.
            String path = "/pages/goodsDetail/goodsDetail?info=" + Convert.toJson(mPresenter.getMap(storeId, commodityId, storeCommodityId));
            // The share message is attached only once the main picture bitmap exists. Before that,
            // the sheet is shown without it.
            if (mainPicBmp != null) {
                sharePopDialog.buildWxMsg("", path, shareTitle, mainPicBmp);
            }
        }
    }

    /**
     * Uses the QR code URL cached on goodsDetails when present. Otherwise it requests one, and the
     * answer arrives at onShareCodeSuccess. The poster tracking event fires in every case.
     */
    private void postClick() {
        if (mPresenter != null && goodsDetails != null) {
            if (TextUtils.isEmpty(goodsDetails.getShareQrcodeUrl())) {
                mPresenter.getShareCode(goodsDetails.getCommodityId(),
                        ProDetailsActivity.this);
            } else {
                onShareCodeSuccess(goodsDetails.getShareQrcodeUrl());
            }
        } else {
            ToastCenter.init().showCenter("抱歉，获取海报失败，请重新尝试");
        }
        BPSDK.getInstance().track(this, "goods_detail_poster_click");
    }


    @Override
    public void showStoreCouponList(List<CouponNewVo> s) {
        // Keeps the list so a later coupon click can open the pop with it.
        mCouponList = s;
        mInfoLayout.bindCouponNewData(s);
    }

    @Override
    public void getCardVoucher(DiscountCouponResult discountCouponResult) {
        mInfoLayout.bindCouponSuccessData(discountCouponResult);
    }

    @Override
    public void onAllPublishSuccess(AllPublishResult allPublishResult) {
        mCommentLayout.bindCommentData(allPublishResult);
    }

    @Override
    public void onAllNumberSuccess(AllPublishNumberResult allPublishNumberResult) {
        mCommentLayout.bindCommentNumber(allPublishNumberResult);
    }

    @Override
    public void onProDetailSuccess(CategoryCommoditiesResult.ListBean listBean) {
        // Everything inside the try is set-up. If one step throws, the steps after it are skipped,
        // but the sale-out checks below still run.
        try {
            isSusess = true;
            goodsDetails = listBean;
            // Stock and ids are copied out for later checks and requests. storeId and commodityId
            // feed the share path and the coupon request.
            mStock = goodsDetails.getStock();
            commodityId = listBean.getCommodityId();
            storeId = listBean.getStoreId();
            //获取不配送地区
            if (!TextUtils.isEmpty(listBean.getC2mSupplierId())) {
                mPresenter.getUnRegions(listBean.getC2mSupplierId());
            }
            //商品主图
            List<String> commodityPicUrls = listBean.getCommodityPicUrls();
            // Puts the main picture first by inserting into the listing's own picture list. For
            // example, main a with pictures [b, c] gives [a, b, c].
            commodityPicUrls.add(0, listBean.getCommodityUrl());
            mInfoLayout.setInfoData(listBean, this, earnLayout, earnMoney, commodityPicSub);

            mBannerLayout.setData(commodityPicUrls, listBean.getCommodityVideo(), commodityPicSub);
            mCommentLayout.setCommodityId(goodsDetails.getCommodityId());

            LoginResult.CustomerInfoBean customerInfoBean = LoginManager.getInstance().getUserInfo();
            // Same commission and user rule as the sale-out panel. The float's share button opens
            // the normal share sheet.
            if (!TextUtils.isEmpty(listBean.getMembersCommission()) && Double.parseDouble(listBean.getMembersCommission()) != 0 && customerInfoBean != null && customerInfoBean.isHeadorGuide()) {
                FloatUtils.getInstance().showShareEarnFloat(this, listBean.getMembersCommission(), new FloatUtils.onShareClickListener() {
                    @Override
                    public void onShareClick() {
                        shareClick();
                    }
                });
            }
            //关于c2m新增
            if (!StringUtils.isEmpty(listBean.getC2mSupplierId())) {
                ll_c2m_contact.setVisibility(View.VISIBLE);
                tv_shopname.setText("示例自营");
                ll_c2m_contact.setOnClickListener(view -> CallServiceUtils.getInstance().showCallDialog(this, "400-000-0000"));
            } else {
                ll_c2m_contact.setVisibility(View.GONE);
            }
            // Only type-99 listings request the write list, with page 1 and size 2 as passed here.
            if (listBean.getCommodityType() == 99) {
                mPresenter.getWriteList(getString(R.string.easy_channel_id), commodityId, this, 1, 2);
            }
            // The group layout is hidden and released on every load. onGroupBuySuccess shows it
            // again only when open groups exist.
            if (mGroupBuyLayout != null) {
                mGroupBuyLayout.setVisibility(View.GONE);
                mGroupBuyLayout.release();
            }
            // Type 8 marks group goods and fetches open groups; continue skips the type 10 test
            // for that entry. Type 10 marks pre-sale. Both flags, and the previous item's barrage,
            // are cleared before the scan.
            isGroupGoods = false;
            isPreSale = false;
            if (barrageHandler != null) {
                barrageHandler.clearState();
            }
            for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean infosBean : goodsDetails.getPromotionSummaryInfos()) {
                if (infosBean.getPromotionType() == 8) {
                    isGroupGoods = true;
                    mPresenter.getGroupBuyInfo(listBean.getCommodityId(), String.valueOf(infosBean.getPromotionId()));
                    continue;
                }
                if (infosBean.getPromotionType() == 10) {
                    isPreSale = true;
                }
            }
            // Listings without a type-8 promotion use recent orders as barrage content instead of
            // open groups.
            if (!isGroupGoods) {
                //非拼团商品获取下单滚动信息
                mPresenter.getCommodityOrderDetailList(listBean.getCommodityId());
            }
            // The promotion view reports a countdown result. When the promotion has ended, the
            // bottom bar switches to its ended state; otherwise the whole page is reloaded.
            active_view.setGoodsPromotioinInfo(listBean, isEnd -> {
                //回调进行刷新
                if (isEnd) {
                    if (mBottomLayout != null) {
                        mBottomLayout.setActiveEnd();
                    }
                } else {
                    refreshApi();
                }
            });
            mBottomLayout.bindBottomData(listBean);
            // The main picture bitmap is loaded for the share message.
            mPresenter.getMainBmp(Glide.with(this), listBean.getCommodityUrl());
            mPresenter.getAllPublishNumber(Integer.parseInt(listBean.getCommodityId()));
            // Requests the first three comments. 0, 1 and 3 are passed as the presenter expects
            // them.
            mPresenter.getAllPublish(Integer.parseInt(listBean.getCommodityId()), 0, 1, 3);
            mPresenter.getStoreCouponList(storeId, commodityId);
            //分享标题
            shareTitle = "【仅售%price%】%name%".replace("%price%", listBean.getFinalPrice()).replace("%name%", listBean.getCommodityName());
            if (!TextUtils.isEmpty(listBean.getSalePoint())) {
                shareTitle += listBean.getSalePoint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sale-out panel is hidden first, so a reload that is back in stock clears the earlier
        // state.
        saleout.setVisibility(View.GONE);
        // Index 0 of the promotion result is the starting purchase quantity. For example, a start
        // of 2 with a stock of 1 shows the sold-out panel.
        int startPurchaseNum = CommodityDealProxy.getDefault().getNumWithPromotion(listBean)[0];
        if (startPurchaseNum > listBean.getStock()) {
            saleout.bindText("商品被抢光啦,看看相似商品吧~");
            saleout.setVisibility(View.VISIBLE);
            mPeopleBuyLayout.setVisibility(View.GONE);
        }
        // Unavailable listings use the error code. 1 shows the off-shelf panel, 2 the sold-out
        // panel, and 3 toasts and closes the page. Other codes change nothing here.
        if (!listBean.isAvailable()) {
            if (listBean.getBuyErrorCode() == 1) {
                saleout.bindText("商品下架啦,看看相似商品吧~");
                saleout.setVisibility(View.VISIBLE);
                mPeopleBuyLayout.setVisibility(View.GONE);
                EasyFloat.hide(this, "earn");
            } else if (listBean.getBuyErrorCode() == 2) {
                saleout.bindText("商品被抢光啦,看看相似商品吧~");
                saleout.setVisibility(View.VISIBLE);
                mPeopleBuyLayout.setVisibility(View.GONE);
                EasyFloat.hide(this, "earn");
            } else if (listBean.getBuyErrorCode() == 3) {
                ToastCenter.init().showCenter("门店不存在该商品");
                finishAnimation();
            }
        }

    }

    /**
     * 刷新页面相关api
     */
    private void refreshApi() {
        // Does nothing before the presenter exists or while no listing id is known, as on a
        // commodity-id start before the lookup returns.
        if (mPresenter == null || TextUtils.isEmpty(storeCommodityId)) {
            return;
        }
        mPresenter.getH5(storeCommodityId);
        mPresenter.getPeopleBuy(storeCommodityId);
        mPresenter.getGoodsDetails(storeCommodityId, ProDetailsActivity.this);
    }

    @Override
    public void onH5Success(String data) {
        // An empty body shows the empty view instead of loading a blank page.
        if (TextUtils.isEmpty(data) || mWebView == null) {
            mFlEmpty.setVisibility(View.VISIBLE);
        } else {
            mFlEmpty.setVisibility(View.GONE);
            // The fragment is wrapped by DetailsHelper.getHtmlData and loaded as UTF-8 HTML.
            mWebView.loadDataWithBaseURL(null, DetailsHelper.getInstance().getHtmlData(data), "text/html", "utf-8", "http://www.baidu.com/");
        }
    }

    @Override
    public void onPeopleBuySuccess(List<CategoryCommoditiesResult.ListBean> data) {
        // The same related-goods list feeds both the section on the page and the sale-out panel's
        // recommendations.
        if (mPeopleBuyLayout != null) {
            mPeopleBuyLayout.bindPeopleBuyData(data);
        }
        if (saleout != null) {
            saleout.bindPeopleBuyData(data);
        }
    }

    @Override
    public void onShareCodeSuccess(String code) {
        // Caches the code on goodsDetails, so the next poster click skips the request and opens
        // the poster screen at once.
        if (goodsDetails != null && !TextUtils.isEmpty(code)) {
            goodsDetails.setShareQrcodeUrl(code);
            PosterActivity.start(ProDetailsActivity.this, goodsDetails);
        }
    }

    @Override
    public void onGroupBuySuccess(List<GroupBuyInfoBean.ListBean> listBeans) {
        // Open groups make the layout visible. An empty or null list hides it.
        if (listBeans != null && listBeans.size() > 0) {
            mGroupBuyLayout.setVisibility(View.VISIBLE);
            mGroupBuyLayout.setGroupData(listBeans);
            mPresenter.getPerson(100);
        } else {
            mGroupBuyLayout.setVisibility(View.GONE);
        }
        // The join listener is attached on every result, even when the list is empty.
        mGroupBuyLayout.setOnGroupBuyListener(groupNo -> {
            // The chosen group number is stored before the readiness check, so it stays set even
            // if the click is ignored.
            groupOrderNo = groupNo;
            if (isSusess) {
                if (goodsDetails == null || !goodsDetails.isAvailable()) {
                    ToastCenter.init().showCenter(goodsDetails.getBuyError());
                    return;
                }
                meterNumber = ProductStockUtils.getInstance().getCartNumber(storeCommodityId);
                // Clears any spec picked earlier, so the group purchase starts from a fresh choice
                // in the pop.
                goodsDetails.setSpecInfo(null);
                if (skuPop == null)
                    skuPop = PopUtils.getInstance().getSkuPopWindow(ProDetailsActivity.this, goodsDetails, "groupBuy", ProDetailsActivity.this);
                mBottomLayout.buyNow(goodsDetails, skuPop, "groupBuy");

            }
        });
    }

    @Override
    public void onCommodityOrderDetailSuccess(List<OrderDetailBarrageBean> list) {
        if (!ListUtils.isEmpty(list)) {
            orderDetailBarrageBeans = list;
            ArrayList<BarrageHandler.BarrageData> barrageDataList = new ArrayList<>();
            for (OrderDetailBarrageBean bean : orderDetailBarrageBeans) {
                // Nicknames pass through blurPhone before display. The barrage line is the masked
                // name followed by the order message.
                String nickName = PhoneUtils.blurPhone(bean.getNickName());
                String msg = nickName + bean.getMessage();
                BarrageHandler.BarrageData barrageData = new BarrageHandler.BarrageData(msg, bean.getImageUrl());
                barrageDataList.add(barrageData);
            }
            initBarrageHandler(barrageDataList);

        } else {
            //隐藏
            fightTogetherTips.setVisibility(View.GONE);
        }

    }

    @Override
    public void showHasFightTogether(List<FightTogetherEntity> list) {
        if (!ListUtils.isEmpty(list)) {
            hasFightTogether = list;
            ArrayList<BarrageHandler.BarrageData> barrageDataList = new ArrayList<>();
            for (FightTogetherEntity fightTogetherEntity : hasFightTogether) {
                String nickName = PhoneUtils.blurPhone(fightTogetherEntity.getName());
                // Group barrages show only the masked name, without a message.
                BarrageHandler.BarrageData barrageData = new BarrageHandler.BarrageData(nickName, fightTogetherEntity.getImageUrl());
                barrageDataList.add(barrageData);
            }
            initBarrageHandler(barrageDataList);

        } else {
            //隐藏
            fightTogetherTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGroupAccessSuccess(AddShopCartModule addShopCartModule) {
        // Joining a group uses the same assemblyParam and checkout path as a buy from the pop.
        BuyShopNowModule shopModule = assemblyParam(addShopCartModule);
        mPresenter.checkout(shopModule, ProDetailsActivity.this);
    }

    @Override
    public void onMainPicSuccess(Bitmap bitmap) {
        this.mainPicBmp = bitmap;
    }

    @Override
    public void onWriteListSuccess(List<WriteStoreVo.ListBean> s) {
        // Empty or null lists leave the info layout as it was.
        if (s != null && s.size() > 0) {
            mInfoLayout.bindWriteData(s);
        }
    }

    @Override
    public void onUnRegionSuccess(String unregions) {
        mInfoLayout.bindUnRegions(unregions);
    }

    /**
     * 初始化barrage handler
     *
     * @param barrageDataList
     */
    private void initBarrageHandler(ArrayList<BarrageHandler.BarrageData> barrageDataList) {
        // Each call stops any earlier handler and starts a new one with the given list.
        if (barrageHandler != null) {
            barrageHandler.clearState();
        }
        barrageHandler = new BarrageHandler(fightTogetherTips, tip, head, barrageDataList);
        barrageHandler.initBarrage();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Makes the status bar translucent over the banner image. setStatusBarMode then switches
        // it to light mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void setStatusBarMode() {
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first, then video, countdowns, group timers, the float
        // player, the dialog and the barrage, before the base class finishes.
        mPresenter.destroy();
        if (mBannerLayout != null) {
            mBannerLayout.onVideoOnDestroy();
        }
        if (active_view != null) {
            active_view.release();
        }
        if (mGroupBuyLayout != null) {
            mGroupBuyLayout.release();
        }
        FloatUtils.getInstance().releaseVideoPlayer();
        if (posterDialog != null && posterDialog.isShowing()) {
            posterDialog.dismiss();
        }
        if (barrageHandler != null) {
            barrageHandler.clearState();
        }
        super.onDestroy();
    }

    @Override
    public void onResult(String num, String defaultMax) {
        if (mBottomLayout != null) {
            mBottomLayout.refreshCartNum(num);
        }
    }

    /**
     * Exposes the cart icon as the target view for the add-to-cart fly animation.
     */
    public View getShopCart() {
        return mBottomLayout.getShopCart();
    }

    @Override
    public void onSkuAddCartClick(View animView, AddShopCartModule addShopCartModule, CategoryCommoditiesResult.ListBean data) {
        // The pop's data replaces goodsDetails, so the chosen spec is added with the quantity
        // picked in the pop.
        goodsDetails = data;
        if (goodsDetails.isAvailable()) {
            dealAddCart(animView, addShopCartModule.getQuantity());
        } else {
            showToast("该商品不能加入购物车");
        }
    }


    @Override
    public void onSkuBuyClick(AddShopCartModule addShopCartModule, boolean isGroup, boolean isSelfBuy) {
        // The pop's group and self-buy choices override the flags set earlier, so assemblyParam
        // builds the order from what the pop reports.
        isGroupSelfBuyGoods = isSelfBuy;
        LogUtil.e("" + isGroup);
        isGroupGoods = isGroup;
        if (!goodsDetails.isAvailable()) {
            showToast("该商品无法购买");
            return;
        }
        BuyShopNowModule shopModule = assemblyParam(addShopCartModule);
        mPresenter.checkout(shopModule, ProDetailsActivity.this);
    }

    private BuyShopNowModule assemblyParam(AddShopCartModule addShopCartModule) {
        // Location, address and delivery config come from the App context, and coordinates are
        // sent as strings.
        BuyShopNowModule shopModule = new BuyShopNowModule();
        shopModule.setCommodityId(addShopCartModule.getCommodityId());
        shopModule.setStoreId(addShopCartModule.getStoreId());
        shopModule.setQuantity(addShopCartModule.getQuantity());
        shopModule.setAddressId(App.getContext().addressId);
        shopModule.setDeliveryConfigId(App.getContext().configId);
        shopModule.setLat(App.getContext().customerLat + "");
        shopModule.setLng(App.getContext().customerLng + "");
        // Group join sets type "4" with the group number, and pre-sale then sets type "5". For
        // example, a pre-sale group join ends as type "5" but still carries the group number.
        if (isGroupGoods && !isGroupSelfBuyGoods) {
            shopModule.setType("4");
            shopModule.setGroupNo(groupOrderNo);
        }
        if (isPreSale) {
            shopModule.setType("5");
        }
        return shopModule;
    }

    @Override
    public void onSkuDismiss(String commodityId, String storeCommodityId) {
        // Closing the pop may have switched to another spec's listing, so the ids are replaced and
        // that listing is reloaded in full. Unlike refreshApi, there is no guard.
        this.commodityId = commodityId;
        this.storeCommodityId = storeCommodityId;
        mPresenter.getH5(storeCommodityId);
        mPresenter.getPeopleBuy(storeCommodityId);
        mPresenter.getGoodsDetails(storeCommodityId, this);
    }


    @Override
    public void showCartNumber(String s) {
        mBottomLayout.refreshCartNum(s);
    }

    @Override
    public void addCartSuccess(AddShopBeanRequest addShopBeanRequest) {
        // Other screens are told through RxBus to refresh both the cart list and the cart badge.
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartListDataEvent(true));
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        // Records "1" for this listing in ProductStockUtils, whatever quantity was added.
        ProductStockUtils.getInstance().saveItemNumber(goodsDetails.getStoreCommodityId(), "1");
        // The counter, the count request and the picture-to-cart animation run only when the
        // response carries a cart item id.
        if (!StringUtils.isEmpty(addShopBeanRequest.getId())) {
            meterNumber++;
            mPresenter.getCartNumber();
            CardAnim.addPicCard(this, mBannerLayout, mBottomLayout.getShopCart());
        }
    }

    @Override
    public void GoodsIdSwitchStoreIdSuccess(List<Long> list) {
        // An empty result means the store does not carry this commodity, so the page closes with a
        // toast.
        if (ListUtils.isEmpty(list)) {
            ToastCenter.init().showCenter("门店不存在该商品");
            finish();
        } else {
            // Kept as the page's listing, so refresh and share carry it when opened by commodity id.
            storeCommodityId = list.get(0) + "";
            mPresenter.getGoodsDetails(list.get(0) + "", this);
            mPresenter.getH5(list.get(0) + "");
            mPresenter.getPeopleBuy(list.get(0) + "");
        }
    }

    @Override
    public void onCheckoutSuccess(BuyShopNowModule shopNowModule, List<ConfirmShopBean> confirmBean) {
        // A null list ends here. Otherwise the first entry is used throughout, so the list must
        // not be empty.
        if (confirmBean == null) {
            return;
        }
        // A group join that is not a solo purchase is sent to confirmation with order type "8".
        if (isGroupGoods && !isGroupSelfBuyGoods) {
            confirmBean.get(0).setOrderType("8");
        }
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        // The confirm data goes through ConfirmDataProxy rather than the intent, so it must be
        // stored before the next screen starts.
        ConfirmDataProxy.getInstance().putConfirmData(confirmBean.get(0));
        // The commodity type is taken from the first valid partition when there is one.
        if (confirmBean.get(0).getValidPartition() != null && confirmBean.get(0).getValidPartition().size() > 0) {
            shopNowModule.setCommodityType(confirmBean.get(0).getValidPartition().get(0).getCommodityType());
        }
        List<ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean.SupportDeliveryListBean> supportDeliveryList = confirmBean.get(0).getStoreDeliveryInfo().getStoreInfo().getSupportDeliveryList();
        // Walks the delivery options in order and keeps the first enabled one of type 2 or 3. For
        // example, [1 on, 3 on, 2 on] gives 3. With no match, the delivery type stays unset.
        for (int i = 0; i < supportDeliveryList.size(); i++) {
            ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean.SupportDeliveryListBean supportDeliveryListBean = supportDeliveryList.get(i);
            if (supportDeliveryListBean.isEnable() && supportDeliveryListBean.getType() == 2) {
                shopNowModule.setDeliveryType(2);
                break;
            }
            if (supportDeliveryListBean.isEnable() && supportDeliveryListBean.getType() == 3) {
                shopNowModule.setDeliveryType(3);
                break;
            }
        }
        intent.putExtra("buyNowModule", shopNowModule);
        // The boolean type extra is true when the listing has a c2m supplier id.
        intent.putExtra("type", !StringUtils.isEmpty(goodsDetails.getC2mSupplierId()));
        intent.putExtra("confirmType", "buyNow");
        // groupOrderNo is null for every purchase except a group join.
        intent.putExtra("groupOrderNo", groupOrderNo);
        startActivity(intent);
    }

    /**
     * 处理加入购物车
     */
    public void dealAddCart(View animView, int num) {
        // Hands the cart add to CommodityDealProxy with the current goodsDetails and quantity. On
        // success it closes the spec pop if open; failure leaves it open and does nothing.
        CommodityDealProxy.getDefault().dealDefaultAddCart(animView, goodsDetails, null, true, num, new OnAddShopCartListener() {
            @Override
            public void onSuccess(AddShopBeanRequest AddShopBeanRequest) {
                if (skuPop != null && skuPop.isShowing()) {
                    skuPop.dismiss();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * The share presenter's result, loading and error callbacks are not acted on here.
     */
    @Override
    public void userSharing(Boolean aBoolean) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {
    }

    @Override
    public void onError(String msg) {

    }


}
