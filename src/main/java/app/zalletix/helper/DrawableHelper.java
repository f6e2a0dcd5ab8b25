package app.zalletix.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.zalletix.center.ShopPriceCenter;
import app.zalletix.entity.PromotionTextConfig;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PriceConfig;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.TAGFlowLayout;

/**
 * Drawables and tags of commodity rows.
 */
public class DrawableHelper {

    private static final DrawableHelper INSTANCE = new DrawableHelper();

    public static DrawableHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A drawable with its bounds set, ready for a compound drawable.
     */
    public Drawable getDrawable(Context context, int resId) {
        return ShopPriceCenter.getInstance().getDrawable(context, resId);
    }

    /**
     * The commodity's price, and its source price when it differs; a null config shows both.
     */
    public void setPriceTags(CategoryCommoditiesResult.ListBean bean, PriceTagsView priceView, PriceConfig config) {
        ShopPriceCenter.getInstance().dealPrice(bean, priceView, config, -1);
    }

    /**
     * The commodity's promotion tags, see ShopPriceCenter.dealPromotion.
     */
    public void setCommodityTags(Context context, CategoryCommoditiesResult.ListBean bean, TAGFlowLayout tags, boolean canAddInGroup,
                                 boolean showPurchase, boolean singleLine, int maxTagCount, PromotionTextConfig config) {
        ShopPriceCenter.getInstance().dealPromotion(context, bean, tags, canAddInGroup, showPurchase, singleLine, maxTagCount, config);
    }
}
