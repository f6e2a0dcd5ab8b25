/*
 * Binds a BuildInvoiceActivity's views to its fields and sends their events to it. The constructor
 * looks up each required view in source and assigns it to a target field. It attaches debounced
 * click listeners that call target.onClick and text watchers that call target.afterTextChanged.
 * The private View and TextWatcher fields keep every view that got a listener, and every watcher,
 * so unbind can detach exactly those later. unbind is meant to run once after construction: it
 * nulls each target field it set, removes the listeners and clears target, and a second call
 * throws IllegalStateException.
 */
package app.zalletix.zpage.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Because T is bounded by BuildInvoiceActivity, every field and method this binding touches
 * resolves through that type, so the same code also binds a subclass instance.
 */
public class BuildInvoiceActivity_ViewBinding<T extends BuildInvoiceActivity> implements Unbinder {
  /**
   * Set by the constructor and set to null only at the end of unbind; unbind reads a null value
   * here as a sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Views that received a listener are kept here so unbind can detach it. This also covers tvSave
   * and constraintClose, which have no target field through which they could otherwise be reached.
   */
  private View ibtBackView;

  private View tvCloseView;

  private View edHeadView;

  /**
   * Each watcher instance is stored because removeTextChangedListener needs the same object that
   * was added; a new watcher would leave the original attached.
   */
  private TextWatcher edHeadWatcher;

  private View edDiscernView;

  private TextWatcher edDiscernWatcher;

  private View edBackView;

  private TextWatcher edBackWatcher;

  private View edBackAccountView;

  private TextWatcher edBackAccountWatcher;

  private View edBackAddressView;

  private TextWatcher edBackAddressWatcher;

  private View edMailView;

  private TextWatcher edMailWatcher;

  private View edPhoneView;

  /**
   * Same role as the other watcher fields despite the different spelling; unbind removes it from
   * edPhoneView.
   */
  private TextWatcher edPhonewatch;

  private View tvSaveView;

  private View constraintCloseView;

