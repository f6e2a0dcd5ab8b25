/*
 * Connects InvoiceDetailActivity's annotated fields to views in its layout and routes clicks on
 * three views to its onClick. The constructor looks up every view in source and stores it in the
 * target's field. It also keeps the clickable views so that unbind can detach their listeners.
 * unbind then nulls every field and may run only once.
 */
package app.zalletix.zpage.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a second call.
   */
  protected T target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View ibtBackView;

  private View llMoneyView;

  private View llOrderView;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_title uses the id from io.rong.imkit.R, the R imported here. Every other id is qualified
    // with app.zalletix.R.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ibt_back = Utils.findRequiredViewAsType(source, app.zalletix.R.id.ibt_back, "field 'ibt_back'", ImageButton.class);
    // ibtBack is both a field and a click source, so it is found once, cast to ImageButton, and
    // then given a listener.
    view = Utils.findRequiredView(source, app.zalletix.R.id.ibtBack, "field 'ibtBack' and method 'onClick'");
    target.ibtBack = Utils.castView(view, app.zalletix.R.id.ibtBack, "field 'ibtBack'", ImageButton.class);
    ibtBackView = view;
    // Each listener captures target and forwards the clicked view, and onClick tells the three
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, app.zalletix.R.id.root, "field 'root'", NestedScrollView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvMail, "field 'tvMail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvType, "field 'tvType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvApply, "field 'tvApply'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvApplyTime, "field 'tvApplyTime'", TextView.class);
    target.llApply = Utils.findRequiredViewAsType(source, app.zalletix.R.id.llApply, "field 'llApply'", LinearLayout.class);
    target.tvHeadTType = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvHeadTType, "field 'tvHeadTType'", TextView.class);
    target.llApplyNumber = Utils.findRequiredViewAsType(source, app.zalletix.R.id.llApplyNumber, "field 'llApplyNumber'", LinearLayout.class);
    // viewApplyNumber is bound as a plain View, matching its field type.
    target.viewApplyNumber = Utils.findRequiredView(source, app.zalletix.R.id.viewApplyNumber, "field 'viewApplyNumber'");
    // llMoney and llOrder have no field; they are looked up only to attach listeners.
    view = Utils.findRequiredView(source, app.zalletix.R.id.llMoney, "method 'onClick'");
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, app.zalletix.R.id.llOrder, "method 'onClick'");
    llOrderView = view;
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
    // A second unbind throws, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.ibt_back = null;
    target.ibtBack = null;
    target.root = null;
    target.tvStatus = null;
    target.tvHint = null;
    target.tvMail = null;
    target.tvPhone = null;
    target.tvMoney = null;
    target.tvType = null;
    target.tvContent = null;
    target.tvHead = null;
    target.tvApply = null;
    target.tvStartTime = null;
    target.tvApplyTime = null;
    target.llApply = null;
    target.tvHeadTType = null;
    target.llApplyNumber = null;
    target.viewApplyNumber = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    ibtBackView.setOnClickListener(null);
    ibtBackView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;

    this.target = null;
  }
}
