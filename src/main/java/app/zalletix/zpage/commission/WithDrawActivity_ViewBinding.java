/*
 * Wires the views of a WithDrawActivity layout into that activity's fields, and later releases
 * them. The constructor looks up each required view by id in the source view, casts it to the
 * field's type and stores it on the target. The wxAccount and wxCut views also get a debouncing
 * click listener that forwards to the target's onClick. unbind reverses all of this: it nulls
 * every field, detaches both listeners and clears the target, so it may run only once after
 * construction.
 */
package app.zalletix.zpage.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.view.controls.MoneyEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  /**
   * The activity whose fields get filled in. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on the wxAccount view.
   */
  private View wxAccountView;

  /**
   * Kept so that unbind can remove the click listener set on the wxCut view.
   */
  private View wxCutView;

  @UiThread
  public WithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout that lacks any of these views therefore fails at bind time, not later with a
    // null field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_real = Utils.findRequiredViewAsType(source, app.zalletix.R.id.ll_real, "field 'll_real'", LinearLayout.class);
    target.tv_arrive_type = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_arrive_type, "field 'tv_arrive_type'", TextView.class);
    target.tv_ratetip = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_ratetip, "field 'tv_ratetip'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_real_num = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_real_num, "field 'tv_real_num'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, app.zalletix.R.id.et_amount, "field 'et_amount'", MoneyEditView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_record, "field 'tv_record'", TextView.class);
    target.btn_withdraw = Utils.findRequiredViewAsType(source, app.zalletix.R.id.btn_withdraw, "field 'btn_withdraw'", Button.class);
    target.tvCanWithdraw = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_can_withdraw, "field 'tvCanWithdraw'", TextView.class);
    target.tvWaitSettle = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_waitsettle, "field 'tvWaitSettle'", TextView.class);
    target.tvIngCom = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_ing_com, "field 'tvIngCom'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_all, "field 'tv_all'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, app.zalletix.R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.rb_balance = Utils.findRequiredViewAsType(source, app.zalletix.R.id.rb_balance, "field 'rb_balance'", RadioButton.class);
    target.rb_bank = Utils.findRequiredViewAsType(source, app.zalletix.R.id.rb_bank, "field 'rb_bank'", RadioButton.class);
    target.rb_alipay = Utils.findRequiredViewAsType(source, app.zalletix.R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    target.rbWx = Utils.findRequiredViewAsType(source, app.zalletix.R.id.rbWx, "field 'rbWx'", RadioButton.class);
    target.constraintWx = Utils.findRequiredViewAsType(source, app.zalletix.R.id.constraintWx, "field 'constraintWx'", ConstraintLayout.class);
    // The view is fetched untyped first because it serves both as the field value and as the click
    // source. The description names both, so a lookup error mentions the method too.
    View view = Utils.findRequiredView(source, app.zalletix.R.id.wxAccount, "field 'wxAccount' and method 'onClick'");
    target.wxAccount = Utils.castView(view, app.zalletix.R.id.wxAccount, "field 'wxAccount'", TextView.class);
    wxAccountView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so rapid taps reach onClick once. onClick receives the clicked view, which tells wxAccount
    // and wxCut apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, app.zalletix.R.id.wxCut, "field 'wxCut' and method 'onClick'");
    target.wxCut = Utils.castView(view, app.zalletix.R.id.wxCut, "field 'wxCut'", TextView.class);
    wxCutView = view;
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
    // Guards against unbinding twice. The second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.ll_real = null;
    target.tv_arrive_type = null;
    target.tv_ratetip = null;
    target.tv_rate = null;
    target.tv_real_num = null;
    target.et_amount = null;
    target.tv_record = null;
    target.btn_withdraw = null;
    target.tvCanWithdraw = null;
    target.tvWaitSettle = null;
    target.tvIngCom = null;
    target.tv_all = null;
    target.radio_group = null;
    target.rb_balance = null;
    target.rb_bank = null;
    target.rb_alipay = null;
    target.rbWx = null;
    target.constraintWx = null;
    target.wxAccount = null;
    target.wxCut = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the target.
    wxAccountView.setOnClickListener(null);
    wxAccountView = null;
    wxCutView.setOnClickListener(null);
    wxCutView = null;

    this.target = null;
  }
}
