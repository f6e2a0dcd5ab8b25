/*
 * Connects a StoreDialog to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the target. It also gives the four clickable
 * views listeners that forward to target.onClick, which switches on the view id. unbind reverses
 * this by nulling those fields and detaching the listeners, and it can run only once per binding.
 */
package app.zalletix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreDialog_ViewBinding<T extends StoreDialog> implements Unbinder {
  /**
   * The dialog whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View view2131821948;

  private View view2131821950;

  private View view2131821951;

  private View view2131820698;

  @UiThread
  public StoreDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the source
    // layout, so every view listed here must exist in the inflated layout.
    target.currentAddress = Utils.findRequiredViewAsType(source, R.id.currentAddress, "field 'currentAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeAddress, "field 'changeAddress' and method 'onClick'");
    target.changeAddress = Utils.castView(view, R.id.changeAddress, "field 'changeAddress'", TextView.class);
    view2131821948 = view;
    // The debouncing listener ignores a click that comes too soon after another, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.storeInformation = Utils.findRequiredViewAsType(source, R.id.storeInformation, "field 'storeInformation'", TextView.class);
    target.storeRecyclerView = Utils.findRequiredViewAsType(source, R.id.storeRecyclerView, "field 'storeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    view2131821950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.storeSure, "field 'storeSure' and method 'onClick'");
    target.storeSure = Utils.castView(view, R.id.storeSure, "field 'storeSure'", TextView.class);
    view2131821951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "field 'parent' and method 'onClick'");
    target.parent = Utils.castView(view, R.id.parent, "field 'parent'", ConstraintLayout.class);
    view2131820698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.disCheck = Utils.findRequiredViewAsType(source, R.id.disCheck, "field 'disCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentAddress = null;
    target.changeAddress = null;
    target.storeInformation = null;
    target.storeRecyclerView = null;
    target.more = null;
    target.storeSure = null;
    target.parent = null;
    target.disCheck = null;

    view2131821948.setOnClickListener(null);
    view2131821948 = null;
    view2131821950.setOnClickListener(null);
    view2131821950 = null;
    view2131821951.setOnClickListener(null);
    view2131821951 = null;
    view2131820698.setOnClickListener(null);
    view2131820698 = null;

    this.target = null;
  }
}
