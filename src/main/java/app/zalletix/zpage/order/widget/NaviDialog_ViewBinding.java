/*
 * Binds NaviDialog's close icon and two buttons from a source view by id, and unbind() clears them
 * again. A second unbind() throws because the stored target is already null.
 */
package app.zalletix.zpage.order.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.openroad.guan.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NaviDialog_ViewBinding implements Unbinder {
  private NaviDialog target;

  @UiThread
  public NaviDialog_ViewBinding(NaviDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Both buttons take their ids from app.zalletix.R, while the close icon uses the imported R
    // class. findRequiredViewAsType throws if either id is missing from source.
    target.btnBaidu = Utils.findRequiredViewAsType(source, app.zalletix.R.id.btn_baidu, "field 'btnBaidu'", Button.class);
    target.btnGaode = Utils.findRequiredViewAsType(source, app.zalletix.R.id.btn_gaode, "field 'btnGaode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NaviDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.btnBaidu = null;
    target.btnGaode = null;
  }
}
