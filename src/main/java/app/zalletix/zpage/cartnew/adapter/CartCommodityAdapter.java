/*
 * Binds a shopping cart's valid items into one vlayout section with two row kinds: promotion
 * header rows and swipeable commodity rows. It also keeps the cart's selection state in step.
 * Checkbox state lives in three places that the methods update together: each item's check flag,
 * the shared StatusHelper singleton, and selectMap, whose keys are the selected item ids. Quantity
 * changes from the plus and minus buttons and the number dialog go through dealAddOrSub to the
 * bound CartNPresenter, and so do deletions from the swipe menu and from deleteCommodity. The
 * owner should call bindP, bindSettleAdapter and setSelectListener before rows are bound, because
 * each of these callbacks is skipped while it is unset.
 */
package app.zalletix.zpage.cartnew.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ShopPriceCenter;
import app.zalletix.center.ToastCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.CommodityConfig;
import app.zalletix.common.LoginManager;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.PriceConfig;
import app.zalletix.listener.OnSelectListener;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.presenter.shopcart.ModityCartShopModule;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.view.customeview.dialog.ShopCartDeleteDialog;
import app.zalletix.zpage.cartnew.presenter.CartNPresenter;
import app.zalletix.zpage.cartnew.widget.CartNumDialog;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.shopcart.StatusHelper;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.belrotia.point.BPSDK;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Row kind comes from each item's getItemType. TYPE_PROMOTIN rows render a promotion header and
 * TYPE_COMMODITY rows render a commodity card with a swipe delete menu.
 */
