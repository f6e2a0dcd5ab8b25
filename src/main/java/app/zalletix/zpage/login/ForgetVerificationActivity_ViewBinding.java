/*
 * Binds ForgetVerificationActivity's layout views to its fields and sends clicks on the resend
 * view, login button and back button to its onClick. Lookups fail at once when a required id is
 * missing or has the wrong type. The clickable views are also kept privately, so unbind can remove
 * their listeners after clearing the target's fields. Each binding can be unbound only once.
 */
package app.zalletix.zpage.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.zpage.login.imagesafe.ActivationCodeBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetVerificationActivity_ViewBinding<T extends ForgetVerificationActivity> implements Unbinder {
  protected T target;

  private View tvMsgCodeView;
  private View btLoginView;
  private View backView;

  @UiThread
  public ForgetVerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMsgCode, "field 'tvMsgCode' and method 'onClick'");
    target.tvMsgCode = Utils.castView(view, R.id.tvMsgCode, "field 'tvMsgCode'", TextView.class);
    tvMsgCodeView = view;
    // Debounced, so a click that arrives before the previous debounced click has been handled is
    // dropped and a quick double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_activity_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login_activity_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // codeBox gets no listener here; the activity attaches its own input listener and observer in
    // initView.
    target.codeBox = Utils.findRequiredViewAsType(source, R.id.editText, "field 'codeBox'", ActivationCodeBox.class);
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    backView = view;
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
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvMsgCode = null;
    target.btLogin = null;
    target.codeBox = null;

    tvMsgCodeView.setOnClickListener(null);
    tvMsgCodeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
