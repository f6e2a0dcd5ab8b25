/*
 * Fills the views of one product item from a single commodity record and wires its clicks, through
 * one process-wide instance used as a chained builder. Callers take getDefault(), call
 * with(context) and loadData(bean), then chain the deal and setting calls, each of which reads the
 * loaded record and the shared config fields. Price and promotion rendering go to ShopPriceCenter,
 * navigation and cart adds to DecorationClickProxy, and click analytics to BPSDK. Because every
 * caller shares one instance, state carries from item to item: loadData resets only bindType and
 * the extend config, while the price config, promotion text config and source price visibility
 * keep their last values. Purchase limits from getNumWithPromotion drive both the minimum-purchase
 * reminder and the default add-to-cart, and a listener list lets other code be asked to refresh.
 */
package app.zalletix.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ShopPriceCenter;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.CommodityConfig;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.entity.PromotionTextConfig;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.CommodityTag;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.PriceConfig;
import app.zalletix.listener.OnAddShopCartListener;
import app.zalletix.listener.OnDataChangeListener;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.StockView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.decoration.help.TimerHelper;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.bumptech.glide.request.RequestOptions;
import com.belrotia.point.BPSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 商品处理
 */
public class CommodityDealProxy {

    /**
     * Volatile so that the double-checked locking in getDefault publishes a fully constructed
     * instance to other threads.
     */
    private volatile static CommodityDealProxy instance;

    /**
     * The record the deal methods read; it is set by loadData and must be set before any method
     * that dereferences it without a null check, such as dealCommodityName or dealSellout.
     */
    private CategoryCommoditiesResult.ListBean bean;
    /**
     * Set by with() and read later, including inside click lambdas at click time, so those lambdas
     * see whichever context the most recent with() call stored.
     */
    private Context context;

    private PriceConfig priceConfig;
    /**
     * Passed to ShopPriceCenter in the bindType-aware dealPromotion, and a value of 5 adds a
     * start-date prefix in dealPreSale; loadData puts it back to -1 for every new record.
     */
    private int bindType = -1;

    /**
     * Promotion tags that may appear in the separate left tag view; dealLeftTag shows a tag only
     * when it equals one of these entries exactly.
     */
    private static final List<String> leftTagList = new ArrayList<String>() {
        {
            add("预售");
        }
    };

