package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.view.customeview.pop.SkuPop;

/**
 * The product page's bottom bar: the cart with its count, and add to cart and buy now, or for a
 * group-buy product single purchase and starting a group.
 */
public class ProBottomLayout extends LinearLayout {

    private final View shopCart;
    private final TextView cartNum;
    private final TextView addCart;
    private final TextView buyNow;
    private final TextView selfBuy;
    private final TextView groupBuy;
    private OnProBottomClickListener listener;

    public ProBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pro_bottom, this, true);
        shopCart = findViewById(R.id.pro_bottom_cart);
        cartNum = findViewById(R.id.pro_bottom_cart_num);
        addCart = findViewById(R.id.pro_bottom_add_cart);
        buyNow = findViewById(R.id.pro_bottom_buy_now);
        selfBuy = findViewById(R.id.pro_bottom_self_buy);
        groupBuy = findViewById(R.id.pro_bottom_group_buy);
        shopCart.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCartClick();
            }
        });
        addCart.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddCartClick();
            }
        });
        buyNow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyNowClick("buyNow");
            }
        });
        groupBuy.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyNowClick("groupBuy");
            }
        });
        selfBuy.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelfBuyCLick();
            }
        });
    }

    public void setOnProBottomClickListener(OnProBottomClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the buttons the product allows: group-buy products (promotion type 8) get single
     * purchase and start a group, others add to cart (when allowed) and buy now.
     */
    public void bindBottomData(CategoryCommoditiesResult.ListBean bean) {
        boolean isGroup = false;
        if (bean.getPromotionSummaryInfos() != null) {
            for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean info : bean.getPromotionSummaryInfos()) {
                if (info.getPromotionType() == 8) {
                    isGroup = true;
                    break;
                }
            }
        }
        addCart.setEnabled(true);
        buyNow.setEnabled(true);
        selfBuy.setEnabled(true);
        groupBuy.setEnabled(true);
        buyNow.setText("立即购买");
        if (isGroup) {
            addCart.setVisibility(GONE);
            buyNow.setVisibility(GONE);
            selfBuy.setVisibility(VISIBLE);
            groupBuy.setVisibility(VISIBLE);
            selfBuy.setText("¥" + bean.getSinglePurchasePrice() + "\n单独购买");
            groupBuy.setText("¥" + bean.getFinalPrice() + "\n发起拼团");
        } else {
            selfBuy.setVisibility(GONE);
            groupBuy.setVisibility(GONE);
            addCart.setVisibility(bean.isAllowedAddCart() ? VISIBLE : GONE);
            buyNow.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the SKU pop in the mode of the button tapped ("buyNow", "groupBuy", "selfBuy").
     */
    public void buyNow(CategoryCommoditiesResult.ListBean goodsDetails, SkuPop skuPop, String type) {
        if (skuPop == null || goodsDetails == null) {
            return;
        }
        skuPop.setButtonShow(type);
        skuPop.setCheckSku(goodsDetails);
        skuPop.checkPromotion(goodsDetails.getStock(), goodsDetails.getPromotionSummaryInfos());
        skuPop.show(this);
    }

    /**
     * The product's promotion has ended: nothing can be bought from the bar any more.
     */
    public void setActiveEnd() {
        addCart.setEnabled(false);
        buyNow.setEnabled(false);
        selfBuy.setEnabled(false);
        groupBuy.setEnabled(false);
        buyNow.setText("活动已结束");
    }

    /**
     * The cart's item count; an empty, "0" or "null" count hides the badge.
     */
    public void refreshCartNum(String num) {
        if (TextUtils.isEmpty(num) || "0".equals(num) || "null".equals(num)) {
            cartNum.setVisibility(GONE);
        } else {
            cartNum.setVisibility(VISIBLE);
            cartNum.setText(num);
        }
    }

    /**
     * The cart button, target of the add-to-cart animation.
     */
    public View getShopCart() {
        return shopCart;
    }

    public interface OnProBottomClickListener {
        void onAddCartClick();

        /**
         * @param type "buyNow" or "groupBuy"
         */
        void onBuyNowClick(String type);

        void onSelfBuyCLick();

        void onCartClick();
    }
}
