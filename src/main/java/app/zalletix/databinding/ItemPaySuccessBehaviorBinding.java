/*
 * Abstract data binding for a list item with an icon, a title, a subtitle and an operation tip,
 * all filled from one PaySuccessBehaviorEntity variable. The subclass supplies the four views and
 * implements setBehaviorEntity to store the entity and schedule a rebind.
 */
package app.zalletix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.zalletix.entity.resulte.PaySuccessBehaviorEntity;

public abstract class ItemPaySuccessBehaviorBinding extends ViewDataBinding {
  @NonNull
  public final TextView operateTip;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  /**
   * Holds the entity last passed to setBehaviorEntity; null is allowed and clears the views on the
   * next pass.
   */
  @Bindable
  protected PaySuccessBehaviorEntity behaviorEntity;

  protected ItemPaySuccessBehaviorBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView operateTip, ImageView icon, TextView title, TextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operateTip = operateTip;
    this.icon = icon;
    this.title = title;
    this.subTitle = subTitle;
  }

  public abstract void setBehaviorEntity(@Nullable PaySuccessBehaviorEntity behaviorEntity);
}
