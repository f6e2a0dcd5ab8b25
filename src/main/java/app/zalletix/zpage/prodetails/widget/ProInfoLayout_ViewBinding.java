/*
 * Connects a ProInfoLayout to its views: the constructor looks up 37 child views of source by id,
 * casts each one to its declared class and writes it straight into the matching field of the
 * layout, and unbind sets all 37 back to null. Because the fields are assigned directly from this
 * class, they cannot be private on ProInfoLayout. The binding holds the layout in target between
 * the two calls, and a second unbind is rejected.
 */
package app.zalletix.zpage.prodetails.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.PriceTagsView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * T may be ProInfoLayout or a subclass, so a subclass gets these lookups for the fields it
 * inherits.
 */
public class ProInfoLayout_ViewBinding<T extends ProInfoLayout> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect that it already ran.
   */
  protected T target;

  /**
   * Runs on the main thread because it reads the view tree.
   */
  @UiThread
  public ProInfoLayout_ViewBinding(T target, View source) {
    // Lookups run in order; the first missing or mistyped view throws an exception naming its
    // field, and the fields after it stay unset.
    this.target = target;

    target.tvDetailsPreSaleTag = Utils.findRequiredViewAsType(source, R.id.tv_details_preSale_tag, "field 'tvDetailsPreSaleTag'", TextView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tvDetailsPreSaleTime = Utils.findRequiredViewAsType(source, R.id.tv_details_preSale_time, "field 'tvDetailsPreSaleTime'", TextView.class);
    target.tv_startpurchase = Utils.findRequiredViewAsType(source, R.id.tv_startpurchase, "field 'tv_startpurchase'", TextView.class);
    // The view under tv_price_tag must be a PriceTagsView or a subclass of it; a plain TextView
    // fails this cast.
    target.tvPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tvPriceTag'", PriceTagsView.class);
    target.tv_hand_price = Utils.findRequiredViewAsType(source, R.id.tv_hand_price, "field 'tv_hand_price'", TextView.class);
    target.tv_limit_right = Utils.findRequiredViewAsType(source, R.id.tv_limit_right, "field 'tv_limit_right'", TextView.class);
    target.tv_real_preSale = Utils.findRequiredViewAsType(source, R.id.tv_real_preSale, "field 'tv_real_preSale'", TextView.class);
    target.tv_finalpay_time = Utils.findRequiredViewAsType(source, R.id.tv_finalpay_time, "field 'tv_finalpay_time'", TextView.class);
    target.tv_finalpay_send_time = Utils.findRequiredViewAsType(source, R.id.tv_finalpay_send_time, "field 'tv_finalpay_send_time'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopDescribe = Utils.findRequiredViewAsType(source, R.id.tv_shop_describe, "field 'tvShopDescribe'", TextView.class);
    // ivSlide is the only ImageView among the bound views.
    target.ivSlide = Utils.findRequiredViewAsType(source, R.id.iv_slide, "field 'ivSlide'", ImageView.class);
    target.tvSubtract = Utils.findRequiredViewAsType(source, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    target.rlOpenVip = Utils.findRequiredViewAsType(source, R.id.rl_open_vip, "field 'rlOpenVip'", RelativeLayout.class);
    target.tvCx = Utils.findRequiredViewAsType(source, R.id.tv_cx, "field 'tvCx'", TextView.class);
    target.tvFullCutDto = Utils.findRequiredViewAsType(source, R.id.tv_fullCutDto, "field 'tvFullCutDto'", TextView.class);
    target.rlSale = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'rlSale'", RelativeLayout.class);
    target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
    // tagFlowSku and rlSku are bound as LinearLayout, so changing either element in the layout to
    // another container class breaks these lookups.
    target.tagFlowSku = Utils.findRequiredViewAsType(source, R.id.tag_flow_sku, "field 'tagFlowSku'", LinearLayout.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvSkuMore = Utils.findRequiredViewAsType(source, R.id.tv_sku_more, "field 'tvSkuMore'", TextView.class);
    target.rlSku = Utils.findRequiredViewAsType(source, R.id.rl_sku, "field 'rlSku'", LinearLayout.class);
    target.tvYhj = Utils.findRequiredViewAsType(source, R.id.tv_yhj, "field 'tvYhj'", TextView.class);
    target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
    target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    target.getCoupon = Utils.findRequiredViewAsType(source, R.id.getCoupon, "field 'getCoupon'", TextView.class);
    target.rlGetCoupon = Utils.findRequiredViewAsType(source, R.id.rl_get_coupon, "field 'rlGetCoupon'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", TextView.class);
    target.rl_pricesale = Utils.findRequiredViewAsType(source, R.id.rl_pricesale, "field 'rl_pricesale'", RelativeLayout.class);
    target.rl_write_off = Utils.findRequiredViewAsType(source, R.id.rl_write_off, "field 'rl_write_off'", RelativeLayout.class);
    target.tv_write_name = Utils.findRequiredViewAsType(source, R.id.tv_write_name, "field 'tv_write_name'", TextView.class);
    target.tv_write_all = Utils.findRequiredViewAsType(source, R.id.tv_write_all, "field 'tv_write_all'", TextView.class);
    target.tv_write_address = Utils.findRequiredViewAsType(source, R.id.tv_write_address, "field 'tv_write_address'", TextView.class);
    // Adding a view means one lookup here, one null assignment in unbind, and a non-private field
    // of the same type on ProInfoLayout.
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDetailsPreSaleTag = null;
    target.tv_limit = null;
    target.tvDetailsPreSaleTime = null;
    target.tv_startpurchase = null;
    target.tvPriceTag = null;
    target.tv_hand_price = null;
    target.tv_limit_right = null;
    target.tv_real_preSale = null;
    target.tv_finalpay_time = null;
    target.tv_finalpay_send_time = null;
    target.tvSales = null;
    target.tvShopName = null;
    target.tvShopDescribe = null;
    target.ivSlide = null;
    target.tvSubtract = null;
    target.rlOpenVip = null;
    target.tvCx = null;
    target.tvFullCutDto = null;
    target.rlSale = null;
    target.tvSpecifications = null;
    target.tagFlowSku = null;
    target.tvSku = null;
    target.tvSkuMore = null;
    target.rlSku = null;
    target.tvYhj = null;
    target.tvCoupon1 = null;
    target.tvCoupon2 = null;
    target.getCoupon = null;
    target.rlGetCoupon = null;
    target.llContent = null;
    target.poster = null;
    target.rl_pricesale = null;
    target.rl_write_off = null;
    target.tv_write_name = null;
    target.tv_write_all = null;
    target.tv_write_address = null;
    target.tv_distance = null;

    // Clearing target last is what makes any later unbind throw.
    this.target = null;
  }
}
