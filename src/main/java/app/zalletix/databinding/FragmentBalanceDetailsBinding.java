package app.zalletix.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for the balance-details fragment layout: the refresh layout and its list. It declares
 * no layout variables, so subclasses only map views.
 */
public abstract class FragmentBalanceDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView balanceDetailRecycle;

  @NonNull
  public final SmartRefreshLayout balanceDetailSmartRefresh;

  protected FragmentBalanceDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView balanceDetailRecycle,
      SmartRefreshLayout balanceDetailSmartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceDetailRecycle = balanceDetailRecycle;
    this.balanceDetailSmartRefresh = balanceDetailSmartRefresh;
  }
}
