package app.zalletix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one child row of a balance list: its title, time and amount. It declares no layout
 * variables, so subclasses only map views.
 */
public abstract class ItemBalanceListChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvChildAmount;

  @NonNull
  public final TextView tvChildTime;

  @NonNull
  public final TextView tvChildTitle;

  protected ItemBalanceListChildBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvChildAmount, TextView tvChildTime, TextView tvChildTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChildAmount = tvChildAmount;
    this.tvChildTime = tvChildTime;
    this.tvChildTitle = tvChildTitle;
  }
}
