/*
 * ButterKnife binder that fills the container and close-icon fields of a SharePopDialog from a
 * source view and sets them back to null on unbind.
 */
package app.zalletix.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SharePopDialog_ViewBinding implements Unbinder {
  private SharePopDialog target;

  @UiThread
  public SharePopDialog_ViewBinding(SharePopDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails here at binding time rather than later.
    target.ll_countainer = Utils.findRequiredViewAsType(source, R.id.ll_countainer, "field 'll_countainer'", LinearLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, app.openroad.guan.R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePopDialog target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_countainer = null;
    target.iv_close = null;
  }
}
