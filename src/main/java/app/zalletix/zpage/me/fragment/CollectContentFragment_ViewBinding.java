/*
 * Connects CollectContentFragment's three annotated fields to views in its inflated layout and
 * sends checkbox clicks to the fragment's onClick. The constructor looks up each id in the source
 * view and writes the view into the target. unbind undoes this: it nulls those fields and detaches
 * the listener, and it may run only once per binding.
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

public class CollectContentFragment_ViewBinding<T extends CollectContentFragment> implements Unbinder {
  /**
   * Kept so unbind can clear the same fragment. It becomes null after unbind, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Holds the checkbox view so unbind can remove the click listener set on it.
   */
  private View view2131822264;

  @UiThread
  public CollectContentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.rv_fragment_collect_content_list = Utils.findRequiredViewAsType(source, R.id.rv_fragment_collect_content_list, "field 'rv_fragment_collect_content_list'", SwipeRecyclerView.class);
    target.ll_fragment_collect_content_bottom = Utils.findRequiredViewAsType(source, R.id.ll_fragment_collect_content_bottom, "field 'll_fragment_collect_content_bottom'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.ck_item_fragment_collect_content_all, "field 'ck_item_fragment_collect_content_all' and method 'onClick'");
    target.ck_item_fragment_collect_content_all = Utils.castView(view, R.id.ck_item_fragment_collect_content_all, "field 'ck_item_fragment_collect_content_all'", CheckBox.class);
    view2131822264 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to the fragment's
    // onClick.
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
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_fragment_collect_content_list = null;
    target.ll_fragment_collect_content_bottom = null;
    target.ck_item_fragment_collect_content_all = null;

    // Detaching the listener stops the checkbox from holding the fragment through the anonymous
    // listener.
    view2131822264.setOnClickListener(null);
    view2131822264 = null;

    this.target = null;
  }
}
