/*
 * RecyclerView adapter that binds each new-customer promotion commodity into a single row layout.
 * convert hands the picture, name, tags, price and sell-out display to CommodityDealProxy. It then
 * uses the item's promotion status to set the add-to-cart button text and to decide whether
 * tapping it adds the item to the cart. Glide options and the placeholder drawable are built on
 * the first bind and shared by every later row.
 */
package app.zalletix.zpage.new_person;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.utils.CardAnim;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.PlaceholderDrawable;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.zalletix.zpage.commodity.SpecialCommodityActivity;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.spike.SpikeCommodityAdapter;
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

public class NewPersonAdapter extends BaseMultiItemQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder> {

    private List<CategoryCommoditiesResult.ListBean> list;
    /**
     * Holds the status of the row being bound; it is rewritten on every bind, so no value carries
     * over between rows.
     */
    private int status=0;
    private RequestOptions requestOptions;
    private PlaceholderDrawable placeholderDrawable;

    public NewPersonAdapter(List<CategoryCommoditiesResult.ListBean> data) {
        super(data);
        // Every row uses item type 0 with this one layout.
        addItemType(0, R.layout.view_new_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryCommoditiesResult.ListBean item) {
        ImageView commodityPic = helper.getView(R.id.commodityPic);
        ImageView sellOut = helper.getView(R.id.sellOut);
        DecorationTextView commodityName = helper.getView(R.id.commodityName);
        TAGFlowLayout commodityTag = helper.getView(R.id.commodityTag);
        PriceTagsView commodityPrice = helper.getView(R.id.commodityPrice);
        TextView addCommodityToCart = helper.getView(R.id.addCommodityToCart);
        ConstraintLayout commodityParent = helper.getView(R.id.commodityParent);
        // A null item leaves the recycled views as they were.
        if (item != null) {
            Context context = helper.itemView.getContext();
            // Built once and reused for every row: a centre crop followed by 6 dp rounded corners.
            if (requestOptions == null) {
                int dp_6 = Decoration.getDistance(R.dimen.dp_6);
                requestOptions = new RequestOptions()
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(dp_6)
                        );
            }
            // Needs a Context, so it is made lazily from the first bound row.
            if (placeholderDrawable == null) {
                placeholderDrawable = Decoration.createPlaceholderDrawable(context);
            }


            // Name styling is set before the proxy chain, which passes this same view to
            // dealPromotion.
            commodityName.setMaxLines(2)
                    .setTextColor(R.color.tv_color_black, R.color.white)
                    .setTextSize(15, 11)
                    .setCustomerPadding(R.dimen.dp_2, R.dimen.dp_1)
                    .create();
            // 统一处理商品
            CommodityDealProxy.getDefault().with(context).loadData(item)
                    .settingPrice(commodityPrice, 14, 12, 16, 20, 16)
                    .dealCommodityPic(commodityPic, requestOptions, placeholderDrawable)
                    .dealSellout(sellOut)
                    .dealPromotion(commodityTag,
                            null,
                            commodityName,
                            false,
                            true
                            , 8, false)
                    .addDefaultCommodityClick(commodityParent, item)
                    .dealPrice(commodityPrice, false, 1);


            // Checked again here because the add-to-cart button must stay inert for sold-out
            // items.
            boolean sellOutByReturn = CommodityDealProxy.getDefault().dealSelloutByReturn(sellOut);
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos = item.getPromotionSummaryInfos();
            if (!ListUtils.isEmpty(promotionSummaryInfos)) {
                // Each promotion overwrites status, so the last one wins: statuses [1, 2] give 2
                // and allow adding to the cart, while [2, 1] give 1 and don't.
                for (int i = 0; i < promotionSummaryInfos.size(); i++) {
                    status = promotionSummaryInfos.get(i).getStatus();
                }
            }else {
                // -1 marks an item with no promotion.
                status = -1;
            }
            // Set on every bind, so a recycled row never keeps the previous item's text.
            SpikeCommodityAdapter.changeText(status, context, addCommodityToCart);
            // Only status 2 on an item that isn't sold out gets a working add-to-cart click; every
            // other case falls to the no-op listener below.
            if(!sellOutByReturn&&status ==2) {
                CommodityDealProxy.getDefault().addDefaultAddCartClick(addCommodityToCart,
                        commodityPic, item, null, false, new BaseObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean isNormal) {
                                super.onNext(isNormal);
                                // The fly-to-cart animation runs only inside
                                // SpecialCommodityActivity and only when the callback reports
                                // false; the tracking event is sent in every case.
                                if (context instanceof SpecialCommodityActivity) {
                                    if (!isNormal) {
                                        SpecialCommodityActivity specialCommodityActivity=(SpecialCommodityActivity)context;
                                        CardAnim.addPicCard(specialCommodityActivity, commodityPic, specialCommodityActivity.getNewUserShop());
                                    }
                                }
                                HashMap<String, Object> objectHashMap = MapFactory.ofObjectMap();
                                objectHashMap.put("商品名称", item.getCommodityName());
                                objectHashMap.put("商品ID", item.getCommodityId());
                                BPSDK.getInstance().track(context, "sale_price_add-to-cart", objectHashMap);
                            }
                        });

            }else {
                // Replaces any listener a recycled row got from an earlier item, so tapping does
                // nothing.
                addCommodityToCart.setOnClickListener(view -> {
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // list is never set, so the count is the adapter's own (headers and rows).
        return list != null ? list.size() : super.getItemCount();
    }

}