  @UiThread
  public BuildInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so that the raw View can be stored for unbind and given a
    // listener, while the cast ImageButton goes to the field.
    view = Utils.findRequiredView(source, R.id.ibtBack, "field 'ibtBack' and method 'onClick'");
    target.ibtBack = Utils.castView(view, R.id.ibtBack, "field 'ibtBack'", ImageButton.class);
    ibtBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a fast
    // double tap does not run onClick twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // All four click views forward to the same target.onClick, so that method has to tell
            // them apart by p0's id.
            target.onClick(p0);
          }
        });
    // A second back-button field, distinct from ibtBack. It is only assigned and gets no listener,
    // so unbind just nulls it.
    target.ibt_back =
        Utils.findRequiredViewAsType(source, R.id.ibt_back, "field 'ibt_back'", ImageButton.class);
    // This id comes from io.rong.imkit.R, not app.zalletix.R, so the title layout must use that
    // id.
    target.tv_title =
        Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tv_title'", TextView.class);
    // Views bound with findRequiredViewAsType get no listener and need no private field; unbind
    // only sets their target fields to null.
    target.tvRates = Utils.findRequiredViewAsType(source, R.id.tvRates, "field 'tvRates'", TextView.class);
    target.tvInvoiceContent =
        Utils.findRequiredViewAsType(
            source, R.id.tvInvoiceContent, "field 'tvInvoiceContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.radioGroup =
        Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioCompany =
        Utils.findRequiredViewAsType(
            source, R.id.radioCompany, "field 'radioCompany'", RadioButton.class);
    target.radioPerson =
        Utils.findRequiredViewAsType(source, R.id.radioPerson, "field 'radioPerson'", RadioButton.class);
    // All seven EditTexts forward to one target.afterTextChanged that receives only the Editable,
    // so from the argument alone the activity cannot tell which field changed.
    view = Utils.findRequiredView(source, R.id.edHead, "field 'edHead' and method 'afterTextChanged'");
    target.edHead = Utils.castView(view, R.id.edHead, "field 'edHead'", EditText.class);
    edHeadView = view;
    edHeadWatcher =
        new TextWatcher() {
          // Left empty because only afterTextChanged is bound to a target method.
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
    ((TextView) view).addTextChangedListener(edHeadWatcher);
    view = Utils.findRequiredView(source, R.id.edDiscern, "field 'edDiscern' and method 'afterTextChanged'");
    target.edDiscern = Utils.castView(view, R.id.edDiscern, "field 'edDiscern'", EditText.class);
    edDiscernView = view;
    edDiscernWatcher =
        new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(edDiscernWatcher);
    view = Utils.findRequiredView(source, R.id.edBack, "field 'edBack' and method 'afterTextChanged'");
    target.edBack = Utils.castView(view, R.id.edBack, "field 'edBack'", EditText.class);
    edBackView = view;
    edBackWatcher =
        new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(edBackWatcher);
    view = Utils.findRequiredView(source, R.id.edBackAccount, "field 'edBackAccount' and method 'afterTextChanged'");
    target.edBackAccount = Utils.castView(view, R.id.edBackAccount, "field 'edBackAccount'", EditText.class);
    edBackAccountView = view;
    edBackAccountWatcher =
        new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(edBackAccountWatcher);
    view = Utils.findRequiredView(source, R.id.edBackAddress, "field 'edBackAddress' and method 'afterTextChanged'");
    target.edBackAddress = Utils.castView(view, R.id.edBackAddress, "field 'edBackAddress'", EditText.class);
    edBackAddressView = view;
    edBackAddressWatcher =
        new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(edBackAddressWatcher);
    view = Utils.findRequiredView(source, R.id.edMail, "field 'edMail' and method 'afterTextChanged'");
    target.edMail = Utils.castView(view, R.id.edMail, "field 'edMail'", EditText.class);
    edMailView = view;
    edMailWatcher =
        new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(edMailWatcher);
    view = Utils.findRequiredView(source, R.id.edPhone, "field 'edPhone' and method 'afterTextChanged'");
    target.edPhone = Utils.castView(view, R.id.edPhone, "field 'edPhone'", EditText.class);
    edPhoneView = view;
    edPhonewatch =
        new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(edPhonewatch);
    // These containers are assigned without listeners, so they need no stored View.
    target.constraintBack =
        Utils.findRequiredViewAsType(
            source, R.id.constraintBack, "field 'constraintBack'", RelativeLayout.class);
    target.constraintBackAccount =
        Utils.findRequiredViewAsType(
            source, R.id.constraintBackAccount, "field 'constraintBackAccount'", RelativeLayout.class);
    target.constraintAddress =
        Utils.findRequiredViewAsType(
            source, R.id.constraintAddress, "field 'constraintAddress'", RelativeLayout.class);
    target.constraintDiscern =
        Utils.findRequiredViewAsType(
            source, R.id.constraintDiscern, "field 'constraintDiscern'", RelativeLayout.class);
    target.llNumber =
        Utils.findRequiredViewAsType(source, R.id.llNumber, "field 'llNumber'", LinearLayout.class);
    // tvSave is bound for its click only, with no target field, so tvSaveView is the only
    // reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Like tvSave, constraintClose only routes clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.constraintClose, "method 'onClick'");
    constraintCloseView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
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
    // A repeated call fails here with a clear message, instead of a NullPointerException on the
    // view fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields drops the activity's references to the view hierarchy once the
    // binding is released.
    target.ibtBack = null;
    target.ibt_back = null;
    target.tv_title = null;
    target.tvRates = null;
    target.tvInvoiceContent = null;
    target.tvClose = null;
    target.radioGroup = null;
    target.radioCompany = null;
    target.radioPerson = null;
    target.edHead = null;
    target.edDiscern = null;
    target.edBack = null;
    target.edBackAccount = null;
    target.edBackAddress = null;
    target.edMail = null;
    target.edPhone = null;
    target.constraintBack = null;
    target.constraintBackAccount = null;
    target.constraintAddress = null;
    target.constraintDiscern = null;
    target.llNumber = null;

    // The stored views are used to detach listeners before being nulled; reversing that order
    // would dereference null.
    ibtBackView.setOnClickListener(null);
    ibtBackView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    ((TextView) edHeadView).removeTextChangedListener(edHeadWatcher);
    edHeadWatcher = null;
    edHeadView = null;
    ((TextView) edDiscernView).removeTextChangedListener(edDiscernWatcher);
    edDiscernWatcher = null;
    edDiscernView = null;
    ((TextView) edBackView).removeTextChangedListener(edBackWatcher);
    edBackWatcher = null;
    edBackView = null;
    ((TextView) edBackAccountView).removeTextChangedListener(edBackAccountWatcher);
    edBackAccountWatcher = null;
    edBackAccountView = null;
    ((TextView) edBackAddressView).removeTextChangedListener(edBackAddressWatcher);
    edBackAddressWatcher = null;
    edBackAddressView = null;
    ((TextView) edMailView).removeTextChangedListener(edMailWatcher);
    edMailWatcher = null;
    edMailView = null;
    ((TextView) edPhoneView).removeTextChangedListener(edPhonewatch);
    edPhonewatch = null;
    edPhoneView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    constraintCloseView.setOnClickListener(null);
    constraintCloseView = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
