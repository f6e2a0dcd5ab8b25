/*
 * Bottom popup that lets a shopper pick one value per spec row of a product, match that full pick
 * to one stock entry, and then add it to the cart or start a purchase through OnSkuPopBuyListener.
 * The constructor loads product-level price, stock and purchase limits into the views, and
 * GoodsPropertyAdapter draws one row of clickable tags per spec, recording them in mTextViews.
 * Each tag click runs onSkuClick: it updates the chosen values in sam, rebuilds the
 * still-selectable values in sams through addProperty and restyles every tag in initStatus. Once
 * every row has a value, get() copies the matching stock entry into shopBean and refreshes price,
 * stock, limits and buttons. mTagName picks the base button set, checkPromotion and diffGroupBuy
 * then override it by stock and promotion, and dismissing restores the window alpha and resets the
 * per-session description tracking.
 */
package app.zalletix.view.customeview.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.Convert;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.common.utils.NumUtils;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.PicEntity;
import app.zalletix.entity.resulte.PriceConfig;
import app.zalletix.entity.resulte.StoreCommodityDetailVoBean;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.controls.ChangeNumEditView;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.zpage.commission.util.LogNUtil;
import app.zalletix.zpage.commission.util.SoftKeyBoardListener;
import app.zalletix.zpage.login.imagesafe.util.DisplayUtil;
import app.zalletix.zpage.prodetails.eat.EatWhatPicOrVideoActivity;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click listener for the close, add-to-cart, buy, single-buy and image views;
 * every action path ends in dismiss() unless validation shows a toast and returns early.
 */
public class SkuPop extends BasePopupWindow implements View.OnClickListener {


    /**
     * Product as passed in or later replaced by setCheckSku; mAttributes and mStockGoods are taken
     * from it only in the constructor, so a replacement does not change the spec rows or stock
     * entries being matched.
     */
    private CategoryCommoditiesResult.ListBean goodsDetails;

    private RecyclerView recycler_view;
    private ChangeNumEditView et_change_num;
    private ImageView iv_close;
    private DecorationTextView tv_goods_title;
    private PriceTagsView priceTagsView;
    private ImageView iv_goods_phone;
    private TextView tv_limitBuyNum;
    private TextView tv_sku_tips;
    private Button btn_add_cart;
    private TextView btn_enabled;//不可购买时的提示按钮
    private LinearLayout llBuy;
    private Button btn_buy;
    private Button self_buy;
    private View view_line;
    private TextView tv_hand_price;
    private List<CategoryCommoditiesResult.ListBean.SpecInfoBean> mAttributes;//显示属性列表
    private List<CategoryCommoditiesResult.ListBean.StockGoodsBean> mStockGoods;//显示库存列表
    private Activity mActivity;
    private int quantity = 1;//当前选择的商品数量
    /**
     * Receives add-to-cart, buy and dismiss events; the click paths check it for null, but the
     * dismiss listener calls it whenever a stock entry was matched.
     */
    private OnSkuPopBuyListener onSkuPopAddCartListener;
    /**
     * Stock entry matched by get() for the current full selection, or null while any row is
     * unpicked or no entry matches; add-to-cart refuses to proceed while it is null.
     */
    private StoreCommodityDetailVoBean shopBean;
    private String mTagName;
    /**
     * -1 is the value the click and limit code treats as no limit; limitNum overwrites it from the
     * promotion data each time it runs, so it tracks the last matched entry.
     */
    private int limitBuyNum = -1;//限购数量
    /**
     * Stock of the product, or of the matched entry once setOtherData runs; limitNum reads this
     * field rather than its argument's stock.
     */
    private int stock;
    private PriceConfig priceConfig;
    /**
     * Keys are spec row positions (the same positions as mAttributes and as each stock entry's
     * goodsInfo list), values are the tag text picked in that row; at most one value per row.
     */
    private HashMap<Integer, String> sam = new HashMap<>();//用来存储已经点击的属性的position,position相同,属性值就是相同的

    /**
     * Per spec row, the values that stay clickable given the current picks in sam; filled by
     * addProperty and read by initStatus and put.
     */
    private SimpleArrayMap<Integer, List<String>> sams = new SimpleArrayMap<>();
    /**
     * Scratch counter for how many picked values a stock entry matches; addProperty resets it to 0
     * after each comparison so counts from one entry never leak into the next.
     */
    private int index = 0;
    /**
     * When true, addProperty starts from fresh empty lists in sams instead of adding to the
     * previous ones.
     */
    private boolean isClear = false;
    private TextView[][] mTextViews;//每一个属性名称的商品标签集
    /**
     * True until the first successful match after the popup opens; the dismiss listener sets it
     * back so the next opening records a new default description.
     */
    private boolean isSkuFirst = true;
    /**
     * Description of the first matched entry in this session, compared with mChangedSkuDesc in
     * diffGroupBuy to tell whether the user has moved away from the initially matched entry.
     */
    private String mDefaultSkuDesc = "";
    /**
     * Description of the most recently matched entry.
     */
    private String mChangedSkuDesc = "";
    private boolean isFirstLoad = true;//是否是首次加载
    /**
     * Set by checkPromotion when a promotion of type 10 is present; it keeps the add-to-cart
     * button hidden in diffGroupBuy.
     */
    private boolean isDepositPreSale = false;

    public SkuPop(Activity context, CategoryCommoditiesResult.ListBean goodsDetails, String tagName, OnSkuPopBuyListener onSkuPopAddCartListener) {
        super(context, R.layout.pop_sku, R.layout.pop_sku);
        this.goodsDetails = goodsDetails;
        // Seeds the limit from the product; limitNum replaces it with the promotion-derived value
        // shortly after, inside setData.
        this.limitBuyNum = goodsDetails.getCommodityLimitBuyNum();
        this.mActivity = context;
        this.onSkuPopAddCartListener = onSkuPopAddCartListener;
        this.mTagName = tagName;
        mAttributes = goodsDetails.getSpecInfo();
        mStockGoods = goodsDetails.getStockGoods();
        if (!ListUtils.isEmpty(mAttributes)) {
            // Each row starts as a zero-length array and is filled only when the adapter binds
            // that row, so initStatus styles nothing in rows that have not been bound yet.
            mTextViews = new TextView[mAttributes.size()][0];
        }

        // Reads the stored customer info JSON; this throws if the stored JSON is missing or lacks
        // a vip type, because the result is dereferenced without a null check.
        LoginResult.CustomerInfoBean customerInfo = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
        customerInfo.getVipType().getVipType();

        priceConfig = new PriceConfig();
        priceConfig.setOriginalPriceUnderlineTextSize(12);
        priceConfig.setOriginalPriceTextSize(12);
        // setData reads the view fields assigned in initView, so those views must already be bound
        // when the constructor reaches this call.
        setData();
    }

