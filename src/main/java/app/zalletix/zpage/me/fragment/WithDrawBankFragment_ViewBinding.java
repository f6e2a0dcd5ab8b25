/*
 * Butter Knife binding for WithDrawBankFragment. The constructor fills the fragment's five view
 * fields from the inflated layout. It sends clicks on tv_withdraw, btn_withdraw and rl_bank_card
 * through debounced listeners to the fragment's onClick, which tells them apart by view id. unbind
 * nulls those fields, detaches all three listeners and clears target, so a binding can be released
 * only once.
 */
package app.zalletix.zpage.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.MoneyEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithDrawBankFragment_ViewBinding<T extends WithDrawBankFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener; each of the three View fields maps to one
   * clickable view.
   */
  private View view2131821558;

  private View view2131820984;

  private View view2131821559;

  @UiThread
  public WithDrawBankFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", MoneyEditView.class);
    // This view is both a field and a click target, so a single lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw' and method 'onClick'");
    // castView throws if the view found under this id is not a TextView.
    target.tv_withdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tv_withdraw'", TextView.class);
    view2131821558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_conversion = Utils.findRequiredViewAsType(source, R.id.tv_conversion, "field 'tv_conversion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw' and method 'onClick'");
    target.btn_withdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'", Button.class);
    view2131820984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_bank_card is looked up only to attach a listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rl_bank_card, "method 'onClick'");
    view2131821559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_amount = null;
    target.tv_withdraw = null;
    target.tv_hint = null;
    target.tv_conversion = null;
    target.btn_withdraw = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referring to the fragment.
    view2131821558.setOnClickListener(null);
    view2131821558 = null;
    view2131820984.setOnClickListener(null);
    view2131820984 = null;
    view2131821559.setOnClickListener(null);
    view2131821559 = null;

    this.target = null;
  }
}
