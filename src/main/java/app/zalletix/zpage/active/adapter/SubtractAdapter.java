/*
 * Binds each commodity row of the promotion list, using one row layout registered as type 0. The
 * text config and the picture request options are created on the first bind and then reused for
 * every later row. Each bind reads the row's views, sets the "no coupon" label and trims the
 * commission string. It then hands the row to a chained CommodityDealProxy call that fills in the
 * price, picture, tags, stock, sell-out state and click handlers. Adding to the cart through that
 * chain also sends a tracking event with the commodity name and ID.
 */
package app.zalletix.zpage.active.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.PictureDealCenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.PromotionTextConfig;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.StockView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.zalletix.zpage.decoration.Decoration;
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

public class SubtractAdapter extends BaseMultiItemQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder> {

    private RequestOptions requestOptions;
    private PromotionTextConfig config;
    public SubtractAdapter(List<CategoryCommoditiesResult.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_subtract_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryCommoditiesResult.ListBean goodsBean) {
        /*------------------- 赋值 ---------------------*/
        //main
        ImageView shopIcon = baseViewHolder.getView(R.id.commodityPic);
        DecorationTextView shopName = baseViewHolder.getView(R.id.commodityName);
        ImageView sellOut = baseViewHolder.getView(R.id.sellOut);
        TAGFlowLayout gridView = baseViewHolder.getView(R.id.commodityTag);
        StockView stockView = baseViewHolder.getView(R.id.togetherCount);
        TextView goTogether = baseViewHolder.getView(R.id.goTogether);
        LinearLayout earnLayout = baseViewHolder.getView(R.id.earnLayout);
        TextView earnMoney = baseViewHolder.getView(R.id.earnMoney);
        SubscriptView subscriptView = baseViewHolder.getView(R.id.commodityPicSub);
        TextView startShop = baseViewHolder.getView(R.id.startShop);
        TextView extraPromotionData = baseViewHolder.getView(R.id.extraPromotionData);
        TextView userCoupon = baseViewHolder.getView(R.id.userCoupon);
        PriceTagsView priceTag = baseViewHolder.getView(R.id.commodityPrice);
        ImageView addShopCart = baseViewHolder.getView(R.id.addCommodityToCart);

        //标签
        shopName
                .setMaxLines(2)
                .setTextSize(15, 12)//主标题，副标题
                .setTextColor(R.color.dk_color_333333, R.color.white)
                .create();


        // The config is made once per adapter, but its content text size is set again on every
        // bind.
        if (config==null){
            config=new PromotionTextConfig();
        }
        config.setContentTextSize(13f);

        // A 5-character commission is cut to its first 4 characters, for example "12.50" becomes
        // "12.5". Other lengths are left as they are.
        if (goodsBean.getMembersCommission().length()==5){
            goodsBean.setMembersCommission(goodsBean.getMembersCommission().substring(0,4));
        }
        if (requestOptions==null){
            requestOptions=PictureDealCenter.createRequestOptions(new CenterCrop(),new RoundedCorners(Decoration.getDistance(R.dimen.dp_6)));
        }
        // Used as both width and height for the commodity picture below.
        int picHw=160;

        if (!ListUtils.isEmpty(goodsBean.getPromotionSummaryInfos())) {
            // The label ends up visible exactly when some entry reports isMultiplyCoupon() false.
            // Each earlier entry that allows coupons hides it, and the first one that does not
            // shows it and stops the loop.
            for (int i = 0; i < goodsBean.getPromotionSummaryInfos().size(); i++) {
                if (!goodsBean.getPromotionSummaryInfos().get(i).isMultiplyCoupon()) {
                    userCoupon.setVisibility(View.VISIBLE);
                    userCoupon.setText("不可用券");
                    break;
                }
                userCoupon.setVisibility(View.GONE);

            }
        } else {
            // No promotion entries means no restriction, so the label is hidden. This also clears
            // it on a recycled view.
            userCoupon.setVisibility(View.GONE);
        }

        // Every call in this chain works on the commodity given to loadData. The views passed in
        // are the ones looked up from this row's holder above.
        CommodityDealProxy.getDefault()
                .with(baseViewHolder.itemView.getContext())
                .loadData(goodsBean)

                .settingPrice(priceTag,14,12,16,20,14)
                .settingPromotionText(config)
                .dealCommodityPic(shopIcon,requestOptions,null,picHw,picHw)
                .dealSubscript(subscriptView)
                .isShowNearlyBuy(true)
                .dealPromotion(gridView,null,shopName,false,true,8,false)
                .dealSellout(sellOut)
                .dealShareEarn(earnLayout,earnMoney)
                .showWithPriority(subscriptView,earnLayout,null)
                .dealAddCommodityToCart(addShopCart,goodsBean.isAllowedAddCart(),goodsBean.isAllowedPurchase())

                .addDefaultCommodityClick(baseViewHolder.itemView,goodsBean)
                .addDefaultAddCartClick(addShopCart, shopIcon, goodsBean, null,true, new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        HashMap<String, Object> map = MapFactory.ofObjectMap();
                        map.put("商品名称", goodsBean.getCommodityName());
                        map.put("商品ID", goodsBean.getCommodityId());
                        BPSDK.getInstance().track(mContext, "cat_commodity_add-cart_click", map);
                    }
                })
                .settingStockAndSale(true,false)
                .dealSpecialByPromotion(goTogether,stockView,addShopCart,extraPromotionData,null)
                .dealStartShop(goodsBean,startShop,addShopCart,shopIcon)
                .dealPrice(priceTag,true,1,8)
                ;
    }
}
