/*
 * Binds the icon ImageView, name TextView and parent LinearLayout of a
 * NavigationScrollItemViewHolder from its item view, and clears them on unbind. Each lookup throws
 * an exception naming the field if the view is missing or has the wrong type. unbind nulls the
 * three fields and the stored target, and a second call throws because the target is already
 * cleared.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigationScrollItemAdapter$NavigationScrollItemViewHolder_ViewBinding<T extends NavigationScrollItemAdapter.NavigationScrollItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NavigationScrollItemAdapter$NavigationScrollItemViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.navigationImage = Utils.findRequiredViewAsType(source, R.id.navigationImage, "field 'navigationImage'", ImageView.class);
    target.navigationName = Utils.findRequiredViewAsType(source, R.id.navigationName, "field 'navigationName'", TextView.class);
    target.navigationParent = Utils.findRequiredViewAsType(source, R.id.navigationParent, "field 'navigationParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationImage = null;
    target.navigationName = null;
    target.navigationParent = null;

    this.target = null;
  }
}
