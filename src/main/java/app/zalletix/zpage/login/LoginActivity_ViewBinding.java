/*
 * Connects LoginActivity's annotated fields and handlers to views found under a given root. Each
 * required view is looked up by id, cast to its field's type and assigned. Clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick, and the phone field gets a
 * TextWatcher that forwards only afterTextChanged. Views carrying listeners are kept in fields so
 * unbind can detach them. unbind nulls the activity's fields, removes the watcher and click
 * listeners, and clears target, so calling it twice throws IllegalStateException.
 */
package app.zalletix.zpage.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.SeparatorPhoneEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each listened view is held in its own field so that unbind removes exactly the listener
   * attached here.
   */
  private View view2131821394;

  private TextWatcher view2131821394TextWatcher;

  private View view2131821338;

  private View view2131820912;

  private View view2131820905;

  private View view2131820901;

  private View view2131821396;

  private View view2131821399;

  private View view2131821400;

  private View view2131820913;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_login_activity_phone, "field 'etPhone' and method 'afterTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_login_activity_phone, "field 'etPhone'", SeparatorPhoneEditView.class);
    view2131821394 = view;
    // Only afterTextChanged is forwarded; the other two callbacks are left empty, matching the
    // AFTER_TEXT_CHANGED binding.
    view2131821394TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131821394TextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_login_activity_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login_activity_login, "field 'btLogin'", Button.class);
    view2131821338 = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, then passes the clicked view to onClick for the switch on id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvErrMsg and ck have no listeners, so no view reference is kept for them.
    target.tvErrMsg = Utils.findRequiredViewAsType(source, R.id.tv_login_activity_errMsg, "field 'tvErrMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_activity_private, "field 'tvPrivate' and method 'onClick'");
    target.tvPrivate = Utils.castView(view, R.id.tv_login_activity_private, "field 'tvPrivate'", TextView.class);
    view2131820912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ck = Utils.findRequiredViewAsType(source, R.id.ck_login_activity_check, "field 'ck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_pwd_login_activity_clear, "field 'icClear' and method 'onClick'");
    target.icClear = Utils.castView(view, R.id.img_pwd_login_activity_clear, "field 'icClear'", ImageView.class);
    view2131820905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibt_back, "field 'ibt_back' and method 'onClick'");
    target.ibt_back = Utils.castView(view, R.id.ibt_back, "field 'ibt_back'", ImageButton.class);
    view2131820901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account-password, WeChat, QQ and member views get click listeners only; no activity
    // field receives them.
    view = Utils.findRequiredView(source, R.id.tv_accountPwd, "method 'onClick'");
    view2131821396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_activity_weChat, "method 'onClick'");
    view2131821399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_activity_qq, "method 'onClick'");
    view2131821400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_activity_member, "method 'onClick'");
    view2131820913 = view;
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
    // target is null only after an earlier unbind, so this guard turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what makes checks such as onError's tvErrMsg test see null once
    // bindings are released.
    target.etPhone = null;
    target.btLogin = null;
    target.tvErrMsg = null;
    target.tvPrivate = null;
    target.ck = null;
    target.icClear = null;
    target.ibt_back = null;

    ((TextView) view2131821394).removeTextChangedListener(view2131821394TextWatcher);
    view2131821394TextWatcher = null;
    view2131821394 = null;
    // Each stored view has its listener removed before its reference is dropped.
    view2131821338.setOnClickListener(null);
    view2131821338 = null;
    view2131820912.setOnClickListener(null);
    view2131820912 = null;
    view2131820905.setOnClickListener(null);
    view2131820905 = null;
    view2131820901.setOnClickListener(null);
    view2131820901 = null;
    view2131821396.setOnClickListener(null);
    view2131821396 = null;
    view2131821399.setOnClickListener(null);
    view2131821399 = null;
    view2131821400.setOnClickListener(null);
    view2131821400 = null;
    view2131820913.setOnClickListener(null);
    view2131820913 = null;

    // Clearing target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
