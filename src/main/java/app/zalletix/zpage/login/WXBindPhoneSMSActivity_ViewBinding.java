/*
 * Connects WXBindPhoneSMSActivity's annotated fields to the views in the given layout. It routes
 * clicks on the code link, the confirm button and the back button to the activity's single
 * onClick, which tells them apart by view id. unbind reverses all of this.
 */
package app.zalletix.zpage.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.zpage.login.imagesafe.ActivationCodeBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WXBindPhoneSMSActivity_ViewBinding<T extends WXBindPhoneSMSActivity> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * Holds the tvMsgCode view so that unbind can remove its click listener.
   */
  private View view2131821064;

  /**
   * Holds the btn_sure view for the same reason.
   */
  private View view2131821066;

  /**
   * Holds the back button, which gets a listener but no field in the activity.
   */
  private View view2131820901;

  @UiThread
  public WXBindPhoneSMSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // findRequiredView throws if the id is missing, so a layout without tvMsgCode fails here,
    // during binding.
    view = Utils.findRequiredView(source, R.id.tvMsgCode, "field 'tvMsgCode' and method 'onClick'");
    target.tvMsgCode = Utils.castView(view, R.id.tvMsgCode, "field 'tvMsgCode'", TextView.class);
    view2131821064 = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession;
    // the activity's own fast-click check applies on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    view2131821066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.av_codeBox = Utils.findRequiredViewAsType(source, R.id.editText, "field 'av_codeBox'", ActivationCodeBox.class);
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    view2131820901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the null check and the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvMsgCode = null;
    target.btn_sure = null;
    target.av_codeBox = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view2131821064.setOnClickListener(null);
    view2131821064 = null;
    view2131821066.setOnClickListener(null);
    view2131821066 = null;
    view2131820901.setOnClickListener(null);
    view2131820901 = null;

    this.target = null;
  }
}
