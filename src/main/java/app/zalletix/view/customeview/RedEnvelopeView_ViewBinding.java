/*
 * Binds the views of the envelope dialog layout to RedEnvelopeView's fields by id and clears them
 * again. ButterKnife.bind in RedEnvelopeView finds this class by its name and calls the
 * constructor with the view and the inflated layout.
 */
package app.zalletix.view.customeview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RedEnvelopeView_ViewBinding<T extends RedEnvelopeView> implements Unbinder {
  protected T target;

  @UiThread
  public RedEnvelopeView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or its view has
    // another type, so the layout must hold all twelve views; the quoted field name goes into that
    // message.
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", RedEnvelopeItemView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", RedEnvelopeItemView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", RedEnvelopeItemView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ConstraintLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", LinearLayout.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.use, "field 'use'", ImageView.class);
    target.light = Utils.findRequiredViewAsType(source, R.id.light, "field 'light'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
    // The short ids m, r and t fill the money, rule and time fields.
    target.money = Utils.findRequiredViewAsType(source, R.id.m, "field 'money'", TextView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.r, "field 'rule'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.t, "field 'time'", TextView.class);
  }

  /**
   * Nulls every field and then target, so a second call throws; any override must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.first = null;
    target.center = null;
    target.last = null;
    target.ok = null;
    target.content = null;
    target.couponLayout = null;
    target.use = null;
    target.light = null;
    target.title = null;
    target.money = null;
    target.rule = null;
    target.time = null;

    this.target = null;
  }
}
