/*
 * Binds each commodity of a category page into a single row layout. convert looks up the row's
 * views and passes the bean through the CommodityDealProxy builder chain, which fills the picture,
 * price, promotion tags, stock, sell-out mark, share earnings and add-to-cart button. A promotion
 * text config and image request options are built on the first bind and reused for every later
 * row. A completed add-to-cart reports an analytics event with the commodity's name and id. Helper
 * methods append rows and read category codes by position.
 */
package app.zalletix.zpage.store.adapter;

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

public class StoreClassifyShopAdapter extends BaseMultiItemQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder> {
    private int mPos;
    private addShopCart mAddShopCart;
    private PromotionTextConfig config;




    private RequestOptions requestOptions;
    public StoreClassifyShopAdapter(List<CategoryCommoditiesResult.ListBean> data) {
        super(data);
        // Registers the only layout, under view type 0.
        addItemType(0, R.layout.item_store_classify_fragment_shop);
    }
    @Override
    protected void convert(BaseViewHolder view, CategoryCommoditiesResult.ListBean bean) {
        ImageView shopIcon               = view.getView(R.id.commodityPic);
        DecorationTextView shopName      = view.getView(R.id.commodityName);
        ImageView sellOut                = view.getView(R.id.sellOut);
        TAGFlowLayout gridView           = view.getView(R.id.commodityTag);
        StockView stockView                 = view.getView(R.id.togetherCount);
        TextView goTogether             = view.getView(R.id.goTogether);
        LinearLayout earnLayout         = view.getView(R.id.earnLayout);
        TextView earnMoney              = view.getView(R.id.earnMoney);
        SubscriptView subscriptView           = view.getView(R.id.commodityPicSub);
        TextView startShop               = view.getView(R.id.startShop);
        TextView extraPromotionData      = view.getView(R.id.extraPromotionData);
        TextView salePoint               = view.getView(R.id.salePoint);
        PriceTagsView priceTag    = view.getView(R.id.commodityPrice);
        ImageView addShopCart            = view.getView(R.id.addCommodityToCart);

        // Width and height passed to dealCommodityPic; the same value is used for both.
        final int picHw = 160;

        // At most two lines; each pair of sizes and colours is passed to the custom view's builder
        // and applied by create().
        shopName.setMaxLines(2)
                .setTextSize(14,10)
                .setTextColor(R.color.dk_color_333333,R.color.white).create();

        // Created lazily and kept in a field, so all rows share one config object; its text size
        // is set again on every bind.
        if (config == null) {
            config = new PromotionTextConfig();
        }
        config.setContentTextSize(12);

        // A five-character commission is cut to its first four characters, e.g. "12.50" becomes
        // "12.5"; other lengths stay as they are. The bean itself is changed, so a later rebind
        // sees the shortened value.
        if (bean.getMembersCommission().length() == 5) {
            bean.setMembersCommission(bean.getMembersCommission().substring(0, 4));
        }

        if (requestOptions == null) {
            // Built once with center crop and corners rounded by the dp_6 dimension, then reused
            // for every row's picture load.
            requestOptions = PictureDealCenter.createRequestOptions(new CenterCrop(), new RoundedCorners(Decoration.getDistance(R.dimen.dp_6)));
        }

        // Each call binds one part of the row from the bean given to loadData; the add-cart button
        // is passed to several calls (cart permission, default clicks, special promotion and
        // start-shop).
        CommodityDealProxy.getDefault()
                .with(view.itemView.getContext())
                .loadData(bean)
                .settingPrice(priceTag, 14, 12, 16, 20, 14)
                .settingPromotionText(config)
                .dealCommodityPic(shopIcon,requestOptions, null,picHw,picHw)
                .dealSubscript(subscriptView)
                .isShowNearlyBuy(true)
                .dealPromotion(gridView,null,shopName,false,true, 8,false)
                .dealSellout(sellOut)
                .dealShareEarn(earnLayout,earnMoney)
                .showWithPriority(subscriptView,earnLayout,null)
                .dealAddCommodityToCart(addShopCart,bean.isAllowedAddCart(),bean.isAllowedPurchase())
                .addDefaultCommodityClick(addShopCart,bean)
                .addDefaultAddCartClick(addShopCart, shopIcon, bean,null,true,new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // After the default handling, records the add-to-cart click with the
                        // commodity's name and id as event properties.
                        HashMap<String, Object> map = MapFactory.ofObjectMap();
                        map.put("商品名称", bean.getCommodityName());
                        map.put("商品ID", bean.getCommodityId());
                        BPSDK.getInstance().track(mContext, "cat_commodity_add-cart_click", map);

                    }
                })
                .settingStockAndSale(true,false)
                .dealSpecialByPromotion(goTogether,stockView,addShopCart,extraPromotionData,null)
                .dealStartShop(bean,startShop,addShopCart,shopIcon)
                .dealCommoditySalePoint(salePoint)
                .dealPrice(priceTag,true,1,8);

    }

    public void setOnAddShopCart(addShopCart addShopCart) {
        mAddShopCart = addShopCart;
    }

    public interface addShopCart {
        void onAddShopCart(View view, CategoryCommoditiesResult.ListBean bean, ImageView Shopimg);
    }

    public void setDataList(List<CategoryCommoditiesResult.ListBean> shopList) {
        // Appends to the current data instead of replacing it, and does not notify the adapter
        // itself, so the caller must refresh the list.
        getData().addAll(shopList);
    }

    @Override
    public int getItemViewType(int position) {
        // Stores the position of the latest view-type query before delegating; the type itself
        // comes from the base class.
        mPos = position;
        return super.getItemViewType(position);
    }

    public String getCategoryCode(int pos) {
        // Returns "" when there are no items; otherwise pos must be a valid index or get throws.
        return ListUtils.isEmpty(getData()) ?(""):(getData().get(pos).getAssociateCategoryCode());
    }

    public int setCategoryCode(String categoryCode) {
        // Counts the items whose associated category code equals categoryCode, e.g. codes A, B, A
        // with "A" give 2, and no match gives 0. categoryCode must not be null, because equals is
        // called on it.
        Integer pos = 0;
        for (int i=0; i < getData().size(); i++) {
            if (categoryCode.equals(getData().get(i).getAssociateCategoryCode())) {
                pos++;
            }
        }
        return pos;
    }




}
