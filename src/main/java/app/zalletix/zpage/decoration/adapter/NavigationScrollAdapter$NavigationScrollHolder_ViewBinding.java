/*
 * Binds the NavigationScrollHolder's horizontal RecyclerView and its NavigationIndicator from the
 * item view, and clears both on unbind. Each lookup throws an exception naming the field if the
 * view is missing or has the wrong type. unbind nulls the fields and the stored target.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.R;
import app.zalletix.view.customeview.NavigationIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigationScrollAdapter$NavigationScrollHolder_ViewBinding<T extends NavigationScrollAdapter.NavigationScrollHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NavigationScrollAdapter$NavigationScrollHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigationRecyclerView, "field 'navigationRecyclerView'", RecyclerView.class);
    target.navigationIndicator = Utils.findRequiredViewAsType(source, R.id.navigationIndicator, "field 'navigationIndicator'", NavigationIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationRecyclerView = null;
    target.navigationIndicator = null;

    this.target = null;
  }
}
