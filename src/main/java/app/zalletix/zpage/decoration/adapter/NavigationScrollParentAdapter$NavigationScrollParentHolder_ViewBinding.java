/*
 * Binds and releases the holder's grid view field. The constructor finds the view by id in the
 * item view and casts it to NavigationGridView, and unbind clears that field.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.zalletix.R;
import app.zalletix.view.customeview.NavigationGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigationScrollParentAdapter$NavigationScrollParentHolder_ViewBinding<T extends NavigationScrollParentAdapter.NavigationScrollParentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NavigationScrollParentAdapter$NavigationScrollParentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationGridView = Utils.findRequiredViewAsType(source, R.id.navigationGridView, "field 'navigationGridView'", NavigationGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationGridView = null;

    this.target = null;
  }
}