    @Override
    public void initView() {
        recycler_view = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        et_change_num = (ChangeNumEditView) mContentView.findViewById(R.id.et_change_num);
        tv_goods_title = (DecorationTextView) mContentView.findViewById(R.id.tv_goods_title);
        priceTagsView = (PriceTagsView) mContentView.findViewById(R.id.tv_goods_price_un);
        iv_goods_phone = (ImageView) mContentView.findViewById(R.id.iv_goods_phone);
        tv_limitBuyNum = (TextView) mContentView.findViewById(R.id.tv_limitBuyNum);
        tv_sku_tips = (TextView) mContentView.findViewById(R.id.tv_sku_tips);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        btn_add_cart = (Button) mContentView.findViewById(R.id.btn_add_cart);
        btn_enabled = (TextView) mContentView.findViewById(R.id.btn_enabled);
        llBuy = (LinearLayout) mContentView.findViewById(R.id.ll_buy);
        btn_buy = (Button) mContentView.findViewById(R.id.buy_now);
        self_buy = (Button) mContentView.findViewById(R.id.self_buy);
        view_line = mContentView.findViewById(R.id.view_line);
        tv_hand_price = (TextView) mContentView.findViewById(R.id.tv_hand_price);

        // Default price and title styling; CommodityDealProxy.settingPrice later applies its own
        // sizes to the same price view.
        priceTagsView.setPriceSize(16, 24, 20);
        priceTagsView.setOrientation(LinearLayout.HORIZONTAL);
        priceTagsView.setOriginalPriceMargin(0, 0, 0, 0);
        tv_goods_title.setTextColor(R.color.tv_color_black, R.color.white)
                .setTextSize(15, 11)
                .boldContent();

    }

