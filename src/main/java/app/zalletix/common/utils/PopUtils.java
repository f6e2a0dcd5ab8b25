/*
 * Creates the product pop-up windows through a lazily made singleton. Each call builds a new
 * window and passes its arguments on unchanged, so the caller owns and shows it. The two
 * getSkuPopWindow overloads return different windows: SkuPopWindow with an animation style and
 * SkuModel, or SkuPop with a product and button type.
 */
package app.zalletix.common.utils;

import android.app.Activity;
import android.content.Context;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.prodetails.SkuModel;
import app.zalletix.view.customeview.pop.FiltratePopWindow;
import app.zalletix.view.customeview.pop.SkuPop;
import app.zalletix.view.customeview.pop.SkuPopWindow;
import app.zalletix.zpage.prodetails.widget.CouponListPop;
import app.zalletix.zpage.prodetails.widget.ProDetailsSelaPopWindow;

/**
 * Makes the pop-up windows of the product screens.
 */
public class PopUtils {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile PopUtils instance;

    public static PopUtils getInstance() {
        if (instance == null) {
            synchronized (PopUtils.class) {
                // Checked again inside the lock, since another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new PopUtils();
                }
            }
        }
        return instance;
    }

    /** The SKU chooser for a product of a list. */
    public SkuPopWindow getSkuPopWindow(Activity activity, int animStyle, SkuModel skuModel, SkuPopWindow.OnSkuPopBuyListener listener) {
        return new SkuPopWindow(activity, animStyle, skuModel, listener);
    }

    /** The SKU chooser of the product page; type says what its button does (addCart, selfBuy, ...). */
    public SkuPop getSkuPopWindow(Activity activity, CategoryCommoditiesResult.ListBean goodsDetails, String type, SkuPop.OnSkuPopBuyListener listener) {
        return new SkuPop(activity, goodsDetails, type, listener);
    }

    public FiltratePopWindow getFiltratePopWindow(Context context, int animStyle, FiltratePopWindow.OnPopFiltrateListener listener) {
        return new FiltratePopWindow(context, animStyle, listener);
    }

    public ProDetailsSelaPopWindow getProDetailsSelaPopWindow(Context context, int animStyle) {
        return new ProDetailsSelaPopWindow(context, animStyle);
    }

    public CouponListPop getProDetailsCouponPopWindow(Context context, int animStyle) {
        return new CouponListPop(context, animStyle);
    }
}
