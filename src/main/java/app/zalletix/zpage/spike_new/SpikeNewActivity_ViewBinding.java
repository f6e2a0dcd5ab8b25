/*
 * Binds the five views SpikeNewActivity marks with @BindView, looking each id up in the source
 * view and casting it to the field's type, and clears them again on unbind.
 */
package app.zalletix.zpage.spike_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.zpage.me.view.ViewPagerSlide;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpikeNewActivity_ViewBinding<T extends SpikeNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpikeNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here, and the error
    // names the quoted field.
    target.personRecyclerView = Utils.findRequiredViewAsType(source, R.id.personRecyclerView, "field 'personRecyclerView'", RecyclerView.class);
    target.spikeItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.spikeItemRecyclerView, "field 'spikeItemRecyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.spikeViewPager, "field 'viewPager'", ViewPagerSlide.class);
    target.iv_share = Utils.findRequiredViewAsType(source,R.id.iv_share,"field 'iv_share'",ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source,R.id.parent,"field 'parent'",ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer refers to these views once unbinding is
    // done.
    target.personRecyclerView = null;
    target.spikeItemRecyclerView = null;
    target.viewPager = null;
    target.iv_share = null;
    target.parent = null;

    this.target = null;
  }
}
