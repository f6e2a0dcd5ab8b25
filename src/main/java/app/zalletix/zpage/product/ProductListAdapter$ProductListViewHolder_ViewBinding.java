/*
 * Copies views from an inflated product row onto the fields of a
 * ProductListAdapter.ProductListViewHolder, and clears them again on unbind. The constructor
 * passes each view id, a field label and the expected widget class to Utils.a and stores each
 * result on the target. unbind nulls the same six fields and drops the target reference, so each
 * binding can be released only once.
 */
package app.zalletix.zpage.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.zalletix.R;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProductListAdapter$ProductListViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ProductListViewHolder target;

  @UiThread
  public ProductListAdapter$ProductListViewHolder_ViewBinding(ProductListAdapter.ProductListViewHolder target,
      View source) {
    this.target = target;

    target.commodityParentPic = Utils.a(source, R.id.commodityParentPic, "field 'commodityParentPic'", ImageView.class);
    target.commodityParentName = Utils.a(source, R.id.commodityParentName, "field 'commodityParentName'", DecorationTextView.class);
    target.skuDetail = Utils.a(source, R.id.skuDetail, "field 'skuDetail'", TextView.class);
    // Unlike the other ids, this one comes from the app.openroad.guan R class, so that id must
    // exist in the layout that source was inflated from.
    target.num = Utils.a(source, app.openroad.guan.R.id.num, "field 'num'", TextView.class);
    target.commodityParentPrice = Utils.a(source, R.id.commodityParentPrice, "field 'commodityParentPrice'", PriceTagsView.class);
    target.commodityParentLayout = Utils.a(source, R.id.commodityParentLayout, "field 'commodityParentLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.ProductListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind call reaches the guard
    // above.
    this.target = null;

    target.commodityParentPic = null;
    target.commodityParentName = null;
    target.skuDetail = null;
    target.num = null;
    target.commodityParentPrice = null;
    target.commodityParentLayout = null;
  }
}
