/*
 * Butter Knife binding for ChooseStoreActivity: it finds five views in the source view by id and
 * stores them in the activity's fields. findRequiredViewAsType fails if a view is missing or has
 * the wrong type. unbind() sets those fields back to null, and calling it a second time throws.
 */
package app.zalletix.zpage.prodetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseStoreActivity_ViewBinding<T extends ChooseStoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseStoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the view cannot be bound.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.ibt_back = Utils.findRequiredViewAsType(source, R.id.ibt_back, "field 'ibt_back'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so that null marks the bindings as
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_back = null;
    target.ibt_back = null;
    target.tvTitle = null;
    target.smartRefresh = null;
    target.recycler = null;

    this.target = null;
  }
}
