/*
 * Links CollectShopFragment's list, bottom bar and checkbox fields to views in its layout and
 * sends checkbox clicks to the fragment's onClick. The constructor fills the fields from the
 * source view. unbind nulls them and removes the listener, and it may be called only once.
 */
package app.zalletix.zpage.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CollectShopFragment_ViewBinding<T extends CollectShopFragment> implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind so that a repeated call can be detected.
   */
  protected T target;

  /**
   * Remembers the checkbox so unbind can take its listener off again.
   */
  private View view2131822264;

  @UiThread
  public CollectShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not the expected class. The
    // message names the field.
    target.rv_fragment_collect_content_list = Utils.findRequiredViewAsType(source, R.id.rv_fragment_collect_content_list, "field 'rv_fragment_collect_content_list'", SwipeRecyclerView.class);
    target.ll_fragment_collect_content_bottom = Utils.findRequiredViewAsType(source, R.id.ll_fragment_collect_content_bottom, "field 'll_fragment_collect_content_bottom'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.ck_item_fragment_collect_content_all, "field 'ck_item_fragment_collect_content_all' and method 'onClick'");
    target.ck_item_fragment_collect_content_all = Utils.castView(view, R.id.ck_item_fragment_collect_content_all, "field 'ck_item_fragment_collect_content_all'", CheckBox.class);
    view2131822264 = view;
    // The debouncing wrapper ignores rapid repeat clicks before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails if unbind has already run, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_fragment_collect_content_list = null;
    target.ll_fragment_collect_content_bottom = null;
    target.ck_item_fragment_collect_content_all = null;

    // Clears the listener so the checkbox no longer references the fragment.
    view2131822264.setOnClickListener(null);
    view2131822264 = null;

    this.target = null;
  }
}
