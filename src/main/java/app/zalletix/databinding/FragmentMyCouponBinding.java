/*
 * Abstract data binding for a layout that shows a list inside a pull-to-refresh container, with a
 * placeholder view and an empty-state image and text. It only holds view references: the concrete
 * subclass finds the views and passes them to the constructor, and no bindable variable is
 * declared.
 */
package app.zalletix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import app.zalletix.view.customeview.PlaceholderView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentMyCouponBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Each view argument is stored as-is in a public final field, so callers reach the views
   * directly without findViewById; the subclass must supply them in exactly this parameter order.
   */
  protected FragmentMyCouponBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivEmpty, LinearLayout parent, PlaceholderView placeholderView,
      RecyclerView recyclerView, SmartRefreshLayout smartRefresh, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.parent = parent;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.tvEmpty = tvEmpty;
  }
}
