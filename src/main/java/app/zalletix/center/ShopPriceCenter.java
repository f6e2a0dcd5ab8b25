package app.zalletix.center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.zalletix.R;
import app.zalletix.entity.PromotionTextConfig;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PriceConfig;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.TAGFlowLayout;

/**
 * How prices, limits and promotion tags of commodities are shown.
 */
public class ShopPriceCenter {

    private static final ShopPriceCenter INSTANCE = new ShopPriceCenter();

    private int bindType = -1;
    private WeakReference<PriceTagsView> lastPriceView;

    public static ShopPriceCenter getInstance() {
        return INSTANCE;
    }

    /**
     * The list style the next dealPromotion draws for (-1: none).
     */
    public ShopPriceCenter bindType(int bindType) {
        this.bindType = bindType;
        return this;
    }

    /**
     * The final price, and the source price struck through when it differs. A same source
     * price shows only when the config does not ask for one price alone; sourcePriceVisibility
     * other than -1 overrides the source price's visibility.
     */
    public void dealPrice(CategoryCommoditiesResult.ListBean bean, PriceTagsView priceView, PriceConfig config, int sourcePriceVisibility) {
        if (bean == null || priceView == null) {
            return;
        }
        lastPriceView = new WeakReference<>(priceView);
        if (config != null && config.getPriceSize() != null) {
            priceView.setPriceSize(config.getPriceSize());
        }
        String finalPrice = bean.getFinalPrice();
        String sourcePrice = bean.getSourcePrice();
        priceView.setText(finalPrice);
        priceView.setSourceText(TextUtils.isEmpty(sourcePrice) ? "" : sourcePrice);
        boolean same = TextUtils.isEmpty(sourcePrice) || samePrice(finalPrice, sourcePrice);
        boolean showSource = !same || (config != null && !config.isShowOnlyLeft() && !TextUtils.isEmpty(sourcePrice));
        int visibility = showSource ? View.VISIBLE : View.GONE;
        if (sourcePriceVisibility != -1) {
            visibility = sourcePriceVisibility;
        }
        if (priceView.getSourceText() != null) {
            priceView.getSourceText().setVisibility(visibility);
        }
    }

    /**
     * A flash-sale price: before the sale starts (status 1) the source price is what is paid, so
     * it is shown alone; during the sale like any other price.
     */
    public void dealSpikePrice(CategoryCommoditiesResult.ListBean bean, PriceTagsView priceView, int status, PriceConfig config) {
        if (bean == null || priceView == null) {
            return;
        }
        if (status == 1 && !TextUtils.isEmpty(bean.getSourcePrice())) {
            lastPriceView = new WeakReference<>(priceView);
            if (config != null && config.getPriceSize() != null) {
                priceView.setPriceSize(config.getPriceSize());
            }
            priceView.setText(bean.getSourcePrice());
            priceView.hideSourcePrice();
        } else {
            dealPrice(bean, priceView, config, -1);
        }
    }

    /**
     * The source price view of the last price drawn, or null.
     */
    public TextView getSourceView() {
        PriceTagsView view = lastPriceView == null ? null : lastPriceView.get();
        return view == null ? null : view.getSourceText();
    }

