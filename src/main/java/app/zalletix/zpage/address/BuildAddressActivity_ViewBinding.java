/*
 * Binds the views of the address-building layout into the fields of a BuildAddressActivity and
 * sends clicks on eight of those views to the activity's OnClick method. The constructor does all
 * lookups and listener wiring at once, and unbind undoes them in reverse: first the activity
 * fields, then the listeners, then the binding's own target. The two must be called in that order,
 * and only once each. The private View fields are the state shared between the two: they hold the
 * clickable views so that unbind can detach listeners it did not store in the activity.
 */
package app.zalletix.zpage.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.view.customeview.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class BuildAddressActivity_ViewBinding<T extends BuildAddressActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * These views are kept only so that unbind can remove their click listeners. The back, location
   * and add views have no matching field in the activity, so these are the only references to
   * them.
   */
  private View disTvView;
  private View cardJustView;
  private View cardReverseView;
  private View cardJustDeleteView;
  private View cardReverseDeleteView;
  private View backView;
  private View locationView;
  private View addView;

  /**
   * Must run on the UI thread after the layout has been inflated into source. Every lookup is
   * required, so a layout missing any listed id throws during construction. The description
   * string, such as "field 'etName'", names the missing view in the error.
   */
  @UiThread
  public BuildAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The unqualified R in this file is io.rong.imkit.R, so the title id resolves there. Every
    // other id is written with the app.zalletix prefix.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, app.zalletix.R.id.et_build_address_activity_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, app.zalletix.R.id.et_build_address_activity_phone, "field 'etPhone'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_build_address_activity_city, "field 'tvCity'", TextView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the same view must also be kept for its listener. The local variable view is reused for each
    // clickable view below.
    View view = Utils.findRequiredView(source, app.zalletix.R.id.tv_build_address_activity_dis, "field 'mDisTv' and method 'OnClick'");
    target.mDisTv = Utils
        .castView(view, app.zalletix.R.id.tv_build_address_activity_dis, "field 'mDisTv'", TextView.class);
    disTvView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a rapid double tap reaches OnClick once. Every clickable
    // view leads to the same target.OnClick, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, app.zalletix.R.id.et_build_address_activity_address, "field 'etAddress'", EditText.class);
    target.rgTag = Utils.findRequiredViewAsType(source, app.zalletix.R.id.rg_build_address_activity_tag, "field 'rgTag'", RadioGroup.class);
    target.ckDefault = Utils.findRequiredViewAsType(source, app.zalletix.R.id.ck_build_address_activity_default, "field 'ckDefault'", SwitchButton.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, app.zalletix.R.id.ll_build_address_activity_c, "field 'mLinearLayout'", LinearLayout.class);
    target.rb_home = Utils.findRequiredViewAsType(source,
        app.zalletix.R.id.rb_build_address_activity_tag_home, "field 'rb_home'", RadioButton.class);
    target.rb_company = Utils.findRequiredViewAsType(source,
        app.zalletix.R.id.rb_build_address_activity_tag_company, "field 'rb_company'", RadioButton.class);
    target.rb_school = Utils.findRequiredViewAsType(source,
        app.zalletix.R.id.rb_build_address_activity_tag_school, "field 'rb_school'", RadioButton.class);
    target.ed_build_address_activity_name = Utils.findRequiredViewAsType(source,
        app.zalletix.R.id.ed_build_address_activity_name, "field 'ed_build_address_activity_name'", EditText.class);
    target.ed_build_address_activity_card = Utils.findRequiredViewAsType(source,
        app.zalletix.R.id.ed_build_address_activity_card, "field 'ed_build_address_activity_card'", EditText.class);
    view = Utils.findRequiredView(source, app.zalletix.R.id.iv_build_address_activity_card_just,
        "field 'iv_build_address_activity_card_just' and method 'OnClick'");
    target.iv_build_address_activity_card_just = Utils
        .castView(view, app.zalletix.R.id.iv_build_address_activity_card_just,
            "field 'iv_build_address_activity_card_just'", ImageView.class);
    cardJustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = Utils.findRequiredView(source, app.zalletix.R.id.iv_build_address_activity_card_reverse,
        "field 'iv_build_address_activity_card_reverse' and method 'OnClick'");
    target.iv_build_address_activity_card_reverse = Utils
        .castView(view, app.zalletix.R.id.iv_build_address_activity_card_reverse,
            "field 'iv_build_address_activity_card_reverse'", ImageView.class);
    cardReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = Utils.findRequiredView(source, app.zalletix.R.id.iv_build_address_activity_card_just_delete,
        "field 'iv_build_address_activity_card_just_delete' and method 'OnClick'");
    target.iv_build_address_activity_card_just_delete = Utils
        .castView(view, app.zalletix.R.id.iv_build_address_activity_card_just_delete,
            "field 'iv_build_address_activity_card_just_delete'", ImageView.class);
    cardJustDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = Utils.findRequiredView(source, app.zalletix.R.id.iv_build_address_activity_card_reverse_delete,
        "field 'iv_build_address_activity_card_reverse_delete' and method 'OnClick'");
    target.iv_build_address_activity_card_reverse_delete = Utils
        .castView(view, app.zalletix.R.id.iv_build_address_activity_card_reverse_delete,
            "field 'iv_build_address_activity_card_reverse_delete'", ImageView.class);
    cardReverseDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The back, location and add views are bound only to route their clicks. The description
    // string therefore names just the method.
    view = Utils.findRequiredView(source, app.zalletix.R.id.ibt_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = Utils.findRequiredView(source, app.zalletix.R.id.tv_build_address_activity_location, "method 'OnClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = Utils.findRequiredView(source, app.zalletix.R.id.bt_address_list_activity_add, "method 'OnClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity holding views after unbinding.
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvCity = null;
    target.mDisTv = null;
    target.etAddress = null;
    target.rgTag = null;
    target.ckDefault = null;
    target.mLinearLayout = null;
    target.rb_home = null;
    target.rb_company = null;
    target.rb_school = null;
    target.ed_build_address_activity_name = null;
    target.ed_build_address_activity_card = null;
    target.iv_build_address_activity_card_just = null;
    target.iv_build_address_activity_card_reverse = null;
    target.iv_build_address_activity_card_just_delete = null;
    target.iv_build_address_activity_card_reverse_delete = null;

    // Removing each listener breaks the path from the view back to target through the anonymous
    // listener. Only then is the held view reference dropped.
    disTvView.setOnClickListener(null);
    disTvView = null;
    cardJustView.setOnClickListener(null);
    cardJustView = null;
    cardReverseView.setOnClickListener(null);
    cardReverseView = null;
    cardJustDeleteView.setOnClickListener(null);
    cardJustDeleteView = null;
    cardReverseDeleteView.setOnClickListener(null);
    cardReverseDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    addView.setOnClickListener(null);
    addView = null;

    // target is nulled last so that the guard at the top rejects any later call.
    this.target = null;
  }
}
