/*
 * Connects PlatformClassifyActivity's annotated fields and handlers to the views in its layout.
 * The constructor looks up each view by id, assigns the fields and attaches listeners that call
 * back into the target. unbind reverses this, and can run only once per binding.
 */
package app.zalletix.zpage.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlatformClassifyActivity_ViewBinding<T extends PlatformClassifyActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the views that carry listeners, so unbind can detach the listeners
   * again.
   */
  private View view2131821643;

  private View view2131821479;

  private View view2131820901;

  @UiThread
  public PlatformClassifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text passed here names the field and method that need this view, for the
    // error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'OnClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131821643 = view;
    // Clicks on the search text and on the back button both go to the same OnClick method, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_platform_classify_activity_first, "field 'lvFirstClassify' and method 'OnItemClick'");
    target.lvFirstClassify = Utils.castView(view, R.id.lv_platform_classify_activity_first, "field 'lvFirstClassify'", ListView.class);
    view2131821479 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter position is forwarded to OnItemClick.
        target.OnItemClick(p2);
      }
    });
    target.llSecondEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty_view_empty, "field 'llSecondEmpty'", LinearLayout.class);
    target.rvSecondClassify = Utils.findRequiredViewAsType(source, R.id.rv_platform_classify_activity_second, "field 'rvSecondClassify'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmpty'", LinearLayout.class);
    // The back button has no field on the target and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'OnClick'");
    view2131820901 = view;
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
    // A second call finds target already null and throws, because the last step of the first call
    // clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_search = null;
    target.lvFirstClassify = null;
    target.llSecondEmpty = null;
    target.rvSecondClassify = null;
    target.llEmpty = null;

    view2131821643.setOnClickListener(null);
    view2131821643 = null;
    ((AdapterView<?>) view2131821479).setOnItemClickListener(null);
    view2131821479 = null;
    view2131820901.setOnClickListener(null);
    view2131820901 = null;

    this.target = null;
  }
}
