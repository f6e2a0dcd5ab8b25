/*
 * Connects a PayMethodView.Item to its layout. The constructor finds the text and checkbox views
 * by id, and both must exist. It forwards clicks on the item layout to the item's OnClick through
 * a debouncing listener. unbind clears those references and the click listener, and a second
 * unbind throws because target is already null.
 */
package app.zalletix.view.customeview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayMethodView$Item_ViewBinding<T extends PayMethodView.Item> implements Unbinder {
  protected T target;

  private View itemLayoutView;

  @UiThread
  public PayMethodView$Item_ViewBinding(final T target, View source) {
    this.target = target;

    target.payTextView = Utils.findRequiredViewAsType(source, R.id.payTextView, "field 'payTextView'", TextView.class);
    target.payCheckView = Utils.findRequiredViewAsType(source, R.id.payCheckView, "field 'payCheckView'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.itemLayout, "method 'OnClick'");
    // Kept so unbind can remove the listener it set.
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payTextView = null;
    target.payCheckView = null;

    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;

    this.target = null;
  }
}