public class CartCommodityAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values are compared with CartItemsBean.getItemType(). onCreateViewHolder binds any type
     * other than TYPE_PROMOTIN as a commodity row, but the selection loops only touch items whose
     * type equals TYPE_COMMODITY.
     */
    private static final int TYPE_PROMOTIN = 0;
    private static final int TYPE_COMMODITY = 1;

    private Context context;
    /**
     * Holds the list returned by StatusHelper.dealData, not the list given to the constructor. It
     * stays null when the constructor got null, and the methods that read it then act as on an
     * empty cart, for example getItemCount returns 0.
     */
    private List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> list;
    /**
     * Pixel size passed as both width and height to Decoration.dealPic for the commodity picture
     * and the gift picture.
     */
    private int picHw = 200;


    /**
     * Assigned only in the constructor. Later checkbox or select-all changes do not update it, so
     * isSelectAll() reports the selection state as it was at construction.
     */
    private boolean isSelectAll = false;
    /**
     * Number of selectable commodities as given by the caller. checkData reports select-all when
     * selectMap holds exactly this many ids.
     */
    private int commodityNum = 0;
    /**
     * Keys are the ids of checked items, each mapped to true. Unchecking removes the key, so
     * size() counts checked items. Null when the constructor got a null list, and then all
     * bookkeeping on it is skipped.
     */
    private HashMap<String, Boolean> selectMap;
    private CartSettleAdapter settleAdapter;
    /**
     * Created on the first commodity bind and reused for every later row. Its two text sizes are
     * set again on each bind.
     */
    private PriceConfig priceConfig;

    /**
     * Shared by the swipe delete and deleteCommodity. Each use replaces its confirm listener, so
     * only the most recent request runs when the user confirms.
     */
    private ShopCartDeleteDialog mCartDeleteDialog;
    private CartNPresenter cartNPresenter;
    private String sharePicUrl;

    private OnSelectListener selectListener;

    /**
     * selectMap is created before StatusHelper.dealData, which receives it together with the
     * items. isSelectAll then compares the map's size after that call with commodityNum; for
     * example, 3 entries with commodityNum 3 gives true.
     */
    public CartCommodityAdapter(Context context, List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> list, int commodityNum) {
        this.context = context;
        if (list != null) {
            selectMap = new HashMap<>();
            this.list = StatusHelper.getInstance().dealData(list, selectMap);
            this.commodityNum = commodityNum;
            this.isSelectAll = selectMap.size() == commodityNum;
        }

    }

    /**
     * Lets the owner supply the dialog; otherwise onBindViewHolder creates one from the first
     * bound row's context.
     */
    public void setmCartDeleteDialog(ShopCartDeleteDialog mCartDeleteDialog) {
        this.mCartDeleteDialog = mCartDeleteDialog;
    }

    /**
     * The presenter receives quantity changes, deletions and limit hints. Without it those actions
     * change nothing beyond local state.
     */
    public void bindP(CartNPresenter cartNPresenter) {
        this.cartNPresenter = cartNPresenter;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    /**
     * Passed on to the promotion page when a header row of a matching type is tapped.
     */
    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    /**
     * Receives select-all updates from checkData after each checkbox change.
     */
    public void bindSettleAdapter(CartSettleAdapter settleAdapter) {
        this.settleAdapter = settleAdapter;
    }

    /**
     * Same as the three-argument form with isChangeCheckStatus false, so items held back by a
     * limit keep their current check state.
     */
    public void dealSelectAll(boolean isSelectAll, boolean isOutsideSelectAll) {
        dealSelectAll(isSelectAll, isOutsideSelectAll, false);
    }

    /**
     * When isOutsideSelectAll is true, every commodity takes the new state with no limit checks
     * and the listener is not called. Otherwise, when selecting, each type 6 promotion with a
     * limit other than -1 is tested. If its count from ProductStockUtils or its number of
     * commodities is above the limit, the presenter shows a hint and that item is skipped. The
     * isSelectAll parameter shadows the field, which this method leaves unchanged.
     */
    public void dealSelectAll(boolean isSelectAll, boolean isOutsideSelectAll, boolean isChangeCheckStatus) {
        if (list != null) {
            for (ShoppingCartBean.ValidPartitionBean.CartItemsBean cartItemsBean : list) {
                if (cartItemsBean.getItemType() == TYPE_COMMODITY) {
                    if (isOutsideSelectAll) {
                        dealSelectAllCheckoutStatus(cartItemsBean, isSelectAll);
                    } else {
                        boolean showHint = false;
                        if (isSelectAll) {
                            List<ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean> promotionSummaryInfosBeans = cartItemsBean.getPromotionInfos();
                            if (promotionSummaryInfosBeans != null) {
                                for (ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean promotionSummaryInfosBean : promotionSummaryInfosBeans) {
                                    if (promotionSummaryInfosBean.getPromotionType() == 6) {
                                        // This local map shadows the field list. Only its size is
                                        // used here, as the number of commodities already in the
                                        // promotion.
                                        HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean> list = ProductStockUtils.getInstance().getPromotionCommodities("" + promotionSummaryInfosBean.getPromotionId());
                                        int limit = promotionSummaryInfosBean.getCateLimitBuyNum();
                                        int promotionNum = ProductStockUtils.getInstance().getPromotionCommoditiesNum("" + promotionSummaryInfosBean.getPromotionId());
                                        if (limit != -1) {
                                            // With the flag set, the item is unchecked in all
                                            // three stores before the limit test. If the item then
                                            // passes the test, dealSelectAllCheckoutStatus below
                                            // checks it again.
                                            if (isChangeCheckStatus) {
                                                StatusHelper.getInstance().put(cartItemsBean.getItemId(), false);
                                                if (selectMap != null) {
                                                    selectMap.remove(cartItemsBean.getItemId());
                                                }
                                                cartItemsBean.setCheck(false);
                                            }
                                            // Example with limit 2: a count of 3, or three
                                            // commodities in the promotion, sets showHint and
                                            // stops scanning this item's promotions. A count of
                                            // exactly 2 passes.
                                            if (promotionNum > limit || list.size() > limit) {
                                                showHint = true;
                                                if (cartNPresenter != null) {
                                                    cartNPresenter.showHint(context, limit);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A held-back item is skipped here, so it keeps its earlier state, or
                        // stays unchecked if the flag above cleared it.
                        if (!showHint) {
                            dealSelectAllCheckoutStatus(cartItemsBean, isSelectAll);
                        }
                    }
                }
            }
            // All rows are rebound at once because any number of check flags may have changed in
            // the loop.
            notifyDataSetChanged();
            if (null != selectListener && !isOutsideSelectAll)
                selectListener.onSelect();
        }
    }

    /**
     * Writes one item's state to StatusHelper, to the item's flag and to selectMap. Selecting adds
     * the id, while deselecting clears the whole map instead of removing just this id.
     */
    private void dealSelectAllCheckoutStatus(ShoppingCartBean.ValidPartitionBean.CartItemsBean cartItemsBean, boolean isSelectAll) {
        StatusHelper.getInstance().put(cartItemsBean.getItemId(), isSelectAll);
        if (selectMap != null) {
            if (isSelectAll) {
                selectMap.put(cartItemsBean.getItemId(), true);
            } else {
                selectMap.clear();
            }
        }
        cartItemsBean.setCheck(isSelectAll);
    }


    /**
     * Returns true, after showing a dialog, when a newcomer may not check this item. Only the
     * first type 6 promotion counts, since the loop breaks after it. If its limit is not -1 and
     * the promotion already holds limit or more commodities, the item is refused unless its
     * storeCommodityId is one of them; with limit 2 and ids 10 and 11, item 12 is refused but item
     * 10 is allowed. Otherwise the quantity count is tested only when isDealSelectAll is true.
     */
    private boolean checkNewPersonLimit(ShoppingCartBean.ValidPartitionBean.CartItemsBean cartItemsBean, boolean isDealSelectAll) {
        boolean showHint = false;
        if (App.getContext().isNewcomer) {
            List<ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean> promotionSummaryInfosBeans = cartItemsBean.getPromotionInfos();
            if (promotionSummaryInfosBeans != null) {
                for (ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean promotionSummaryInfosBean : promotionSummaryInfosBeans) {
                    if (promotionSummaryInfosBean.getPromotionType() == 6) {
                        HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean> list = ProductStockUtils.getInstance().getPromotionCommodities("" + promotionSummaryInfosBean.getPromotionId());
                        int limit = promotionSummaryInfosBean.getCateLimitBuyNum();
                        if (limit != -1 && list.size() >= limit) {
                            showHint = true;
                            Set<Integer> set = list.keySet();
                            for (Integer key : set) {
                                // The Integer key is compared with the item's store commodity id.
                                // A match means the item is already among the promotion's
                                // commodities, so the hint is cleared.
                                if (key == cartItemsBean.getStoreCommodityId()) {
                                    showHint = false;
                                    break;
                                }
                            }
                        } else {
                            if (isDealSelectAll) {
                                int promotionNum = ProductStockUtils.getInstance().getPromotionCommoditiesNum("" + promotionSummaryInfosBean.getPromotionId());
                                if (promotionNum > limit) {
                                    showHint = true;
                                }

                            }
                        }

                        // The dialog is shown only when a context exists, but the return value
                        // reports the hint either way. The limit is put into the message text.
                        if (showHint && context != null) {
                            HintDialog hintDialog = new HintDialog(context, "温馨提示", "新人商品只可选中" + limit + "份哦", "", "", "确定");
                            hintDialog.setCentreColor(context.getResources().getColor(R.color.color_copy));
                            // Only the centre button has an action, which dismisses the dialog.
                            // The left and right handlers are empty.
                            hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
                                @Override
                                public void onLeftClickListener() {

                                }

                                @Override
                                public void onRightClickListener() {

                                }

                                @Override
                                public void onCentreClickListener() {
                                    hintDialog.dismiss();
                                }
                            });
                            hintDialog.show();

                        }

                        break;
                    }
                }

            }
        }
        return showHint;
    }


    /**
     * Deletes every id in selectMap once the user confirms in mCartDeleteDialog. Nothing happens
     * when the dialog is unset or nothing is selected. The id list is taken now, so selections
     * changed while the dialog is open are not included.
     */
    public void deleteCommodity() {
        List<String> list = getSelectIds();
        if (mCartDeleteDialog != null) {
            if (!list.isEmpty()) {
                mCartDeleteDialog.setListener(() -> {
                    if (cartNPresenter != null)
                        cartNPresenter.deleteShopCartItems(list);
                });
                // Keeps a repeated action from showing the dialog a second time while it is
                // already open.
                if (!mCartDeleteDialog.isShowing()) {
                    mCartDeleteDialog.show();
                }
            }
        }
    }

    /**
     * All rows share one linear helper. Its left and right padding is Decoration.getDp15() and its
     * vertical padding is zero.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int padding = Decoration.getDp15();
        linearLayoutHelper.setPadding(padding, 0, padding, 0);
        return linearLayoutHelper;
    }

    /**
     * Promotion headers inflate their own layout. Every other view type gets the commodity holder,
     * whose constructor adds the card layout into a swipe container.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == TYPE_PROMOTIN) {
            View view = Decoration.createView(viewGroup.getContext(), R.layout.item_cart_commodity_group_promition, viewGroup, false);
            return new CartCommodityPromotionViewHolder(view);
        }
        View view = Decoration.createView(viewGroup.getContext(), R.layout.item_cart_commodity_group, viewGroup, false);
        return new CartCommodityViewHolder(view);
    }

    /**
     * Binds the item at this position. Header rows get a tag and description and route their tap
     * by promotion type. Commodity rows get a picture, name, badges, prices, selection, quantity
     * controls and an optional gift. Most views have their visibility set on each bind, because
     * recycled holders would otherwise keep the previous row's state.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // The delete dialog is created lazily if the owner did not supply one through
        // setmCartDeleteDialog.
        if (mCartDeleteDialog == null) {
            mCartDeleteDialog = new ShopCartDeleteDialog(context);
        }
        if (null != list) {
            ShoppingCartBean.ValidPartitionBean.CartItemsBean itemsBean = list.get(position);
            if (holder instanceof CartCommodityPromotionViewHolder) {
                CartCommodityPromotionViewHolder viewHolder = (CartCommodityPromotionViewHolder) holder;
                // Hides the divider above the first row only.
                viewHolder.promotionDivide.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                if (itemsBean != null && itemsBean.getPromotionTitle() != null) {
                    ShoppingCartBean.ValidPartitionBean.PromotionBean promotionBean = itemsBean.getPromotionTitle();
                    // A promotion id of zero or less hides the header content, while the row still
                    // takes up its position.
                    viewHolder.parent.setVisibility(promotionBean.getPromotionId() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.desc.setText(promotionBean.getPromotionDesc());
                    // Type 2 falls through to the same tag as types 3 and 11. Types without a case
                    // get the default label.
                    switch (promotionBean.getPromotionType()) {
                        case 1:
                            viewHolder.tag.setText("折扣");
                            break;
                        case 2:

                        case 3:
                        case 11:
                            viewHolder.tag.setText("满减");
                            break;
                        case 7:
                            viewHolder.tag.setText("买赠");
                            break;
                        case 9:
                            viewHolder.tag.setText("一口价");
                            break;
                        default:
                            viewHolder.tag.setText("暂无标签");
                            break;
                    }

                    // Types 2, 3, 9 and 11 open the promotion page with the promotion's id,
                    // description, name and type plus sharePicUrl. Type 7 goes to the special
                    // commodity jump, and other types go nowhere. The tracking event is sent on
                    // every tap, whatever the type.
                    viewHolder.guangGuang.setOnClickListener(view -> {
                        switch (promotionBean.getPromotionType()) {
                            case 2:
                            case 3:
                            case 9:
                            case 11:
                                UIHelper.startToPromotionPage(context, String.valueOf(promotionBean.getPromotionId()), promotionBean.getPromotionDesc(), sharePicUrl, promotionBean.getPromotionName(), promotionBean.getPromotionType());
                                break;
                            case 7:
                                DecorationClickProxy.getInstance().jumpSpecialCommodity(context, 1, "", false);
                                break;
                            default:
                                break;
                        }
                        BPSDK.getInstance().track(context, "cart_promotion_click");
                    });

                } else {
                    viewHolder.parent.setVisibility(View.GONE);
                }

            } else if (holder instanceof CartCommodityViewHolder) {
                CartCommodityViewHolder viewHolder = (CartCommodityViewHolder) holder;
                // Tapping the card opens product detail for the item's storeCommodityId, converted
                // to a string.
                viewHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DecorationClickProxy.getInstance().jumpProDetail(context, itemsBean.getStoreCommodityId() + "");
                    }
                });
                Decoration.dealPic(context, itemsBean.getPicUrl(), viewHolder.commodityPic, picHw, picHw, null, null);
                // The name view is configured and created on every bind. Its content is set
                // further down, either with a corner label or plain.
                viewHolder.commodityName.setMaxLines(2).setTextSize(15, 11).setTextColor(R.color.dk_color_333333, R.color.white).boldContent().create();
                //multiplexing dialog to change num
                viewHolder.shopItemNum.setText(String.valueOf(itemsBean.getQuantity()));
                // The dialog starts from the count shown in the view rather than from the bean's
                // quantity. On OK the shown count is updated first and then sent to the presenter
                // as the new absolute quantity.
                viewHolder.shopItemNum.setOnClickListener(view -> {
                    CartNumDialog cartNumDialog = CartNumDialog.newInstance(context, itemsBean, Integer.parseInt(viewHolder.shopItemNum.getText().toString()));
                    cartNumDialog.setOnOKClickListener(num -> {
                        viewHolder.shopItemNum.setText(String.valueOf(num));
                        dealAddOrSub(itemsBean.getItemId(), num, itemsBean.getStoreId());
                    });
                    cartNumDialog.show();
                });
                // Only the first prompt text is shown. When one exists, the bottom divider is
                // hidden and the divider above the prompt is shown instead.
                List<String> promptTexts = itemsBean.getPromptTexts();
                if(!ListUtils.isEmpty(promptTexts)){
                    viewHolder.parentBottomLine.setVisibility(View.GONE);
                    viewHolder.tvBuyingNum.setVisibility(View.VISIBLE);
                    viewHolder.buyingNumLine.setVisibility(View.VISIBLE);
                    viewHolder.tvBuyingNum.setText(promptTexts.get(0));
                }else{
                    viewHolder.parentBottomLine.setVisibility(View.VISIBLE);
                    viewHolder.buyingNumLine.setVisibility(View.GONE);
                    viewHolder.tvBuyingNum.setVisibility(View.GONE);
                }
                List<ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean> promotionInfosBeans= itemsBean.getPromotionInfos();
                //是否显示可用卷
                viewHolder.userCoupon.setVisibility(View.GONE);
                // The label appears as soon as one promotion does not allow coupon use, and the
                // loop stops there. A list where every promotion allows coupons leaves the label
                // hidden.
                if(!ListUtils.isEmpty(promotionInfosBeans)){
                    //都是可用卷
                    for (int p = 0; p< promotionInfosBeans.size(); p++){
                        if(!promotionInfosBeans.get(p).isMultiplyCoupon()){
                            viewHolder.userCoupon.setText("不可用券");
                            viewHolder.userCoupon.setVisibility(View.VISIBLE);
                            break;
                        }else{//可用卷
                            viewHolder.userCoupon.setVisibility(View.GONE);
                        }
                    }
                }else{
                    viewHolder.userCoupon.setVisibility(View.GONE);
                }
                int purchase = -1;//限购数量  -1代表不限数量
                // Holds the last positive limitBuyNum seen so far, and it carries over to later
                // promotions in the loop.
                int limit = 0;
                int initPurchasesNum = -1;//起购数量   爆款使用
                boolean isDiscount = false;
                boolean isSpecialCommodity = false;
                boolean isOverLimitAvailable = false;//是否超过限购后按照原价计算
                // Counts the badges shown on this row. The purchase badge from dealPurchase and
                // the only-left badge appear only while fewer than three are counted.
                int tagSize = 0;
                // Badges are hidden first because a recycled holder may still show the previous
                // item's badges. The promotions below turn on the ones that apply.
                viewHolder.giftTag.setVisibility(View.GONE);
                viewHolder.discount.setVisibility(View.GONE);
                viewHolder.purchase.setVisibility(View.GONE);
                viewHolder.tv_only_left.setVisibility(View.GONE);
                // With promotions, the limit, the over-limit flag and the minimum purchase come
                // from the promotions, and a later positive value replaces an earlier one. Without
                // promotions, they come from the item itself.
                if (!ListUtils.isEmpty(itemsBean.getPromotionInfos())) {
                    for (ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean promotionInfosBean : itemsBean.getPromotionInfos()) {
                        if (promotionInfosBean.getLimitBuyNum() > 0) {
                            limit = promotionInfosBean.getLimitBuyNum();
                            isOverLimitAvailable = promotionInfosBean.isOverLimitAvailable();
                            purchase = limit;
                        }
                        int type = promotionInfosBean.getPromotionType();
                        if (promotionInfosBean.getPromotionType() == 7) {
                            viewHolder.giftTag.setVisibility(View.VISIBLE);
                            viewHolder.giftTag.setText(promotionInfosBean.getPromotionTag());
                            tagSize++;
                        }

                        if (promotionInfosBean.getPromotionType() == 1) {
                            if (TextUtils.isEmpty(promotionInfosBean.getCornerLabel())) {
                                viewHolder.discount.setVisibility(View.GONE);
                            } else {
                                viewHolder.discount.setVisibility(View.VISIBLE);
                                viewHolder.discount.setText(promotionInfosBean.getCornerLabel());
                                tagSize++;
                            }
                        }

                        if (promotionInfosBean.getPromotionType() == 1 ||
                                CommodityConfig.SPECIAL_TYPE.contains(promotionInfosBean.getPromotionType())) {
                            isDiscount = true;
                        }

                        // Because limit starts at 0 and only takes positive values, dealPurchase
                        // runs for each promotion until three badges are counted. Once any
                        // promotion has set a positive limit, each later promotion adds a badge
                        // too; for example, limits 2 then 0 on two promotions give tagSize 2 from
                        // this step.
                        if (limit >= 0 && tagSize < 3) {
                            if (limit > 0) {
                                tagSize++;
                            }
                            ShopPriceCenter.getInstance().dealPurchase(limit, type, isOverLimitAvailable, viewHolder.purchase);
                        }
                        // Types 4, 5 and 6 mark the item as special and put the promotion's corner
                        // label in front of the name through the decoration hook. The plain name
                        // further down is set only when none of these types was found.
                        if (promotionInfosBean.getPromotionType() == 5 ||
                                promotionInfosBean.getPromotionType() == 6 ||
                                promotionInfosBean.getPromotionType() == 4) {
                            isSpecialCommodity = true;
                            viewHolder.commodityName.setContent(CommodityDealProxy.getDefault().hookDealDecorationText(viewHolder.commodityName, promotionInfosBean.getCornerLabel()), itemsBean.getCommodityName());
                        }
                        //爆款活动
                        if (promotionInfosBean.getPromoteInitialPurchasesNum() > 0) {
                            initPurchasesNum = promotionInfosBean.getPromoteInitialPurchasesNum();
                        }
                    }
                } else {
                    // In this branch the badge count grows only when dealNoPromotionPurchase
                    // returns true.
                    purchase = itemsBean.getCommodityLimitBuyNum();
                    initPurchasesNum = itemsBean.getInitPurchasesNum();
                    if (ShopPriceCenter.getInstance().dealNoPromotionPurchase(itemsBean.getCommodityLimitBuyNum(), viewHolder.purchase)) {
                        tagSize++;
                    }
                }
                // A minimum purchase above zero shows a badge, and the minus button refuses to go
                // below that count.
                if (initPurchasesNum > 0) {
                    viewHolder.startPurchase.setVisibility(View.VISIBLE);
                    viewHolder.startPurchase.setText(initPurchasesNum + "件起购");
                    tagSize++;
                } else {
                    viewHolder.startPurchase.setVisibility(View.GONE);
                }
                // A stock of 1 to 5 shows the remaining count, for example 仅剩3件 for 3, but only
                // while fewer than three badges are counted. Zero or negative stock shows nothing.
                if (itemsBean.getMaxStock() <= 5 && itemsBean.getMaxStock() > 0 && tagSize < 3) {
                    viewHolder.tv_only_left.setVisibility(View.VISIBLE);
                    viewHolder.tv_only_left.setText("仅剩" + itemsBean.getMaxStock() + "件");
                } else {
                    viewHolder.tv_only_left.setVisibility(View.GONE);
                }
                if (!isSpecialCommodity) {
                    viewHolder.commodityName.setContent("", itemsBean.getCommodityName());
                }
                if (StringUtils.isEmpty(itemsBean.getSpecDesc())) {
                    viewHolder.commodityDescription.setVisibility(View.GONE);
                } else {
                    viewHolder.commodityDescription.setVisibility(View.VISIBLE);
                    viewHolder.commodityDescription.setText(itemsBean.getSpecDesc());
                }

                // One PriceConfig is shared by all rows, and both sizes are applied again before
                // every use.
                if (null == priceConfig) {
                    priceConfig = new PriceConfig();
                }
                priceConfig.setOriginalPriceUnderlineTextSize(13);
                priceConfig.setOriginalPriceTextSize(12);

                ((PriceTagsView) viewHolder.commodityPrice).setPriceSize(14, 19, 14);

                // The user's VIP type is read on every bind. Type 1 passes isDiscount and the
                // platinum price to dealOrdinary, while types 2 and 3 use their own handlers. Any
                // other type keeps only the sales price and posted price set just below.
                LoginResult.CustomerInfoBean customerInfo = LoginManager.getInstance().getUserInfo();
                int vipType = customerInfo.getVipType().getVipType();
                ((PriceTagsView) viewHolder.commodityPrice).setText(itemsBean.getPriceMap().getSalesPrice());
                ((PriceTagsView) viewHolder.commodityPrice).setSourceText(itemsBean.getPriceMap().getPostedPrice());
                switch (vipType) {
                    case 1:
                        ShopPriceCenter.getInstance().dealOrdinary(itemsBean.isIsPromotion(), itemsBean.getPriceMap().getSalesPrice(),
                                itemsBean.getPriceMap().getPostedPrice(), itemsBean.getPriceMap().getPlatinumVipPrice(), ((PriceTagsView) viewHolder.commodityPrice), isDiscount, priceConfig);
                        break;
                    case 2:
                        ShopPriceCenter.getInstance().dealBJ(itemsBean.getPriceMap().getSalesPrice(),
                                itemsBean.getPriceMap().getPostedPrice(), ((PriceTagsView) viewHolder.commodityPrice), priceConfig);
                        break;
                    case 3:
                        ShopPriceCenter.getInstance().dealHJ(itemsBean.getPriceMap().getSalesPrice(),
                                itemsBean.getPriceMap().getPostedPrice(), ((PriceTagsView) viewHolder.commodityPrice), priceConfig);
                        break;
                    default:
                        break;
                }

                ((CartCommodityViewHolder) holder).check.setOnCheckedChangeListener(null);
                ((CartCommodityViewHolder) holder).check.setChecked(itemsBean.isCheck());
                ((CartCommodityViewHolder) holder).check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // The listener is cleared before setChecked so that restoring a recycled row's
                    // state does not fire the listener left from the row it showed before.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A refused newcomer item is forced back to unchecked in all three stores,
                        // and the row is rebound so the box shows the refusal. An allowed change
                        // updates the three stores and then reports through checkData, which runs
                        // only when selectMap exists.
                        boolean showHint = checkNewPersonLimit(itemsBean, false);
                        if (!showHint) {
                            list.get(position).setCheck(isChecked);
                            StatusHelper.getInstance().put(itemsBean.getItemId(), isChecked);
                            if (selectMap != null) {
                                // Put followed by remove leaves an unchecked id absent, so
                                // selectMap holds only checked ids.
                                selectMap.put(itemsBean.getItemId(), isChecked);
                                if (!isChecked) {
                                    selectMap.remove(itemsBean.getItemId());
                                }
                                checkData();
                            }
                        } else {
                            list.get(position).setCheck(false);
                            StatusHelper.getInstance().put(itemsBean.getItemId(), false);
                            if (selectMap != null) {
                                selectMap.put(itemsBean.getItemId(), false);
                                selectMap.remove(itemsBean.getItemId());
                            }
                            notifyItemChanged(position);
                        }

                    }
                });
                // The add icon shows its disabled image once the quantity reaches a positive
                // limit, unless buying over the limit is allowed.
                if (purchase > 0 && purchase <= itemsBean.getQuantity() && !isOverLimitAvailable) {
                    ((CartCommodityViewHolder) holder).shopItemAdd.setImageResource(R.drawable.icon_cart_add_false_new);
                } else {
                    ((CartCommodityViewHolder) holder).shopItemAdd.setImageResource(R.drawable.icon_cart_add_true);
                }

                // Copies for the lambdas below, which need effectively final values.
                int finalPurchase = purchase;
                boolean finalIsOverLimitAvailable = isOverLimitAvailable;
                ((CartCommodityViewHolder) holder).shopItemAdd.setOnClickListener(v -> {
                    // Example with limit 3 and a shown count of 3: the new count 4 is sent only
                    // when over-limit buying is allowed, with a toast that the excess is charged
                    // at the original price; otherwise a toast names the limit. Within the limit,
                    // a count above maxStock shows an insufficient-stock toast instead of sending.
                    // The over-limit path does not check stock.
                    int itemNum = Integer.parseInt(viewHolder.shopItemNum.getText().toString());
                    itemNum++;
                    if (finalPurchase > 0 && itemNum > finalPurchase) {
                        if (finalIsOverLimitAvailable) {
                            ToastCenter.init().showCenter("已超过限购数量\n超出部分将按原价计算");
                            dealAddOrSub(itemsBean.getItemId(), itemNum, itemsBean.getStoreId());
                        } else {
                            ToastCenter.init().showCenter("当前商品限购" + finalPurchase + "件");
                        }

                    } else {
                        if (itemNum > itemsBean.getMaxStock()) {
                            ToastCenter.init().showCenter("库存不足");
                        } else {
                            dealAddOrSub(itemsBean.getItemId(), itemNum, itemsBean.getStoreId());
                        }
                    }
                });

                int finalInitPurchasesNum = initPurchasesNum;
                ((CartCommodityViewHolder) holder).subtract.setOnClickListener(v -> {
                    // With no minimum the value is -1 and never blocks. With a minimum of 5, a
                    // count of 5 is refused and a count of 6 sends 5. A count of 1 without a
                    // minimum sends 0.
                    int itemNum = Integer.parseInt(viewHolder.shopItemNum.getText().toString());
                    if (itemNum <= finalInitPurchasesNum) {
                        ToastCenter.init().showCenter("当前商品低于起购件数,无法减少");
                    } else {
                        itemNum--;
                        if (itemNum >= 0) {
                            dealAddOrSub(itemsBean.getItemId(), itemNum, itemsBean.getStoreId());
                        }
                    }

                });

                List<ShoppingCartBean.ValidPartitionBean.CartItemsBean.GiftBean> giftBeanList = itemsBean.getGiftDetailVos();
                if (!ListUtils.isEmpty(giftBeanList)) {
                    // only the first gift is shown
                    ShoppingCartBean.ValidPartitionBean.CartItemsBean.GiftBean giftBean = giftBeanList.get(0);
                    if (giftBean != null) {
                        viewHolder.giftLayout.setVisibility(View.VISIBLE);
                        // The gift opens its own product detail only when it has a non-empty store
                        // commodity id.
                        viewHolder.giftLayout.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(giftBean.getStoreCommodityId())) {
                                DecorationClickProxy.getInstance().jumpProDetail(context, giftBean.getStoreCommodityId());
                            }
                        });
                        // The gift name view is configured like the commodity name, and the gift's
                        // label goes in front of its name.
                        viewHolder.giftName.setMaxLines(2).setTextSize(15, 11).setTextColor(R.color.dk_color_333333, R.color.white).boldContent().create();
                        viewHolder.quantity.setText("x" + giftBean.getAmount());
                        CommodityDealProxy.getDefault().hookDealDecorationText(viewHolder.giftName, giftBean.getLabel());
                        viewHolder.giftName.setContent(giftBean.getLabel(), giftBean.getGiftName());
                        Decoration.dealPic(context, giftBean.getPictureUrl(), viewHolder.giftIcon, picHw, picHw, null, null);


                        viewHolder.giftPrice.setTextSize(14, 14, 19, 14);
                        viewHolder.giftPrice.setOrientation(LinearLayout.HORIZONTAL);
                        viewHolder.giftPrice.setOriginalPriceMargin(0, 0, 0, 0);

                        // The gift shows its final price with the source price beside it, drawn
                        // struck through.
                        viewHolder.giftPrice.setText(giftBean.getFinalPrice());
                        viewHolder.giftPrice.setVipNormal();
                        viewHolder.giftPrice.setSourceText(giftBean.getSourcePrice());
                        viewHolder.giftPrice.getSourceText().getPaint().setAntiAlias(true);
                        viewHolder.giftPrice.getSourceText().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        viewHolder.giftLayout.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.giftLayout.setVisibility(View.GONE);
                }
                // The corner subscript on the picture is set from the item's tags on every bind.
                CommodityDealProxy.getDefault().dealSubscript(viewHolder.commodityPicSub, itemsBean.getCommodityTags());
            }
        }


    }

    /**
     * Copies selectMap's keys into a new list in HashMap order, which is unspecified. The list is
     * empty when there is no map.
     */
    public List<String> getSelectIds() {
        List<String> list = new ArrayList<>();
        if (selectMap != null) {
            Set<String> strings = selectMap.keySet();
            list.addAll(strings);
        }
        return list;
    }

    /**
     * Reads the items' check flags rather than selectMap, and keeps only commodity rows.
     */
    public List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> getSelectItem() {
        List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> slist = new ArrayList<>();
        if (list != null) {
            for (ShoppingCartBean.ValidPartitionBean.CartItemsBean cartItemsBean : list) {
                if (cartItemsBean.getItemType() == TYPE_COMMODITY) {
                    if (cartItemsBean.isCheck())
                        slist.add(cartItemsBean);
                }
            }
        }
        return slist;
    }

    /**
     * Sends an absolute quantity, not a step, for one item and its store to the presenter, with
     * the flag argument set to true. Nothing is sent without a presenter.
     */
    private void dealAddOrSub(String commodityId, int quantity, int storeId) {
        ModityCartShopModule modityCartShopModule = new ModityCartShopModule();
        modityCartShopModule.setItemId(commodityId);
        modityCartShopModule.setQuantity(quantity);
        modityCartShopModule.setStoreId(storeId);
        if (cartNPresenter != null) {
            cartNPresenter.changeShopItemCount(modityCartShopModule, true);
        }
    }


    /**
     * Passes true to the settle adapter only when every commodity is selected, for example 4 ids
     * with commodityNum 4, and false otherwise. The listener hears of every change either way.
     */
    private void checkData() {
        if (selectMap != null) {
            if (settleAdapter != null) {
                settleAdapter.selectAllCheckBox(selectMap.size() == commodityNum);
            }
        }
        if (null != selectListener)
            selectListener.onSelect();
    }

    /**
     * Called after a checkbox change, and after dealSelectAll unless that call was marked as
     * coming from outside.
     */
    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * The bean's own item type at this position decides which holder is created.
     */
    @Override
    public int getItemViewType(int position) {
        return list != null ? list.get(position).getItemType() : super.getItemViewType(position);
    }

    /**
     * Runs on every bind. For commodity rows it rebuilds the swipe delete menu, then calls super,
     * which passes the bind on to the two-argument onBindViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        if (holder instanceof CartCommodityViewHolder) {
            CartCommodityViewHolder viewHolder = (CartCommodityViewHolder) holder;
            View itemView = viewHolder.itemView;
            if (itemView instanceof SwipeMenuLayout) {
                final Context context = itemView.getContext();
                SwipeMenuItem deleteMenu = initDeleteMenu(context);
                if (deleteMenu != null) {
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
                    SwipeMenu rightMenu = new SwipeMenu(swipeMenuLayout);
                    rightMenu.addMenuItem(deleteMenu);
                    OnItemMenuClickListener delectClickListener = new OnItemMenuClickListener() {
                        @Override
                        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                            // Closes the swiped menu first, then asks for confirmation. Setting
                            // the dialog's listener replaces any pending deleteCommodity request
                            // with this single-item delete.
                            menuBridge.closeMenu();
                            if (mCartDeleteDialog == null) {
                                mCartDeleteDialog = new ShopCartDeleteDialog(context);
                            }
                            mCartDeleteDialog.setListener(() -> {
                                if (cartNPresenter != null && list != null) {
                                    List<String> strings = new ArrayList<>();
                                    // Uses the position captured when this row was bound.
                                    strings.add(list.get(position).getItemId());
                                    cartNPresenter.deleteShopCartItems(strings);
                                }
                            });
                            if (!mCartDeleteDialog.isShowing()) {
                                mCartDeleteDialog.show();
                            }
                        }
                    };
                    // Takes the second child of the swipe layout as the right menu view, so the
                    // row layout must place the menu view there.
                    SwipeMenuView rightMenuView = (SwipeMenuView) swipeMenuLayout.getChildAt(1);
                    if (rightMenu.hasMenuItems()) {
                        rightMenuView.setOrientation(rightMenu.getOrientation());
                        rightMenuView.createMenu(viewHolder, rightMenu, swipeMenuLayout, -1, delectClickListener);
                    } else {
                        if (rightMenuView.getChildCount() > 0) {
                            rightMenuView.removeAllViews();
                        }
                    }
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Builds a full-height red item of width R.dimen.dp_70 with the delete icon and no text.
     */
    private SwipeMenuItem initDeleteMenu(Context context) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_70);
        return new SwipeMenuItem(context).setBackground(R.color.color_red)
                .setImage(R.drawable.icon_msg_dele_new)
                .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holder for commodity rows. The fields are bound after the card layout has been added to the
     * swipe content, so views from both the outer swipe layout and the inner card resolve.
     */
    class CartCommodityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.commodityPic)
        ImageView commodityPic;
        @BindView(R.id.barrier)
        Barrier barrier;
        @BindView(R.id.purchase)
        TextView purchase;
        @BindView(R.id.discount)
        TextView discount;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.userCoupon)
        TextView userCoupon;
        @BindView(R.id.commodityName)
        DecorationTextView commodityName;
        @BindView(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @BindView(R.id.iv_item_subtract)
        ImageView subtract;
        @BindView(R.id.tv_item_num)
        TextView shopItemNum;

        @BindView(R.id.commodityPicSub)
        SubscriptView commodityPicSub;
        @BindView(R.id.check)
        CheckBox check;
        @BindView(R.id.iv_item_add)
        ImageView shopItemAdd;
        @BindView(R.id.item)
        ConstraintLayout item;
        @BindView(R.id.commodityDescription)
        TextView commodityDescription;

        @BindView(R.id.commodityGifName)
        DecorationTextView giftName;
        @BindView(R.id.commodityGifPrice)
        PriceTagsView giftPrice;
        @BindView(R.id.buyGifItem)
        ConstraintLayout giftLayout;
        @BindView(R.id.commodityGifPic)
        ImageView giftIcon;
        @BindView(R.id.giftTag)
        TextView giftTag;
        @BindView(R.id.startPurchase)
        TextView startPurchase;

        @BindView(R.id.tv_only_left)
        TextView tv_only_left;
        @BindView(R.id.purchaseLayout)
        RelativeLayout purchaseLayout;
        @BindView(R.id.addSubLayout)
        LinearLayout addSubLayout;
        @BindView(R.id.tvBuyingNum)
        TextView tvBuyingNum; // 前x位有n个人正在购买x商品
        @BindView(R.id.parentBottomLine)
        View parentBottomLine;  //分割线
        @BindView(R.id.buyingNumLine)
        View buyingNumLine;  //购买数量上的分割线

        public CartCommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            // swipe_content must exist in the outer layout. The card is added to it before
            // ButterKnife.bind, which would otherwise fail to find the card's required views.
            ViewGroup swipeContent = itemView.findViewById(R.id.swipe_content);
            View view = Decoration.createView(swipeContent.getContext(), R.layout.item_cart_commodity, swipeContent, false);
            swipeContent.addView(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for promotion header rows, bound directly to its own inflated layout.
     */
    class CartCommodityPromotionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.parent)
        LinearLayout parent;
        @BindView(R.id.guang_guang)
        TextView guangGuang;
        @BindView(R.id.promotionDivide)
        View promotionDivide;

        public CartCommodityPromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
