/*
 * Butter Knife binding for WithDrawBalanceFragment. The constructor looks up et_amount,
 * btn_withdraw and tv_hint in the inflated view. It attaches debounced click listeners to
 * btn_withdraw and tv_withdraw that forward to the fragment's onClick. unbind reverses this by
 * nulling the fragment's fields and detaching both listeners, and it may run only once per
 * binding.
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

public class WithDrawBalanceFragment_ViewBinding<T extends WithDrawBalanceFragment> implements Unbinder {
  protected T target;

  /**
   * The two View fields keep the clickable views so unbind can still remove their listeners after
   * the fragment's fields are cleared.
   */
  private View view2131820984;

  private View view2131821558;

  @UiThread
  public WithDrawBalanceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw when the id is absent from the layout, naming the field
    // in the message.
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", MoneyEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw' and method 'onClick'");
    target.btn_withdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'", Button.class);
    view2131820984 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts after a
    // handled click, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // tv_withdraw only gets a listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
    view2131821558 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_amount = null;
    target.btn_withdraw = null;
    target.tv_hint = null;

    view2131820984.setOnClickListener(null);
    view2131820984 = null;
    view2131821558.setOnClickListener(null);
    view2131821558 = null;

    this.target = null;
  }
}
