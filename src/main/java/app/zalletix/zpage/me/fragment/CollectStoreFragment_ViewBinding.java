/*
 * Binds CollectStoreFragment's three annotated fields to views in its inflated layout and sends
 * checkbox clicks to the fragment's onClick. Construction fills the fields from the source view.
 * unbind nulls them, removes the click listener and clears target, so it works only once.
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

public class CollectStoreFragment_ViewBinding<T extends CollectStoreFragment> implements Unbinder {
  /**
   * The bound fragment. It is set to null in unbind, so a second unbind is caught.
   */
  protected T target;

  /**
   * Holds the checkbox so its listener can be removed during unbind.
   */
  private View view2131822264;

  @UiThread
  public CollectStoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or of another class, and names the field in the
    // message.
    target.rv_fragment_collect_content_list = Utils.findRequiredViewAsType(source, R.id.rv_fragment_collect_content_list, "field 'rv_fragment_collect_content_list'", SwipeRecyclerView.class);
    target.ll_fragment_collect_content_bottom = Utils.findRequiredViewAsType(source, R.id.ll_fragment_collect_content_bottom, "field 'll_fragment_collect_content_bottom'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.ck_item_fragment_collect_content_all, "field 'ck_item_fragment_collect_content_all' and method 'onClick'");
    target.ck_item_fragment_collect_content_all = Utils.castView(view, R.id.ck_item_fragment_collect_content_all, "field 'ck_item_fragment_collect_content_all'", CheckBox.class);
    view2131822264 = view;
    // Forwards clicks to the fragment's onClick after the debouncing wrapper has filtered out
    // rapid repeats.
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
    // A repeated unbind sees target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_fragment_collect_content_list = null;
    target.ll_fragment_collect_content_bottom = null;
    target.ck_item_fragment_collect_content_all = null;

    // Removing the listener stops the checkbox from keeping the fragment reachable.
    view2131822264.setOnClickListener(null);
    view2131822264 = null;

    this.target = null;
  }
}
