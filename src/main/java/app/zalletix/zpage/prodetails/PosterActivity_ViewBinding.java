/*
 * Attaches the poster screen's views to fields of a PosterActivity and detaches them again. The
 * constructor looks up each view by id under the given root and stores it on the target, and
 * unbind() nulls those same fields and the stored target. Construction must come first, and
 * unbind() may succeed only once.
 */
package app.zalletix.zpage.prodetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.TAGFlowLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class PosterActivity_ViewBinding<T extends PosterActivity> implements Unbinder {
  /**
   * Holds the activity whose fields get filled. It becomes null after unbind(), and that null is
   * how a repeated unbind() is detected.
   */
  protected T target;

  @UiThread
  public PosterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view found is not of the named
    // class. The quoted string names the field in that error. Because every lookup here is
    // required, a layout lacking any one of these ids fails the whole binding at construction.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_hor_container = Utils.findRequiredViewAsType(source, app.zalletix.R.id.ll_hor_container, "field 'll_hor_container'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, app.zalletix.R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.save = Utils.findRequiredViewAsType(source, app.zalletix.R.id.save, "field 'save'", TextView.class);
    target.shotView = Utils.findRequiredViewAsType(source, app.zalletix.R.id.saveLayout, "field 'shotView'", LinearLayout.class);
    target.commodityName = Utils.findRequiredViewAsType(source, app.zalletix.R.id.commodityName, "field 'commodityName'", DecorationTextView.class);
    target.commodityTag = Utils.findRequiredViewAsType(source, app.zalletix.R.id.commodityTag, "field 'commodityTag'", TAGFlowLayout.class);
    target.qrCode = Utils.findRequiredViewAsType(source, app.zalletix.R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.tv_nowprice = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_nowprice, "field 'tv_nowprice'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.ll_vip_price = Utils.findRequiredViewAsType(source, app.zalletix.R.id.ll_vip_price, "field 'll_vip_price'", LinearLayout.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_hor_container = null;
    target.recycler = null;
    target.save = null;
    target.shotView = null;
    target.commodityName = null;
    target.commodityTag = null;
    target.qrCode = null;
    target.tv_nowprice = null;
    target.tv_origin_price = null;
    target.ll_vip_price = null;
    target.tv_vip_price = null;

    // Cleared last, after the fields, so the null check above marks this binding as spent.
    this.target = null;
  }
}
