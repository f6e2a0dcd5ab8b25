/*
 * Connects a FullReductionViewHolder to its row: the constructor finds six views in the row by id
 * and stores each one in a field of the holder, and unbind clears those fields again. The holder's
 * own constructor triggers this through ButterKnife.bind, so the fields are usable only after that
 * call.
 */
package app.zalletix.zpage.prodetails.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProDetailsSelaPopWindow$SelaAdapter$FullReductionViewHolder_ViewBinding<T extends ProDetailsSelaPopWindow.SelaAdapter.FullReductionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProDetailsSelaPopWindow$SelaAdapter$FullReductionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is missing from the
    // row or the view has another class; note that the field tag is filled from tv_active_name.
    target.tag = Utils.findRequiredViewAsType(source, R.id.tv_active_name, "field 'tag'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tag = null;
    target.name = null;
    target.coupon = null;
    target.tv_details = null;
    target.description = null;
    target.rl_item = null;

    this.target = null;
  }
}
