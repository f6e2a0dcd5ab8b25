/*
 * Binds each product row of a staggered two-column grid; the item type 0 layout is the only one
 * registered. convert hands each row's views to CommodityDealProxy's chained builder, which fills
 * in the price, picture, tags, stock and cart button and attaches the click handlers. A successful
 * add-to-cart plays a card animation into the host activity's cart count and records a tracking
 * event. The constructor registers the adapter with CommodityDealProxy so that onNeedfresh rebinds
 * every row when product data changes; the host must call removeListener to undo that
 * registration.
 */
package app.zalletix.more;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.utils.CardAnim;
import app.zalletix.entity.PromotionTextConfig;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.listener.OnDataChangeListener;
import app.zalletix.product.OnItemClickObserver;
import app.zalletix.product.coupon.CouponProductActivity;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.StockView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.search.SearchResultActivity;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrotia.point.BPSDK;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MoreProductAdapter extends BaseMultiItemQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder>
        implements OnDataChangeListener {

    /**
     * Square picture side in pixels: the screen width minus the 15dp outer and 5dp inner margin of
     * each column, halved. For example, at a 1080px width with 15dp = 45px and 5dp = 15px this
     * gives (1080 - 90 - 30) / 2 = 480.
     */
    private int picHeight = 0;
    /**
     * Built on the first bind and then shared by every row, so all pictures use the same center
     * crop and 6dp rounded corners.
     */
    private RequestOptions requestOptions;
    /**
     * A single config object shared by all rows; every bind resets its values before the proxy
     * reads them.
     */
    private PromotionTextConfig config;
    /**
     * Chooses between the two tracking events sent for add-to-cart when the list has no header.
     */
    private boolean isCommon = false;
    /**
     * Reused across clicks; each click overwrites the single product name entry before the event
     * is sent.
     */
    private HashMap<String, Object> map;
    private OnItemClickObserver cardClickObserver;

    public MoreProductAdapter(List<CategoryCommoditiesResult.ListBean> data) {
        super(data);
        addItemType(0, R.layout.view_decoration_stagger);

        picHeight = (Decoration.screenWidth() - Decoration.getDp15() * 2 - Decoration.getDp5() * 2) / 2;

        // The proxy keeps this adapter as a listener until removeListener is called, so the host
        // must call it when it is destroyed.
        CommodityDealProxy.getDefault().registDataChangeListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryCommoditiesResult.ListBean item) {

        ImageView commodityPic = baseViewHolder.getView(R.id.commodityPic);
        DecorationTextView commodityName = baseViewHolder.getView(R.id.commodityName);
        TAGFlowLayout commodityTag = baseViewHolder.getView(R.id.commodityTag);
        PriceTagsView commodityPrice = baseViewHolder.getView(R.id.commodityPrice);
        ImageView addCommodityToCart = baseViewHolder.getView(R.id.addCommodityToCart);
        ConstraintLayout commodityParent = baseViewHolder.getView(R.id.commodityParent);
        TextView discountTag = baseViewHolder.getView(R.id.discountTag);
        ImageView sellOut = baseViewHolder.getView(R.id.sellOut);
        TextView coupon = baseViewHolder.getView(R.id.coupon);
        LinearLayout earnLayout = baseViewHolder.getView(R.id.earnLayout);
        TextView earnMoney = baseViewHolder.getView(R.id.earnMoney);
        StockView togetherCount = baseViewHolder.getView(R.id.togetherCount);
        TextView goTogether = baseViewHolder.getView(R.id.goTogether);
        TextView tag = baseViewHolder.getView(R.id.tag);
        SubscriptView commodityPicSub = baseViewHolder.getView(R.id.commodityPicSub);
        TextView startShop = baseViewHolder.getView(R.id.startShop);
        TextView salePoint = baseViewHolder.getView(R.id.salePoint);
        TextView extraPromotionData = baseViewHolder.getView(R.id.extraPromotionData);

        List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos = item.getPromotionSummaryInfos();
        // The coupon label shows as soon as one promotion is not a multiply coupon, and the loop
        // then stops. For flags [true, false] the first pass hides the label and the second shows
        // it and breaks; an all-true or empty list leaves it hidden.
        if (!ListUtils.isEmpty(promotionSummaryInfos)) {
            for (int i = 0; i < promotionSummaryInfos.size(); i++) {
                if (!promotionSummaryInfos.get(i).isMultiplyCoupon()) {
                    coupon.setVisibility(View.VISIBLE);
                    coupon.setText("不可用券");
                    break;
                } else {
                    coupon.setVisibility(View.GONE);
                }
            }
        } else {
            coupon.setVisibility(View.GONE);
        }

        if (requestOptions == null) {
            requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Decoration.getDistance(R.dimen.dp_6)));
        }
        // A new square layout params object is set on every bind, so recycled views always keep
        // the computed size.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(picHeight, picHeight);
        commodityPic.setLayoutParams(lp);

        Context context = baseViewHolder.itemView.getContext();
        commodityName.setMaxLines(2).setTextColor(R.color.tv_color_black, R.color.white)
                .setTextSize(15, 11).setCustomerPadding(R.dimen.dp_2, R.dimen.dp_1).create();
        if (config == null) {
            config = new PromotionTextConfig();
        }
        config.setMaxEms(8);
        config.setContentTextSize(12);
        coupon.setTextSize(12);
        if (item != null) {
            CommodityDealProxy.getDefault().with(context)
                    .loadData(item)
                    .settingPrice(commodityPrice,
                            14,
                            12,
                            16,
                            20,
                            16)
                    .settingPromotionText(config)
                    .dealCommodityPic(commodityPic, requestOptions, null, 336)
                    .dealSubscript(commodityPicSub)
                    .dealAddCommodityToCart(addCommodityToCart, item.isAllowedAddCart(), item.isAllowedPurchase())
                    .dealSellout(sellOut)
                    .dealShareEarn(earnLayout, earnMoney)
                    .isShowNearlyBuy(true)
                    .dealPromotion(commodityTag, null, commodityName, false, false, 8, false)
                    .addSearchCommodityClick(commodityParent, item, getHeaderLayout() != null ? "peopleBuy" : "")
                    .addDefaultAddCartClick(addCommodityToCart, commodityPic, item, null, false
                            , new BaseObserver<Boolean>() {
                                @Override
                                public void onNext(@NotNull Boolean aBoolean) {
                                    super.onNext(aBoolean);
                                    Context parentContext = commodityParent.getContext();
                                    // A false result plays the flying-card animation. Only the
                                    // three listed host activities provide a cart view through
                                    // getSpikeShop; in any other host no animation runs.
                                    if (parentContext instanceof MoreProductActivity && !aBoolean) {
                                        MoreProductActivity activity = (MoreProductActivity) parentContext;
                                        CardAnim.addPicCard(activity, commodityPic, activity.getSpikeShop());
                                    }
                                    if (parentContext instanceof CouponProductActivity && !aBoolean) {
                                        CouponProductActivity activity = (CouponProductActivity) parentContext;
                                        CardAnim.addPicCard(activity, commodityPic, activity.getSpikeShop());
                                    }
                                    if (parentContext instanceof SearchResultActivity && !aBoolean) {
                                        SearchResultActivity activity = (SearchResultActivity) parentContext;
                                        CardAnim.addPicCard(activity, commodityPic, activity.getSpikeShop());
                                    }
                                    if (map == null) {
                                        map = MapFactory.ofObjectMap();
                                    }
                                    map.put("商品名称", item.getCommodityName());
                                    // The event name depends on the list: with a header it is the
                                    // recommendation event, and without one isCommon chooses
                                    // between the bought-list event and the search-result event.
                                    if (getHeaderLayout() == null) {
                                        if (isCommon) {
                                            BPSDK.getInstance().track(context, "bought-list_add-cart", map);
                                        } else {
                                            BPSDK.getInstance().track(context, "searchResult_add-to-cart_click", map);
                                        }
                                    } else {
                                        BPSDK.getInstance().track(context, "searchResult_recmd-add-to-cart_click", map);
                                    }
                                }
                            })
                    .settingStockAndSale(true, false)
                    .dealSpecialByPromotion(goTogether, togetherCount, addCommodityToCart, extraPromotionData, null)
                    .dealSpecialTag(tag)
                    .showWithPriority(commodityPicSub, earnLayout, tag)
                    .dealStartShop(item, startShop, addCommodityToCart, commodityPic)
                    .dealCommoditySalePoint(salePoint)
                    .dealPrice(commodityPrice, false, 1);
        }
    }

    public void isCommon(boolean commond) {
        this.isCommon = commond;
    }

    /**
     * Kept for a list that hears its add-to-cart taps itself; the rows add through
     * CommodityDealProxy.
     */
    public void setCardClickObserver(OnItemClickObserver cardClickObserver) {
        this.cardClickObserver = cardClickObserver;
    }

    /**
     * Called by CommodityDealProxy when product data changes, and rebinds every visible row,
     * header included.
     */
    @Override
    public void onNeedfresh() {
        notifyDataSetChanged();
    }

    public void removeListener() {
        CommodityDealProxy.getDefault().removeDataChangeListener(this);
    }
}
