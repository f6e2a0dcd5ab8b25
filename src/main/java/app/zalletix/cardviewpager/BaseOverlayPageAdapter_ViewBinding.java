/*
 * Wires an overlay page adapter's eleven view fields to views found under a given root, in Butter
 * Knife style. The constructor fills each field through a required, typed lookup, and each lookup
 * passes a field description for the failure message. unbind reverses this by nulling every field
 * and dropping the held target. Both methods touch the same field list, so a field added to one
 * must be added to the other.
 */
package app.zalletix.cardviewpager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v7.widget.CardView;

import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.openroad.guan.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseOverlayPageAdapter_ViewBinding implements Unbinder {
  private BaseOverlayPageAdapter target;

  /**
   * Each lookup also names the expected class, so a view with the right id but a different widget
   * type fails here rather than at first use.
   */
  @UiThread
  public BaseOverlayPageAdapter_ViewBinding(BaseOverlayPageAdapter target, View source) {
    this.target = target;

    target.commodityPic = Utils.findRequiredViewAsType(source, R.id.commodityPic, "field 'commodityPic'", ImageView.class);
    // tag, tv_product_name and extraPromotionData come from app.zalletix.R. The other ids come
    // from the imported app.openroad.guan.R, so an id change must be made in the matching R class.
    target.tag = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tag, "field 'tag'", TextView.class);
    target.commodityPicSub = Utils.findRequiredViewAsType(source, R.id.commodityPicSub, "field 'commodityPicSub'", SubscriptView.class);
    target.sellOut = Utils.findRequiredViewAsType(source, R.id.sellOut, "field 'sellOut'", ImageView.class);
    target.earnMoney = Utils.findRequiredViewAsType(source, R.id.earnMoney, "field 'earnMoney'", TextView.class);
    target.earnLayout = Utils.findRequiredViewAsType(source, R.id.earnLayout, "field 'earnLayout'", LinearLayout.class);
    target.commodityName = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_product_name, "field 'commodityName'", DecorationTextView.class);
    target.commodityTag = Utils.findRequiredViewAsType(source, R.id.commodityTag, "field 'commodityTag'", TAGFlowLayout.class);
    target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodityPrice, "field 'commodityPrice'", PriceTagsView.class);
    target.commodityParent = Utils.findRequiredViewAsType(source, R.id.commodityParent, "field 'commodityParent'", CardView.class);
    target.extraPromotionData = Utils.findRequiredViewAsType(source, app.zalletix.R.id.extraPromotionData, "field 'extraPromotionData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOverlayPageAdapter target = this.target;
    // The target is cleared right after this check, so a second unbind on the same object throws
    // IllegalStateException instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the adapter release its views once the page is gone.
    target.commodityPic = null;
    target.tag = null;
    target.commodityPicSub = null;
    target.sellOut = null;
    target.earnMoney = null;
    target.earnLayout = null;
    target.commodityName = null;
    target.commodityTag = null;
    target.commodityPrice = null;
    target.commodityParent = null;
    target.extraPromotionData = null;
  }
}