    private PromotionTextConfig promotionTextConfig;
    /**
     * Holds the price tag image, corner label image, commission flag and sale/stock flags;
     * loadData swaps in a fresh default so one item's config does not leak into the next.
     */
    private DecorationExtendEntity extendConfig = new DecorationExtendEntity();
    /**
     * -1 means no override; any other value set by dealPrice is applied as the single price bottom
     * visibility by the price methods that follow.
     */
    private int sourcePriceVisibility = -1;
    /**
     * Created on first registration, so it stays null until registDataChangeListener is called.
     */
    private List<OnDataChangeListener> dataChangeListeners;

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both passed the first check from creating two instances.
     */
    public static CommodityDealProxy getDefault() {
        if (null == instance) {
            synchronized (CommodityDealProxy.class) {
                if (null == instance) {
                    instance = new CommodityDealProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 处理build前操作
     *
     * @param context
     * @return
     */
    public CommodityDealProxy with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 装在数据源
     *
     * @param bean
     * @return
     */
    public CommodityDealProxy loadData(CategoryCommoditiesResult.ListBean bean) {
        this.bean = bean;
        // Reset here, not in with(), so a bind type chosen for the previous item does not apply to
        // this one unless bindType() is called again.
        bindType = -1;
        extendConfig = new DecorationExtendEntity();
        return this;
    }

    /**
     * 添加扩展布局配置，目前放置价格配置
     *
     * @param extendConfig
     * @return
     */
    public CommodityDealProxy addExtendConfig(DecorationExtendEntity extendConfig) {
        // A null argument leaves the current extend config in place rather than clearing it.
        if (null != extendConfig) {
            this.extendConfig = extendConfig;
            if (null != bean) {
                // Copies the config's tag list onto the record, so this must run after loadData to
                // reach the current item; called before it, the tags go to the previous record.
                bean.setExtendTags(extendConfig.getTagList());
            }
        }
        return this;
    }

    /**
     * 处理名称
     *
     * @param name
     * @return
     */
    public CommodityDealProxy dealCommodityName(TextView name) {
        if (null != name) {
            name.setText(bean.getCommodityName());
        }
        return this;
    }

    /**
     * 处理卖点
     *
     * @param desc
     * @return
     */
    public CommodityDealProxy dealCommoditySalePoint(TextView desc) {
        if (null != desc) {
            // An empty or null sale point hides the view, so a recycled view never shows stale
            // text.
            if (TextUtils.isEmpty(bean.getSalePoint())) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(bean.getSalePoint());
            }
        }
        return this;
    }

    /**
     * 处理商品图片（固定正方形 默认无活动标签）
     * 占位图及错误图的配置由应用RequestOptions 入参，否则会报错
     *
     * @param iv
     * @param error
     * @return
     */
    @SuppressLint("CheckResult")
    public CommodityDealProxy dealCommodityPic(ImageView iv, RequestOptions ro, Drawable error) {
        dealCommodityPic(iv, ro, error, 0, 0);
        return this;
    }

    /**
     * 处理商品图片（自定义控件方形 默认无活动标签）
     * 占位图及错误图的配置由应用RequestOptions 入参，否则会报错
     *
     * @param iv
     * @param error
     * @return
     */
    @SuppressLint("CheckResult")
    public CommodityDealProxy dealCommodityPic(ImageView iv, RequestOptions ro, Drawable error, @CommodityConfig.PICSIZE int size) {
        dealCommodityPic(iv, ro, error, size, size);
        return this;
    }

    /**
     * 处理商品图片（自定义控件宽高 默认无活动标签）
     * 占位图及错误图的配置由应用RequestOptions 入参，否则会报错
     *
     * @param iv
     * @param error
     * @param picW
     * @param picH
     * @return
     */
    @SuppressLint("CheckResult")
    public CommodityDealProxy dealCommodityPic(ImageView iv, RequestOptions ro, Drawable error, int picW, int picH) {
        // Uses the loaded record's image URL; with the single-size overload the width and height
        // are equal, and the no-size overload passes 0 for both.
        dealCommodityPic(iv, bean.getCommodityUrl(), ro, error, picW, picH);
        return this;
    }

    /**
     * 处理商品图片（自定义控件宽高 默认无活动标签）
     * 占位图及错误图的配置由应用RequestOptions 入参，否则会报错
     *
     * @param iv
     * @param url
     * @param error
     * @param picW
     * @param picH
     * @return
     */
    @SuppressLint("CheckResult")
    public CommodityDealProxy dealCommodityPic(ImageView iv, String url, RequestOptions ro, Drawable error, int picW, int picH) {
        // Loading is done by Decoration.dealPic with the shared context, so with() must have been
        // called for the current screen.
        Decoration.dealPic(context, url, iv, picW, picH, ro, error);
        return this;
    }

    /**
     * 处理商品活动
     *
     * @param subscriptView
     * @return
     */
    @SuppressLint("CheckResult")
    public CommodityDealProxy dealSubscript(SubscriptView subscriptView, List<CommodityTag> tags) {
        if (null != subscriptView) {
            subscriptView.addSubscriptTags(tags);
        }
        return this;
    }

    /**
     * 处理商品活动
     *
     * @param subscriptView
     * @return
     */
    @SuppressLint("CheckResult")
    public CommodityDealProxy dealSubscript(SubscriptView subscriptView) {
        // Without a loaded record nothing is drawn and the view keeps its previous tags.
        if (null != subscriptView && null != bean) {
            dealSubscript(subscriptView, bean.getCommodityTags());
        }
        return this;
    }

    /**
     * 设置佣金和标签的显示优先级的关系
     *
     * @param subscriptView
     * @param shareEarn
     * @param leftTag
     * @return
     */
    public CommodityDealProxy showWithPriority(SubscriptView subscriptView, View shareEarn, TextView leftTag) {
        // The left tag is hidden whenever the share-earn view is visible or the subscript view has
        // tags; the subscript's bottom part is hidden only when share-earn is visible. A null or
        // non-visible share-earn view with no subscript leaves the left tag as it is.
        if (null != shareEarn) {
            if (shareEarn.getVisibility() == View.VISIBLE) {
                if (null != subscriptView && subscriptView.isHasSubscript()) {
                    subscriptView.hideBottom();
                }
                if (null != leftTag) {
                    leftTag.setVisibility(View.GONE);
                }
            } else if (null != subscriptView && subscriptView.isHasSubscript()) {
                if (null != leftTag) {
                    leftTag.setVisibility(View.GONE);
                }
            }
        } else if (null != subscriptView && subscriptView.isHasSubscript()) {
            if (null != leftTag) {
                leftTag.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 添加商品加入购物车操作
     *
     * @param addShoppingCart
     * @param isCanShow       其他条件 参数顺序按照其中一条为false操作为不可见的逻辑
     * @return
     */
    public CommodityDealProxy dealAddCommodityToCart(View addShoppingCart, boolean... isCanShow) {
        // With no extra arguments the loop does not run and the button stays visible; a single
        // false anywhere hides it.
        boolean isShowShoppingCart = true;
        for (boolean canShowCart : isCanShow) {
            if (!canShowCart) {
                isShowShoppingCart = false;
                break;
            }
        }
        addShoppingCart.setVisibility(isShowShoppingCart ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 处理价格，有促销商品展示，否则展示一定金额
     *
     * @param commodityPrice
     * @return
     */
    public CommodityDealProxy settingPrice(PriceTagsView commodityPrice, float originalPriceUnderlineTextSize, float originalPriceTextSize, int... priceSize) {
        // Builds a new config each call, replacing any earlier one, and then stores it through the
        // PriceConfig overload.
        priceConfig = new PriceConfig();
        priceConfig.setPriceSize(priceSize);
        priceConfig.setOriginalPriceUnderlineTextSize(originalPriceUnderlineTextSize);
        priceConfig.setOriginalPriceTextSize(originalPriceTextSize);
        settingPrice(commodityPrice, priceConfig);
        return this;
    }

    /**
     * 处理价格，有促销商品展示，否则展示一定金额
     *
     * @param commodityPrice
     * @return
     */
    public CommodityDealProxy settingPrice(PriceTagsView commodityPrice, PriceConfig priceConfig) {
        this.priceConfig = priceConfig;
        // The config argument is dereferenced here, so callers must pass a non-null PriceConfig;
        // the view size is only applied when sizes were given.
        if (null != commodityPrice && null != priceConfig.getPriceSize()) {
            commodityPrice.setPriceSize(priceConfig.getPriceSize());
        }
        return this;
    }

    /**
     * 处理标签间距设置
     *
     * @return
     */
    public CommodityDealProxy settingPromotionText(PromotionTextConfig promotionTextConfig) {
        this.promotionTextConfig = promotionTextConfig;
        return this;
    }

    /**
     * Creates a default only when none exists, so a config set by settingPrice, even for an
     * earlier item, is kept.
     */
    public CommodityDealProxy defaultPriceSetting() {
        if (null == priceConfig) {
            priceConfig = new PriceConfig();
        }
        return this;
    }

    /**
     * Same lazy default as the price config; a promotion text config set earlier is kept across
     * items.
     */
    public CommodityDealProxy defaultPromotionTextSetting() {
        if (null == promotionTextConfig) {
            promotionTextConfig = new PromotionTextConfig();
        }
        return this;
    }

    /**
     * 处理价格，有促销商品展示，否则展示一定金额（状态，默认水平方向top对齐）
     *
     * @param commodityPrice
     * @return
     */
    public int dealPrice(PriceTagsView commodityPrice, boolean isShowOnlyLeft, int orientation) {
        return dealPrice(commodityPrice, isShowOnlyLeft, orientation, -1);
    }

    /**
     * 处理价格，有促销商品展示，否则展示一定金额（状态）
     *
     * @param commodityPrice
     * @param sourcePriceVisibility priceConfig的sourcePriceVisibility无效
     * @return
     */
    public int dealPrice(PriceTagsView commodityPrice, boolean isShowOnlyLeft, int orientation, int sourcePriceVisibility) {
        this.sourcePriceVisibility = sourcePriceVisibility;
        // 2 is the value returned when no type 5 promotion is found or when there is no record.
        int status = 2;
        boolean isNeedStatus = false;
        if (bean != null) {
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> infos = bean.getPromotionSummaryInfos();
            if (infos != null) {
                for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean infosBean : infos) {
                    // Only the first type 5 entry counts; its status becomes the return value and
                    // routes rendering to the spike price path.
                    if (infosBean.getPromotionType() == 5) {
                        isNeedStatus = true;
                        status = infosBean.getStatus();
                        break;
                    }
                }
                if (isNeedStatus) {//秒杀
                    dealCommoditySpikePrice(commodityPrice, isShowOnlyLeft, status, orientation);
                    return status;
                }
                // Reached both when the list has no type 5 entry and when the list is null; in
                // both cases the method returns the default 2.
                dealCommodityPrice(commodityPrice, isShowOnlyLeft, orientation);

            } else {
                dealCommodityPrice(commodityPrice, isShowOnlyLeft, orientation);
            }
            return status;
        }
        return status;
    }

    /**
     * 价格
     *
     * @param commodityPrice price
     * @param isShowOnlyLeft 相同价，是否只展示一条，默认不展示只要最终价
     * @return
     */
    public CommodityDealProxy dealCommodityPrice(PriceTagsView commodityPrice, boolean isShowOnlyLeft) {
        dealCommodityPrice(commodityPrice, isShowOnlyLeft, 1);
        return this;
    }

    /**
     * 价格
     *
     * @param commodityPrice price
     * @param isShowOnlyLeft 相同价，是否只展示一条，默认不展示只要最终价
     * @param orientation    横向时方向
     * @return
     */
    public CommodityDealProxy dealCommodityPrice(PriceTagsView commodityPrice, boolean isShowOnlyLeft, int orientation) {
        if (null != commodityPrice) {
            // The view gets the final and source prices here before ShopPriceCenter applies the
            // layout rules; a null or empty source price is shown as an empty string.
            commodityPrice.addPricePreTag(extendConfig.getPriceTagImgUrl());
            commodityPrice.setText(bean.getFinalPrice());
            commodityPrice.setSourceText(StringUtils.isEmpty(bean.getSourcePrice()) ? "" : bean.getSourcePrice());
        }
        defaultPriceSetting();
        priceConfig.setShowOnlyLeft(isShowOnlyLeft);
        priceConfig.setOrientation(orientation);
        // Reads the field stored by dealPrice, so a direct call to this method uses whatever value
        // the last dealPrice call left behind.
        if (sourcePriceVisibility != -1) {
            priceConfig.setSinglePriceBottomVisibility(sourcePriceVisibility);
        }
        // The same sourcePriceVisibility is also passed straight through, alongside the config
        // built above.
        ShopPriceCenter.getInstance().dealPrice(bean, commodityPrice, priceConfig, sourcePriceVisibility);
        return this;
    }

    /**
     * 价格 秒杀价格
     *
     * @param commodityPrice price
     * @param isShowOnlyLeft 相同价，是否只展示一条，默认不展示只要最终价
     * @return
     */
    public CommodityDealProxy dealCommoditySpikePrice(PriceTagsView commodityPrice, boolean isShowOnlyLeft, int status, int orientation) {
        // Unlike the regular path, no final or source price text is set on the view here;
        // ShopPriceCenter.dealSpikePrice receives the record and the status and does the
        // rendering.
        defaultPriceSetting();
        priceConfig.setOrientation(orientation);
        priceConfig.setShowOnlyLeft(isShowOnlyLeft);
        if (sourcePriceVisibility != -1) {
            priceConfig.setSinglePriceBottomVisibility(sourcePriceVisibility);
        }
        if (null != commodityPrice) {
            commodityPrice.addPricePreTag(extendConfig.getPriceTagImgUrl());
        }
        ShopPriceCenter.getInstance().dealSpikePrice(bean, commodityPrice, status, priceConfig);
        return this;
    }


    /**
     * 处理标签，默认不能添加买赠，不展示加购物车
     *
     * @param tags
     * @return
     */
    public CommodityDealProxy dealPromotion(TAGFlowLayout tags, TextView tag, boolean canAddInGroup, boolean showPurchase, int maxEms, boolean singleLine) {
        defaultPromotionTextSetting();
        promotionTextConfig.setMaxEms(maxEms);
        // This overload does not pass bindType to ShopPriceCenter and always uses -1 for the tag
        // count; the returned tag text only feeds the left tag view.
        String promotionTag = ShopPriceCenter.getInstance().dealPromotion(context, bean, tags, canAddInGroup, showPurchase, singleLine, -1, promotionTextConfig);
        dealLeftTag(tag, promotionTag);
        return this;
    }

    /**
     * 普通商品基于牡丹样式
     * 需要绑定bindType
     *
     * @param tags
     * @param canAddInGroup
     * @param showPurchase
     * @return
     */
    public CommodityDealProxy dealPromotion(TAGFlowLayout tags, TextView tag, DecorationTextView preTagView, boolean canAddInGroup, boolean showPurchase, int maxEms, boolean singleLine) {
        dealPromotion(tags, tag, preTagView, canAddInGroup, showPurchase, maxEms, singleLine, CommodityConfig.COMMODITY_TAG_PRE);
        return this;
    }

    /**
     * 普通商品基于牡丹样式
     * 需要绑定bindType
     *
     * @param tags
     * @param canAddInGroup
     * @param showPurchase
     * @return
     */
    public CommodityDealProxy dealPromotion(TAGFlowLayout tags, TextView tag, DecorationTextView preTagView, boolean canAddInGroup, boolean showPurchase, int maxEms, boolean singleLine, String... canShowPromotions) {
        dealPromotion(tags, tag, preTagView, canAddInGroup, showPurchase, maxEms, singleLine, -1, canShowPromotions);
        return this;
    }

    /**
     * 普通商品基于牡丹样式
     * 需要绑定bindType
     * <p>
     * 最多显示多少个标签
     *
     * @param tags
     * @param canAddInGroup
     * @param showPurchase
     * @return
     */
    public CommodityDealProxy dealPromotion(TAGFlowLayout tags, TextView tag, DecorationTextView preTagView, boolean canAddInGroup, boolean showPurchase, int maxEms, boolean singleLine, int maxTagCount, String... canShowPromotions) {
        // maxEms is written into the shared promotion text config, so it also applies to later
        // calls that do not set it.
        defaultPromotionTextSetting();
        promotionTextConfig.setMaxEms(maxEms);
        // Tags are laid out by ShopPriceCenter with the current bindType and tag limit; the
        // returned string is the tag shown in front of the name.
        String promotionTag = ShopPriceCenter.getInstance().bindType(bindType).dealPromotion(context, bean, tags, canAddInGroup, showPurchase, singleLine, maxTagCount, promotionTextConfig);
        if (null != preTagView) {
            preTagView.clearContent();
            // Order of choice: a corner label image from the extend config wins, then an empty tag
            // shows the plain name, otherwise the tag text is styled and shown before the name.
            if (!TextUtils.isEmpty(extendConfig.getCornerLabelImgUrl())) {
                preTagView.setContent(extendConfig.getCornerLabelImgUrl(), bean.getCommodityName());
            } else if (TextUtils.isEmpty(promotionTag)) {
                preTagView.setContent("", bean.getCommodityName());
            } else {
                // The returned tag is the same string passed in; the call is made for the
                // background it sets on the pre-tag view.
                promotionTag = hookDealDecorationText(preTagView, promotionTag);
                preTagView.setContent(promotionTag, bean.getCommodityName());
            }
        }
        dealLeftTag(tag, promotionTag);

        return this;
    }


    /**
     * 是否显示快抢商品
     *
     * @param isShowNearlyBuy
     * @return
     */
    public CommodityDealProxy isShowNearlyBuy(boolean isShowNearlyBuy) {
        defaultPromotionTextSetting();
        promotionTextConfig.setShowNearlyBuy(isShowNearlyBuy);
        return this;
    }

    /**
     * 单独按照样式处理tips
     *
     * @param preTagView
     * @param preTag
     * @return
     */
    public String hookDealDecorationText(DecorationTextView preTagView, String preTag) {
        String promotionTag = preTag;
        // With a null view or tag nothing is styled and the tag is returned as given.
        if (null != preTagView && null != preTag) {
            // Checks run in this order, so a tag containing both the newcomer text and the gift
            // text gets the newcomer background; any tag matching none of them falls back to the
            // default background.
            if (promotionTag.contains("新人")) {
                preTagView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag_new_preson);
            } else if (promotionTag.contains("秒杀")) {
                preTagView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag);
            } else if (promotionTag.contains("赠")) {
                preTagView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag_gift);
            } else {
                preTagView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag);
            }
        }
        return promotionTag;
    }

    /**
     * 单独处理左上角
     *
     * @param tag
     * @param promotionTag
     */
    public void dealLeftTag(TextView tag, String promotionTag) {
        if (null != tag) {
            // Needs an exact match against leftTagList, so a longer tag that merely contains a
            // listed word is hidden.
            if (!TextUtils.isEmpty(promotionTag) && leftTagList.contains(promotionTag)) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(promotionTag);
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 售罄
     *
     * @param backageIv
     */
    public CommodityDealProxy dealSellout(@NonNull ImageView backageIv) {
        dealSellout(backageIv, 0);
        return this;
    }

    /**
     * 售罄
     *
     * @param backageIv
     * @param defaultSelloutResId
     */
    public CommodityDealProxy dealSellout(@NonNull ImageView backageIv, int defaultSelloutResId) {
        // The sold-out image shows only when the item is unavailable and its buy error contains
        // the sold-out text; any other unavailability reason keeps it hidden.
        if (bean.isAvailable() || StringUtils.isEmpty(bean.getBuyError()) || !bean.getBuyError().contains("售罄")) {
            backageIv.setVisibility(View.GONE);
        } else {
            backageIv.setVisibility(View.VISIBLE);
            // A resource id of 0, as the one-argument overload passes, keeps whatever image the
            // view already has.
            if (defaultSelloutResId > 0) {
                backageIv.setImageResource(defaultSelloutResId);
            }
        }
        return this;
    }

    /**
     * 售罄
     *
     * @param backageIv
     */
    public boolean dealSelloutByReturn(@NonNull ImageView backageIv) {
        boolean isSellOut = false;
        // Same rule as dealSellout, but reports the result and never changes the image.
        if (bean.isAvailable() || StringUtils.isEmpty(bean.getBuyError()) || !bean.getBuyError().contains("售罄")) {
            backageIv.setVisibility(View.GONE);
        } else {
            backageIv.setVisibility(View.VISIBLE);
            isSellOut = true;
        }
        return isSellOut;
    }

    /**
     * 分享有佣金且赚钱不为空，微导才展示
     *
     * @return
     */
    @SuppressLint("SetTextI18n")
    public CommodityDealProxy dealShareEarn(View shareEarnView, TextView shareEarn) {
        if (bean != null && shareEarn != null && shareEarnView != null) {
            LoginResult.CustomerInfoBean customerInfoBean = LoginManager.getInstance().getUserInfo();
            if (customerInfoBean != null) {
                // Commission shows only for a logged-in user whose isHeadorGuide() is true, when
                // the extend config enables it and the commission text is non-empty and above
                // zero; every other case hides the view.
                if (customerInfoBean.isHeadorGuide() && extendConfig.isShowMembersCommission()) {
                    if (TextUtils.isEmpty(bean.getMembersCommission())) {
                        shareEarnView.setVisibility(View.GONE);
                    } else {
                        // The commission is held as text, so it is parsed here; for example "0" or
                        // "0.00" hides the view, while "1.5" shows "¥1.5".
                        if (Double.valueOf(bean.getMembersCommission()) > 0) {
                            shareEarnView.setVisibility(View.VISIBLE);
                            shareEarn.setText("¥" + bean.getMembersCommission());
                        } else {
                            shareEarnView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    shareEarnView.setVisibility(View.GONE);
                }
            } else {
                shareEarnView.setVisibility(View.GONE);
            }
        }
        return this;
    }


    /**
     * 设置绑定类型
     *
     * @return
     */
    @SuppressLint("SetTextI18n")
    public CommodityDealProxy bindType(int bindType) {
        this.bindType = bindType;
        return this;
    }

    /**
     * 设置是否展示销量库存
     *
     * @return
     */
    @SuppressLint("SetTextI18n")
    public CommodityDealProxy settingStockAndSale(boolean isShowSaleCount, boolean isShowStock) {
        // The flags are written into the current extend config, so this must follow loadData and
        // addExtendConfig, both of which replace that object.
        if (null == extendConfig) {
            extendConfig = new DecorationExtendEntity();
        }
        extendConfig.setShowSaleCount(isShowSaleCount);
        extendConfig.setShowStock(isShowStock);
        return this;
    }

    /**
     * 设置库存
     *
     * @return
     */
    @SuppressLint("SetTextI18n")
    public boolean checkCanShowStockView(StockView stockView) {
        boolean isCanShowStockView = false;
        if (null != stockView && null != extendConfig) {
            // If neither flag is set the view is hidden and false is returned.
            if (extendConfig.isShowSaleCount() || extendConfig.isShowStock()) {
                // With both flags the view shows both parts; with one flag it is told to show only
                // that part.
                if (extendConfig.isShowSaleCount() && extendConfig.isShowStock()) {
                    isCanShowStockView = true;
                } else {
                    isCanShowStockView = true;
                    if (extendConfig.isShowSaleCount()) {
                        stockView.setOnlyShowSale(true);
                    } else if (extendConfig.isShowStock()) {
                        stockView.setOnlyShowStock(true);
                    }
                }
            }
            // Visibility is set here on every call, so each check also updates the view.
            stockView.setVisibility(isCanShowStockView ? View.VISIBLE : View.GONE);
        }
        return isCanShowStockView;
    }

    /**
     * 特殊类型基于促销处理对应的展示
     *
     * @return
     */
    @SuppressLint("SetTextI18n")
    public CommodityDealProxy dealSpecialByPromotion(TextView togetherBt, StockView togetherStock, View cartLl, TextView preSaleTip, StockView stockView) {
        boolean isHasPreSale;
        boolean isHasPreSalePrice;
        // Set only when a type 8 entry is found; it selects the group-buy branch below.
        CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean tuanBean = null;
        if (null != bean) {
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> bs = bean.getPromotionSummaryInfos();
            if (null != bs) {
                isHasPreSale = false;
                isHasPreSalePrice = false;
                for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean b : bs) {
                    // The loop stops at the first type 8 entry, so type 4 or type 10 entries
                    // listed after it are not handled.
                    if (b.getPromotionType() == 8) {
                        tuanBean = b;
                        break;
                    } else if (b.getPromotionType() == 4) {
                        isHasPreSale = true;
                        if (null != preSaleTip) {
                            dealPreSale(preSaleTip, b);
                        }
                        // Called once for each type 4 entry; stock shows as a limited amount and a
                        // missing sold count as 0.
                        if (checkCanShowStockView(stockView)) {
                            stockView.setStockContent("限量" + bean.getStock() + "件");
                            stockView.setSaleCountContent("已售" + (bean.getSoldNum() == null ? "0" : bean.getSoldNum()) + "件");
                        }
                    } else if (b.getPromotionType() == 10) {//预售价格
                        // A type 10 entry shows its own label in the tip, or hides the tip when
                        // the label is empty; a later entry can overwrite what an earlier one set.
                        isHasPreSalePrice = true;
                        if (null != preSaleTip) {
                            if (TextUtils.isEmpty(b.getLabel())) {
                                preSaleTip.setVisibility(View.GONE);
                            } else {
                                preSaleTip.setVisibility(View.VISIBLE);
                                preSaleTip.setText(b.getLabel());
                            }
                        }
                    }
                }
                // Clears the tip for items with neither kind of presale so a recycled view does
                // not keep old text.
                if (!(isHasPreSale || isHasPreSalePrice) && null != preSaleTip) {
                    preSaleTip.setVisibility(View.GONE);
                }
            } else {
                // A null promotion list returns without touching any view, including the stock
                // view.
                return this;
            }
            // Group-buy hides the cart area and shows group sold and remaining counts, preferring
            // the together stock view and falling back to the ordinary stock view.
            if (null != tuanBean) {
                if (null != cartLl) {
                    cartLl.setVisibility(View.GONE);
                }
                String soldNumberString;
                if (TextUtils.isEmpty(bean.getSoldNum())) {
                    soldNumberString = "0";
                } else {
                    soldNumberString = bean.getSoldNum();
                }
                // When the together stock view is used, a visible ordinary stock view is hidden so
                // the counts do not appear twice.
                if (null != togetherStock && checkCanShowStockView(togetherStock)) {
                    togetherStock.setVisibility(View.VISIBLE);
                    togetherStock.setSaleCountContent("已拼" + soldNumberString + "件");
                    togetherStock.setStockContent("剩余" + bean.getStock() + "件");
                    if (null != stockView && stockView.getVisibility() == View.VISIBLE) {
                        stockView.setVisibility(View.GONE);
                    }
                } else if (null != stockView && checkCanShowStockView(stockView)) {
                    stockView.setSaleCountContent("已拼" + soldNumberString + "件");
                    stockView.setStockContent("剩余" + bean.getStock() + "件");
                }
                if (null != togetherBt) {
                    togetherBt.setVisibility(View.VISIBLE);
                    // Stock above zero gives an enabled dark-text button; zero or less gives a
                    // disabled gray one with white text.
                    if (bean.getStock() > 0) {
                        togetherBt.setEnabled(true);
                        togetherBt.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                        togetherBt.setText("去拼团");
                        togetherBt.setBackgroundResource(R.drawable.bg_big_pic);
                    } else {
                        togetherBt.setEnabled(false);
                        togetherBt.setTextColor(context.getResources().getColor(R.color.white));
                        togetherBt.setText("已抢光");
                        togetherBt.setBackgroundResource(R.drawable.bg_big_gray);
                    }
                }
            } else {//非拼团
                if (null != togetherStock) {
                    togetherStock.setVisibility(View.GONE);
                }
                if (null != togetherBt) {
                    togetherBt.setVisibility(View.GONE);
                }
            }
        } else {
            return this;
        }
        // Ordinary sold and remaining counts are filled only when there is neither group-buy nor a
        // type 4 presale; the type 10 case still gets them.
        if (null == tuanBean && !isHasPreSale && checkCanShowStockView(stockView)) {//预售情况不处理
            stockView.setSaleCountContent("已售" + (bean.getSoldNum() == null ? "0" : bean.getSoldNum()) + "件");
            stockView.setStockContent("剩余" + bean.getStock() + "件");
        }
        return this;
    }

    /**
     * 预售处理
     *
     * @param preSaleTip
     * @param b
     */
    private void dealPreSale(TextView preSaleTip, CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean b) {
        preSaleTip.setVisibility(View.VISIBLE);
        StringBuilder presale = new StringBuilder();
        // Only bind type 5 puts the presale start date in front of the shipping text.
        if (bindType == 5) {
            String startData = TimerHelper.getInstance().getYmd(b.getStartTime());
            startData = dealTimer(startData);
            presale.append(startData).append("开始预售").append("    ");
        }
        CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean.PresaleInfoBean s = b.getPresaleInfo();
        if (null != s) {
            // With an after date the text is that date followed by either "~" and the end date or
            // the start word, then the ship word; without one it falls back to shipping a number
            // of days after the order.
            if (!TextUtils.isEmpty(s.getAfterDate())) {
                String time = TimerHelper.getInstance().getYmd(s.getAfterDate());
                time = dealTimer(time);
                presale.append(time);
                if (!TextUtils.isEmpty(s.getEndDate())) {
                    String endTime = TimerHelper.getInstance().getYmd(s.getEndDate());
                    endTime = dealTimer(endTime);
                    presale.append("~").append(endTime);

                } else {
                    presale.append("开始");
                }
                presale.append("发货");
            } else {
                // getAfterDays() is appended as returned, with no check for zero.
                presale.append("下单").append(s.getAfterDays()).append("日后发货");
            }
        }
        preSaleTip.setText(presale.toString());
    }

    /**
     * Turns a dash-separated date into text with year, month and day suffixes and drops the year
     * part.
     */
    public String dealTimer(String time) {
        // The trailing dash is added so the last segment also gets a suffix: "a-b-c" becomes
        // "a-b-c-", then "a%sb%sc%s".
        if (!TextUtils.isEmpty(time)) {
            time += "-";
            time = time.replaceAll("-", "%s");
        }
        // Fills the three placeholders in order, so "a%sb%sc%s" becomes "a年b月c日".
        time = String.format(time, "年", "月", "日");
        // Keeps everything after the first year suffix, so "a年b月c日" becomes "b月c日".
        return time.substring(time.indexOf("年") + 1);
    }

    /**
     * 特殊类型基于类型处理对应的展示
     *
     * @return
     */
    public CommodityDealProxy dealSpecialTag(TextView specialTagTv) {
        if (null != bean) {
            CategoryCommoditiesResult.ListBean.SpecialSearchTag specialTag = bean.getSpecialSearchTag();
            if (null != specialTag) {
                if (null != specialTagTv) {
                    // The tag appears only for items marked as bought before; a missing special
                    // tag or a false flag hides it.
                    if (specialTag.isBought()) {
                        specialTagTv.setVisibility(View.VISIBLE);
                        specialTagTv.setBackgroundResource(R.drawable.tag_special_buy);
                        specialTagTv.setText("买过");
                    } else {
                        specialTagTv.setVisibility(View.GONE);
                    }
                }
            } else {
                if (null != specialTagTv) {
                    specialTagTv.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }


    /**
     * 限定起购数的操作
     *
     * @param bean
     * @param addShoppingCart
     * @param remindCount
     * @return
     */
    @SuppressLint("SetTextI18n")
    public CommodityDealProxy dealStartShop(CategoryCommoditiesResult.ListBean bean, TextView remindCount, View addShoppingCart, View animView) {
        if (bean != null) {
            // Works on the record passed in, not the loaded one; only the minimum-purchase count
            // from getNumWithPromotion is used here.
            int initLimitedNum = getNumWithPromotion(bean)[0];
            int cartNum = ProductStockUtils.getInstance().getCartItemNum(bean.getStoreCommodityId());
            if (initLimitedNum > 0) {
                if (null != addShoppingCart && addShoppingCart.getVisibility() == View.VISIBLE) {
                    // The reminder shows while the cart holds fewer than the minimum; for a
                    // minimum of 3 with 1 in the cart it reads "3件起购".
                    if (initLimitedNum > cartNum) {
                        if (remindCount != null) {
                            remindCount.setVisibility(View.VISIBLE);
                            remindCount.setText(initLimitedNum + "件起购");
                        }
                    } else {
                        if (remindCount != null) {
                            remindCount.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (remindCount != null) {
                        remindCount.setVisibility(View.GONE);
                    }
                }
            } else {
                if (remindCount != null) {
                    remindCount.setVisibility(View.GONE);
                }
            }
            // While the reminder is visible the add-to-cart view is made fully transparent so the
            // reminder takes its place; otherwise it is fully opaque.
            if (null != remindCount) {
                if (null != addShoppingCart) {
                    if (remindCount.getVisibility() == View.VISIBLE) {
                        addShoppingCart.setAlpha(0f);
                    } else {
                        addShoppingCart.setAlpha(1f);
                    }
                }
                // The click handler is attached whenever the reminder view exists, even when it is
                // hidden.
                remindCount.setOnClickListener(v -> {
                    int currentCartNum = ProductStockUtils.getInstance().getCartItemNum(bean.getStoreCommodityId());
                    // Reads the cart count again at click time; with a minimum of 3 and 1 already
                    // in the cart, one click adds 2. On success the reminder hides and the cart
                    // view is made opaque.
                    int num = initLimitedNum - currentCartNum;
                    DecorationClickProxy.getInstance().addShopCart(animView, bean, num, true, new OnAddShopCartListener() {
                        @Override
                        public void onSuccess(AddShopBeanRequest addShopBeanRequest) {
                            remindCount.setVisibility(View.GONE);
                            if (null != addShoppingCart) {
                                addShoppingCart.setAlpha(1f);
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                });
            }
        }
        return this;
    }

    /**
     * 获取起购(起售)数，和限购（购物车最多加上此购买）数
     *
     * @param listBean
     * @return
     */
    public int[] getNumWithPromotion(CategoryCommoditiesResult.ListBean listBean) {
        // Returns {minimum purchase, purchase limit, over-limit allowed as 1 or 0}; -1 in the
        // first two means no value and is returned as-is when no record is given.
        int initLimitedNum = -1;
        int commodityLimitBuyNum = -1;
        int overLimitAvailable = 0;
        if (listBean != null) {
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummary = listBean.getPromotionSummaryInfos();
            if (!ListUtils.isEmpty(promotionSummary)) {
                for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean : promotionSummary) {
                    int limitedNum = promotionSummaryInfosBean.getPromoteInitialPurchasesNum();
                    int limitBuyNum = promotionSummaryInfosBean.getLimitBuyNum();
                    // Only entries with scope 1 are used, and because the loop does not stop, the
                    // last such entry wins; a non-empty list with no scope 1 entry leaves the
                    // defaults and ignores the product's own fields.
                    if (promotionSummaryInfosBean.getScope() == 1) {
                        initLimitedNum = limitedNum;
                        commodityLimitBuyNum = limitBuyNum;
                        if (promotionSummaryInfosBean.isOverLimitAvailable()) {
                            overLimitAvailable = 1;
                        } else {
                            overLimitAvailable = 0;
                        }
                    }
                }
            } else {
                //没有promotionSummaryInfos时走商品自身的字段
                if (listBean.getInitPurchasesNum() > 0) {
                    // Values of 0 or less in the product's own fields leave the -1 defaults.
                    initLimitedNum = listBean.getInitPurchasesNum();
                }
                if (listBean.getCommodityLimitBuyNum() > 0) {
                    commodityLimitBuyNum = listBean.getCommodityLimitBuyNum();
                }
            }
        }
        return new int[]{initLimitedNum, commodityLimitBuyNum, overLimitAvailable};

    }


    /**
     * 添加商品点击
     */
    public CommodityDealProxy addDefaultCommodityClick(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean bean) {
        // Each click opens the detail page for this record's store commodity id, using the view's
        // own context.
        view.setOnClickListener(v -> DecorationClickProxy.getInstance().jumpProDetail(view.getContext(), bean.getStoreCommodityId()));
        return this;
    }

    /**
     * 添加商品点击
     */
    public CommodityDealProxy addSearchCommodityClick(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean bean, String from) {
        view.setOnClickListener(v -> {
            DecorationClickProxy.getInstance().jumpProDetail(view.getContext(), bean.getStoreCommodityId());
            HashMap<String, Object> buriedMap = MapFactory.ofObjectMap();
            buriedMap.put("商品名称", bean.getCommodityName());
            // Only the two known sources send an analytics event; any other value only opens the
            // detail page.
            switch (from) {
                case "peopleBuy":
                    BPSDK.getInstance().track(context, "searchResult_recmdgoods_click", buriedMap);
                    break;
                case "cartForU":
                    BPSDK.getInstance().track(context, "cart_recmdgoods_click", buriedMap);
                    break;
                default:
                    break;
            }
        });
        return this;
    }

    /**
     * 商品点击，通过参数指定点击回调
     */
    public CommodityDealProxy addCommodityClick(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean bean, DecorationEntity.DecorationModule moduleBean, BaseObserver<CategoryCommoditiesResult.ListBean> callback) {
        view.setOnClickListener(v -> {
            // The module click event is sent before the choice is made, so it is tracked whether
            // the callback or the default navigation runs.
            buriedDecoration("module_click", bean, moduleBean);
            if (null != callback) {
                callback.onNext(bean);
            } else {
                DecorationClickProxy.getInstance().jumpProDetail(view.getContext(), bean.getStoreCommodityId());
            }
        });
        return this;
    }

    /**
     * 添加商品点击
     */
    public CommodityDealProxy addDefaultCommodityClick(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean bean, DecorationEntity.DecorationModule moduleBean) {
        view.setOnClickListener(v -> {
            DecorationClickProxy.getInstance().jumpProDetail(view.getContext(), bean.getStoreCommodityId());
            // Checks the shared context field at click time; on the detail screen a recommendation
            // event is sent instead of the module event.
            if (context instanceof ProDetailsActivity) {
                HashMap<String, Object> buriedMap = MapFactory.ofObjectMap();
                buriedMap.put("商品名称", bean.getCommodityName());
                buriedMap.put("商品ID", bean.getCommodityId());
                BPSDK.getInstance().track(context, "recommend_click", buriedMap);
            } else {
                buriedDecoration("module_click", bean, moduleBean);
            }
        });
        return this;
    }

    /**
     * 添加加入购物车点击回调
     */
    public CommodityDealProxy addDefaultAddCartClick(@NonNull View addCommodityToCart, View animView, @NonNull CategoryCommoditiesResult.ListBean bean, DecorationEntity.DecorationModule moduleBean, boolean isAnim, BaseObserver<Boolean> observer) {
        addCommodityToCart.setOnClickListener(v -> {
            // The observer receives dealDefaultAddCart's result, which is true when the add was
            // blocked by the purchase limit or the newcomer hint.
            boolean isShow = dealDefaultAddCart(animView, bean, moduleBean, isAnim, -1, null);
            if (null != observer) {
                observer.onNext(isShow);
            }
        });
        return this;
    }

    /**
     * 添加加入购物车点击回调
     */
    public CommodityDealProxy addDefaultAddCartClickForU(@NonNull View addCommodityToCart, View animView, @NonNull CategoryCommoditiesResult.ListBean bean, DecorationEntity.DecorationModule moduleBean, boolean isAnim, OnAddShopCartListener listener) {
        addCommodityToCart.setOnClickListener(v -> dealDefaultAddCart(animView, bean, moduleBean, isAnim, -1, listener));
        return this;
    }

    /**
     * 处理默认的加入购物车
     */
    public boolean dealDefaultAddCart(View animView, @NonNull CategoryCommoditiesResult.ListBean bean, DecorationEntity.DecorationModule moduleBean, boolean isAnim, int addShopNum, OnAddShopCartListener listener) {
        // Limits come from the same rules as the reminder, so both agree on the minimum purchase.
        int[] nums = getNumWithPromotion(bean);
        int initLimitedNum = nums[0];
        int commodityLimitBuyNum = nums[1];
        boolean isOverLimitAvailable;
        int overAvailable = nums[2];
        if (overAvailable == 1) {
            isOverLimitAvailable = true;
        } else {
            isOverLimitAvailable = false;
        }

        int cartNum = ProductStockUtils.getInstance().getCartItemNum(bean.getStoreCommodityId());

        // Once the cart has reached the limit, the add is refused with a toast unless over-limit
        // buying is allowed; for a limit of 5 and 5 in the cart, a non-overridable promotion
        // returns true without adding.
        if (commodityLimitBuyNum != -1 && cartNum >= commodityLimitBuyNum) {//促销不能超购处理
            if (!isOverLimitAvailable) {
                ToastCenter.init().showCenter("超出限购数量，无法继续添加");
                return true;
            } else {
                // When over-limit buying is allowed the toast only warns and the add continues.
                ToastCenter.init().showCenter("已超过限购数量\n超出部分将按原价计算");
            }
        }

        // Default is one unit; below the minimum it tops the cart up to the minimum, for example
        // minimum 3 with 1 in the cart adds 2; otherwise a positive addShopNum sets the amount.
        int newAdd = 1;
        if (initLimitedNum > cartNum) {
            newAdd = initLimitedNum - cartNum;
            if (newAdd <= 0) {
                newAdd = 1;
            }
        } else if (addShopNum > 0) {//指定添加到购物车数量
            newAdd = addShopNum;
        }
        boolean isShowNewcomerHint = false;
        // Only newcomer users are checked, and only the first type 6 entry, because of the break
        // below.
        if (App.getContext().isNewcomer) {//新人
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> infosBeans = bean.getPromotionSummaryInfos();
            if (infosBeans != null) {
                for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean : infosBeans) {
                    if (promotionSummaryInfosBean.getPromotionType() == 6) {//新人促销
                        // Cart items in the same newcomer promotion, keyed by an integer id that
                        // is compared as text with the store commodity id.
                        HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean> carts = ProductStockUtils.getInstance().getPromotionCommodities("" + promotionSummaryInfosBean.getPromotionId());
                        CategoryCommoditiesResult.ListBean.PriceNewCustomerInfo priceNewCustomerInfo = promotionSummaryInfosBean.getNewCustomerPriceInfo();
                        if (priceNewCustomerInfo != null) {
                            int limit = priceNewCustomerInfo.getLimitCommodityNum();
                            // When the promotion's item count is reached the hint is blocked,
                            // except when this item is already one of those cart items; a limit of
                            // -1 never blocks.
                            if (limit != -1 && carts.size() >= limit) {
                                isShowNewcomerHint = true;
                                Set<Integer> ids = carts.keySet();
                                for (Integer id : ids) {
                                    if (String.valueOf(id).equals(bean.getStoreCommodityId())) {//存在购物车中
                                        isShowNewcomerHint = false;
                                        break;
                                    }
                                }
                                if (isShowNewcomerHint) {
                                    if (null != animView) {
                                        showHint(animView.getContext(), "新人商品只可选中" + limit + "份哦");
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Items blocked by the newcomer limit are not added; the limit check above may already
        // have returned.
        if (!isShowNewcomerHint) {
            DecorationClickProxy.getInstance().addShopCart(animView, bean, newAdd, isAnim, listener);
        }
        // The add-to-cart event is sent even when the newcomer hint blocked the add.
        if (context instanceof ProDetailsActivity) {
            HashMap<String, Object> buriedMap = MapFactory.ofObjectMap();
            buriedMap.put("商品名称", bean.getCommodityName());
            buriedMap.put("商品ID", bean.getCommodityId());
            BPSDK.getInstance().track(context, "recommend_add-to-cart_click", buriedMap);
        } else {
            buriedDecoration("module_cart_click", bean, moduleBean);
        }
        return isShowNewcomerHint;
    }

    private void showHint(Context context, String hint) {
        // Only the centre button is given text, and it is the only button whose click does
        // anything.
        HintDialog hintDialog = new HintDialog(context, "温馨提示", hint, "", "", "确定");
        hintDialog.setCentreColor(context.getResources().getColor(R.color.color_copy));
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

    private void buriedDecoration(String eventName, CategoryCommoditiesResult.ListBean bean, DecorationEntity.DecorationModule moduleBean) {
        // Without a module or a record no event is sent.
        if (null != moduleBean && null != bean) {
            HashMap<String, Object> buriedMap = MapFactory.ofObjectMap();
            buriedMap.put("storeID", Constants.getStoreId());
            buriedMap.put("pageID", moduleBean.getPageId());
            buriedMap.put("sort", moduleBean.getSort());
            buriedMap.put("模块ID", moduleBean.getModuleType());
            buriedMap.put("styleID", moduleBean.getStyle());
            buriedMap.put("title", moduleBean.getTitle());
            buriedMap.put("商品名称", bean.getCommodityName());
            buriedMap.put("商品ID", bean.getCommodityId());
            BPSDK.getInstance().track(context, eventName, buriedMap);

        }
    }

    /**
     * 注册数据监听
     */
    public void registDataChangeListener(OnDataChangeListener listener) {
        // The list is created on first call even if the listener is null; null listeners are
        // ignored, and the same listener can be added more than once.
        if (null == dataChangeListeners) {
            dataChangeListeners = new ArrayList();
        }
        if (null != listener) {
            dataChangeListeners.add(listener);
        }
    }

    /**
     * 移除数据监听
     */
    public void removeDataChangeListener(OnDataChangeListener listener) {
        // Removes one occurrence, so a listener added twice must be removed twice.
        if (null != dataChangeListeners && dataChangeListeners.contains(listener)) {
            dataChangeListeners.remove(listener);
        }
    }

    /**
     * 数据变化
     */
    public void onDataChange() {
        if (null != dataChangeListeners) {
            // Listeners are called in registration order, and each is asked to refresh.
            for (OnDataChangeListener listener : dataChangeListeners) {
                listener.onNeedfresh();
            }
        }
    }
}
