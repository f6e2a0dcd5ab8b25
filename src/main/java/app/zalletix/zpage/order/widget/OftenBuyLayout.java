/*
 * Shows one frequently bought product as a card: its image, a purchase-count tag, the final price
 * and an optional cart button. bindData fills the views and sets two click actions. Tapping the
 * card opens the product detail page. Tapping the cart button records a tracking event and then
 * adds the item through CommodityDealProxy, with a toast on success.
 */
package app.zalletix.zpage.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.listener.OnAddShopCartListener;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrotia.point.BPSDK;

import java.util.HashMap;
import java.util.List;

public class OftenBuyLayout extends FrameLayout {
    /**
     * Set only by the Activity constructor, and not read in this class.
     */
    private Activity mActivity;

    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.iv_pro)
    ImageView iv_pro;
    @BindView(R.id.tv_oftenbuy_price)
    PriceTagsView priceTagsView;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    private OnHeaderExpressListener mlistener;


    public OftenBuyLayout(Activity context) {
        super(context);
        this.mActivity = context;
        init();
    }


    public OftenBuyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OftenBuyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot true, the inflated views sit under this card, so ButterKnife binds
        // them from it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_oftenbuy, this, true);
        ButterKnife.bind(this, view);
    }


    /**
     * 绑定数据
     */
    public void bindData(CategoryCommoditiesResult.ListBean itemData) {
        GlideNUtils.loadImageForRadius(getContext(), itemData.getCommodityUrl(), iv_pro);
        // Shows the purchase count as "已买N次", for example "已买3次" for three purchases.
        tv_tag.setText("已买"+itemData.getPurchasedNum()+"次");
        if (!ListUtils.isEmpty(itemData.getPromotionSummaryInfos())) {
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> p = itemData.getPromotionSummaryInfos();
            for (int i = 0; i < p.size(); i++) {
                CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean = p.get(i);
                // The cart icon changes only when some promotion has status 1, and then it follows
                // isAllowedPurchase. Otherwise it keeps the visibility from the layout.
                if (promotionSummaryInfosBean.getStatus() == 1) {
                    iv_cart.setVisibility(itemData.isAllowedPurchase() ? VISIBLE : GONE);
                }
            }
        }
        priceTagsView.setPriceSize(14, 18, 14);
        priceTagsView.setOrientation(LinearLayout.HORIZONTAL);

        priceTagsView.setOriginalPriceMargin(0, 0, 0, 0);
        priceTagsView.setText(itemData.getFinalPrice());
        // Tapping anywhere on the card opens the details page for this store commodity id.
        setOnClickListener(v -> ProDetailsActivity.start(getContext(), itemData.getStoreCommodityId()));

        iv_cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapFactory.ofObjectMap();
                map.put("商品名称", itemData.getCommodityName());
                // The tracking event, with the product name, is sent before the add-to-cart
                // request.
                BPSDK.getInstance().track(getContext(), "order_bought_add-cart", map);
                // The arguments after itemData are passed as they stand.
                CommodityDealProxy.getDefault().dealDefaultAddCart(OftenBuyLayout.this, itemData, null, true, 1, new OnAddShopCartListener() {
                    @Override
                    public void onSuccess(AddShopBeanRequest AddShopBeanRequest) {
                        ToastCenter.init().showCenter("加入购物车成功");
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }


    public void setOnHeaderDeliveryListener(OnHeaderExpressListener listener) {
        this.mlistener = listener;
    }

    /**
     * Callback with a single onTimeOver method, stored through setOnHeaderDeliveryListener.
     */
    public interface OnHeaderExpressListener {
        void onTimeOver();
    }

}
