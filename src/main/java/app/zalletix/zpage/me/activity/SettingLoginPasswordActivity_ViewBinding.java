/*
 * Connects SettingLoginPasswordActivity's view fields to views found in the source view. Clicks on
 * six views go to its OnClick, and text edits on two fields go to its afterTextChanged. Each view
 * that gets a listener is also kept in a field, so unbind can detach exactly that listener later.
 * unbind nulls the activity's view fields, removes every listener set here and drops its own
 * references, and it may run only once per binding.
 */
package app.zalletix.zpage.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingLoginPasswordActivity_ViewBinding<T extends SettingLoginPasswordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, which makes a second unbind
   * throw.
   */
  protected T target;

  /**
   * Each View field here keeps a view that received a listener so unbind can remove it. Views
   * bound without a listener, such as the title, the error text and the layouts, are not kept.
   */
  private View view2131820901;

  private View view2131823927;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher view2131821609TextWatcher;

  private View view2131821609;

  private TextWatcher view2131821605TextWatcher;

  private View view2131821605;

  private View view2131821612;

  private View view2131820908;

  private View view2131821610;

  private View view2131821606;

  @UiThread
  public SettingLoginPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibt_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.ibt_back, "field 'ivBack'", ImageView.class);
    view2131820901 = view;
    // Clicks are debounced before reaching OnClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'OnClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    view2131823927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The title id comes from the io.rong.imkit R class, matching the activity's annotation.
    target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_setting_login_password_errPwd = Utils.findRequiredViewAsType(source, R.id.tv_setting_login_password_errPwd, "field 'tv_setting_login_password_errPwd'", TextView.class);
    // This field gets no watcher, so edits to it never reach afterTextChanged.
    target.et_setting_login_password = Utils.findRequiredViewAsType(source ,R.id.et_setting_login_password, "field 'et_setting_login_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_setting_login_password_que_ren, "field 'et_setting_login_password_que_ren' and method 'afterTextChanged'");
    target.et_setting_login_password_que_ren = Utils.castView(view,R.id.et_setting_login_password_que_ren, "field 'et_setting_login_password_que_ren'", EditText.class);
    view2131821609 = view;
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback the
    // activity asks for; the other two callbacks do nothing.
    view2131821609TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131821609TextWatcher);
    // Same pattern as the confirmation field, with its own watcher so the two can be removed
    // separately.
    view = Utils.findRequiredView(source ,R.id.et_setting_login_password_former_paw,"field 'et_setting_login_password_former_paw' and method 'afterTextChanged'");
    target.et_setting_login_password_former_paw = Utils.castView(view,R.id.et_setting_login_password_former_paw,"field 'et_setting_login_password_former_paw'",EditText.class);
    view2131821605 = view;
    view2131821605TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131821605TextWatcher);
    view = Utils.findRequiredView(source ,R.id.btn_setting_login_password_affirm,"field 'btn_setting_login_password_affirm' and method 'OnClick'");
    target.btn_setting_login_password_affirm = Utils.castView(view,R.id.btn_setting_login_password_affirm,"field 'btn_setting_login_password_affirm'",Button.class);
    view2131821612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source ,R.id.iv_setting_login_password_new,"field 'iv_setting_login_password_new' and method 'OnClick'");
    target.iv_setting_login_password_new = Utils.castView(view,R.id.iv_setting_login_password_new,"field 'iv_setting_login_password_new'",ImageView.class);
    view2131820908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source ,R.id.iv_setting_login_password_new_affirm,"field 'iv_setting_login_password_new_affirm' and method 'OnClick'");
    target.iv_setting_login_password_new_affirm = Utils.castView(view,R.id.iv_setting_login_password_new_affirm,"field 'iv_setting_login_password_new_affirm'",ImageView.class);
    view2131821610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These layout containers only have their visibility toggled, so they are bound without
    // listeners.
    target.ll_setting_login_password_affirm = Utils.findRequiredViewAsType(source, R.id.ll_setting_login_password_affirm, "field 'll_setting_login_password_affirm'", LinearLayout.class);
    target.ll_setting_login_password_top = Utils.findRequiredViewAsType(source, R.id.ll_setting_login_password_top, "field 'll_setting_login_password_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_login_password_next, "field 'btn_setting_login_password_next' and method 'OnClick'");
    target.btn_setting_login_password_next = Utils.castView(view,R.id.btn_setting_login_password_next,"field 'btn_setting_login_password_next'",Button.class);
    view2131821606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbind; using one afterwards
    // throws a NullPointerException.
    target.ivBack = null;
    target.tv_add = null;
    target.tvTitle = null;
    target.tv_setting_login_password_errPwd = null;

    target.et_setting_login_password = null;
    target.et_setting_login_password_que_ren = null;
    target.et_setting_login_password_former_paw = null;

    target.btn_setting_login_password_affirm = null;
    target.iv_setting_login_password_new = null;
    target.iv_setting_login_password_new_affirm = null;
    target.ll_setting_login_password_affirm = null;
    target.ll_setting_login_password_top = null;
    target.btn_setting_login_password_next = null;

    // Listeners are removed before the references are dropped, and the two text fields use
    // removeTextChangedListener with their stored watchers.
    view2131820901.setOnClickListener(null);
    view2131820901 = null;
    view2131823927.setOnClickListener(null);
    view2131823927 = null;
    ((TextView) view2131821609).removeTextChangedListener(view2131821609TextWatcher);
    view2131821609TextWatcher = null;
    view2131821609 = null;
    ((TextView) view2131821605).removeTextChangedListener(view2131821605TextWatcher);
    view2131821605TextWatcher = null;
    view2131821605 = null;
    view2131821612.setOnClickListener(null);
    view2131821612 = null;
    view2131820908.setOnClickListener(null);
    view2131820908 = null;
    view2131821610.setOnClickListener(null);
    view2131821610 = null;
    view2131821606.setOnClickListener(null);
    view2131821606 = null;

    // Set last, after all cleanup above has used it.
    this.target = null;
  }
}
