/*
 * Connects AccountPwdActivity's annotated fields and handlers to its layout. The constructor looks
 * up each required view in source, casts it into the matching field of target, and attaches
 * listeners that forward to afterTextChanged or onClick. Views that carry listeners are also kept
 * in fields of this object, so unbind can detach exactly what was attached. unbind then clears the
 * target's fields, removes the watchers and click listeners, and drops target, so it works only
 * once per binding.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.SeparatorPhoneEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountPwdActivity_ViewBinding<T extends AccountPwdActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Each view with a listener is held here next to its watcher, so unbind can remove that same
   * watcher or listener. The views without listeners, tvErrMsg and ck, are not kept.
   */
  private View etPhoneView;
  private TextWatcher etPhoneTextWatcher;
  private View etPassWdView;
  private TextWatcher etPassWdTextWatcher;
  private View btLoginView;
  private View tvPrivateView;
  private View ivSeeView;
  private View icClearView;
  private View tvPawView;
  private View tvOtherView;
  private View tvMemberView;

  @UiThread
  public AccountPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.et_pwd_login_activity_phone, "field 'etPhone' and method 'afterTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_pwd_login_activity_phone, "field 'etPhone'", SeparatorPhoneEditView.class);
    etPhoneView = view;
    // Only afterTextChanged is forwarded; the other two TextWatcher callbacks do nothing, matching
    // the AFTER_TEXT_CHANGED callback declared on the activity.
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
    // The password field gets its own watcher instance that calls the same activity method, so
    // editing either field re-runs afterTextChanged.
    view = Utils.findRequiredView(source, R.id.et_pwd_login_activity_pwd, "field 'etPassWd' and method 'afterTextChanged'");
    target.etPassWd = Utils.castView(view, R.id.et_pwd_login_activity_pwd, "field 'etPassWd'", EditText.class);
    etPassWdView = view;
    etPassWdTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPassWdTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_pwd_login_activity_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_pwd_login_activity_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    // Clicks pass through DebouncingOnClickListener before doClick forwards the view to the
    // activity's single onClick, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up and cast in one step because no handler is attached, so no view reference needs to
    // be kept for unbind.
    target.tvErrMsg = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login_activity_errMsg, "field 'tvErrMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_activity_private, "field 'tvPrivate' and method 'onClick'");
    target.tvPrivate = Utils.castView(view, R.id.tv_login_activity_private, "field 'tvPrivate'", TextView.class);
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ck = Utils.findRequiredViewAsType(source, R.id.ck_login_activity_check, "field 'ck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_login_password_new, "field 'ivSee' and method 'onClick'");
    target.ivSee = Utils.castView(view, R.id.iv_setting_login_password_new, "field 'ivSee'", ImageView.class);
    ivSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pwd_login_activity_clear, "field 'icClear' and method 'onClick'");
    target.icClear = Utils.castView(view, R.id.img_pwd_login_activity_clear, "field 'icClear'", ImageView.class);
    icClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field on the activity; only click listeners are attached, but
    // their ids must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.tvPaw, "method 'onClick'");
    tvPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOther, "method 'onClick'");
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_activity_member, "method 'onClick'");
    tvMemberView = view;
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
    // A second unbind finds target null and throws IllegalStateException instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first. Listeners are then removed through the views kept in this
    // object, because the target's own references are already gone.
    target.etPhone = null;
    target.etPassWd = null;
    target.btLogin = null;
    target.tvErrMsg = null;
    target.tvPrivate = null;
    target.ck = null;
    target.ivSee = null;
    target.icClear = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etPassWdView).removeTextChangedListener(etPassWdTextWatcher);
    etPassWdTextWatcher = null;
    etPassWdView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    ivSeeView.setOnClickListener(null);
    ivSeeView = null;
    icClearView.setOnClickListener(null);
    icClearView = null;
    tvPawView.setOnClickListener(null);
    tvPawView = null;
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
    tvMemberView.setOnClickListener(null);
    tvMemberView = null;

    // Clearing target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