    @Override
    public void initListener() {
        // Keeps quantity in step with the number editor; the buy-now path reads the editor
        // directly instead, while add-to-cart and single-buy send this field.
        et_change_num.setOnEditNumChangeListener(new ChangeNumEditView.OnEditNumChangeListener() {
            @Override
            public void onReduceNumClick(EditText et_num, int num) {
                // A negative count from the editor is replaced by the start-purchase count from
                // getNumWithPromotion (element 0), and the cursor is moved to the end of the new
                // text.
                if (num < 0) {
                    int[] numWithPromotion = CommodityDealProxy.getDefault().getNumWithPromotion(goodsDetails);
                    num = numWithPromotion[0];
                    et_change_num.setText(String.valueOf(num));
                    et_change_num.getEditNumEt().setSelection(String.valueOf(num).length());
                }
                quantity = num;
            }

            @Override
            public void onIncreaseNumClick(EditText et_num, int num) {
                quantity = num;
            }

            @Override
            public void onAddTipClick() {
                // Uses the product-level store commodity id, not the matched entry's, to decide
                // which limit toast to show.
                int cartItemNum = ProductStockUtils.getInstance().getCartItemNum(goodsDetails.getStoreCommodityId());
                if (cartItemNum > 0) {
                    ToastCenter.init().showCenter("超出限购数量，无法继续添加");
                } else {
                    ToastCenter.init().showCenter("限购" + limitBuyNum + "件，超出部分无法添加");
                }
            }
        });

        iv_close.setOnClickListener(this);
        btn_add_cart.setOnClickListener(this);
        iv_goods_phone.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        self_buy.setOnClickListener(this);

        //关闭窗口时恢复窗口透明度
        this.setOnDismissListener(() -> {
            isSkuFirst = true;
            mDefaultSkuDesc = null;
            mChangedSkuDesc = null;
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(params);

            // The dismiss event is sent only when a full selection had matched a stock entry; ids
            // are sent as strings.
            if (shopBean != null) {
                onSkuPopAddCartListener.onSkuDismiss(String.valueOf(shopBean.getCommodityId()), String.valueOf(shopBean.getStoreCommodityId()));
            }
        });

        if (mContext instanceof Activity) {
            // With SOFT_INPUT_ADJUST_RESIZE the popup shrinks when the keyboard opens, so the spec
            // list is hidden while typing to keep the number editor visible, and shown again on
            // close.
            SoftKeyBoardListener.setListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    if (goodsDetails != null && goodsDetails.getSpecInfo() != null && goodsDetails.getSpecInfo().size() > 0) {
                        recycler_view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    if (goodsDetails != null && goodsDetails.getSpecInfo() != null && goodsDetails.getSpecInfo().size() > 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                    }

                    // On keyboard close, an empty entry or one below the start-purchase count is
                    // raised to that count; for example start count 3 and typed 1 gives 3.
                    try {
                        String inputNum = et_change_num.getEditNumEt().getText().toString();
                        // Empty input counts as 0; non-numeric text throws NumberFormatException,
                        // which the catch below prints and otherwise ignores.
                        int input = StringUtils.isEmpty(inputNum) ? 0 : Integer.parseInt(inputNum);
                        int[] numWithPromotion = CommodityDealProxy.getDefault().getNumWithPromotion(goodsDetails);
                        int num = numWithPromotion[0];
                        if (StringUtils.isEmpty(inputNum) || input < num) {
                            et_change_num.getEditNumEt().setText(String.valueOf(num));
                            et_change_num.getEditNumEt().setSelection(et_change_num.getEditNumEt().getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //设置弹出的布局往上推
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Sets the action mode and shows its buttons; an unknown tag only updates mTagName and leaves
     * the buttons as they were.
     */
    public void setButtonShow(String popTagName) {
        mTagName = popTagName;
        switch (popTagName) {
            case "buyNow"://立即购买
                btn_buy.setVisibility(View.VISIBLE);
                btn_add_cart.setVisibility(View.GONE);
                self_buy.setVisibility(View.GONE);

                // Prices come from the matched entry when there is one, converted to the list bean
                // type by a JSON round trip, otherwise from the product itself.
                CategoryCommoditiesResult.ListBean data;
                if (shopBean != null) {
                    String json = Convert.toJson(shopBean);
                    data = Convert.fromJson(json, CategoryCommoditiesResult.ListBean.class);
                } else {
                    data = goodsDetails;
                }

                CommodityDealProxy.getDefault().with(App.getContext())
                        .settingPrice(priceTagsView, 15, 15, 16, 24, 20)
                        .loadData(data)
                        .dealPrice(priceTagsView, false, 0, 8);
                break;
            case "addCart"://加入购物车
                btn_add_cart.setVisibility(View.VISIBLE);
                btn_buy.setVisibility(View.GONE);
                self_buy.setVisibility(View.GONE);
                break;
            case "groupBuy":
                btn_buy.setVisibility(View.VISIBLE);
                btn_add_cart.setVisibility(View.GONE);
                self_buy.setVisibility(View.GONE);

                List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos = goodsDetails.getPromotionSummaryInfos();
                // Every promotion of type 8 overwrites the buy button text, so with several such
                // entries the last one wins; the list must be non-null here.
                for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean infosBean : promotionSummaryInfos) {
                    if (infosBean.getPromotionType() == 8) {
                        btn_buy.setText(infosBean.getGroupBuyInfo().getGroupBuyNumber() + "人团:¥" + goodsDetails.getFinalPrice());
                    }
                }

                CategoryCommoditiesResult.ListBean data1;
                if (shopBean != null) {
                    String json = Convert.toJson(shopBean);
                    data1 = Convert.fromJson(json, CategoryCommoditiesResult.ListBean.class);
                } else {
                    data1 = goodsDetails;
                }

                CommodityDealProxy.getDefault().with(App.getContext())
                        .settingPrice(priceTagsView, 15, 15, 16, 24, 20)
                        .loadData(data1)
                        .dealPrice(priceTagsView, false, 0, 8);
                break;
            case "selfBuy":
                self_buy.setVisibility(View.VISIBLE);
                self_buy.setText("单独购买 ¥" + goodsDetails.getSinglePurchasePrice());
                btn_buy.setVisibility(View.GONE);
                btn_add_cart.setVisibility(View.GONE);

                // Single-buy mode shows the single purchase price alone, without the
                // struck-through source price.
                priceTagsView.setText(goodsDetails.getSinglePurchasePrice());
                priceTagsView.hideSourcePrice();
                break;
            case "normalAll":
                btn_add_cart.setVisibility(View.VISIBLE);
                btn_buy.setVisibility(View.VISIBLE);
                self_buy.setVisibility(View.GONE);
                break;
            case "groupAll":
                btn_buy.setVisibility(View.VISIBLE);
                self_buy.setVisibility(View.VISIBLE);
                self_buy.setText("单独购买 ¥" + goodsDetails.getSinglePurchasePrice());
                btn_add_cart.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Set by checkPromotion and diffGroupBuy for promotions of type 8 and passed to onSkuBuyClick.
     */
    boolean isGroupGoods = false;


    /**
     * 多选切换商品时需要刷新选中状态
     */
    public void setCheckSku(CategoryCommoditiesResult.ListBean goodsDetails) {
        // Replaces the product, clears every pick and then replays the product's own spec values
        // as clicks, row by row, so the popup shows that product's combination as selected.
        this.goodsDetails = goodsDetails;
        // Clearing both maps first means the first replayed click starts from no picks, and put
        // clears sam again when the value is not yet in that row's list, which is empty here.
        sam.clear();
        sams.clear();
        isClear = false;
        // Gives every spec row an empty selectable list so put and addProperty never see a missing
        // row during the replay.
        if (null != mAttributes) {
            for (int i = 0; i < mAttributes.size(); i++) {
                List<String> list = new ArrayList<>();
                sams.put(i, list);
            }

            // On the first call the replay waits 350 ms on a Handler tied to the calling thread's
            // Looper; the Runnable uses the goodsDetails parameter, not the field.
            if (isFirstLoad) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //首次加载弹窗时，延迟350ms加载，保证数据展示干净
                        for (int i = 0; i < goodsDetails.getSpecNameValues().size(); i++) {
                            // Position i in getSpecNameValues is treated as spec row i, so the
                            // order must match mAttributes; with rows Color and Size and values
                            // Red, S this clicks Red in row 0, then S in row 1.
                            onSkuClick(i, goodsDetails.getSpecNameValues().get(i).getSpecValue());
                        }
                    }
                }, 350);
            } else {
                for (int i = 0; i < goodsDetails.getSpecNameValues().size(); i++) {
                    onSkuClick(i, goodsDetails.getSpecNameValues().get(i).getSpecValue());
                }
            }

            // Cleared right after scheduling, so a second call before the delayed replay runs
            // takes the immediate path.
            isFirstLoad = false;
        }
    }

    /**
     * 设置显示选择默认数据
     */
    private void setData() {
        // Shows product-level image, title, price, stock and limits before any spec is picked.
        PicassoUtils.loadImage(mContext, goodsDetails.getCommodityUrl(), iv_goods_phone);
        CommodityDealProxy commodityDealProxy = CommodityDealProxy.getDefault()
                .with(App.getContext())
                //设置价格的文字大小
                .settingPrice(priceTagsView, 15, 15, 16, 24, 20)
                .loadData(goodsDetails)
                .dealPromotion(null, null, tv_goods_title, false, false, 0, false);
        // Single-buy mode bypasses the proxy's price logic and shows the single purchase price.
        if (mTagName.equals("selfBuy")) {
            priceTagsView.setText(goodsDetails.getSinglePurchasePrice());
            priceTagsView.hideSourcePrice();
        } else {
            commodityDealProxy.dealPrice(priceTagsView, false, 0, 8);
        }
        stock = goodsDetails.getStock();
        // Applies the product's promotions to the buttons first; limitNum then uses the stock
        // field just set above.
        checkPromotion(stock, goodsDetails.getPromotionSummaryInfos());
        limitNum(goodsDetails);
        tv_limitBuyNum.setText("(库存: " + stock + "件)");
        et_change_num.getEditNumEt().setHint("1");
        //遮罩效果开启
        lightOff((Activity) mContext);
        // The divider under the header only shows when the product has both spec rows and stock
        // entries to match against.
        if (!ListUtils.isEmpty(mAttributes) && !ListUtils.isEmpty(mStockGoods)) {
            view_line.setVisibility(View.VISIBLE);
        }

        // The adapter reads goodsDetails.getSpecInfo(), the same list held in mAttributes, so row
        // positions line up with sam keys.
        setAdapter();
        et_change_num.setNormalEnAble();
    }

    /**
     * 列表设置适配器
     */
    private void setAdapter() {
        // One vertical list row per spec; each row holds a flow layout of value tags.
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(App.getContext());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(recyclerViewLayoutManager);

        GoodsPropertyAdapter filtrateAdapter = new GoodsPropertyAdapter(R.layout.item_search_filtrate_list, goodsDetails.getSpecInfo());
        recycler_view.setAdapter(filtrateAdapter);
    }

    /**
     * 显示在哪个界面对应的位置
     */
    public void show(View v) {
        // Dims the host window before showing; the dismiss listener restores it.
        lightOff((Activity) mContext);
        // Anchored at the bottom of the window containing v, with no offset.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every action either reports a missing selection or limit and returns, or calls the
        // listener and dismisses.
        switch (v.getId()) {
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.btn_add_cart://加入购物车
            {
                //用户选择完整规格
                if (shopBean == null) {
                    // Add-to-cart always needs a matched stock entry, even for products without
                    // spec rows.
                    ToastCenter.init().showCenter("请选择完整的商品规格");
                } else {
                    // Counts how many of this stock entry are already in the cart.
                    int cartItemNum = ProductStockUtils.getInstance().getCartItemNum(String.valueOf(shopBean.getStoreCommodityId()));
                    // Limit checks only apply when a limit exists; -1 means none.
                    if (limitBuyNum != -1) {
                        // Already at or above the limit: the popup stays open and nothing is sent.
                        if (cartItemNum >= limitBuyNum) {
                            ToastCenter.init().showCenter("已超限购数,加购失败");
                            return;
                        }

                        // In normalAll mode the quantity is trimmed to what still fits; for
                        // example limit 5, 3 in cart, quantity 4 gives 5 - 3 = 2 and a toast.
                        if (mTagName.equals("normalAll") && (quantity + cartItemNum) > limitBuyNum) {
                            quantity = limitBuyNum - cartItemNum;
                            ToastCenter.init().showCenter("限购" + limitBuyNum + "件,超出部分无法添加");
                        }
                    }

                    AddShopCartModule addShopCartModule;
                    if (onSkuPopAddCartListener != null) {
                        addShopCartModule = new AddShopCartModule();
                        addShopCartModule.setStoreId("" + shopBean.getStoreId());
                        addShopCartModule.setCommodityId("" + shopBean.getCommodityId());
                        addShopCartModule.setCartType(1);
                        addShopCartModule.setQuantity(quantity);

                        // The matched entry is copied into the list bean type through a JSON round
                        // trip before it is handed to the listener.
                        String json = Convert.toJson(shopBean);
                        CategoryCommoditiesResult.ListBean dealData = Convert.fromJson(json, CategoryCommoditiesResult.ListBean.class);

                        onSkuPopAddCartListener.onSkuAddCartClick(iv_goods_phone, addShopCartModule, dealData);
                    }

                    // Dismissing runs the dismiss listener, which also fires onSkuDismiss because
                    // shopBean is set here.
                    dismiss();
                }
            }

            break;
            case R.id.buy_now://立即购买
                AddShopCartModule addShopCartModule;
                // A pick is required only when the product has both spec rows and stock entries;
                // otherwise the product's own ids are used.
                if (checkIsSku()) {
                    if (shopBean == null) {
                        ToastCenter.init().showCenter("请选择完整的商品规格");
                        return;
                    }
                    addShopCartModule = new AddShopCartModule();
                    addShopCartModule.setStoreId("" + shopBean.getStoreId());
                    addShopCartModule.setCommodityId("" + shopBean.getCommodityId());
                } else {
                    addShopCartModule = new AddShopCartModule();
                    addShopCartModule.setStoreId(goodsDetails.getStoreId());
                    addShopCartModule.setCommodityId(goodsDetails.getCommodityId());
                }
                addShopCartModule.setCartType(1);
                // Buy-now takes the count shown in the editor, while single-buy below sends the
                // quantity field.
                addShopCartModule.setQuantity(et_change_num.getCount());
                if (onSkuPopAddCartListener != null) {
                    onSkuPopAddCartListener.onSkuBuyClick(addShopCartModule, isGroupGoods, false);
                }

                dismiss();
                break;
            case R.id.iv_goods_phone:

                // Opens a viewer with one picture: the matched entry's image if any, else the
                // product's.
                PicEntity en = new PicEntity();
                if (shopBean != null) {
                    en.setUrl(shopBean.getCommodityUrl());
                } else {
                    en.setUrl(goodsDetails.getCommodityUrl());
                }

                ArrayList<PicEntity> picEntities = new ArrayList<>();
                picEntities.add(en);
                Intent intent = new Intent();
                intent.setClass(mContext, EatWhatPicOrVideoActivity.class);
                intent.putParcelableArrayListExtra("picture", picEntities);
                // BaseActivity hosts use their own two-argument startActivity; any other context
                // uses the plain platform call.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).startActivity(intent, false);
                } else {
                    mContext.startActivity(intent);
                }
                break;
            case R.id.self_buy:
                AddShopCartModule addShopCartModule1;
                // Same id selection as buy-now, but the listener is told this is a single
                // purchase.
                if (checkIsSku()) {
                    if (shopBean == null) {
                        ToastCenter.init().showCenter("请选择完整的商品规格");
                        return;
                    }
                    addShopCartModule1 = new AddShopCartModule();
                    addShopCartModule1.setStoreId("" + shopBean.getStoreId());
                    addShopCartModule1.setCommodityId("" + shopBean.getCommodityId());
                } else {
                    addShopCartModule1 = new AddShopCartModule();
                    addShopCartModule1.setStoreId(goodsDetails.getStoreId());
                    addShopCartModule1.setCommodityId(goodsDetails.getCommodityId());
                }
                addShopCartModule1.setCartType(1);
                // Sends the quantity field, which limitNum and the editor callbacks keep updated.
                addShopCartModule1.setQuantity(quantity);
                if (onSkuPopAddCartListener != null) {
                    onSkuPopAddCartListener.onSkuBuyClick(addShopCartModule1, isGroupGoods, true);
                }
                dismiss();
                break;
        }
    }

    /**
     * 判断是否选择规格
     */
    private boolean checkIsSku() {
        // True only when the product has spec rows and stock entries, the same condition that
        // shows view_line.
        return !ListUtils.isEmpty(goodsDetails.getSpecInfo()) && !ListUtils.isEmpty(goodsDetails.getStockGoods());
    }

    /**
     * Binds one spec row: its name, its value tags and the divider below it.
     */
    class GoodsPropertyAdapter extends BaseQuickAdapter<CategoryCommoditiesResult.ListBean.SpecInfoBean, BaseViewHolder> {

        public GoodsPropertyAdapter(int layoutResId, @Nullable List<CategoryCommoditiesResult.ListBean.SpecInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryCommoditiesResult.ListBean.SpecInfoBean item) {
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            tv_name.setText(item.getSpecName());

            // Hides the divider under the last spec row only.
            if (helper.getLayoutPosition() == goodsDetails.getSpecInfo().size() - 1) {
                helper.getView(R.id.view).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
            }

            FlowLayout tag_flow_flag = (FlowLayout) helper.getView(R.id.flow_flag);
            // Rebuilding the tags on each bind avoids duplicates in recycled views; new tags start
            // in the unselected style until initStatus runs again.
            tag_flow_flag.removeAllViews();
            List<String> attributesItem = item.getSpecValues();
            TextView[] textViews = new TextView[attributesItem.size()];

            for (int i = 0; i < attributesItem.size(); i++) {
                String property = attributesItem.get(i);
                TextView textView = getTextView(property, helper);
                tag_flow_flag.addView(textView);
                textViews[i] = textView;
            }
            // Stores the freshly built tags by layout position so initStatus restyles the views
            // that are actually on screen.
            mTextViews[helper.getLayoutPosition()] = textViews;
        }
    }

    public TextView getTextView(String title, BaseViewHolder helper) {
        // Tag layout: 20 px top margin, 10 dp right margin, 10 px bottom margin, with padding in
        // px and text size in sp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(mContext);
        lp.setMargins(0, 20, DisplayUtil.dip2px(App.getContext(), 10), 10);
        tv.setPadding(40, 20, 40, 20);
        tv.setTextSize(13);
        tv.setBackgroundResource(R.drawable.bg_20dp_unselected_sku);
        tv.setTextColor(mContext.getResources().getColor(R.color.tv_color_666));
        tv.setLayoutParams(lp);
        tv.setText(title);

        // The row position is read when the tag is clicked, not when it is built, so it follows
        // the holder's current position.
        tv.setOnClickListener(v -> onSkuClick(helper.getLayoutPosition(), title));
        return tv;
    }

    /**
     * Handles one tag pick; the steps must run in this order because put changes sam, addProperty
     * reads sam to fill sams, initStatus reads both, and get reads sam.
     */
    private void onSkuClick(int position, String title) {
        // Resets the buttons to the default buy and add-to-cart layout; get and the checks below
        // narrow it again for the matched entry.
        btn_enabled.setVisibility(View.GONE);
        llBuy.setVisibility(View.VISIBLE);
        self_buy.setVisibility(View.GONE);
        btn_buy.setVisibility(View.VISIBLE);
        btn_buy.setText("立即购买");
        btn_add_cart.setVisibility(View.VISIBLE);
        tv_hand_price.setVisibility(View.GONE);
        // Toggles or replaces the pick for this row, and may clear all other picks first.
        put(position, title);

        // With 0 or 1 picks left the selectable lists are rebuilt from scratch; with more, isClear
        // keeps its earlier value.
        if (sam.size() < 2) {
            isClear = true;
        }

        // Recomputes which values stay clickable in every row.
        addProperty(position);
        initStatus();
        get();

        // A matched entry of commodity type 99 only offers buy-now.
        if (shopBean != null) {
            if (shopBean.getCommodityType() == 99) {
                btn_add_cart.setVisibility(View.GONE);
                btn_buy.setVisibility(View.VISIBLE);
            } else {
                et_change_num.setNormalEnAble();
            }
        }

        // Buy-now mode never shows add-to-cart, whatever the earlier steps set.
        if (mTagName.equals("buyNow")) {
            btn_add_cart.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds sams from the stock entries: a value stays clickable when some stock entry holds it
     * together with the other picks that matter for its row.
     */
    private void addProperty(int position) {
        // Empty lists per row, so values from an earlier pick set do not stay enabled.
        if (isClear) {
            for (int i = 0; i < mAttributes.size(); i++) {
                List<String> list = new ArrayList<>();
                sams.put(i, list);
            }
        }

        // Without stock entries no value is added and every unpicked tag ends up disabled.
        if (mStockGoods != null && mStockGoods.size() != 0) {
            for (int i = 0; i < mStockGoods.size(); i++) {
                CategoryCommoditiesResult.ListBean.StockGoodsBean stockGoodsBean = mStockGoods.get(i);
                List<StoreCommodityDetailVoBean.SpecNameValuesBean> goodsInfo = stockGoodsBean.getGoodsInfo();

                boolean flag = false;
                // One pick: an entry qualifies if it holds the picked value at the picked row; for
                // example, with a Red pick at row 0 and entries Red-S and Blue-M, only Red-S adds
                // its values, giving row 0 {Red} and row 1 {S}.
                if (sam.size() == 1) {
                    for (int j = 0; j < goodsInfo.size(); j++) {
                        StoreCommodityDetailVoBean.SpecNameValuesBean goodsInfoBean = goodsInfo.get(j);
                        String tabValue = goodsInfoBean.getSpecValue();

                        Set<Integer> keySet = sam.keySet();
                        Iterator<Integer> iterator = keySet.iterator();

                        while (iterator.hasNext()) {
                            Integer key = iterator.next();
                            String arr = sam.get(key);
                            if (key == j) {
                                if (arr.equals(tabValue)) {
                                    index++;
                                }
                            }
                        }

                        // index counts matches across all positions of this entry, so it equals
                        // the key count only when the picked value appears at its row.
                        if (index == keySet.size()) {
                            flag = true;
                        }
                    }
                    // Reset before the next stock entry is checked.
                    index = 0;
                    // Adds the qualifying entry's values to each row, and for the picked row adds
                    // every value, so the user can still switch within that row; the earlier
                    // example ends with row 0 {Red, Blue}.
                    if (flag) {
                        for (int j = 0; j < goodsInfo.size(); j++) {
                            String tabValue = goodsInfo.get(j).getSpecValue();
                            List<String> list = sams.get(j);
                            if (!list.contains(tabValue)) {
                                list.add(tabValue);
                            }

                            // sam.get(j) is non-null only for the picked row.
                            if (sam.get(j) != null) {
                                String choosedTag = sam.get(j);

                                for (int k = 0; k < mAttributes.get(j).getSpecValues().size(); k++) {
                                    String tabValue1 = mAttributes.get(j).getSpecValues().get(k);
                                    if (tabValue1.equals(choosedTag)) {
                                        if (!list.contains(tabValue1)) {
                                            list.add(tabValue1);
                                        }
                                    } else {
                                        //同一属性下的其它值默认为可点击
                                        if (!list.contains(tabValue1)) {
                                            list.add(tabValue1);
                                        }
                                    }
                                }

                            }
                        }
                    }
                } else if (sam.size() == 2) {
                    // Two picks: unpicked rows keep values from entries that match both picks,
                    // while each picked row keeps values from entries that match the other pick
                    // only.
                    for (int k = 0; k < mAttributes.size(); k++) {
                        // Unpicked row k: an entry qualifies when it matches both picks (index
                        // reaches 2) and then contributes values to every row.
                        if (sam.get(k) == null) {
                            for (int j = 0; j < goodsInfo.size(); j++) {
                                StoreCommodityDetailVoBean.SpecNameValuesBean goodsInfoBean = goodsInfo.get(j);
                                String tabValue = goodsInfoBean.getSpecValue();

                                Set<Integer> keySet = sam.keySet();
                                Iterator<Integer> iterator = keySet.iterator();

                                while (iterator.hasNext()) {
                                    Integer key = iterator.next();
                                    String arr = sam.get(key);
                                    if (key == j) {
                                        if (arr.equals(tabValue)) {
                                            index++;
                                        }
                                    }
                                }
                                if (index == keySet.size()) {
                                    flag = true;
                                }
                            }
                            index = 0;

                            if (flag) {
                                for (int m = 0; m < goodsInfo.size(); m++) {
                                    String tabValue = goodsInfo.get(m).getSpecValue();
                                    List<String> list = sams.get(m);
                                    if (!list.contains(tabValue)) {
                                        list.add(tabValue);
                                    }
                                }

                                flag = false;
                            }

                        } else {
                            // Picked row k: compares against a copy without row k, so an entry
                            // qualifies when it matches the remaining pick, and it adds values
                            // only to picked rows; this keeps alternatives open in the picked
                            // rows.
                            HashMap<Integer, String> test = createMap(sam);
                            test.remove(k);
                            for (int j = 0; j < goodsInfo.size(); j++) {
                                if (sam.get(j) != null) {
                                    StoreCommodityDetailVoBean.SpecNameValuesBean goodsInfoBean = goodsInfo.get(j);
                                    String tabValue = goodsInfoBean.getSpecValue();

                                    Set<Integer> keySet = test.keySet();
                                    Iterator<Integer> iterator = keySet.iterator();

                                    while (iterator.hasNext()) {
                                        Integer key = iterator.next();
                                        String arr = test.get(key);
                                        if (key == j) {
                                            if (arr.equals(tabValue)) {
                                                index++;
                                            }
                                        }
                                    }
                                    if (index == keySet.size()) {
                                        flag = true;
                                    }
                                }
                            }
                            index = 0;

                            if (flag) {
                                for (int m = 0; m < goodsInfo.size(); m++) {
                                    if (sam.get(m) != null) {
                                        String tabValue = goodsInfo.get(m).getSpecValue();
                                        List<String> list = sams.get(m);
                                        if (!list.contains(tabValue)) {
                                            list.add(tabValue);
                                        }
                                    }
                                }

                                flag = false;
                            }

                        }
                    }
                } else {
                    // Three or more picks: for each k from 0 to sam.size() - 1, the pick at key k
                    // is left out and every entry matching all others adds its values to every
                    // row; with no picks the loop never runs.
                    for (int k = 0; k < sam.size(); k++) {
                        HashMap<Integer, String> test = createMap(sam);
                        // The copy keeps sam unchanged while one key is removed; removing a key
                        // that is absent leaves the copy whole.
                        test.remove(k);

                        for (int j = 0; j < goodsInfo.size(); j++) {
                            StoreCommodityDetailVoBean.SpecNameValuesBean goodsInfoBean = goodsInfo.get(j);
                            String tabValue = goodsInfoBean.getSpecValue();

                            Set<Integer> keySet = test.keySet();
                            Iterator<Integer> iterator = keySet.iterator();

                            while (iterator.hasNext()) {
                                Integer key = iterator.next();
                                String arr = test.get(key);
                                if (key == j) {
                                    if (arr.equals(tabValue)) {
                                        index++;
                                    }
                                }
                            }
                            if (index == keySet.size()) {
                                flag = true;
                            }
                        }
                        index = 0;

                        if (flag) {
                            for (int m = 0; m < goodsInfo.size(); m++) {
                                String tabValue = goodsInfo.get(m).getSpecValue();
                                List<String> list = sams.get(m);
                                if (!list.contains(tabValue)) {
                                    list.add(tabValue);
                                }
                            }

                            flag = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies sam key by key so callers can remove entries without altering the live picks.
     */
    private HashMap<Integer, String> createMap(HashMap<Integer, String> sam) {
        HashMap<Integer, String> map = new HashMap<>();
        Set<Integer> integers = sam.keySet();
        Iterator<Integer> iterator = integers.iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            String s = sam.get(key);
            map.put(key, s);
        }

        return map;

    }

    private void initStatus() {
        //没有选中项时还原为默认展示
        if (sam.size() == 0) {
            // No picks: every tag is enabled and drawn in the unselected style.
            for (int i = 0; i < mAttributes.size(); i++) {

                final TextView[] textViews = mTextViews[i];
                for (TextView textView1 : textViews) {
                    textView1.setEnabled(true);
                    textView1.setBackgroundResource(R.drawable.bg_20dp_unselected_sku);
                    textView1.setTextColor(mContext.getResources().getColor(R.color.tv_color_666));
                }
            }
        } else {
            // With picks: the picked tag gets the selected style, tags listed in sams stay enabled
            // with normal colors, and all others are disabled in the faded color.
            for (int i = 0; i < mAttributes.size(); i++) {
                List<String> list = sams.get(i);
                String select = sam.get(i);//点击的这个属性值
                final TextView[] textViews = mTextViews[i];

                //根据这个属性值的tag集合判断是否可以点击
                for (TextView textView1 : textViews) {

                    final String title = textView1.getText().toString();//集合中一个数值

                    // The selected branch only restyles; it does not call setEnabled, so a picked
                    // tag keeps whatever enabled state it had.
                    if (!TextUtils.isEmpty(select) && select.equals(title)) {
                        //该位置的tag被选中
                        textView1.setBackgroundResource(R.drawable.bg_20dp_selected_sku);
                        textView1.setTextColor(mContext.getResources().getColor(R.color.color_orange));

                    } else if (list.contains(title)) {
                        //这个状态可以点击

                        textView1.setEnabled(true);
                        textView1.setBackgroundResource(R.drawable.bg_20dp_unselected_sku);
                        textView1.setTextColor(mContext.getResources().getColor(R.color.tv_color_666));
                    } else {
                        //判断该状态不可被点击
                        textView1.setEnabled(false);
                        textView1.setBackgroundResource(R.drawable.bg_20dp_unselected_sku);
                        textView1.setTextColor(mContext.getResources().getColor(R.color.tv_color_b2));
                    }

                }
            }
        }
    }

    //改变选中项的标识
    public void put(int position, String title) {
        // Tapping the picked value again removes the pick; tapping another value in the same row
        // replaces it.
        String str = sam.get(position);
        // Row already has a pick: toggle off or replace.
        if (!TextUtils.isEmpty(str)) {
            if (str.equals(title)) {
                //再次点击已选中的值则取消选中
                sam.remove(position);
            } else {
                sam.put(position, title);
            }
        } else {
            // First pick in this row: when the value is not in the row's selectable list, all
            // other picks are cleared so the new value starts a fresh selection.
            List<String> list = sams.get(position);
            if (list != null) {
                // On the first replayed click from setCheckSku the list is empty, so this always
                // clears, which is harmless because sam is already empty there.
                if (!list.contains(title)) {
                    sam.clear();
                }
            }
            sam.put(position, title);
        }

    }

    //规格选择完整时匹配对应的库存商品
    public void get() {

        // Matching runs only when every spec row has a pick; otherwise shopBean becomes null.
        if (sam.size() == mAttributes.size()) {
            // Concatenates the picked values in the map's iteration order, for example Red and S
            // give "RedS", and compares that with each entry's goodsInfo values concatenated in
            // list order.
            StringBuilder choose = new StringBuilder();
            Set<Map.Entry<Integer, String>> entrySet = sam.entrySet();
            for (Map.Entry<Integer, String> entry : entrySet) {
                choose.append(entry.getValue());
            }

            if (mStockGoods != null && mStockGoods.size() != 0) {
                for (int i = 0; i < mStockGoods.size(); i++) {
                    CategoryCommoditiesResult.ListBean.StockGoodsBean stockGoodsBean = mStockGoods.get(i);
                    StringBuilder select = new StringBuilder();
                    for (int j = 0; j < stockGoodsBean.getGoodsInfo().size(); j++) {
                        select.append(stockGoodsBean.getGoodsInfo().get(j).getSpecValue());
                    }

                    //匹配库存中的一条规格
                    if (StringUtils.isEquals(select.toString(), choose.toString())) {
                        // The first equal string wins; the stock label switches to the entry's
                        // stock.
                        shopBean = mStockGoods.get(i).getBean();
                        tv_limitBuyNum.setText("(库存: " + shopBean.getStock() + "件)");
                        // The first match of a session fixes the default description; later
                        // matches only update the changed one, which diffGroupBuy compares.
                        if (isSkuFirst) {
                            mDefaultSkuDesc = shopBean.getSkuDesc();
                            mChangedSkuDesc = shopBean.getSkuDesc();
                            isSkuFirst = false;
                        } else {
                            mChangedSkuDesc = shopBean.getSkuDesc();
                        }

                        // Promotion state is applied from the matched entry before the limits and
                        // group-buy buttons.
                        checkPromotion(shopBean.getStock(), shopBean.getPromotionSummaryInfos());

                        String json = Convert.toJson(shopBean);
                        CategoryCommoditiesResult.ListBean dealData = Convert.fromJson(json, CategoryCommoditiesResult.ListBean.class);
                        // This call reads the stock field before setOtherData updates it, so it
                        // uses the previous stock; setOtherData calls limitNum again with the new
                        // stock.
                        limitNum(dealData);
                        // Refreshes image, title, price and stock from the matched entry.
                        setOtherData();

                        // Last step, so the group-buy and pre-sale button layout overrides what
                        // the earlier steps set.
                        diffGroupBuy(shopBean);
                        return;
                    }
                }
            }
            // No entry matched the full pick set.
            shopBean = null;
        } else {
            shopBean = null;
        }

    }

    /**
     * Lays out the buy buttons for the matched entry from its promotions, mTagName and whether its
     * description still equals the session's first one; does nothing when stock is 0.
     */
    private void diffGroupBuy(StoreCommodityDetailVoBean shopBean) {
        isGroupGoods = false;
        btn_buy.setTextSize(DisplayUtils.px2sp(30));
        self_buy.setTextSize(DisplayUtils.px2sp(30));
        // Text sizes are reset first, because the groupAll two-line layout shrinks them and they
        // must not stay small for the next entry.
        if (shopBean.getStock() != 0) {
            for (int i = 0; i < shopBean.getPromotionSummaryInfos().size(); i++) {
                CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean = shopBean.getPromotionSummaryInfos().get(i);
                // A promotion of type 8 marks the entry as group-buy, hides add-to-cart and builds
                // the buy text from that promotion's group size and the entry's final price.
                if (promotionSummaryInfosBean.getPromotionType() == 8) {
                    isGroupGoods = true;
                    llBuy.setVisibility(View.VISIBLE);
                    btn_add_cart.setVisibility(View.GONE);
                    btn_enabled.setVisibility(View.GONE);

                    // Same entry as first matched: the button set follows mTagName; a different
                    // entry shows the group button and, in groupAll or normalAll, a single-buy
                    // button only when getBuyType() is true.
                    if (!TextUtils.isEmpty(mDefaultSkuDesc) && !TextUtils.isEmpty(mChangedSkuDesc)) {
                        if (mDefaultSkuDesc.equals(mChangedSkuDesc)) {
                            if (mTagName.equals("groupBuy")) {
                                btn_buy.setText(promotionSummaryInfosBean.getGroupBuyInfo().getGroupBuyNumber() + "人团:\u00A5" + shopBean.getFinalPrice());
                                self_buy.setVisibility(View.GONE);
                            } else if (mTagName.equals("selfBuy")) {
                                btn_buy.setVisibility(View.GONE);
                                self_buy.setVisibility(View.VISIBLE);
                                self_buy.setText("单独购买:\u00A5" + shopBean.getSinglePurchasePrice());
                                priceTagsView.setText(shopBean.getSinglePurchasePrice());
                                priceTagsView.hideSourcePrice();
                            } else if (mTagName.equals("groupAll")) {
                                btn_buy.setVisibility(View.VISIBLE);
                                if (promotionSummaryInfosBean.getGroupBuyInfo().getBuyType()) {
                                    btn_buy.setText("发起拼团 \n \u00A5" + shopBean.getFinalPrice());
                                    btn_buy.setTextSize(DisplayUtils.px2sp(24));
                                    self_buy.setVisibility(View.VISIBLE);
                                    self_buy.setTextSize(DisplayUtils.px2sp(24));
                                    self_buy.setText("单独购买 \n \u00A5" + shopBean.getSinglePurchasePrice());
                                } else {
                                    btn_buy.setText(promotionSummaryInfosBean.getGroupBuyInfo().getGroupBuyNumber() + "人团:\u00A5" + shopBean.getFinalPrice());
                                    self_buy.setVisibility(View.GONE);
                                }

                            } else {
                                btn_buy.setText(promotionSummaryInfosBean.getGroupBuyInfo().getGroupBuyNumber() + "人团:\u00A5" + shopBean.getFinalPrice());
                                self_buy.setVisibility(View.GONE);
                            }
                        } else {
                            btn_buy.setVisibility(View.VISIBLE);
                            btn_buy.setText(promotionSummaryInfosBean.getGroupBuyInfo().getGroupBuyNumber() + "人团:\u00A5" + shopBean.getFinalPrice());
                            self_buy.setVisibility(View.GONE);
                            if (mTagName.equals("groupAll") || mTagName.equals("normalAll")) {
                                if (promotionSummaryInfosBean.getGroupBuyInfo().getBuyType()) {
                                    self_buy.setVisibility(View.VISIBLE);
                                    self_buy.setText("单独购买 \u00A5" + shopBean.getSinglePurchasePrice());
                                } else {
                                    self_buy.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                }
            }

            // No type 8 promotion: plain buy layout by mode; add-to-cart stays hidden while
            // deposit pre-sale is set.
            if (!isGroupGoods) {
                if (!TextUtils.isEmpty(mDefaultSkuDesc) && !TextUtils.isEmpty(mChangedSkuDesc)) {
                    if (mDefaultSkuDesc.equals(mChangedSkuDesc)) {
                        if (mTagName.equals("groupAll")) {
                            btn_buy.setVisibility(View.VISIBLE);
                            btn_buy.setText("立即购买");
                            if (!isDepositPreSale) {
                                btn_add_cart.setVisibility(View.VISIBLE);
                            }
                            self_buy.setVisibility(View.GONE);
                        } else if (mTagName.equals("groupBuy") || mTagName.equals("selfBuy") || mTagName.equals("buyNow")) {
                            btn_buy.setVisibility(View.VISIBLE);
                            btn_buy.setText("立即购买");
                            btn_add_cart.setVisibility(View.GONE);
                            self_buy.setVisibility(View.GONE);

                        } else {
                            if (mTagName.equals("addCart")) {
                                btn_add_cart.setVisibility(View.VISIBLE);
                                self_buy.setVisibility(View.GONE);
                                btn_buy.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // The user moved to a different entry: single-buy, normalAll and groupAll
                        // show buy plus add-to-cart, addCart shows only add-to-cart, any other
                        // mode shows only buy.
                        switch (mTagName) {
                            case "selfBuy":
                            case "normalAll":
                            case "groupAll":
                                btn_buy.setVisibility(View.VISIBLE);
                                btn_buy.setText("立即购买");
                                if (!isDepositPreSale) {
                                    btn_add_cart.setVisibility(View.VISIBLE);
                                }
                                self_buy.setVisibility(View.GONE);

                                break;
                            case "addCart":
                                btn_add_cart.setVisibility(View.VISIBLE);
                                self_buy.setVisibility(View.GONE);
                                btn_buy.setVisibility(View.GONE);
                                break;
                            default:
                                btn_buy.setVisibility(View.VISIBLE);
                                btn_buy.setText("立即购买");
                                btn_add_cart.setVisibility(View.GONE);
                                self_buy.setVisibility(View.GONE);
                                break;

                        }
                    }
                }

                //预售
                if (isDepositPreSale) {
                    // Deposit pre-sale always ends with buy only, whatever the branches above
                    // chose.
                    btn_buy.setVisibility(View.VISIBLE);
                    btn_buy.setText("立即购买");
                    btn_add_cart.setVisibility(View.GONE);
                    self_buy.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs shopBean non-null; get() calls it only after a match.
     */
    private void setOtherData() {

        PicassoUtils.loadImage(mContext, shopBean.getCommodityUrl(), iv_goods_phone);
        String goodsDetailsJson = Convert.toJson(shopBean);
        CategoryCommoditiesResult.ListBean dealData = Convert.fromJson(goodsDetailsJson, CategoryCommoditiesResult.ListBean.class);
        CommodityDealProxy.getDefault().with(App.getContext())
                .settingPrice(priceTagsView, 15, 15, 16, 24, 20)
                .loadData(dealData)
                .dealPromotion(null, null, tv_goods_title, false, false, 0, false)
                .dealPrice(priceTagsView, false, 0, 8);

        // Updates the stock field before limitNum so limits use the matched entry's stock.
        stock = shopBean.getStock();
        tv_limitBuyNum.setText("(库存: " + stock + "件)");

        // Recomputes start-purchase count, limit and editor bounds for the matched entry.
        limitNum(dealData);


    }

    /**
     * 处理促销状态显示
     */
    public void checkPromotion(int stock, List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> infosBean) {
        // Flags and the buy button's enabled state are reset each call so a previous entry's
        // promotions do not carry over.
        isGroupGoods = false;
        isDepositPreSale = false;
        btn_buy.setEnabled(true);
        // Zero stock: shows the sold-out button in place of the buy row and skips every promotion
        // check.
        if (stock == 0) {
            btn_enabled.setVisibility(View.VISIBLE);
            btn_enabled.setText("已售罄");
            llBuy.setVisibility(View.GONE);
        } else {
            if (!ListUtils.isEmpty(infosBean)) {
                for (int i = 0; i < infosBean.size(); i++) {
                    CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean info = infosBean.get(i);
                    // A promotion of type 4 decides the layout by its status and returns at once,
                    // so later promotions in the list are not read: status 1 and any status other
                    // than 2 show a disabled message, status 2 shows the buy row.
                    if (info.getPromotionType() == 4) {
                        if (info.getStatus() == 1) {
                            btn_enabled.setVisibility(View.VISIBLE);
                            llBuy.setVisibility(View.GONE);
                            btn_enabled.setText("预售未开始");
                            return;

                        } else if (info.getStatus() == 2) {
                            btn_enabled.setVisibility(View.GONE);
                            llBuy.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            btn_enabled.setVisibility(View.VISIBLE);
                            llBuy.setVisibility(View.GONE);
                            btn_enabled.setText("预售已结束");
                            return;
                        }
                    } else if (info.getPromotionType() == 8) {
                        // Only the flag is set here; diffGroupBuy uses the same type to build the
                        // group button.
                        isGroupGoods = true;
                    } else if (info.getPromotionType() == 10) {
                        // Type 10: buy-only layout with the hand price shown, taken from the
                        // matched entry's final price when it is non-empty, else from the product.
                        isDepositPreSale = true;
                        btn_buy.setVisibility(View.VISIBLE);
                        btn_buy.setText("立即购买");
                        btn_add_cart.setVisibility(View.GONE);
                        self_buy.setVisibility(View.GONE);

                        //到手价处理
                        tv_hand_price.setVisibility(View.VISIBLE);
                        if (shopBean != null && !TextUtils.isEmpty(shopBean.getFinalPrice())) {
                            dealHandPrice(shopBean.getFinalPrice());
                        } else {
                            dealHandPrice(goodsDetails.getFinalPrice());
                        }

                        // The buy button is enabled only when the deposit pre-sale status is 2.
                        if (info.getDepositPreSaleInfo().getStatus() != 2) {
                            btn_buy.setEnabled(false);
                        } else {
                            btn_buy.setEnabled(true);

                        }
                    }
                }
            } else {
                // No promotions: shows the buy row in the default layout for the mode; modes not
                // named here keep their current buttons.
                llBuy.setVisibility(View.VISIBLE);
                btn_enabled.setVisibility(View.GONE);
                tv_hand_price.setVisibility(View.GONE);
                if (mTagName.equals("groupAll") || mTagName.equals("normalAll")) {
                    btn_buy.setVisibility(View.VISIBLE);
                    btn_buy.setText("立即购买");
                    btn_add_cart.setVisibility(View.VISIBLE);
                    self_buy.setVisibility(View.GONE);
                } else if (mTagName.equals("groupBuy") || mTagName.equals("selfBuy") || mTagName.equals("buyNow")) {
                    btn_buy.setVisibility(View.VISIBLE);
                    btn_buy.setText("立即购买");
                    btn_add_cart.setVisibility(View.GONE);
                    self_buy.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Writes the prefix and price, then sizes the parts with spans: the 3-character prefix at 12
     * dp, the integer part at 18 dp and the rest at 14 dp. For "12.50" the text has 8 characters
     * and the spans cover 0-3, 3-5 and 5-8.
     */
    private void dealHandPrice(String handPrice) {
        tv_hand_price.setText("到手¥" + handPrice);
        tv_hand_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        SpannableStringBuilder spannable = new SpannableStringBuilder(tv_hand_price.getText().toString());
        // AbsoluteSizeSpan takes pixels here, so each dp size is converted first; offset 3 is the
        // prefix length.
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(12)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The integer part is whatever comes before the first dot.
        String[] handPrices = handPrice.split("\\.");
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(18)), 3, handPrices[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(14)), handPrices[0].length() + 3, tv_hand_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hand_price.setText(spannable);
    }

    /**
     * Sets the editor's allowed range and the tip text from stock, cart contents and the promotion
     * tuple, and resets quantity to the start count or 1.
     */
    private void limitNum(CategoryCommoditiesResult.ListBean details) {
        if (stock <= 0) {
            et_change_num.setNumConstraint(1, 1);
        } else {
            // Cart count for the entry's store commodity id, used to shrink the limit in addCart
            // mode.
            int cartItemNum = ProductStockUtils.getInstance().getCartItemNum(details.getStoreCommodityId());
            // Element 0 is the start-purchase count, element 1 the limit (-1 for none), and
            // element 2 equals 1 when going over the limit is allowed.
            int[] numWithPromotion = CommodityDealProxy.getDefault().getNumWithPromotion(details);
            int purchasesNum = numWithPromotion[0];
            limitBuyNum = numWithPromotion[1];
            int isOverLimitAvailable1 = numWithPromotion[2];
            boolean isOverLimitAvailable = isOverLimitAvailable1 == 1;

            //处理起购、限购状态，重置可购买数量
            tv_sku_tips.setVisibility(View.GONE);

            LogNUtil.error("limitBuyNum限购数: " + limitBuyNum);

            // Baseline range 1 to stock, narrowed below when a limit applies.
            et_change_num.setNumConstraint(1, stock);


            //有限购且不允许超限购时，按限购数限制可购买数量
            if (limitBuyNum != -1 && !isOverLimitAvailable) {
                // In addCart mode the room left is the limit minus what is in the cart, at least
                // 1; for example limit 3, 1 in cart, stock 10 gives a range of 1 to 2.
                int max = limitBuyNum;
                if (mTagName.equals("addCart")) {
                    if (cartItemNum < limitBuyNum) {
                        max = limitBuyNum - cartItemNum;
                    } else {
                        max = 1;
                    }
                }

                // Never allows more than stock.
                if (stock < max) {
                    max = stock;
                }

                tv_sku_tips.setVisibility(View.VISIBLE);
                tv_sku_tips.setText("(限购" + NumUtils.formatNum(String.valueOf(limitBuyNum)) + "件)");
                et_change_num.setNumConstraint(1, max);
            }

            // A start-purchase count above 0 adds to the tip; with a limit tip shown, the closing
            // bracket is swapped, so limit 3 and start 2 read "(限购3件  2件起购)".
            if (purchasesNum > 0) {
                if (tv_sku_tips.getVisibility() == View.VISIBLE) {
                    tv_sku_tips.setText(tv_sku_tips.getText().toString().replace(")", "  ") + NumUtils.formatNum(String.valueOf(purchasesNum)) + "件起购)");
                } else {
                    tv_sku_tips.setVisibility(View.VISIBLE);
                    tv_sku_tips.setText("(" + NumUtils.formatNum(String.valueOf(purchasesNum)) + "件起购)");
                }

                // Only applied when stock can cover the start count; in addCart mode the start
                // count drops by what is in the cart, with a floor of 1.
                if (purchasesNum <= stock) {
                    if (mTagName.equals("addCart")) {
                        if (cartItemNum < purchasesNum) {
                            purchasesNum = purchasesNum - cartItemNum;
                        } else {
                            purchasesNum = 1;
                        }
                    }

                    quantity = purchasesNum;
                    et_change_num.setText(String.valueOf(purchasesNum));
                    // Range becomes start count to stock, then is capped by the limit below; this
                    // cap does not subtract the cart count.
                    et_change_num.setNumConstraint(purchasesNum, stock);

                    if (limitBuyNum != -1 && !isOverLimitAvailable) {
                        int max = limitBuyNum;
                        if (stock < limitBuyNum) {
                            max = stock;
                        }

                        et_change_num.setNumConstraint(purchasesNum, max);
                    }
                }

            } else {
                // No start count: the editor and quantity go back to 1.
                et_change_num.setText("1");
                quantity = 1;
            }
        }
    }


    /**
     * Callbacks to the host; add-to-cart and buy receive ready-made AddShopCartModule objects with
     * quantity and cart type filled in.
     */
    public interface OnSkuPopBuyListener {
        //商品规格弹框加购
        void onSkuAddCartClick(View view, AddShopCartModule addShopCartModule, CategoryCommoditiesResult.ListBean dealData);

        //商品规格弹框直接购买
        void onSkuBuyClick(AddShopCartModule addShopCartModule, boolean isGroupGoods, boolean isSelfBuy);

        //商品规格弹框dismiss
        void onSkuDismiss(String commodityId, String storeCommodityId);
    }
}
