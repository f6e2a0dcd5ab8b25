/*
 * Connects PromotionActivity's annotated fields to views found by id in source, and wires the back
 * and share views to target.onClick through Butter Knife's debouncing listeners.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout must
 * hold every id. unbind reverses all of this and nulls target, so a second call throws.
 */
package app.zalletix.zpage.active.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.zpage.me.view.ViewPagerSlide;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PromotionActivity_ViewBinding<T extends PromotionActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131820901;

  /**
   * Kept so unbind can remove the share button's click listener.
   */
  private View view2131821040;

  @UiThread
  public PromotionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_toot = Utils.findRequiredViewAsType(source, R.id.ll_toot, "field 'll_toot'", RelativeLayout.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shopTitle, "field 'shopTitle'", ConstraintLayout.class);
    target.shopping_cart_num = Utils.findRequiredViewAsType(source, R.id.shopping_cart_num, "field 'shopping_cart_num'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_active_rule = Utils.findRequiredViewAsType(source, R.id.fl_active_rule, "field 'fl_active_rule'", FrameLayout.class);
    target.magic_indicator_container = Utils.findRequiredViewAsType(source, R.id.magic_indicator_container, "field 'magic_indicator_container'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    // Both click views share the one onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    view2131820901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131821040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_toot = null;
    target.shopTitle = null;
    target.shopping_cart_num = null;
    target.tv_title = null;
    target.fl_active_rule = null;
    target.magic_indicator_container = null;
    target.indicator = null;
    target.viewpager = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131820901.setOnClickListener(null);
    view2131820901 = null;
    view2131821040.setOnClickListener(null);
    view2131821040 = null;

    this.target = null;
  }
}
