/*
 * Connects the views of ForgetPassWordActivity's layout to its fields and routes their events to
 * its handlers. Text changes in the phone field go to afterTextChanged, and clicks on the next
 * button, clear icon and back button go to onClick. The constructor does every lookup and listener
 * setup in one pass, and unbind reverses it. Views that carry listeners are also kept in private
 * fields, so unbind can detach them after the target's fields are cleared.
 */
package app.zalletix.zpage.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.SeparatorPhoneEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPassWordActivity_ViewBinding<T extends ForgetPassWordActivity> implements Unbinder {
  protected T target;

  private View etPhoneView;
  private TextWatcher etPhoneTextWatcher;
  private View btNextView;
  private View icClearView;
  private View backView;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so these ids must stay in step with the layout.
    target.llValidation = Utils.findRequiredViewAsType(source, R.id.ll_forget_pwd_activity_validation, "field 'llValidation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_pwd_login_activity_phone, "field 'etPhone' and method 'afterTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_pwd_login_activity_phone, "field 'etPhone'", SeparatorPhoneEditView.class);
    etPhoneView = view;
    // Only the after-change callback is forwarded; the other two stay empty because the activity
    // reacts only to the finished text.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_forget_pwd_activity_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_forget_pwd_activity_next, "field 'btNext'", Button.class);
    btNextView = view;
    // DebouncingOnClickListener drops a click that comes in before the previous debounced click
    // has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMsgErr = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd_activity_errMsg, "field 'tvMsgErr'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_pwd_login_activity_clear, "field 'icClear' and method 'onClick'");
    target.icClear = Utils.castView(view, R.id.img_pwd_login_activity_clear, "field 'icClear'", ImageView.class);
    icClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field in the activity, so it is kept only here, for unbind.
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
    // A second unbind fails here with a clear message instead of on a null view further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llValidation = null;
    target.etPhone = null;
    target.btNext = null;
    target.tvMsgErr = null;
    target.tv_hint = null;
    target.icClear = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    icClearView.setOnClickListener(null);
    icClearView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
