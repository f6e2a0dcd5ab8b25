/*
 * ButterKnife view binding for RechargeRemainActivity. The constructor looks up each required view
 * in source, assigns it to the activity's field, and wires the back button to target.OnClick
 * through a debouncing listener. unbind reverses this, and it may be called only once.
 */
package app.zalletix.zpage.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RechargeRemainActivity_ViewBinding<T extends RechargeRemainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View viewIbtBack;

  @UiThread
  public RechargeRemainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.ibt_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.ibt_back, "field 'ivBack'", ImageView.class);
    viewIbtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vp_recharge_remain = Utils.findRequiredViewAsType(source, R.id.vp_recharge_remain, "field 'vp_recharge_remain'", ViewPager.class);
    target.magic_recharge_remain_indicator = Utils.findRequiredViewAsType(source, R.id.magic_recharge_remain_indicator, "field 'magic_recharge_remain_indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.vp_recharge_remain = null;
    target.magic_recharge_remain_indicator = null;

    // Removing the listener drops the anonymous class's reference to target.
    viewIbtBack.setOnClickListener(null);
    viewIbtBack = null;

    this.target = null;
  }
}
