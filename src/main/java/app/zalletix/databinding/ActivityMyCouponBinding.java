package app.zalletix.databinding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for the my-coupon layout (tabs over a pager, and the use-record link). It declares no
 * layout variables, so subclasses only map views.
 */
public abstract class ActivityMyCouponBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicMyCouponIndicator;

  @NonNull
  public final TextView tvUseRecord;

  @NonNull
  public final ViewPager vpMyCouponDetails;

  protected ActivityMyCouponBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator magicMyCouponIndicator, TextView tvUseRecord,
      ViewPager vpMyCouponDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicMyCouponIndicator = magicMyCouponIndicator;
    this.tvUseRecord = tvUseRecord;
    this.vpMyCouponDetails = vpMyCouponDetails;
  }
}
