/*
 * Binds the views of a registration screen into fields of a RegisterActivity and wires their
 * events back to it, using ButterKnife's Unbinder contract. The constructor finds each view in the
 * source view and casts it into the target's field. It attaches text watchers or debounced click
 * listeners that forward to the target's afterTextChanged and onClick. Views that carry a listener
 * are also kept in this object's own fields, so unbind can detach exactly those listeners later.
 * unbind can succeed once: it clears the target's fields, removes the listeners and drops the
 * target reference.
 */
package app.zalletix.zpage.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.SeparatorPhoneEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null here as a binding that was
   * already released.
   */
  protected T target;

  /**
   * Kept together with its watcher so unbind can remove that exact watcher instance from the same
   * view; the message-code field below follows the same pattern.
   */
  private View etPhoneView;
  private TextWatcher etPhoneTextWatcher;
  private View etMsgCodeView;
  private TextWatcher etMsgCodeTextWatcher;
  /**
   * Each of these holds a view that received a click listener, so unbind can clear it; the error
   * text and the check box get no listener and so no such field.
   */
  private View tvGetMsgCodeView;
  private View tvAgreementView;
  private View btNextView;
  private View tvPrivateView;
  private View ibtBackView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the layout has no view with the id, so a
    // renamed id shows up at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.et_register_activity_phone, "field 'etPhone' and method 'afterTextChanged'");
    // castView checks the found view against the field's type, so swapping the widget class in the
    // layout fails here instead of in the activity.
    target.etPhone = Utils.castView(view, R.id.et_register_activity_phone, "field 'etPhone'", SeparatorPhoneEditView.class);
    etPhoneView = view;
    // Only afterTextChanged forwards anything; the phone and message-code watchers both call the
    // same target method, which must tell the two fields apart by the Editable it receives.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_register_activity_msgCode, "field 'etMsgCode' and method 'afterTextChanged'");
    target.etMsgCode = Utils.castView(view, R.id.et_register_activity_msgCode, "field 'etMsgCode'", EditText.class);
    etMsgCodeView = view;
    etMsgCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etMsgCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_register_activity_getMsgCode, "field 'tvGetMsgCode' and method 'onClick'");
    target.tvGetMsgCode = Utils.castView(view, R.id.tv_register_activity_getMsgCode, "field 'tvGetMsgCode'", TextView.class);
    tvGetMsgCodeView = view;
    // The debouncing base class drops repeat clicks that arrive before it re-enables itself, so
    // rapid taps reach target.onClick once; every clickable view here shares that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no listener, so no view reference is kept for unbind.
    target.tvErrMsg = Utils.findRequiredViewAsType(source, R.id.tv_register_activity_errMsg, "field 'tvErrMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_activity_member, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_login_activity_member, "field 'tv_agreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register_activity_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_register_activity_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ck = Utils.findRequiredViewAsType(source, R.id.ck_login_activity_check, "field 'ck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login_activity_private, "field 'tvPrivate' and method 'onClick'");
    target.tvPrivate = Utils.castView(view, R.id.tv_login_activity_private, "field 'tvPrivate'", TextView.class);
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is bound for its click only, so the target gets no field for it and this
    // binding alone keeps the view.
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    ibtBackView = view;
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
    // A second call would otherwise run into the view fields already set to null; the exception
    // makes a repeated release explicit.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields means the activity no longer points at the released views.
    target.etPhone = null;
    target.etMsgCode = null;
    target.tvGetMsgCode = null;
    target.tvErrMsg = null;
    target.tv_agreement = null;
    target.btNext = null;
    target.ck = null;
    target.tvPrivate = null;

    ((TextView)etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView)etMsgCodeView).removeTextChangedListener(etMsgCodeTextWatcher);
    etMsgCodeTextWatcher = null;
    etMsgCodeView = null;
    // Clearing each click listener stops later taps on a still-visible view from calling into the
    // released target.
    tvGetMsgCodeView.setOnClickListener(null);
    tvGetMsgCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    ibtBackView.setOnClickListener(null);
    ibtBackView = null;

    // Clearing the target last is what makes a repeated unbind throw at the null check above.
    this.target = null;
  }
}
