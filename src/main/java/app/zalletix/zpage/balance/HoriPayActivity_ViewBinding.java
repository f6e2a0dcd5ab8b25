/*
 * Binds the three views of HoriPayActivity's layout to its fields, and clears them again on
 * unbind. The constructor's required lookups throw if a view is missing or has the wrong type.
 * unbind drops the target, so a second call throws instead of clearing twice.
 */
package app.zalletix.zpage.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HoriPayActivity_ViewBinding<T extends HoriPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HoriPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivQrCode'", ImageView.class);
    target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_parent = null;
    target.ivQrCode = null;
    target.tv_see_num = null;

    this.target = null;
  }
}
