/*
 * Connects PlatinumActivity's annotated view fields and its click handler to a view hierarchy. The
 * constructor looks up each view by id, casts it and stores it on the activity. It routes both the
 * back button and the renewal button to the activity's single OnClick method. unbind reverses all
 * of this and may be called only once.
 */
package app.zalletix.zpage.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlatinumActivity_ViewBinding<T extends PlatinumActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the back button's click listener.
   */
  private View ibtBackView;

  private View btRenewalView;

  @UiThread
  public PlatinumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method for the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.ibt_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.ibt_back, "field 'ivBack'", ImageButton.class);
    ibtBackView = view;
    // Debounced listener. Both buttons forward to the same OnClick, which chooses its action by
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rv_activity_platinum_privilege = Utils.findRequiredViewAsType(source, R.id.rv_activity_platinum_privilege, "field 'rv_activity_platinum_privilege'", RecyclerView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_activity_platinum_head, "field 'headImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_platinum_name, "field 'tvName'", TextView.class);
    target.vipExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_platinum_time, "field 'vipExpireTime'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_activity_platinum_spare, "field 'tvSave'", TextView.class);
    // The renewal button has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.bt_activity_platinum_renewal, "method 'OnClick'");
    btRenewalView = view;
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
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rv_activity_platinum_privilege = null;
    target.headImg = null;
    target.tvName = null;
    target.vipExpireTime = null;
    target.tvSave = null;

    // Listeners are removed so the views no longer hold a reference to the activity after
    // unbinding.
    ibtBackView.setOnClickListener(null);
    ibtBackView = null;
    btRenewalView.setOnClickListener(null);
    btRenewalView = null;

    this.target = null;
  }
}
