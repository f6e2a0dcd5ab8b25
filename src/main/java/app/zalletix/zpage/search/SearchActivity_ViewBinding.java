/*
 * Connects SearchActivity's annotated fields and its onClick handler to the views found under a
 * given root view, and later disconnects them. The constructor looks up each required view by id,
 * casts it to the field's type and attaches click listeners for iv_delete and tv_cancel that call
 * target.onClick. The two listener views are kept in fields so unbind can remove those listeners.
 * unbind clears every field it set and then the target, so a second call throws.
 */
package app.zalletix.zpage.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.R;
import app.zalletix.view.controls.SearchLayout;
import app.zalletix.view.controls.SearchLenovoLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View view2131821257;

  private View view2131821440;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from source or the view has a different type; the quoted text
    // names the field in the error.
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", SearchLayout.class);
    target.flow_history = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flow_history'", TagFlowLayout.class);
    target.flow_recommend = Utils.findRequiredViewAsType(source, R.id.flow_recommend, "field 'flow_recommend'", TagFlowLayout.class);
    target.rl_activity_search = Utils.findRequiredViewAsType(source, R.id.rl_activity_search, "field 'rl_activity_search'", RelativeLayout.class);
    // A single lookup serves both the iv_delete field and the onClick binding, so the text names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131821257 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, which prevents
    // double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_search_lenovo = Utils.findRequiredViewAsType(source, R.id.layout_search_lenovo, "field 'layout_search_lenovo'", SearchLenovoLayout.class);
    // tv_cancel has no field in the activity, only the click binding.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131821440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a repeated call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_layout = null;
    target.flow_history = null;
    target.flow_recommend = null;
    target.rl_activity_search = null;
    target.iv_delete = null;
    target.layout_search_lenovo = null;

    // The listeners are removed so the views no longer call into an activity whose bindings are
    // gone.
    view2131821257.setOnClickListener(null);
    view2131821257 = null;
    view2131821440.setOnClickListener(null);
    view2131821440 = null;

    this.target = null;
  }
}