    /**
     * Draws the commodity's promotion tags into tags (at most maxTagCount, -1 for all; a
     * purchase limit too when showPurchase; group-buy tags only when canAddInGroup) and returns
     * the corner label that goes before the name ("" when none).
     */
    public String dealPromotion(Context context, CategoryCommoditiesResult.ListBean bean, TAGFlowLayout tags, boolean canAddInGroup,
                                boolean showPurchase, boolean singleLine, int maxTagCount, PromotionTextConfig config) {
        String cornerLabel = "";
        if (tags != null) {
            tags.removeAllViews();
        }
        if (bean == null) {
            return cornerLabel;
        }
        List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> infos = bean.getPromotionSummaryInfos();
        int count = 0;
        if (infos != null) {
            for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean info : infos) {
                if (TextUtils.isEmpty(cornerLabel) && !TextUtils.isEmpty(info.getCornerLabel())) {
                    cornerLabel = info.getCornerLabel();
                }
                if (info.getPromotionType() == 8 && !canAddInGroup) {
                    continue;
                }
                String text = info.getPromotionType() == 4 ? info.getLabel() : info.getTag();
                if (tags != null && !TextUtils.isEmpty(text) && (maxTagCount < 0 || count < maxTagCount)) {
                    tags.addView(tagView(context, text, config));
                    count++;
                }
            }
        }
        if (tags != null && showPurchase && bean.getCommodityLimitBuyNum() > 0 && (maxTagCount < 0 || count < maxTagCount)) {
            tags.addView(tagView(context, "限购" + bean.getCommodityLimitBuyNum() + "件", config));
        }
        if (tags != null) {
            tags.setVisibility(tags.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
        return cornerLabel;
    }

    private TextView tagView(Context context, String text, PromotionTextConfig config) {
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(context.getResources().getColor(R.color.color_tag_red));
        tag.setBackgroundResource(R.drawable.bg_promotion_tag);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        tag.setPadding(padding * 2, 0, padding * 2, 0);
        if (config != null) {
            if (config.getMaxEms() > 0) {
                tag.setMaxEms(config.getMaxEms());
            }
            if (config.getContentTextSize() > 0) {
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getContentTextSize());
            }
        }
        return tag;
    }

    /**
     * "限购N件" for a limit without promotion; returns whether the label shows.
     */
    public boolean dealNoPromotionPurchase(int limitBuyNum, TextView purchase) {
        if (purchase == null) {
            return false;
        }
        if (limitBuyNum > 0) {
            purchase.setVisibility(View.VISIBLE);
            purchase.setText("限购" + limitBuyNum + "件");
            return true;
        }
        purchase.setVisibility(View.GONE);
        return false;
    }

    /**
     * A promotion's limit: "限拼N件" for group buy (type 8), "限N件优惠" when more may be bought
     * at the normal price, else "限购N件"; no limit hides the label.
     */
    public void dealPurchase(int limit, int type, boolean isOverLimitAvailable, TextView purchase) {
        if (purchase == null) {
            return;
        }
        if (limit <= 0) {
            purchase.setVisibility(View.GONE);
            return;
        }
        purchase.setVisibility(View.VISIBLE);
        if (type == 8) {
            purchase.setText("限拼" + limit + "件");
        } else if (isOverLimitAvailable) {
            purchase.setText("限" + limit + "件优惠");
        } else {
            purchase.setText("限购" + limit + "件");
        }
    }

    /**
     * An ordinary member's price: the sales price, with the posted price struck through when it
     * is a discount or a promotion.
     */
    public void dealOrdinary(boolean isPromotion, String salesPrice, String postedPrice, String platinumVipPrice,
                             PriceTagsView priceView, boolean isDiscount, PriceConfig config) {
        showPrices(salesPrice, postedPrice, priceView, config, isPromotion || isDiscount);
    }

    /**
     * A platinum member's price.
     */
    public void dealBJ(String salesPrice, String postedPrice, PriceTagsView priceView, PriceConfig config) {
        showPrices(salesPrice, postedPrice, priceView, config, true);
    }

    /**
     * A black-gold member's price.
     */
    public void dealHJ(String salesPrice, String postedPrice, PriceTagsView priceView, PriceConfig config) {
        showPrices(salesPrice, postedPrice, priceView, config, true);
    }

    private void showPrices(String salesPrice, String postedPrice, PriceTagsView priceView, PriceConfig config, boolean mayShowPosted) {
        if (priceView == null) {
            return;
        }
        lastPriceView = new WeakReference<>(priceView);
        priceView.setText(salesPrice);
        priceView.setSourceText(TextUtils.isEmpty(postedPrice) ? "" : postedPrice);
        boolean show = mayShowPosted && !TextUtils.isEmpty(postedPrice) && !samePrice(salesPrice, postedPrice)
                && (config == null || !config.isShowOnlyLeft());
        if (priceView.getSourceText() != null) {
            priceView.getSourceText().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A drawable with its bounds set, ready for a compound drawable.
     */
    public Drawable getDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private static boolean samePrice(String a, String b) {
        try {
            return new java.math.BigDecimal(a).compareTo(new java.math.BigDecimal(b)) == 0;
        } catch (NumberFormatException | NullPointerException e) {
            return TextUtils.equals(a, b);
        }
    }
}
