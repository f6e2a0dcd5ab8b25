/*
 * Butter Knife view binding for Header_StoreDeliveryMapLayout. The constructor looks up ten views
 * in the given source view by resource id and stores each one in the matching field of the target.
 * unbind() later clears those fields again. The constructor has to run first, on the UI thread,
 * and unbind() may be called only once per binding.
 */
package app.zalletix.zpage.order.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;

public class Header_StoreDeliveryMapLayout_ViewBinding implements Unbinder {
  private Header_StoreDeliveryMapLayout target;

  @UiThread
  public Header_StoreDeliveryMapLayout_ViewBinding(Header_StoreDeliveryMapLayout target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not in source or the view found is not of the requested
    // class. The quoted field name only labels that error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_activity_map, "field 'mapView'", MapView.class);
    target.ivRefreshMap = Utils.findRequiredViewAsType(source, R.id.iv_refresh_map, "field 'ivRefreshMap'", ImageView.class);
    target.tv_store_name = Utils.findRequiredViewAsType(source, app.openroad.guan.R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvDeliveryDeadlineTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_deadline_time, "field 'tvDeliveryDeadlineTime'", TextView.class);
    target.tvCourierPhone = Utils.findRequiredViewAsType(source, R.id.tv_courier_phone, "field 'tvCourierPhone'", TextView.class);
    target.rlDelivery = Utils.findRequiredViewAsType(source, R.id.rl_delivery, "field 'rlDelivery'", RelativeLayout.class);
    target.activityOrderRl = Utils.findRequiredViewAsType(source, R.id.activity_order_rl, "field 'activityOrderRl'", RelativeLayout.class);
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Header_StoreDeliveryMapLayout target = this.target;
    // A second unbind() fails here, because the first call set this.target to null before it
    // cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set to null here, so the target no longer holds any
    // of the looked-up views.
    target.mapView = null;
    target.ivRefreshMap = null;
    target.tv_store_name = null;
    target.tvDiscount = null;
    target.tvInfo = null;
    target.tvDeliveryDeadlineTime = null;
    target.tvCourierPhone = null;
    target.rlDelivery = null;
    target.activityOrderRl = null;
    target.tv_delivery_time = null;
  }
}
